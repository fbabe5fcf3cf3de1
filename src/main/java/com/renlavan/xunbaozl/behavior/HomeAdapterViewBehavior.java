/*
 * Builds each row of the home feed from a PostVO taken from the adapter. A recycled row reuses its
 * HomeViewHolder, and a new row is inflated from item_home. The row gets the nick, address,
 * optional description, like and comment counts, a date or a recommended badge, clickable tag
 * labels, and share and detail handlers. attach must run before getView, because it prepares the
 * badge bitmap that recommended posts display.
 */
package com.renlavan.xunbaozl.behavior;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.tagModule.activity.TagDetailActivity;
import com.renlavan.twbase.bean.PostTag;
import com.renlavan.xunbaozl.module.postDetailModule.activity.PostDetailActivity;
import com.renlavan.twbase.service.UserService;
import com.renlavan.xunbaozl.ui.HeadImage;
import com.renlavan.xunbaozl.ui.TWImageBrowerView;
import com.renlavan.xunbaozl.ui.TagView;
import com.renlavan.twbase.ui.WordWrapView;
import com.renlavan.xunbaozl.utils.ImageUtils;
import com.renlavan.xunbaozl.utils.ShareUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.base.utils.TimeUtils;
import com.renlavan.xunbaozl.utils.ViewUtils;
import com.renlavan.xunbaozl.viewholder.HomeViewHolder;
import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.xunbaozl.vo.PostVO;

/**
 * @Description: 首页adapter的列表项视图
 */
public class HomeAdapterViewBehavior extends BaseAdapterViewBehavior {
	/**
	 * Static, so every instance shares one bitmap, and each attach replaces it with a freshly
	 * scaled copy.
	 */
	private static Bitmap bitmapRecommend = null;
	
