/*
 * Shows a list of posts two per row. Each row holds two frame cells, each filled with an
 * avatar-and-image item view, and getView binds posts 2p and 2p+1 into them through initDate.
 * setDataList must be called before the list asks for views, because it also looks up the image
 * and post services that binding and the click handlers use. The holders are kept in view tags so
 * recycled rows skip findViewById, and URLs stored in view tags let a rebind skip reloading an
 * avatar or main image that is already shown. Tapping the praise icon sends a praise request, and
 * on success the post object itself is updated so later rebinds show it as praised.
 */
package com.renlavan.xunbaozl.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.usermodule.activity.OtherUserActivity;
import com.renlavan.xunbaozl.service.ImageService;
import com.renlavan.xunbaozl.service.PostService;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.xunbaozl.ui.TWMultiImageView;
import com.renlavan.xunbaozl.utils.ImageUtils;
import com.renlavan.xunbaozl.base.utils.UserUtils;
import com.renlavan.xunbaozl.viewholder.ImageAvatarHolder;
import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.xunbaozl.vo.PostVO;
import com.renlavan.xunbaozl.web.base.BaseResponseListener;

import java.util.HashMap;
import java.util.List;

public class TagDetailGirdAdapter extends BaseAdapter {
	private Context context;
	private List dataList;
	private PostService postService;
	public TagDetailGirdAdapter(Context context) {
		super();
		this.context = context;
	}

	public void setDataList(List dataList) {
		this.dataList = dataList;
		// The services are fetched here rather than in the constructor, so binding a row before
		// this call leaves imageService and postService null.
		imageService = ServiceLocator.GetInstance().getInstance(ImageService.class);
		postService = ServiceLocator.GetInstance().getInstance(PostService.class);
	}
	
	/**
	 * Shared across calls: getView overwrites both on every call with the holders of the row being
	 * bound, so they only mean anything during that call.
	 */
	private ImageAvatarHolder viewHolder1 = null;
	private ImageAvatarHolder viewHolder2 = null;
	private ImageService imageService;
	
	@Override
	public int getCount() {
		// Two posts per row, rounding an odd count up: 5 posts give round(2.5) = 3 rows, the last
		// with one post, and 4 posts give 2.
		return dataList != null ? Math.round(dataList.size() / 2F) : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final PostVO commData1 = (PostVO) dataList.get(2 * position);
		final PostVO commData2;
		// The right cell exists only when index 2p+1 is inside the list; with 5 posts and position
		// 2 this tests 6 <= 5, so commData2 is null and its cell is hidden.
		if(2 * position + 2 <= dataList.size()) {
			commData2 = (PostVO) dataList.get(2 * position + 1);
		}else {
			commData2 = null;
		}
		if (convertView == null) {
			// A fresh row gets one item_image_avatar view added to each cell, and both holders are
			// stored under separate tag ids so a recycled row can recover them below.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_tag_detail, null);
			FrameLayout item1 = (FrameLayout) convertView.findViewById(R.id.item1);
			FrameLayout item2 = (FrameLayout) convertView.findViewById(R.id.item2);
			View view1 = LayoutInflater.from(context).inflate(R.layout.item_image_avatar, null);
			View view2 = LayoutInflater.from(context).inflate(R.layout.item_image_avatar, null);
			item1.addView(view1);
			item2.addView(view2);
			viewHolder1 = getViewHolder(view1, item1);
			viewHolder2 = getViewHolder(view2, item2);
			convertView.setTag(R.id.tag_detail_view1,viewHolder1);
			convertView.setTag(R.id.tag_detail_view2,viewHolder2);
		} else {
			viewHolder1 = (ImageAvatarHolder) convertView.getTag(R.id.tag_detail_view1);
			viewHolder2 = (ImageAvatarHolder) convertView.getTag(R.id.tag_detail_view2);
		}
		initDate(commData1, viewHolder1);
		initDate(commData2, viewHolder2);
		
		return convertView;

	}

