/*
 * Supplies a date string and a count string for a share header.
 */
package com.renlavan.xunbaozl.base.ui;

public interface IShareHeaderItem {
    String getDate();
    String getCount();
}