	@Override
	public void attach(Context context, BaseAdapter adapter) {
		super.attach(context, adapter);
		// Decoding runs after super.attach and reads resources through mContext.
		Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.topic_recommend);
		Matrix matrix = new Matrix();
		// Scales both axes to 70 percent, so a 100x40 source becomes 70x28; the true flag turns on
		// filtering for a smoother result.
		matrix.postScale(0.7f,0.7f);
		bitmapRecommend = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	@Override
	public void detach() {
		super.detach();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Declared final so the click listeners below can capture the post.
		final PostVO postlist = (PostVO) mAdapter.getItem(position);
		HomeViewHolder holder = null;
		// 判断View 是否为null,如果为null，则通过LayouInflater infalteview
		if (convertView != null) {
			holder = (HomeViewHolder) convertView.getTag();
			// Clears the tag labels added for the post this row showed before; otherwise they
			// would pile up on every reuse.
			holder.wwv_multi_tips.removeAllViews();
		} else {
			convertView = mInflater.inflate(R.layout.item_home, null);
			holder = new HomeViewHolder();
			convertView.setTag(holder);
			//找到相应的textview
			holder.hi_head_image = (HeadImage) convertView
					.findViewById(R.id.hi_head_image);
			holder.iv_other = (ImageView) convertView.findViewById(R.id.iv_other);
			holder.bt_like = (Button) convertView.findViewById(R.id.bt_like);
			holder.bt_msg = (Button) convertView.findViewById(R.id.bt_msg);
			holder.tv_address = (TextView) convertView
					.findViewById(R.id.tv_address);
			holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
			holder.tv_nick = (TextView) convertView.findViewById(R.id.tv_nick);
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.iv_date = (ImageView) convertView.findViewById(R.id.iv_date);
			holder.wwv_multi_tips = (WordWrapView) convertView
					.findViewById(R.id.wwv_multi_tips);
			holder.imageBrowerView = (TWImageBrowerView) convertView
					.findViewById(R.id.imageBrowerView);
			// Five TagView objects are made once per inflated row and travel with the holder, so
			// recycled rows reuse them rather than allocating new ones.
			holder.tagList = new TagView[]{new TagView(mContext),new TagView(mContext),new TagView(mContext),new TagView(mContext),new TagView(mContext)};
		}
		holder.bt_like.setTag(postlist);
		// Appending "" turns the count into a string, because setText(int) would treat the number
		// as a resource id.
		holder.bt_msg.setText(postlist.getReplyCount() + "");
		holder.tv_nick.setText(postlist.getNick());
		holder.tv_address.setText(postlist.getAddress());
		if(!StringUtils.isEmpty(postlist.getDescription())){
			holder.tv_desc.setVisibility(View.VISIBLE);
			holder.tv_desc.setText(postlist.getDescription());
		}else{
			holder.tv_desc.setVisibility(View.GONE);
		}
		holder.bt_like.setText(postlist.getLikedUsersCount() + "");
		Boolean like = postlist.getLiked();
		// A null Boolean counts as not liked; the tag records 1 or 0 on the button.
		if (like != null && like) {
			holder.bt_like.setTag(1);
		} else {
			holder.bt_like.setTag(0);
		}
		// Keyed tags attach the whole post and its id to the like button alongside the 1/0 state.
		holder.bt_like.setTag(R.id.bt_like, postlist);
		holder.bt_like.setTag(R.string.post_item_id, postlist.getId());
		ViewUtils.likeToggle(holder.bt_like,mContext,postlist.getId(),false);
		Boolean isReplied = postlist.isCommented();
		// A null value counts as not commented, and the button is tagged 1 or 0 the same way as
		// the like button.
		if (isReplied != null && isReplied) {
			holder.bt_msg.setTag(1);
		} else {
			holder.bt_msg.setTag(0);
		}
		ViewUtils.commentToggle(holder.bt_msg);
		
		// The avatar is loaded only when the head view and its inner image view both exist, keyed
		// by the poster's user id.
		if (holder.hi_head_image != null
				&& holder.hi_head_image.getHeadImage() != null) {
			ImageUtils.loadHeadImage(holder.hi_head_image.getHeadImage(),
					postlist.getAvatarUrl(), mContext,postlist.getUserId());
		}
		if(postlist != null){
			holder.hi_head_image.setVerified(postlist.getVerified());
		}
		// A recommended post hides the date text and shows the scaled badge. Any other post shows
		// the clock icon and a formatted time.
		if(postlist.getRecommended()){
			holder.tv_date.setVisibility(View.GONE);
			holder.iv_date.setImageBitmap(bitmapRecommend);
		}else{
			holder.iv_date.setImageResource(R.drawable.time_clock);
			holder.tv_date.setVisibility(View.VISIBLE);
			// Falls back to the creation time when the reply time is empty. Both values must be
			// numeric strings, because parseLong throws on anything else.
			String replyTime = StringUtils.isEmpty(postlist.getReplyTime()) ? postlist.getCreatedAt() : postlist.getReplyTime();
			holder.tv_date.setText(TimeUtils.getPostTime(Long.parseLong(replyTime)));
		}
		// Each tag becomes a bold "#name" label in the main color, and a tap opens
		// TagDetailActivity with that tag's id under "tagId".
		if (postlist.getTags() != null && postlist.getTags().size() > 0) {
			holder.wwv_multi_tips.setVisibility(View.VISIBLE);
			for (final PostTag tag : postlist.getTags()) {
				TextView tv_tag = new TextView(mContext);
				tv_tag.setTextColor(mContext.getResources().getColor(R.color.main_color));
				tv_tag.setText("#" + tag.getName());
				tv_tag.getPaint().setFakeBoldText(true);
				final String tagId = tag.getTagId();
				tv_tag.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(mContext, TagDetailActivity.class);
						intent.putExtra("tagId",tagId);
						mContext.startActivity(intent);
					}
				});
				holder.wwv_multi_tips.addView(tv_tag);
			}
		}else{
			holder.wwv_multi_tips.setVisibility(View.GONE);
		}
		// Sharing is wired only when the post has images, and it uses the first image's URL.
		if (postlist.getImgs() != null && postlist.getImgs().size() > 0) {
			final String imageUrl = ((PostImageEx) postlist.getImgs().get(0)).getImgUrl();
			holder.iv_other.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String userId = postlist.getUserId();
					UserService userService = serviceLocator.getInstance(UserService.class);
					boolean canDelete = false;
					if(userService != null){
						String currUserId = userService.getCurrentUserId();
						// Deletion is offered only when the current user id is non-empty and
						// equals the post's user id.
						if(!StringUtils.isEmpty(currUserId) && userId.equals(currUserId)){
							canDelete = true;
						}
					}
					String url = ShareUtils.getShareText(postlist);
					// DiskCacheUtils.findInCache returns the cached file for the image, or null
					// when it is not in the disk cache yet.
					ShareUtils.shareToFriends(mContext,postlist.getTitle(),url,DiskCacheUtils.findInCache(imageUrl, ImageLoader.getInstance().getDiskCache()),postlist.getId(),canDelete,postlist);
				}
			});
		 
		}else{
			// Clears the listener so a recycled row cannot share the post it showed before.
			holder.iv_other.setOnClickListener(null);
		}
		// Opens PostDetailActivity and passes the post id under the key "babyId".
		holder.bt_msg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, PostDetailActivity.class);
				intent.putExtra("babyId", postlist.getId());
				mContext.startActivity(intent);
			}
		});
		// The tag views are handed over before the model is set on the image browser.
		holder.imageBrowerView.setTagList(holder.tagList);
		holder.imageBrowerView.setModel(postlist);
		return convertView;
	}

}
