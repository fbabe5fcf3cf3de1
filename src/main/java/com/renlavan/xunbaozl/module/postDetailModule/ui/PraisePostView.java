/*
 * Shows a row of praise avatars: a leading praise icon, up to ten user avatars and, when the total
 * is above ten, a gray count badge that opens the praise list. initWithModel either wraps a post's
 * praise list and count into a PostLikeMVO or takes one directly, then clears the row and rebuilds
 * it; an empty list hides the row. refresh fetches the first 12 entries for an id through
 * RenlaVanApi, rebuilds the row on success and passes the loaded list size to the callback.
 * getCount reports the size of the last loaded list.
 */
package com.renlavan.xunbaozl.module.postDetailModule.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.twbase.bean.PostLikeMVO;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.http.RenlaVanApi;
import com.renlavan.twbase.http.handler.AutoParserHttpResponseListener;
import com.renlavan.twbase.interfac.MethodCallBack;
import com.renlavan.twbase.ui.SImageView;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.usermodule.listactivity.PostPraiseListActivity;
import com.renlavan.xunbaozl.R;

import java.util.List;

public class PraisePostView extends LinearLayout
{
	private PostLikeMVO postLikeMVO;

	/**
	 * Sizes are converted from dp to pixels once at construction: 24 dp icons, 5 dp gaps and a 3
	 * dp reduction for the leading icon.
	 */
	private int ivWidth = DisplayUtils.dip2px(getContext(), 24);
	private int ivHeight = ivWidth;
	private int margin_5 = DisplayUtils.dip2px(getContext(), 5);
	private int dp_3 = DisplayUtils.dip2px(getContext(), 3);

	private String babyId;

	/**
	 * Returns 0 when no model, no list or an empty list is loaded. It counts loaded entries, not
	 * the server total.
	 */
	public int getCount()
	{
		if (postLikeMVO != null && postLikeMVO.getList() != null && postLikeMVO.getList().size() != 0)
		{
			return postLikeMVO.getList().size();
		} else
		{
			return 0;
		}
	}

	public PraisePostView(Context context)
	{
		super(context);
		init();
	}

	public PraisePostView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public PraisePostView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	private void init()
	{

	}

	public void initWithModel(PostVO postVO)
	{
		// postVO must not be null here, because its getters are called directly.
		List<UserInfo>  userInfoList = postVO.getPraiselist();
		PostLikeMVO			postLikeMVO = new PostLikeMVO();
		postLikeMVO.setList(userInfoList);
		postLikeMVO.setTotal(postVO.getPraiseUsersCount());
		initWithModel(postLikeMVO, postVO.getId());
	}

	public void initWithModel(PostLikeMVO babyLikeList, String babyId)
	{
		this.postLikeMVO = babyLikeList;
		// A null model is stored, but the existing children and visibility stay as they were.
		if (babyLikeList != null)
		{
			this.babyId = babyId;
			// Removes the old icons so repeated calls do not add duplicates.
			removeAllViews();
			if (babyLikeList.getList() == null || babyLikeList.getList().size() == 0)
			{
				this.setVisibility(View.GONE);
			} else
			{
				this.setVisibility(View.VISIBLE);

				// linearlayout参数
				LayoutParams layout = new LayoutParams(ivWidth, ivHeight);

				// 第一个感兴趣的图标
				addFirstImage(0, layout);

				// Loops over the whole list but only adds the first ten. For example, 12 fetched
				// users give ten avatars.
				for (int i = 0; i < babyLikeList.getList().size(); i++)
				{
					if (i < 10)
					{
						addHeadImage(margin_5, babyLikeList.getList().get(i), ivWidth, ivHeight);
					}
				}

				// 更多按钮图标
				if (babyLikeList.getTotal() > 10)
				{
					// The badge depends on the server total, not the list size, so 5 loaded users
					// with a total of 15 still get a badge reading 15.
					addLastImage(margin_5, babyLikeList.getTotal());
				}

			}
		}
	}

	private void addFirstImage(int margin, LinearLayout.LayoutParams layout)
	{

		SImageView moreImageView = new SImageView(getContext());
		moreImageView.setImageResource(R.drawable.ic_support);
		layout.setMargins(margin, 0, 0, 0);
		// The leading icon is 3 dp smaller than the avatars in each dimension and is centered
		// vertically to line up with them.
		layout.width = layout.width - dp_3;
		layout.height = layout.height - dp_3;
		layout.gravity = Gravity.CENTER_VERTICAL;
		this.addView(moreImageView, layout);
	}

	private void addHeadImage(int margin, UserInfo userInfo, int ivWidth, int ivHeight)
	{
		// Null entries in the list are skipped without leaving a gap.
		if (userInfo != null)
		{
			SImageView imageView = new SImageView(getContext());
			ImageUtils.loadHeadImage(imageView, userInfo.getAvatarUrl(), getContext(), userInfo.getId());
			LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(ivWidth, ivHeight);

			layout.setMargins(margin, 0, 0, 0);
			this.addView(imageView, layout);
		}
	}

	private void addLastImage(int margin, int total)
	{
		LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(ivWidth, ivHeight);
		TextView tvMore = new TextView(getContext());
		tvMore.setBackgroundDrawable(getResources().getDrawable(R.drawable.gray_dot));
		tvMore.setGravity(Gravity.CENTER);
		tvMore.setTextColor(Color.WHITE);
		tvMore.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		// Counts above 999 are capped, so a total of 1500 displays as 999.
		if (total > 999)
		{
			tvMore.setText("999");
		} else
		{
			tvMore.setText(String.valueOf(total));
		}
		layout.setMargins(margin, 0, 0, 0);
		this.addView(tvMore, layout);

		tvMore.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// babyId is read when the badge is tapped, so it reflects the latest initWithModel
				// call with a non-null model.
				if (!StringUtils.isEmpty(babyId))
				{
					PostPraiseListActivity.toThisActivity(getContext(), babyId);
				}
			}
		});
	}

	public void refresh(final String babyId, final MethodCallBack callBack)
	{
		// An empty id hides the row, and the callback is not called.
		if (StringUtils.isEmpty(babyId))
		{
			setVisibility(View.GONE);
		} else
		{
			// Requests offset 0 with 12 entries, which covers the ten avatars shown.
			RenlaVanApi.requestPraiseList(babyId, 0, 12, new AutoParserHttpResponseListener<PostLikeMVO>()
			{

				@Override
				public void onSuccess(PostLikeMVO postLikeMVO)
				{
					initWithModel(postLikeMVO, babyId);
					// callBack is called only on success and must not be null. It receives
					// getCount, the loaded list size, not the total.
					callBack.callback(PraisePostView.this.getCount());
				}

			});
		}
	}
}
