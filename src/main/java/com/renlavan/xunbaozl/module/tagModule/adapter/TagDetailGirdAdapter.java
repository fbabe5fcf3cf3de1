/*
 * Shows posts as a two-column grid, where row n binds the posts at indices 2n and 2n+1 of the list
 * given to setDataList. getView inflates one row layout and places a freshly inflated avatar card
 * inside each of the row's two frames. It caches the two holders on the row under separate tag
 * keys so recycled rows can reuse them. initDate fills one card from a PostVO, or hides the card
 * when its slot has no post. A tap on the praise icon by a logged-in user goes through doSupport,
 * which calls the server and then shrinks the icon away with dismissAnimation.
 */
package com.renlavan.xunbaozl.module.tagModule.adapter;

import android.content.Context;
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

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.common.utils.ImageSizeUtils;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.http.HttpListener;
import com.renlavan.twbase.interfac.IImage;
import com.renlavan.twbase.service.ImageService;
import com.renlavan.twbase.statistics.StatisticsApi;
import com.renlavan.twbase.ui.TWMultiImageView;
import com.renlavan.twbase.utils.ImageUrlUtil;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.UserApi;
import com.renlavan.twbase.utils.UserUtils;
import com.renlavan.usermodule.activity.OtherUserActivity;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.viewholder.ImageAvatarHolder;
import com.renlavan.xunbaozl.module.postDetailModule.activity.PostDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class TagDetailGirdAdapter extends BaseAdapter {
	/**
	 * Raw list whose elements are cast to PostVO in getView; it stays null until setDataList is
	 * called, and getCount reports zero rows until then.
	 */
	private List dataList;
	private Context context;
	/**
	 * Holders of the row being bound; getView overwrites both on every call, so they only mean
	 * something during that call.
	 */
	private ImageAvatarHolder viewHolder1 = null;
	private ImageAvatarHolder viewHolder2 = null;
	private ArrayList<ImageAvatarHolder> holders;
	private ImageService imageService;
	
	public TagDetailGirdAdapter(Context context) {
		this.context = context;
		holders = new ArrayList<ImageAvatarHolder>();
	}

	/**
	 * Stores the list by reference and sends no change notification of its own; it also fetches
	 * ImageService from ServiceLocator at the same time.
	 */
	public void setDataList(List dataList) {
		this.dataList = dataList;
		imageService = ServiceLocator.GetInstance().getInstance(
				ImageService.class);
	}

	@Override
	public int getCount() {
		if (dataList != null) {
			// Two posts per row, rounding up: 5 posts give round(2.5) = 3 rows, the last holding
			// one post, and 4 posts give 2 rows.
			return Math.round(dataList.size() / 2f);
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// A row shows two posts rather than one item, so no item or id is exposed.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The left post always exists, because getCount never makes a row past the last even
		// index: 5 posts give rows 0 to 2, and row 2 reads index 4.
		final PostVO commData1 = (PostVO) dataList.get(position * 2);
		PostVO commData2 = null;
		// The right post exists only if index 2n+1 is in range. With 5 posts, row 2 checks 6 <= 5,
		// so commData2 stays null and initDate hides the right frame.
		if (position * 2 + 2 <= dataList.size()) {
			commData2 = (PostVO) dataList.get(position * 2 + 1);
		}
		// A new row gets its two avatar cards built and attached once, and recycled rows reach
		// them again through the two tags.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_tag_detail, null);
			FrameLayout item1 = (FrameLayout) convertView
					.findViewById(R.id.item1);
			FrameLayout item2 = (FrameLayout) convertView
					.findViewById(R.id.item2);
			View view1 = LayoutInflater.from(context).inflate(
					R.layout.item_image_avatar, null);
			View view2 = LayoutInflater.from(context).inflate(
					R.layout.item_image_avatar, null);
			
			// 拿到试图后加载到对应的容器上
			item1.addView(view1);
			item2.addView(view2);
			viewHolder1 = getViewHolder(view1, item1);
			viewHolder2 = getViewHolder(view2, item2);

			// Two distinct id keys let both holders live on the same view; a reused row needs both
			// tags, or the casts in the else branch return null.
			convertView.setTag(R.id.tag_detail_view1, viewHolder1);
			convertView.setTag(R.id.tag_detail_view2, viewHolder2);
			
			holders.add(viewHolder1);
			holders.add(viewHolder2);
		} else {
			viewHolder1 = (ImageAvatarHolder) convertView
					.getTag(R.id.tag_detail_view1);
			viewHolder2 = (ImageAvatarHolder) convertView
					.getTag(R.id.tag_detail_view2);
		}
		initDate(commData1, viewHolder1);
		initDate(commData2, viewHolder2);
		return convertView;
	}

	// 数据初始化
	private void initDate(final PostVO commData,final ImageAvatarHolder viewHolder) {
		// A null post only hides the enclosing frame with INVISIBLE, so the slot keeps its space
		// in the row.
		if (commData != null) {
			viewHolder.iv_main.setImgCount(commData.getImgCount());
			// 判断content里是否有图片
			final boolean hasImgs = commData.getImgs() != null && commData.getImgs().size() > 0;

			// 设置用户昵称
			if (commData.getNick().length() > 7) {// 用户昵称过长隐藏
				// Nicknames longer than 7 characters are cut to 7 plus an ellipsis, so
				// "abcdefghij" becomes "abcdefg...".
				viewHolder.username.setText(commData.getNick().substring(0,
						7) + "...");
			} else {
				viewHolder.username.setText(commData.getNick());// 用户昵称
			}
			// 设置喜欢人数
			viewHolder.likeCount.setText(StringUtils
					.convertCount(commData.getPraiseUsersCount()));
			if(StringUtils.isEmpty(commData.getTitle())){
				viewHolder.tv_des.setText("暂无标题");
			}else{
				viewHolder.tv_des.setText(commData.getTitle());
			}
			// The badge is set both ways because the holder may come from a recycled card that
			// showed another post.
			if (commData.getIsExamplePost().intValue() == 1) {
				viewHolder.iv_example_post.setVisibility(View.VISIBLE);
			} else {
				viewHolder.iv_example_post.setVisibility(View.INVISIBLE);
			}
			// A missing reply count is shown as 0 instead of being passed to convertCount as null.
			if (commData.getReplyCount() == null) {
				viewHolder.comment.setText("0");
			} else {
				viewHolder.comment.setText(StringUtils.convertCount(commData
						.getReplyCount()));
			}
			// 是否已点赞
			if (commData.getPraised()) {
				viewHolder.iv_praise.setVisibility(View.GONE);
			} else {
				// Clickability is restored here because doSupport disables the icon after a
				// result, and a recycled card would otherwise stay disabled.
				viewHolder.iv_praise.setVisibility(View.VISIBLE);
				viewHolder.iv_praise.setClickable(true);
			}
			// The listener is rebuilt on each bind so it captures this post and holder. Login is
			// checked at tap time, and the tap does nothing when checkUserLogin returns false.
			viewHolder.iv_praise.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (UserUtils.checkUserLogin(context)) {
						doSupport((ImageView)v, viewHolder.likeCount, commData);
					}
				}
			});
			// 显示用户头像
			if (viewHolder.avatar.getTag() == null
					|| !viewHolder.avatar.getTag().equals(
							commData.getAvatarUrl())) {
				// The avatar is loaded only when the URL stored on the view differs, so binding
				// the same post to a recycled card doesn't load it again; the tag is updated just
				// after.
				ImageUtils.loadTagImage(viewHolder.avatar,
						commData.getAvatarUrl(), context);
			}
			viewHolder.avatar.setTag(commData.getAvatarUrl());
			// The user id travels on the view's tag and is read back in onClick, so the listener
			// holds no post of its own.
			viewHolder.user.setTag(commData.getUserId());
			viewHolder.user.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					OtherUserActivity.toThisActivity(v.getContext(),
							(String) v.getTag(),
							"11", null);
				}
			});
			// 显示用户图片信息
			final TWMultiImageView imageView = viewHolder.iv_main;
			// Without images, the drawable and click handler are cleared so a recycled card shows
			// nothing stale. With images, the load and the new click handler happen only when the
			// stored URL differs from this post's first image.
			if (!hasImgs) {
				imageView.setImageDrawable(null);
				imageView.setOnClickListener(null);
			} else if (imageView.getTag(R.id.image_url_tag) == null
					|| !imageView.getTag(R.id.image_url_tag).equals(
							commData.getImgs().get(0).getImgUrl())) {
						ImageUtils
								.loadBabyImage(
										imageView,
										ImageUrlUtil
												.getCropedUrl(
														(IImage) commData.getImgs()
																.get(0),
														ImageSizeUtils.SMALL));
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 启动帖子详情页面
			    		PostDetailActivity.toThisActivity(context, commData.getId(), null, "11");
					}
				});

			}
			// The tag is written even when nothing was loaded, so it always names this post's
			// first image URL, or null for a post without images.
			imageView
					.setTag(R.id.image_url_tag, hasImgs ? commData.getImgs().get(0)
							.getImgUrl() : null);
			imageView.invalidate();
			viewHolder.item.setVisibility(View.VISIBLE);
		} else {
			viewHolder.item.setVisibility(View.INVISIBLE);
		}
	}

	// 填充ViewHolder
	private ImageAvatarHolder getViewHolder(View convertView, FrameLayout item) {
		// Looks up every child of one avatar card; item is the enclosing frame, kept so initDate
		// can hide the whole slot.
		ImageAvatarHolder viewHolder = new ImageAvatarHolder();
		viewHolder.avatar = (ImageView) convertView.findViewById(R.id.iv_user);
		viewHolder.tv_des = (TextView) convertView.findViewById(R.id.tv_des);
		viewHolder.username = (TextView) convertView.findViewById(R.id.tv_name);
		viewHolder.likeCount = (TextView) convertView.findViewById(R.id.tv_like);
		viewHolder.comment = (TextView) convertView
				.findViewById(R.id.tv_comment);
		viewHolder.user = (LinearLayout) convertView.findViewById(R.id.ll_user);
		viewHolder.iv_main = (TWMultiImageView) convertView
				.findViewById(R.id.iv_main);
		viewHolder.iv_praise = (ImageView) convertView
				.findViewById(R.id.iv_praise);
		viewHolder.iv_example_post = (ImageView) convertView
				.findViewById(R.id.iv_example_post);
		viewHolder.item = item;
		return viewHolder;
	}
	
	//点赞事件
	private void doSupport(final ImageView praise,final TextView textView,final PostVO postlist){
		// The statistics event is logged before the request starts, so it is counted whatever the
		// request's outcome.
		StatisticsApi.tagDetailPraise(postlist.getId());
		// The fourth argument is the opposite of the current praise state. When onHttpResult
		// fires, the icon is disabled, the count text is set from getPraiseUsersCount() as it
		// reads at that moment, and the icon shrinks away.
		UserApi.supportPost(context, postlist.getId(), postlist.getPraiseUsersCount(), !postlist.getPraised(), new HttpListener() {
			@Override
			public void onHttpResult(Object data) {
				praise
						.setClickable(false);
				textView.setText(""+
								postlist.getPraiseUsersCount());
				dismissAnimation(praise);
			}
		});
	}
	
	/**
	 * 点赞效果
	 * 
	 * @param view
	 */
	private void dismissAnimation(final View view) {
		// Scales the view from full size to zero around its own centre (0.5, 0.5 of its size) over
		// 300 ms. onAnimationEnd then sets INVISIBLE, so the icon stays hidden after the
		// animation's transform ends.
		final ScaleAnimation animation = new ScaleAnimation(1f, 0f, 1f, 0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation.setDuration(300L);
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
					
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
					
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				view.setVisibility(View.INVISIBLE);
				
			}
		});
		view.startAnimation(animation);
	}

}
