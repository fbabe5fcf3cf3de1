/*
 * Adapter for the picked post images, with rows built by PicturesBehavior, that can also list the
 * images' URLs.
 */
package com.renlavan.xunbaozl.adapter;

import android.content.Context;

import com.renlavan.xunbaozl.behavior.IAdapterViewBehavior;
import com.renlavan.xunbaozl.behavior.PicturesBehavior;
import com.renlavan.twbase.bean.PostImageEx;

import java.util.ArrayList;

/**
 * 发表晒贝宝贝图片适配器
 *
 */
public class PicturesAdapter extends BaseViewAdapter {

	private static final String TAG = "PicturesAdapter";

	public PicturesAdapter(Context mContext) {
		initialize(mContext);
	}

	@Override
	public IAdapterViewBehavior createViewBehavior() {
		return new PicturesBehavior();
	}

	/**
	 * Returns the URLs in list order; the data list must be set and must be an ArrayList of
	 * PostImageEx, since it is cast and iterated directly.
	 */
	public ArrayList<String> getImageList() {
		ArrayList<String> list = new ArrayList<String>();
		ArrayList<PostImageEx> imgs = (ArrayList<PostImageEx>) getDataList();
		for (PostImageEx img : imgs) {
			list.add(img.getImgUrl());
		}
		return list;
	}

}
