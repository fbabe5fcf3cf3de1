/*
 * Binds one list row that holds two posts side by side. init() inflates the layout, looks up both
 * sets of views and strikes through the two original-price labels. initFeatureData then fills slot
 * one from getPostVO1 and slot two from getPostVO2. Each slot shows the cover, title, a video
 * badge, a sold-out label, and either a plain price or a discounted price next to the struck
 * original. Tapping a cover records a statistic and opens the post detail screen; when the host is
 * a SearchResultActivity, it also reports the search keyword. reloadCache and recycleCache pass
 * through to both cover images.
 */
package com.renlavan.xunbaozl.module.homeModule.ui;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.common.utils.ImageSizeUtils;
import com.renlavan.searchmodule.activity.SearchResultActivity;
import com.renlavan.twbase.bean.Feature;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.statistics.StatisticsApi;
import com.renlavan.twbase.ui.SImageView;
import com.renlavan.twbase.ui.feature.FeatureView;
import com.renlavan.twbase.utils.ImageUrlUtil;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.homeModule.PostUtil;
import com.renlavan.xunbaozl.module.postDetailModule.activity.PostDetailActivity;

public class HomeListItem extends FeatureView {
	private SImageView iv_main1;
	private SImageView iv_main2;
	private SImageView mIvVip1;
	private SImageView mIvVip2;
	private TextView tv_title1;
	private TextView tv_title2;
	private TextView sale_none1;
	private TextView sale_none2;
	private ImageView tv_sale1;
	private ImageView tv_sale2;
	private TextView tv_post_price1;
	private TextView tv_post_price2;
	private TextView tv_dis_price1;
	private TextView tv_dis_price2;
	public HomeListItem(Context context){
		super(context);
	}

