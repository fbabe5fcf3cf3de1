/*
 * Binds PostVO rows in post search results to item_search_post views. A SearchPostViewHolder
 * stored in the view tag lets recycled views skip findViewById. Most text fields are cleared when
 * their value is null. Before images are bound, the image strip is hidden and the right panel's
 * click is cleared. The avatar and nickname open the user screen through SearchListBehavior's
 * listener. The images and the right panel open post detail. All of these clicks use tab id 1801,
 * so each logs statistics. The static getUiHandler and getContext accessors are used by
 * PostDetailClickListener and by the nested user listener.
 */
package com.renlavan.xunbaozl.module.searchModule.behavior;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.xunbaozl.base.model.PostVO;
import com.renlavan.xunbaozl.base.ui.HorizonImageClickableListView;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.xunbaozl.base.utils.ImageUrlUtil;
import com.renlavan.xunbaozl.base.utils.ImageUtils;
import com.renlavan.xunbaozl.base.utils.TimeUtils;
import com.renlavan.xunbaozl.common.UIHandler;
import com.renlavan.xunbaozl.manager.IntentManager;
import com.renlavan.xunbaozl.module.integralModule.utils.IntegralUtils;
import com.renlavan.xunbaozl.module.searchModule.viewholder.SearchPostViewHolder;
import com.renlavan.usermodule.activity.OtherUserActivity;
import com.renlavan.xunbaozl.service.ServiceLocator;

import java.util.ArrayList;

/**
 * 帖子搜索结果页
 */
public class SearchPostBehavior extends SearchListBehavior {
	private static final String TAG = "SearchPostBehavior";

	public SearchPostBehavior(Context context, BaseAdapter adapter) {
		super(context, adapter);
	}

	/**
	 * Ignores its argument and returns the UIHandler from the ServiceLocator.
	 */
	static UIHandler getUiHandler(SearchPostBehavior behavior) {
		return ServiceLocator.GetInstance().getInstance(UIHandler.class);
	}

