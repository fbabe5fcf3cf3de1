/*
 * Paging contract with next(), refresh() and an isRequesting() check, none of which take
 * arguments.
 */
package com.renlavan.xunbaozl.common;

public interface IPager {
    public void next();
    public boolean isRequesting();
    public void refresh();
}
