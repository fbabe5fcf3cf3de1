/*
 * Describes one pager page by a class and an argument Bundle. clss and args are final, while
 * title, tag and fragName stay public and mutable. Each constructor fills only some of the three,
 * and the rest stay null.
 */
package com.renlavan.twbase.bean;

import android.os.Bundle;

public final class ViewPageInfo {
    
	public String fragName;
	
    public final Class<?> clss;

    public final Bundle args;

    public String title;

    public String tag;

    public ViewPageInfo(Class<?> _class, Bundle _args,String fname) {
        this.clss = _class;
        this.args = _args;
        this.fragName=fname;
    }
    
    public ViewPageInfo(String _title, String _tag, Class<?> _class, Bundle _args) {
        this.clss = _class;
        this.args = _args;
        this.tag = _tag;
        this.title = _title;
    }
}
