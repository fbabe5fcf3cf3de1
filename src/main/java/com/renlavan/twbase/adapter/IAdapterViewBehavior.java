/*
 * Attached by BaseViewAdapter.initialize, asked for each row's view, and detached by dispose.
 */
package com.renlavan.twbase.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public interface IAdapterViewBehavior {
	public void attach(Context context, BaseAdapter adapter);
	public void detach();
	public View getView(int position, View convertView, ViewGroup parent);
}
