/*
 * Single refresh hook; IPager extends it with paging.
 */
package com.renlavan.twbase.interfac;

public interface IRefresh {
    /**
     * 刷新布局
     */
    void refresh();
}
