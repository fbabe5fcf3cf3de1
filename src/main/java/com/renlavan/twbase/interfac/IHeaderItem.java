/*
 * Item that exposes a single header string through getHeader.
 */
package com.renlavan.twbase.interfac;

public interface IHeaderItem {

    String getHeader();
}
