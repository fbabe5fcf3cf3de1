/*
 * Renders a row of two post cells, each with a cropped cover image, title, stock state and price,
 * filled from either a Feature or a DataHolderBean. init inflates the layout and caches the child
 * views, and initPost1 and initPost2 then update their own cell by the same steps. Clicking a
 * cover opens that post's detail page. An empty first slot is left unchanged, while an empty
 * second slot is hidden.
 */
package com.renlavan.xunbaozl.module.userModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.xunbaozl.base.model.PostVO;
import com.renlavan.twbase.ui.feature.FeatureView;
import com.renlavan.xunbaozl.base.utils.ImageUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.bean.DataHolderBean;
import com.renlavan.xunbaozl.module.discoveryModule.bean.Feature;
import com.renlavan.xunbaozl.module.postDetailModule.activity.PostDetailActivity;

import java.util.Date;

public class UserCollectItem extends FeatureView {

	private ImageView iv_main1;
	private ImageView iv_main2;
	private TextView tv_title1;
	private TextView tv_title2;
	private TextView sale_none1;
	private TextView sale_none2;
	private ImageView tv_sale1;
	private ImageView tv_sale2;
	private TextView tv_post_price1;
	private TextView tv_post_price2;

	public UserCollectItem(Context context) {
		super(context);
	}

	public UserCollectItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Inflates item_user_post_view into this view itself and caches its children. The initPost
	 * methods dereference these fields, so init must have run before any data is bound.
	 */
	@Override
	public void init() {
		LayoutInflater.from(getContext()).inflate(
				R.layout.item_user_post_view, this);
		iv_main1 = (ImageView) findViewById(R.id.iv_main1);
		iv_main2 = (ImageView) findViewById(R.id.iv_main2);
		tv_title1 = (TextView) findViewById(R.id.tv_title1);
		tv_title2 = (TextView) findViewById(R.id.tv_title2);
		sale_none1 = (TextView) findViewById(R.id.sale_none1);
		sale_none2 = (TextView) findViewById(R.id.sale_none2);
		tv_sale1 = (ImageView) findViewById(R.id.tv_sale1);
		tv_sale2 = (ImageView) findViewById(R.id.tv_sale2);
		tv_post_price1 = (TextView) findViewById(R.id.tv_post_price1);
		tv_post_price2 = (TextView) findViewById(R.id.tv_post_price2);
	}

	@Override
	public void initFeatureData(Feature feature) {
		initPost1(feature.getPostVO1());
		initPost2(feature.getPostVO2());
	}

	/**
	 * Binds the same way as initFeatureData, but takes the two posts from getT1 and getT2.
	 */
	public void initData(DataHolderBean<PostVO> dataHolderBean) {
		initPost1(dataHolderBean.getT1());
		initPost2(dataHolderBean.getT2());
	}

