/*
 * Header item that supplies a date and a count, both as strings.
 */
package com.renlavan.twbase.interfac;

public interface IShareHeaderItem {

    public String getDate();

    public String getCount();
}
