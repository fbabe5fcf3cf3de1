/*
 * Plain ListView subclass: its three constructors only pass through to ListView, so it behaves
 * like a ListView and adds no grouping or titles itself.
 */
package com.renlavan.xunbaozl.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 分组带标题的列表
 */
public class TitledListView extends ListView {

	public TitledListView(Context context) {
		super(context);
	}

	public TitledListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TitledListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
