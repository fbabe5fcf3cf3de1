/*
 * Generic one-way mapping contract: convertFrom builds a T from an E.
 */
package com.renlavan.twbase.convert;

public interface IConverter<T,E> {
    T convertFrom(E e);
}
