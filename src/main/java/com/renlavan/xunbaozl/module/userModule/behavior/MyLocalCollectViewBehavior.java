/*
 * Binds rows of a collected-tags list and frees their bitmaps when the list goes away. attach
 * creates a list of holders, and getView records each newly inflated row's
 * MyLocalCollectViewHolder in it before filling the tag image, name and two counts from a
 * TagDiscoveryVO. detach walks the recorded holders, recycles each loaded bitmap and clears the
 * list. attach must therefore run before getView and detach.
 */
package com.renlavan.xunbaozl.module.userModule.behavior;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.behavior.BaseAdapterViewBehavior;
import com.renlavan.xunbaozl.base.model.TagDiscoveryVO;
import com.renlavan.xunbaozl.base.utils.ImageUtils;
import com.renlavan.xunbaozl.base.viewholder.MyLocalCollectViewHolder;

import java.util.ArrayList;

public class MyLocalCollectViewBehavior extends BaseAdapterViewBehavior {
	/**
	 * Holds one entry per inflated row view, not per item, so it grows only to the number of row
	 * views the list creates.
	 */
	private ArrayList<MyLocalCollectViewHolder> holders;
	@Override
	public void attach(Context context, BaseAdapter adapter) {
		super.attach(context, adapter);
		holders  = new ArrayList<MyLocalCollectViewHolder>();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TagDiscoveryVO collect = (TagDiscoveryVO) mAdapter.getItem(position);
		MyLocalCollectViewHolder holder = null;
		if (convertView != null) {
			holder = (MyLocalCollectViewHolder) convertView.getTag();
		} else {
			convertView = mInflater.inflate(R.layout.item_mylocal_collect, null);
			holder = new MyLocalCollectViewHolder();
			holder.iv_tag_photo = (ImageView) convertView.findViewById(R.id.iv_tag_photo);
			holder.tv_tag_name = (TextView) convertView.findViewById(R.id.tv_tag_name);
			holder.tv_tag_collect = (TextView) convertView.findViewById(R.id.tv_tag_collect);
			holder.tv_tag_share = (TextView) convertView.findViewById(R.id.tv_tag_share);
			convertView.setTag(holder);
			// A holder is registered only on inflation, so detach sees each row view exactly once.
			holders.add(holder);
		}
		if (collect != null) {
			// getTagVO is dereferenced without a check, so every non-null item must carry a tag
			// object.
			ImageUtils.loadTagImage(holder.iv_tag_photo, collect.getTagVO().getAvatarUrl(),
					mContext, collect.getTagVO().getId());
			holder.tv_tag_name.setText(collect.getTagVO().getName());
			// Each count is appended after a fixed label and a space, so a favorite count of 12
			// shows as the label, a space, then 12.
			holder.tv_tag_collect.setText("订阅 "+ collect.getTagFavoriteCount());
			holder.tv_tag_share.setText("分享 "+collect.getTagPostCount());
		}
		return convertView;
	}
	
	@Override
	public void detach() {
		super.detach();
		for(MyLocalCollectViewHolder holder : holders ){
			// The cast assumes the photo holds a BitmapDrawable; any other drawable type throws
			// ClassCastException.
			BitmapDrawable drawable = (BitmapDrawable)holder.iv_tag_photo.getDrawable();
			// 图片尚未加载时没有可回收的位图
			if(drawable == null){
				continue;
			}
			Bitmap image = drawable.getBitmap();
			if(image !=null){
				// A recycled bitmap can't be drawn again, so detach must run only once these rows
				// are no longer displayed.
				image.recycle();
			}
		}
		// Clearing the list drops the references so the holders and their views can be collected.
		holders.clear();
	} 
}
