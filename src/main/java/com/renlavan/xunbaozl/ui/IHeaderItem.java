/*
 * Supplies the header text for an item.
 */
package com.renlavan.xunbaozl.ui;

public interface IHeaderItem {
    String getHeader();
}
