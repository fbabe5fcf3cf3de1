/*
 * Shows one post in the search results, with the author's avatar, nick, level and identity icons,
 * date, counts, thumbnails and description. init inflates item_search_post into this view and
 * wraps it in a ViewHolder that initFeatureData reads its child views from. initFeatureData treats
 * the feature data as a PostVO and fills only the fields that are non-null. Taps on the avatar or
 * nick open the user page. Taps on a thumbnail or the right-hand area open the post detail. All of
 * them report tab id 1801.
 */
package com.renlavan.xunbaozl.base.ui.feature;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.xunbaozl.base.model.PostVO;
import com.renlavan.twbase.recyclerview.ViewHolder;
import com.renlavan.twbase.ui.HorizonImageClickableListView;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.xunbaozl.base.utils.ImageUrlUtil;
import com.renlavan.xunbaozl.base.utils.ImageUtils;
import com.renlavan.xunbaozl.base.utils.TimeUtils;
import com.renlavan.twbase.bean.Feature;
import com.renlavan.twbase.utils.IntegralUtils;

import java.util.ArrayList;

public class SearchPostFeature extends SearchFeature {
	private ViewHolder viewHolder;

	public SearchPostFeature(Context context){
		super(context);
	}

	public SearchPostFeature(Context context, AttributeSet attrs){
		super(context, attrs);
	}

	@Override
	public void init() {
		// RecyclerView.LayoutParams make the row fill the list's width and wrap its content in
		// height.
		ViewGroup.LayoutParams ll_param = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(ll_param);
		viewHolder = new ViewHolder(mInflater.inflate(R.layout.item_search_post, this));
	}

	@Override
	public void initFeatureData(final Feature feature) {
		// Data of any other type throws ClassCastException here; null data leaves every view as it
		// was.
		final PostVO data = (PostVO) feature.getData();
		ImageView iv_user = (ImageView) viewHolder.getView(R.id.iv_user);
		TextView tvNick = (TextView) viewHolder.getView(R.id.tvNick);
		ImageView iv_level = (ImageView) viewHolder.getView(R.id.iv_level);
		ImageView iv_identify = (ImageView) viewHolder.getView(R.id.iv_identify);
		TextView tvDate = (TextView) viewHolder.getView(R.id.tvDate);
		TextView tvLike = (TextView) viewHolder.getView(R.id.tvLike);
		TextView tvComment = (TextView) viewHolder.getView(R.id.tvComment);
		RelativeLayout rlRight = (RelativeLayout) viewHolder.getView(R.id.rlRight);
		TextView tvDesc = (TextView) viewHolder.getView(R.id.tvDesc);
		HorizonImageClickableListView horizonImageClickableListView = (HorizonImageClickableListView) viewHolder.getView(R.id.horizonImageClickableListView);
		if(data != null) {
			if (data.getUserId() != null) {
				ImageUtils.loadHeadImage(iv_user, data.getAvatarUrl(), mContext);
				// Avatar and nick get separate listeners with the same target, so either one opens
				// the author's page.
				iv_user.setOnClickListener(new ToUserSaveListenter(1801, data.getUserId(),data.getNick()));
			}
			if (data.getNick() != null) {
				tvNick.setText(data.getNick());
				tvNick.setOnClickListener(new ToUserSaveListenter(1801, data.getUserId(),data.getNick()));
			}
			IntegralUtils.setLevelBg(iv_level, data.getLevel());
			IntegralUtils.setIdentifyImage(iv_identify, data.getVerifiedType());
			if (data.getCreatedAt() != null) {
				// The timestamp goes through Long.valueOf before TimeUtils.getHomeTime formats it.
				tvDate.setText(TimeUtils.getHomeTime(Long.valueOf(data.getCreatedAt())));
			}
			if (data.getLikedUsersCount() != null) {
				tvLike.setText(String.valueOf(data.getPraiseUsersCount()));
			}
			if (data.getReplyCount() != null) {
				tvComment.setText(String.valueOf(data.getReplyCount()));
			}
			// A 5dp spacing converted to pixels for the current screen and passed to setImageView.
			int padding = DisplayUtils.dip2px(mContext, 5f);
			// Thumbnails and both post-detail listeners are set only when there is at least one
			// image and the post id is non-null. Otherwise rlRight gets no listener here.
			if(data.getImgs() != null && data.getImgs().size() > 0 && data.getId() != null) {
				ArrayList<String> imgs = new ArrayList<>();
				// Each thumbnail URL comes from ImageUrlUtil.createUrl, using the original URL,
				// this fixed size of 240 and the image's width and height cast to float.
				int definedSize = 240;
				for(PostImageEx img : data.getImgs()){
					double imageWidth = img.getWidth();
					double imageHeight = img.getHeight();
					String baseUrl = img.getImgUrl();
					imgs.add(ImageUrlUtil.createUrl(baseUrl, definedSize, (float)imageWidth,(float) imageHeight));
				}
				horizonImageClickableListView.setCellWidth(80);
				horizonImageClickableListView.setImageView(imgs, padding, HorizonImageClickableListView.Type.REMOTE);
				horizonImageClickableListView.setlistener(new HorizonImageClickableListView.IHorizonImageListViewListener() {
					@Override
					public void onHorizonImageListViewImageClick(int nIndex, String url, View v) {
						// Every thumbnail opens the same post; the tapped index and URL are
						// ignored.
						toPostDetailAndSave(1801, data.getId(), data.getTitle());

					}
				});
				// A tap outside the thumbnails in the right-hand area follows the same path as a
				// thumbnail tap.
				rlRight.setOnClickListener(new ToPostDetailSaveListenter(1801, data.getId(), data.getTitle()));
			}
			if (data.getDescription() != null) {
				tvDesc.setText(data.getDescription());
			}
		}

	}


	/**
	 * Nothing to update after binding; all content comes from initFeatureData.
	 */
	@Override
	public void refresh() {
	}


}
