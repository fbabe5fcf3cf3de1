/*
 * Binds a PostVO to a search-result post row showing author avatar, nickname, level, verification
 * badge, date, like and comment counts, an image strip and a description. init must run before
 * initFeatureData because it creates the ViewHolder the binder reads from. Tapping the avatar or
 * nickname opens the author's profile, and tapping an image or the right-hand area opens the post.
 * Each tap goes through SearchFeature with tabId 1801, so it is reported and saved to history.
 */
package com.renlavan.searchmodule.feature;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.utils.ImageSizeUtils;
import com.renlavan.common.utils.TimeUtils;
import com.renlavan.searchmodule.R;
import com.renlavan.twbase.bean.Feature;
import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.recyclerview.ViewHolder;
import com.renlavan.twbase.ui.HorizonImageClickableListView;
import com.renlavan.twbase.utils.ImageUrlUtil;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.IntegralUtils;
import com.renlavan.twbase.utils.StringUtils;

import java.util.ArrayList;

public class SearchPostFeature extends SearchFeature {
	
	private ViewHolder viewHolder;
	
	public SearchPostFeature(Context context) {
		super(context);
	}

	public SearchPostFeature(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void init() {
		// The row fills the RecyclerView's width and wraps its content's height.
		RecyclerView.LayoutParams ll_param = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
		setLayoutParams(ll_param);
		
		// Inflating with this as root attaches the layout to this view, and the ViewHolder wraps
		// the returned view for the getView lookups below.
		viewHolder = new ViewHolder(mInflater.inflate(R.layout.item_search_post, this));
	}

	@Override
	public void initFeatureData(Feature feature) {
		// The cast throws ClassCastException if the feature carries a different data type.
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
		
		// With null data no view is updated, so every view keeps whatever it showed before.
		if(data != null) {
			// Without a user id the avatar is neither loaded nor given a click listener.
			if(data.getUserId() != null) {
				ImageUtils.loadHeadImage(iv_user, data.getAvatarUrl(), mContext);
				iv_user.setOnClickListener(new ToUserSaveListenter(1801, data.getUserId(), data.getNick()));
			}
			if(data.getNick() != null) {
				tvNick.setText(data.getNick());
				// Opens the same profile as an avatar tap, with the same statistics and history
				// behaviour.
				tvNick.setOnClickListener(new ToUserSaveListenter(1801, data.getUserId(), data.getNick()));
			}
			IntegralUtils.setLevelBg(iv_level, data.getLevel());
			IntegralUtils.setIdentifyImage(iv_identify, data.getVerifiedType());
			if(data.getCreatedAt() != null) {
				tvDate.setText(TimeUtils.getHomeTime(Long.valueOf(data.getCreatedAt())));
			}
			if(data.getLikedUsersCount() != null) {
				tvLike.setText(String.valueOf(data.getPraiseUsersCount()));
			}
			if(data.getReplyCount() != null) {
				tvComment.setText(String.valueOf(data.getReplyCount()));
			}
			// 5dp converted to pixels, used as the spacing passed to the image strip.
			int padding = DisplayUtils.dip2px(this.getContext(), 5);
			// The strip is shown only when there is at least one image and a post id to open.
			// Otherwise it is hidden and the right-hand area loses its tap action.
			if(data.getImgs() != null && data.getImgs().size() > 0 && data.getId() != null) {
				ArrayList<String> imgUrls = new ArrayList<String>();
				for(PostImageEx img : data.getImgs()) {
					// Each image becomes a small cropped URL, and the list order matches
					// getImgs().
					imgUrls.add(ImageUrlUtil.getCropedUrl(img, ImageSizeUtils.SMALL));
				}
				horizonImageClickableListView.setVisibility(View.VISIBLE);
				// The computed cell width is converted from px to dip before it is handed to the
				// strip.
				horizonImageClickableListView.setCellWidth(DisplayUtils.px2dip(getContext(), DisplayUtils.calculateCellWith(getContext())));
				horizonImageClickableListView.setImageView(imgUrls, padding, HorizonImageClickableListView.Type.REMOTE);
				horizonImageClickableListView.setlistener(new HorizonImageClickableListView.IHorizonImageListViewListener() {
					@Override
					public void onHorizonImageListViewImageClick(int nIndex, String imageUrl, View view) {
						// The tapped index and URL are ignored, so any image opens the same post
						// detail.
						int index = 1801;
						toPostDetailAndSave(index, data.getId(), data.getTitle());
					}
				});
				rlRight.setOnClickListener(new ToPostDetailSaveListenter(1801, data.getId(), data.getTitle()));
			} else {
				horizonImageClickableListView.setVisibility(View.GONE);
				// Clears any listener set by an earlier bind so a row without images has no tap
				// action.
				rlRight.setOnClickListener(null);
			}
			// An empty description hides the text view instead of showing blank space.
			if(!StringUtils.isEmpty(data.getDescription())) {
				tvDesc.setText(data.getDescription());
				tvDesc.setVisibility(View.VISIBLE);
			}else {
				tvDesc.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void refresh() {

	}

}
