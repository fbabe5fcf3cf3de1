/*
 * Keeps the list it hands to the base LoopView; a null or empty list is replaced by a one-item
 * list holding an empty string, and getCityItems returns whichever list was passed on.
 */
package com.renlavan.twbase.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.weigan.loopview.LoopView;

import java.util.ArrayList;
import java.util.List;

public class TWLoopView extends LoopView {
	List<String> items;

	public TWLoopView(Context context) {
		super(context);
		
	}
	
	public TWLoopView(Context context, AttributeSet attributeset) {
		super(context, attributeset);
	}

	public TWLoopView(Context context, AttributeSet attributeset, int i) {
		super(context, attributeset, i);
	}

	public void setCityItems(List<String> dataitem) {
		if(dataitem==null || dataitem.size()==0){
			items = new ArrayList<String>();
			items.add("");
		} else {
			items = dataitem;
		}
		super.setItems(items);
	}

	public List<String> getCityItems() {
		return items;
	}
	 
}
