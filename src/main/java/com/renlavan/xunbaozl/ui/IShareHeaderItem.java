/*
 * Supplies a date string and a count string for a header.
 */
package com.renlavan.xunbaozl.ui;

public interface IShareHeaderItem {
    String getDate();

    String getCount();
}
