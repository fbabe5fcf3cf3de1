/*
 * Declares two methods for a pull-refresh view: setLast, which takes a flag, and onComplete.
 */
package com.renlavan.xunbaozl.base.ui;

public interface IPullRefreshView {

	public void setLast(boolean last);
    
    public void onComplete();
    
}
