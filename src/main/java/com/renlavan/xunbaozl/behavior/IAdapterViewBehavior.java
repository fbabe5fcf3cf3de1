/*
 * Contract for adapter row rendering: attach binds the context and adapter before getView is
 * called, and detach ends the behavior.
 */
package com.renlavan.xunbaozl.behavior;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * adapterview 行为接口
 */
public interface IAdapterViewBehavior {

	public void attach(Context context, BaseAdapter adapter);

	public View getView(int position, View convertView, ViewGroup parent);

	/**
	 *  销毁行为
	 */
	public void detach();

}
