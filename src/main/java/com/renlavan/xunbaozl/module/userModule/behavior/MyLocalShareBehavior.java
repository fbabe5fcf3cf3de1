/*
 * Binds rows of a user's shared posts, grouped by date. Each item is a ListPostVO holding a date,
 * a count text and a list of posts. getView shows a date header only where the date differs from
 * the previous item's, then initImageLinearLayout fills two image slots with the posts' titles and
 * cover images. holders collects each inflated row's holder and is created in attach, so attach
 * must run before getView.
 */
package com.renlavan.xunbaozl.module.userModule.behavior;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.behavior.BaseAdapterViewBehavior;
import com.renlavan.twbase.bean.ListPostVO;
import com.renlavan.xunbaozl.base.model.PostVO;
import com.renlavan.xunbaozl.base.ui.IShareHeaderItem;
import com.renlavan.xunbaozl.base.ui.TWMultiImageView;
import com.renlavan.xunbaozl.base.utils.ImageUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.base.viewholder.MyLocalShareViewHolder;
import com.renlavan.xunbaozl.module.postDetailModule.activity.PostDetailActivity;
import com.renlavan.xunbaozl.service.ImageService;

import java.util.ArrayList;
import java.util.List;

public class MyLocalShareBehavior extends BaseAdapterViewBehavior{
	/**
	 * One entry per inflated row; nothing in this class reads it back.
	 */
	private ArrayList<MyLocalShareViewHolder> holders;
	@Override
	public void attach(Context context, BaseAdapter adapter) {
		super.attach(context, adapter);
		holders = new ArrayList<MyLocalShareViewHolder>();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListPostVO data = (ListPostVO) mAdapter.getItem(position);
		MyLocalShareViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_mylocal_share, null);
			holder = new MyLocalShareViewHolder();
			holder.rlTitle = (LinearLayout) convertView.findViewById(R.id.rlTitle);
			holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
			holder.tvCount = (TextView) convertView.findViewById(R.id.tvCount);
			holder.ll_babys = (LinearLayout) convertView.findViewById(R.id.ll_babys);
			holder.image1 = (TWMultiImageView) convertView.findViewById(R.id.image1);
			// Both image views are made square once, at inflation, and recycled rows keep that
			// setting.
			holder.image1.setSquare(true);
			holder.image2 = (TWMultiImageView) convertView.findViewById(R.id.image2);
			holder.image2.setSquare(true);
			holder.ll_image2 = (LinearLayout) convertView.findViewById(R.id.ll_image2);
			holder.tv_one = (TextView) convertView.findViewById(R.id.tv_one);
			holder.tv_two = (TextView) convertView.findViewById(R.id.tv_two);
			convertView.setTag(holder);
			holders.add(holder);
		} else {
			holder = (MyLocalShareViewHolder) convertView.getTag();
			// On reuse, the second slot is hidden up front. initImageLinearLayout shows it again
			// only when the item has at least two posts, so a single-post item doesn't show the
			// previous item's second image.
			holder.ll_image2.setVisibility(View.INVISIBLE);
			holder.image2.invalidate();
		}
		// The first row always has a header. A later row has one only when its date differs from
		// the previous item's, with two null dates counted as equal; for example, dates A, A, B
		// put headers on rows 0 and 2.
		if (position == 0) {
			holder.rlTitle.setVisibility(View.VISIBLE);
		} else {
			// The previous item is read as an IShareHeaderItem, so every item in the adapter must
			// implement it. data is dereferenced here, before the null check below.
			IShareHeaderItem preData = (IShareHeaderItem) mAdapter.getItem(position - 1);
			if (position < mAdapter.getCount()
					&& !(data.getDate() == null ? preData.getDate() == null : data.getDate().equals(preData.getDate()))) {
				holder.rlTitle.setVisibility(View.VISIBLE);
			} else {
				holder.rlTitle.setVisibility(View.GONE);
			}
		}
		if (data != null) {
			if (!(StringUtils.isEmpty(data.getDate()))) {
				holder.tvDate.setText(data.getDate());
			} else {
				// An empty date falls back to a fixed placeholder text.
				holder.tvDate.setText("2015/07");
			}
			if (!(StringUtils.isEmpty(data.getCount()))) {
				holder.tvCount.setText(data.getCount());
			} else {
				holder.tvCount.setText("");
			}
			initImageLinearLayout(holder, data.getList(), ImageService.ImageType.SHARE_IMG_SQUARE,true);
		}
		return convertView;
	}
	


	private void initImageLinearLayout(final MyLocalShareViewHolder holder,
			final List<PostVO> postList, ImageService.ImageType imageType,boolean isSquare) {
		// Only the first post fills slot one, and any later post among the first three writes slot
		// two. With three posts, the third overwrites the second, so slot two shows the post at
		// index 2.
		for (int i = 0; i < 3 && i < postList.size(); i++) {
			final TWMultiImageView image;
			if (i == 0) {
				image = holder.image1;
				if (StringUtils.isEmpty(postList.get(i).getTitle())) {
					holder.tv_one.setText("暂无标题");
				} else {
					holder.tv_one.setText(postList.get(i).getTitle());
				}
			} else {
				image = holder.image2;
				holder.ll_image2.setVisibility(View.VISIBLE);
				if (StringUtils.isEmpty(postList.get(i).getTitle())) {
					holder.tv_two.setText("暂无标题");
				} else {
					holder.tv_two.setText(postList.get(i).getTitle());
				}
			}
			final String postId = postList.get(i).getId();
			// The image is shown when the post has at least one image. The load asks for a 400 by
			// 400 crop of the first image, and the click listener is set only together with a
			// fresh load.
			if(postList.get(i)!= null && postList.get(i).getImgs() != null && postList.get(i).getImgs().size() > 0){
				image.setVisibility(View.VISIBLE);
				// 图片地址未变时不重复加载
				if(image.getTag(R.id.image_url_tag) == null 
							|| !image.getTag(R.id.image_url_tag).equals(postList.get(i).getImgs().get(0).getImgUrl())){
					ImageUtils.loadBabyImage(image, ImageUtils.getCropImageUrl(
							postList.get(i).getImgs().get(0).getImgUrl(), 400, 400));
					image.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							PostDetailActivity.toThisActivity(mContext, postId);
						}
					});
				}
			} else {
				// INVISIBLE keeps the slot's space, so the two-slot layout does not shift.
				image.setVisibility(View.INVISIBLE);
			}
			// Remembering the URL lets the next bind with the same URL skip the reload. The post's
			// image list may be null here.
			if(postList.get(i).getImgs() != null && postList.get(i).getImgs().size() > 0){
				image.setTag(R.id.image_url_tag, postList.get(i).getImgs().get(0).getImgUrl());
			}
		}
	}
	
}
