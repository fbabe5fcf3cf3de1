package com.renlavan.xunbaozl.base.model;

import android.os.Bundle;

public final class ViewPageInfo {
	
	  public final Bundle args;
	  public String tag;
	  public String fragName;
	  /** A string suitable for display in a tab. */
	  public String title;
	  /** The fragment's class, used to instantiate the fragment. */
	  public final Class<?> clss;
	  /**
	   * Used when a page is identified by fragment name; tag and title stay null.
	   */
	  public ViewPageInfo(Class<?> _class, Bundle _args,String _fragName) {
	    clss = _class;
	    args = _args;
	    fragName = _fragName;
	  }

	  /**
	   * Used for tabbed pages; fragName stays null.
	   */
	  public ViewPageInfo(String str, String _tag, Class<?> _class, Bundle _args) {
	    clss = _class;
	    args = _args;
	    tag = _tag;
	    title = str;
	  }
	
}