	static Context getContext(SearchPostBehavior behavior) {
		return behavior.mContext;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The adapter must hold PostVO items; any other type fails this cast with a
		// ClassCastException.
		final PostVO data = (PostVO) mAdapter.getItem(position);
		SearchPostViewHolder viewHolder = null;
		if (convertView == null) {
			// Inflated without a parent, so the item root's layout_ attributes are not applied
			// from its container.
			convertView = mInflater.inflate(R.layout.item_search_post, null);
			viewHolder = new SearchPostViewHolder();
			viewHolder.iv_user = (ImageView) convertView.findViewById(R.id.iv_user);
			viewHolder.tvNick = (TextView) convertView.findViewById(R.id.tvNick);
			viewHolder.iv_level = (ImageView) convertView.findViewById(R.id.iv_level);
			viewHolder.iv_identify = (ImageView) convertView.findViewById(R.id.iv_identify);
			viewHolder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
			viewHolder.tvLike = (TextView) convertView.findViewById(R.id.tvLike);
			viewHolder.tvComment = (TextView) convertView.findViewById(R.id.tvComment);
			viewHolder.rlRight = (RelativeLayout) convertView.findViewById(R.id.rlRight);
			viewHolder.tvDesc = (TextView) convertView.findViewById(R.id.tvDesc);
			viewHolder.horizonImageClickableListView = (HorizonImageClickableListView) convertView.findViewById(R.id.horizonImageClickableListView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SearchPostViewHolder) convertView.getTag();
		}
		if (data != null) {
			if (data.getUserId() != null) {
				ImageUtils.loadHeadImage(viewHolder.iv_user, data.getAvatarUrl(), mContext);
				// The qualified name selects SearchListBehavior's three-argument listener, which
				// logs statistics, not the one-argument class declared in this file.
				viewHolder.iv_user.setOnClickListener(new SearchListBehavior.ToUserSaveListenter(1801,data.getUserId(),data.getNick()));
			}
			if (data.getNick() != null) {
				viewHolder.tvNick.setText(data.getNick());
				// If the userId is null or empty, the click does nothing, because SaveListenter
				// checks the id first.
				viewHolder.tvNick.setOnClickListener(new SearchListBehavior.ToUserSaveListenter(1801,data.getUserId(),data.getNick()));
			} else {
				viewHolder.tvNick.setText("");
				viewHolder.tvNick.setOnClickListener(null);
			}
			IntegralUtils.setLevelBg(viewHolder.iv_level, data.getLevel());
			IntegralUtils.setIdentifyImage(viewHolder.iv_identify,data.getVerifiedType());
			if (data.getCreatedAt() != null) {
				viewHolder.tvDate.setText(TimeUtils.getHomeTime(Long.valueOf(data.getCreatedAt())));
			} else {
				viewHolder.tvDate.setText("");
			}
			if (data.getLikedUsersCount() != null) {
				viewHolder.tvLike.setText(String.valueOf(data.getPraiseUsersCount()));
			} else {
				viewHolder.tvLike.setText("");
			}
			if (data.getReplyCount() != null) {
				viewHolder.tvComment.setText(String.valueOf(data.getReplyCount()));
			} else {
				viewHolder.tvComment.setText("");
			}
			// Converts 5 dp to pixels for the screen density; for example, at density 2.0 it gives
			// about 10 px of spacing between images.
			int padding = DisplayUtils.dip2px(mContext, 5);
			// The strip is hidden and the right-panel click is cleared first. A reused row then
			// shows images and reacts to clicks only when this post has images and an id.
			viewHolder.horizonImageClickableListView.setVisibility(View.GONE);
			viewHolder.rlRight.setOnClickListener(null);
			if (data.getImgs() != null && data.getImgs().size() > 0) {
				if (data.getId() != null) {
					ArrayList<String> imgUrls = new ArrayList<String>();
					// 240 is passed to createUrl together with each image's own width and height
					// to build every thumbnail URL.
					int definedSize = 240 ;
					for (PostImageEx img : data.getImgs()) {
						double imageWidth = img.getWidth();
						double imageHeight = img.getHeight();
						String baseUrl = img.getImgUrl();
						imgUrls.add(ImageUrlUtil.createUrl(baseUrl, definedSize, (float) imageWidth, (float) imageHeight));
					}
					viewHolder.horizonImageClickableListView.setVisibility(View.VISIBLE);
					viewHolder.horizonImageClickableListView.setCellWidth(80);
					viewHolder.horizonImageClickableListView.setImageView(imgUrls,padding,HorizonImageClickableListView.Type.REMOTE);
					viewHolder.horizonImageClickableListView.setlistener(new HorizonImageClickableListView.IHorizonImageListViewListener() {
						
						@Override
						public void onHorizonImageListViewImageClick(int nIndex, String strURL, View view) {
							// The tapped index and URL are ignored; any image opens the same post,
							// with its title as the statistics name.
							toPostDetailAndSave(1801, data.getId(), data.getTitle());
						}
					});
					viewHolder.rlRight.setOnClickListener(new ToPostDetailSaveListenter(1801, data.getId(), data.getTitle()));
				}
			}
			if (data.getDescription() != null) {
				viewHolder.tvDesc.setText(data.getDescription());
			} else {
				viewHolder.tvDesc.setText("");
			}
		}
		return convertView;
	}
	
	/**
	 * Opens OtherUserActivity with the id under "userId" after posting callback 4511. Unlike
	 * SearchListBehavior's listener, it does not check the id and logs no statistics.
	 */
	protected class ToUserSaveListenter implements View.OnClickListener {

		private String userId;
		
		public ToUserSaveListenter(String userId) {
			this.userId = userId;
		}
		
		@Override
		public void onClick(View v) {
			Bundle bundle = new Bundle();
			bundle.putString("userId", userId);
			getUiHandler(SearchPostBehavior.this).postCallback(4511, null);
			IntentManager.toActivity(getContext(SearchPostBehavior.this), OtherUserActivity.class, bundle);
		}
		
	}

}