	public HomeListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	@Override
	public void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.item_home_listview, this);
		iv_main1 = (SImageView) findViewById(R.id.iv_main1);
		iv_main2 = (SImageView) findViewById(R.id.iv_main2);
		tv_title1 = (TextView) findViewById(R.id.tv_title1);
		tv_title2 = (TextView) findViewById(R.id.tv_title2);
		sale_none1 = (TextView) findViewById(R.id.sale_none1);
		sale_none2 = (TextView) findViewById(R.id.sale_none2);
		tv_sale1 = (ImageView) findViewById(R.id.tv_sale1);
		tv_sale2 = (ImageView) findViewById(R.id.tv_sale2);
		mIvVip1 = (SImageView) findViewById(R.id.iv_vip1);
		mIvVip2 = (SImageView) findViewById(R.id.iv_vip2);
		tv_post_price1 = (TextView) findViewById(R.id.tv_post_price1);
		tv_post_price2 = (TextView) findViewById(R.id.tv_post_price2);
		tv_dis_price1 = (TextView) findViewById(R.id.tv_dis_price1);
		// Strike-through is added to the paint's existing flags, which are kept.
		tv_dis_price1.getPaint().setFlags(tv_dis_price1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		tv_dis_price2 = (TextView) findViewById(R.id.tv_dis_price2);
		tv_dis_price2.getPaint().setFlags(tv_dis_price2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
	}

	@Override
	public void refresh() {
		
	}

	@Override
	public void initFeatureData(Feature feature) {
		initPost1(feature.getPostVO1());
		initPost2(feature.getPostVO2());
	}
	
	@Override
	public void reloadCache(){
		// Calls the base class first, then the two cover images; no other view in the row is
		// forwarded.
		super.reloadCache();
		iv_main1.reloadCache();
		iv_main2.reloadCache();
	}
	
	@Override
	public void recycleCache(){
		super.recycleCache();
		iv_main1.recycleCache();
		iv_main2.recycleCache();
	}
	
	private void initPost1(final PostVO postVO1) {
		// With no post, slot one returns early and keeps whatever the previous bind left there.
		// Slot two is hidden in that case instead. A missing image only skips the image load.
		if(postVO1 == null) {
			return;
		}
		// The raw image URL is kept as the view's tag, so a rebind with the same URL skips the
		// load. On the first bind the tag is null, equals returns false, and the image loads. The
		// tag stores the raw URL, while the load uses the MIDDLE crop URL.
		if(postVO1.getPostImg() != null && !postVO1.getPostImg().getImgUrl().equals(iv_main1.getTag())){
			iv_main1.loadImageByUrl(ImageUrlUtil.getCropedUrl(postVO1.getPostImg(),ImageSizeUtils.MIDDLE));
			iv_main1.setTag(postVO1.getPostImg().getImgUrl());
		}
		iv_main1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				StatisticsApi.featureClick(307);
				PostDetailActivity.toThisActivity(getContext(), postVO1.getId(),null,"20");
				// The search report runs only when the hosting context is a SearchResultActivity,
				// using that activity's current keyword and tab id 2601.
				if(mContext instanceof SearchResultActivity) {
					SearchResultActivity activity = (SearchResultActivity) mContext;
					searchJump(activity.getKeyword(), 2601, postVO1.getId(), postVO1.getTitle());
				}
			}
		});
		tv_title1.setText(postVO1.getTitle());
		// The badge is visible only for posts with video, but the stock check below can hide it
		// again.
		if (postVO1.getHasVideo()) {
			findViewById(R.id.iv_video1).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.iv_video1).setVisibility(View.INVISIBLE);
		}
		
		// A null inventory, or a count below 1, counts as sold out: the sold-out label shows and
		// the video badge is hidden even for a video post. Example: inventory 0 shows the label
		// and hides the badge; inventory 3 hides the label and leaves the badge as set above.
		if(postVO1.getInventoryCount() !=null && postVO1.getInventoryCount() >= 1) {
			sale_none1.setVisibility(View.INVISIBLE);
		} else {
			sale_none1.setVisibility(View.VISIBLE);
			findViewById(R.id.iv_video1).setVisibility(View.INVISIBLE);
		}
		// setDiscountPrice runs before the null check because it works on the post itself. With no
		// discount, only the full price shows and the struck label is set to GONE.
		PostUtil.setDiscountPrice(postVO1);
		if(postVO1.getDiscountPrice() == null) {
			tv_post_price1.setText("¥" + StringUtils.convertDoubleCount(postVO1.getPrice()));
			tv_dis_price1.setVisibility(View.GONE);
			tv_sale1.setVisibility(View.INVISIBLE);
		} else {
			// With a discount, the main label shows the discounted price, the struck label shows
			// the full price, and the sale badge appears.
			tv_sale1.setVisibility(View.VISIBLE);
			tv_post_price1.setText("¥" + StringUtils.convertDoubleCount(postVO1.getDiscountPrice()));
			tv_dis_price1.setText("¥" + StringUtils.convertDoubleCount(postVO1.getPrice()));
			tv_dis_price1.setVisibility(View.VISIBLE);
		}
		// The VIP icon is hidden for every post.
		mIvVip1.setVisibility(View.INVISIBLE);
	}
	
	private void initPost2(final PostVO postVO2) {
		if(postVO2 == null) {
			// INVISIBLE rather than GONE, so the empty half keeps its space in the row.
			findViewById(R.id.ll_main2).setVisibility(View.INVISIBLE);
		} else {
			findViewById(R.id.ll_main2).setVisibility(View.VISIBLE);
			// Same tag check as slot one: a cover whose URL is unchanged is not reloaded.
			if(postVO2.getPostImg() !=null && !postVO2.getPostImg().getImgUrl().equals(iv_main2.getTag())){
				iv_main2.loadImageByUrl(ImageUrlUtil.getCropedUrl(postVO2.getPostImg(),ImageSizeUtils.MIDDLE));
				iv_main2.setTag(postVO2.getPostImg().getImgUrl());
			}
			iv_main2.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					StatisticsApi.featureClick(307);
					PostDetailActivity.toThisActivity(getContext(), postVO2.getId(),null,"20");
					if(mContext instanceof SearchResultActivity) {
						SearchResultActivity activity = (SearchResultActivity) mContext;
						searchJump(activity.getKeyword(), 2601, postVO2.getId(), postVO2.getTitle());
					}
				}
			});
			
			tv_title2.setText(postVO2.getTitle());
			if (postVO2.getHasVideo()) {
				findViewById(R.id.iv_video2).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.iv_video2).setVisibility(View.INVISIBLE);
			}
			
			// Same sold-out rule as slot one, including hiding the video badge.
			if(postVO2.getInventoryCount() !=null && postVO2.getInventoryCount() >= 1) {
				sale_none2.setVisibility(View.INVISIBLE);
			} else {
				sale_none2.setVisibility(View.VISIBLE);
				findViewById(R.id.iv_video2).setVisibility(View.INVISIBLE);
			}
			
			PostUtil.setDiscountPrice(postVO2);
			if(postVO2.getDiscountPrice() == null) {
				tv_post_price2.setText("¥" + StringUtils.convertDoubleCount(postVO2.getPrice()));
				tv_dis_price2.setVisibility(View.GONE);
				tv_sale2.setVisibility(View.INVISIBLE);
			} else {
				tv_sale2.setVisibility(View.VISIBLE);
				tv_post_price2.setText("¥" + StringUtils.convertDoubleCount(postVO2.getDiscountPrice()));
				tv_dis_price2.setText("¥" + StringUtils.convertDoubleCount(postVO2.getPrice()));
				tv_dis_price2.setVisibility(View.VISIBLE);
			}
			mIvVip2.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Sends the keyword, tab id (turned into a string), post id and title as a search-jump
	 * statistic.
	 */
	private void searchJump(String key,int tabId,String babyId,String name) {
		StatisticsApi.searchJump(key,String.valueOf(tabId),babyId,name);
	}
}
