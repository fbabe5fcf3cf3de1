/*
 * Generic one-way mapping contract in which convertFrom turns an E into a T.
 */
package com.renlavan.xunbaozl.service.converter;

public interface IConverter<T, E> {
    public T convertFrom(E e);
}
