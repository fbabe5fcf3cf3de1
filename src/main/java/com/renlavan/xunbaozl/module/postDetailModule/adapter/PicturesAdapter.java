/*
 * Image list adapter whose rows are drawn by PicturesBehavior and whose data is exposed as a typed
 * list of PostImageEx.
 */
package com.renlavan.xunbaozl.module.postDetailModule.adapter;

import android.content.Context;

import com.renlavan.twbase.adapter.BaseViewAdapter;
import com.renlavan.twbase.adapter.IAdapterViewBehavior;
import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.xunbaozl.module.postDetailModule.behavior.PicturesBehavior;

import java.util.ArrayList;

public class PicturesAdapter extends BaseViewAdapter{
	
	private static final String TAG = "PicturesAdapter";
	public PicturesAdapter(Context mContext) {
		initialize(mContext);
	}

	@Override
	public IAdapterViewBehavior createViewBehavior() {
		return new PicturesBehavior();
	}
	
	public ArrayList<PostImageEx> getImageList() {
		// Unchecked cast: it holds only when the backing data list is an ArrayList of PostImageEx.
		return (ArrayList<PostImageEx>) getDataList();
	}
}