	private void initPost1(final PostVO postVO1) {
		if (postVO1 != null) {
			// The first image's URL is kept as the view's tag, so rebinding the same cover skips
			// the reload. Each post must carry at least one image, since get(0) is read without a
			// check.
			if (!((PostImageEx) postVO1.getImgs().get(0)).getImgUrl().equals(iv_main1.getTag())) {
				ImageUtils.loadBabyImage(iv_main1, ImageUtils.getCropImageUrl_400_400(((PostImageEx) postVO1
						.getImgs().get(0)).getImgUrl()));
				iv_main1.setTag(((PostImageEx) postVO1.getImgs().get(0)).getImgUrl());
			}
			
			iv_main1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					PostDetailActivity.toThisActivity(getContext(),
							postVO1.getId());
				}
			});
			// An empty title is replaced by a fixed placeholder text.
			if (StringUtils.isEmpty(postVO1.getTitle())) {
				tv_title1.setText("暂无标题");
			} else {
				tv_title1.setText(postVO1.getTitle());
			}
			// A null or zero stock count shows the sold-out label and hides the price. Any count
			// of 1 or more does the reverse.
			if(postVO1.getInventoryCount() == null || postVO1.getInventoryCount()<1){
				sale_none1.setVisibility(View.VISIBLE);
				tv_post_price1.setVisibility(View.INVISIBLE);
			}else{
				sale_none1.setVisibility(View.INVISIBLE);
				tv_post_price1.setVisibility(View.VISIBLE);
			}
			Date currentTime = new Date();  
			// The discount stands only while now lies strictly between start and stop. With start
			// 1000 and stop 2000, now 1500 keeps it, while now 2000 or a missing time clears it.
			// The PostVO itself is changed, so the discount stays cleared for later readers.
			if(postVO1.getStartTime() == null || postVO1.getStopTime() == null || postVO1.getStartTime() >= currentTime.getTime() || currentTime.getTime() >= postVO1.getStopTime()){
				postVO1.setDiscountPrice(null);
			}
			// The label shows the surviving discount together with the sale mark, or else the
			// regular price without the mark.
			if (postVO1.getDiscountPrice() == null) {
				tv_post_price1.setText("￥" + postVO1.getPrice());
				tv_sale1.setVisibility(View.INVISIBLE);
			} else {
				tv_sale1.setVisibility(View.VISIBLE);
				tv_post_price1.setText("￥" + postVO1.getDiscountPrice());
			}

			// Any type other than 2 hides all three price-related views, overriding the stock and
			// discount choices above.
			if (postVO1.getType() != 2) {
				sale_none1.setVisibility(View.INVISIBLE);
				tv_post_price1.setVisibility(View.INVISIBLE);
				tv_sale1.setVisibility(View.INVISIBLE);
			}
		}
	}

	private void initPost2(final PostVO postVO2) {
		// INVISIBLE rather than GONE keeps the empty second cell's space in the layout.
		if (postVO2 == null) {
			findViewById(R.id.ll_main2).setVisibility(View.INVISIBLE);
		} else {
			findViewById(R.id.ll_main2).setVisibility(View.VISIBLE);
			// From here the second cell follows the same rules as initPost1, including the image
			// tag check and the time-bounded discount.
			if (!((PostImageEx) postVO2.getImgs().get(0)).getImgUrl().equals(iv_main2.getTag())) {
				ImageUtils.loadBabyImage(iv_main2, ImageUtils.getCropImageUrl_400_400(((PostImageEx) postVO2
						.getImgs().get(0)).getImgUrl()));
				iv_main2.setTag(((PostImageEx) postVO2.getImgs().get(0)).getImgUrl());
			}
			iv_main2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					PostDetailActivity.toThisActivity(getContext(),
							postVO2.getId());
				}
			});
			if (StringUtils.isEmpty(postVO2.getTitle())) {
				tv_title2.setText("暂无标题");
			} else {
				tv_title2.setText(postVO2.getTitle());
			}
			if(postVO2.getInventoryCount() == null || postVO2.getInventoryCount()<1){
				sale_none2.setVisibility(View.VISIBLE);
				tv_post_price2.setVisibility(View.INVISIBLE);
			}else{
				sale_none2.setVisibility(View.INVISIBLE);
				tv_post_price2.setVisibility(View.VISIBLE);
			}
			Date currentTime = new Date();  
			if(postVO2.getStartTime() == null || postVO2.getStopTime() == null || postVO2.getStartTime() >= currentTime.getTime() || currentTime.getTime() >= postVO2.getStopTime()){
				postVO2.setDiscountPrice(null);
			}
			if (postVO2.getDiscountPrice() == null) {
				tv_post_price2.setText("￥" + postVO2.getPrice());
				tv_sale2.setVisibility(View.INVISIBLE);
			} else {
				tv_sale2.setVisibility(View.VISIBLE);
				tv_post_price2.setText("￥" + postVO2.getDiscountPrice());
			}
			if (postVO2.getType() != 2) {
				sale_none2.setVisibility(View.INVISIBLE);
				tv_post_price2.setVisibility(View.INVISIBLE);
				tv_sale2.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void refresh() {
		
	}

}
