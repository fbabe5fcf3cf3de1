/*
 * Recycler adapter base for Media items that adds a count of image items. It counts items whose
 * type equals the ordinal of Media.Type.IMAGE, skipping null entries and treating a null list as
 * zero. Subclasses supply updateImageView.
 */
package com.renlavan.twbase.adapter;

import android.content.Context;

import com.renlavan.twbase.bean.snapModule.Media;
import com.renlavan.twbase.recyclerview.BaseRecyclerAdapter;

import java.util.List;

public abstract class MediaAdapter extends BaseRecyclerAdapter<Media> {

	public MediaAdapter(Context context, List<Media> dataList) {
		super(context, dataList);
	}

	public abstract void updateImageView();

	public int getSelectImageSize(){
		return getImagesSize();
	}

	private int getImagesSize(){
		int count = 0;
		if(dataList != null) {
			for (Media m : dataList) {
				if (m != null&&m.getType() == Media.Type.IMAGE.ordinal()) {
					count++;
				}
			}
		}
		return count;
	}
}