	/**
	 * 初始化数据
	 * @param commData
	 * @param viewHolder
	 */
	private void initDate(final PostVO commData, final ImageAvatarHolder viewHolder) {
		if(commData != null) {
			viewHolder.iv_main.setImgCount(commData.getImgCount());
			// For a post without images the cell is still bound, but no first image is loaded below.
			final boolean hasImgs = !(commData.getImgs() == null || commData.getImgs().size() <= 0);
			
			// Names longer than nine characters are cut to their first eight plus "...", so
			// "abcdefghij" shows as "abcdefgh...", while a nine-character name is shown whole.
			if(commData.getNick().length() >9){
				viewHolder.username.setText(commData.getNick().substring(0,8)+"...");
			}else{
				viewHolder.username.setText(commData.getNick());
			}
			
			viewHolder.likeCount.setText(commData.getPraiseUsersCount()+"");
			// A missing reply count is shown as 0 rather than as the text null.
			if(commData.getReplyCount() == (null)){
				viewHolder.comment.setText("0");
			}else{
				viewHolder.comment.setText(commData.getReplyCount()+"");
			}
			// Already-praised posts hide the icon; otherwise it is shown again and made clickable,
			// because a recycled row may carry the hidden or unclickable state left by an earlier
			// post.
			if(null != commData && commData.getPraised()){
				viewHolder.iv_praise.setVisibility(View.GONE);
			}else{
				viewHolder.iv_praise.setVisibility(View.VISIBLE);
				viewHolder.iv_praise.setClickable(true);
			}
			// The listener is set on every bind so it captures this post and this holder, not the
			// ones the recycled view was bound to before.
			viewHolder.iv_praise.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(UserUtils.checkUserLogin(context)){
						doSupport((ImageView)v,viewHolder.likeCount,commData);
					}
				}
			});
			// The avatar view's tag remembers the URL last loaded into it, so rebinding the same
			// post does not request the image again.
			if (viewHolder.avatar.getTag() == null || !viewHolder.avatar.getTag().equals(commData.getAvatarUrl())) {
				ImageUtils.loadTagImage(viewHolder.avatar, commData.getAvatarUrl(), context);
			}
			viewHolder.avatar.setTag(commData.getAvatarUrl());
			// The user id travels in the tag and is read back at click time, so the listener below
			// needs no reference to the post.
			viewHolder.user.setTag(commData.getUserId());
			
			viewHolder.user.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("userId", (String)v.getTag());
					intent.setClass(v.getContext(), OtherUserActivity.class);
					v.getContext().startActivity(intent);
				}
			});
			
			final TWMultiImageView imageView = viewHolder.iv_main;
			// With no images, the stale picture, click handler and URL tag from a previous post
			// are cleared. Otherwise only the first image is loaded, and only when its URL differs
			// from the one tagged on the view, with a click handler that opens the post by id.
			if (!hasImgs) {
				imageView.setImageDrawable(null);
				imageView.setOnClickListener(null);
				imageView.setTag(R.id.image_url_tag, null);
			} else if (imageView.getTag(R.id.image_url_tag) == null || !imageView.getTag(R.id.image_url_tag).equals(((PostImageEx) commData.getImgs().get(0)).getImgUrl())) {
				imageService.loadBabyImage(imageView, (PostImageEx) commData.getImgs().get(0), ImageService.ImageType.SHARE_IMG_SQUARE,
						imageService.new ToOtherActivityListener(context, commData.getId()));
			}
			if (hasImgs) {
				imageView.setTag(R.id.image_url_tag, ((PostImageEx) commData.getImgs().get(0)).getImgUrl());
			}
			imageView.invalidate();
			viewHolder.item.setVisibility(View.VISIBLE);
		}else {
			// INVISIBLE rather than GONE keeps the empty right cell's space in the row.
			viewHolder.item.setVisibility(View.INVISIBLE);
		}
		
	}
	
	/**
	 * Looks up the item's child views once; item is the enclosing frame cell, whose visibility
	 * initDate toggles.
	 */
	private ImageAvatarHolder getViewHolder(View convertView,FrameLayout item) {
		ImageAvatarHolder viewHolder = new ImageAvatarHolder();
		viewHolder.avatar = (ImageView) convertView.findViewById(R.id.iv_user);
		viewHolder.username = (TextView) convertView.findViewById(R.id.tv_name);
		viewHolder.likeCount = (TextView) convertView.findViewById(R.id.tv_like);
		viewHolder.comment = (TextView) convertView.findViewById(R.id.tv_comment);
		viewHolder.user = (LinearLayout) convertView.findViewById(R.id.ll_user);
		viewHolder.iv_main = (TWMultiImageView) convertView.findViewById(R.id.iv_main);
		viewHolder.iv_praise = (ImageView) convertView.findViewById(R.id.iv_praise);
		viewHolder.item = item;
		return viewHolder;
	}
	
	/**
	 * Sends a praise request for the post with checked set to true. On success the shown count and
	 * the post object both go up by one, the post is marked praised, and the icon is disabled and
	 * animated away, so a later rebind hides it through the praised check.
	 */
	private void doSupport(final ImageView praise,final TextView textView, final PostVO postlist) {
		HashMap<String, Object> params= new HashMap<String, Object>();
		params.put("postId", postlist.getId());
		params.put("checked", true);

		postService.praisePost(params,  new BaseResponseListener(
				null) {
			@Override
			public void onSuccess(Object data) {
				postlist.setPraiseUsersCount(postlist.getPraiseUsersCount() + 1);
				postlist.setPraised(true);
				praise.setClickable(false);
				textView.setText(postlist.getPraiseUsersCount()+"");
				dismissAnimation(praise);
			}

		});
	}
	
	/**
	 * Shrinks the view to nothing around its centre over 300 ms. A view animation does not change
	 * the view's real state, so the end callback sets INVISIBLE to keep the icon from reappearing
	 * at full size.
	 */
	private void dismissAnimation(final View view){
		ScaleAnimation dismissAnim = new ScaleAnimation(1.0f, 0.0f,1.0f, 0.0f,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
		dismissAnim.setDuration(300);
		dismissAnim.setAnimationListener(new Animation.AnimationListener() {
	        @Override
	        public void onAnimationStart(Animation animation) {
	        }
	
	        @Override
	        public void onAnimationEnd(Animation animation) {
	            view.setVisibility(View.INVISIBLE);
	        }
	
	        @Override
	        public void onAnimationRepeat(Animation animation) {
	
	        }
	    });
		view.startAnimation(dismissAnim);
	}
}
