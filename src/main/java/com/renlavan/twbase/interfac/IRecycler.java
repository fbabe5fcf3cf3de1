/*
 * Pair of hooks that release a cache and load it again.
 */
package com.renlavan.twbase.interfac;

public interface IRecycler {

    public void recycleCache();

    public void reloadCache();

}
