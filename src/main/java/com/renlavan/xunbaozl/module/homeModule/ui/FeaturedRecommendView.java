/*
 * Shows a titled two-column grid of recommendation tiles. init() inflates the layout and sets the
 * grid to two columns. initFeatureData puts the feature's name in the title view and adds one tile
 * per item parsed from the feature's JSON. Each tile shows a SMALL-size image with a default
 * background, an optional name, and opens the item's jump URL on tap. showView is called after the
 * last tile is added.
 */
package com.renlavan.xunbaozl.module.homeModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavan.common.utils.ImageSizeUtils;
import com.renlavan.twbase.bean.Feature;
import com.renlavan.twbase.bean.FeatureItem;
import com.renlavan.twbase.constant.DefaultBackImage;
import com.renlavan.twbase.listener.FeatureItemClickListener;
import com.renlavan.twbase.ui.SquareImageView;
import com.renlavan.twbase.ui.feature.FeatureView;
import com.renlavan.twbase.utils.ImageUrlUtil;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.ui.FeatureTitleView;
import com.renlavan.xunbaozl.base.ui.layout.TWGridLayout;

import java.util.List;

public class FeaturedRecommendView extends FeatureView {

	private TWGridLayout gv_item;
	private FeatureTitleView ft_view;

	public FeaturedRecommendView(Context context) {
		super(context);
	}

	public FeaturedRecommendView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 初始化ui
	 */
	@Override
	public void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.feature_recommend_layout, this);
		ft_view = (FeatureTitleView)findViewById(R.id.ft_view);
		gv_item = (TWGridLayout) findViewById(R.id.gv_item);
		gv_item.setColumn(2);
	}

	/**
	 * 填充数据
	 */
	@Override
	public void initFeatureData(Feature data) {
		ft_view.initData(data.getName());
		List<FeatureItem> list = FeatureItem.convertListFromJson(data.getStringData());
		// A null list skips the rebuild entirely, so the tiles from an earlier bind stay on
		// screen.
		if(list != null) {
			// The cells of an earlier bind (a refresh) are dropped before the new ones are added.
			gv_item.removeAllViews();
			for(final FeatureItem feact: list) {
				// Inflated with a null parent, so the tile gets its layout params only when the
				// grid adds it.
				RelativeLayout rl_feater = (RelativeLayout)LayoutInflater.from(getContext()).inflate(R.layout.ui_discover_recommend, null);
				SquareImageView iv_square = (SquareImageView)rl_feater.findViewById(R.id.iv_square);
				// The default back image is passed in so the tile has a background when no image
				// is shown.
				ImageUtils.loadBabyImage(iv_square, ImageUrlUtil.getUrl(feact.getImage().getImgUrl(),ImageSizeUtils.SMALL),DefaultBackImage.feature_commend_no_back);
				// Without a name, the label is set to GONE so it takes up no space instead of
				// being left blank.
				if(StringUtils.isEmpty(feact.getName())) {
					rl_feater.findViewById(R.id.tv_name).setVisibility(View.GONE);
				} else {
					TextView tv_name = (TextView)rl_feater.findViewById(R.id.tv_name);
					tv_name.setText(feact.getName());
				}
				rl_feater.setOnClickListener(new FeatureItemClickListener(feact.getJumpUrl()));
				gv_item.addView(rl_feater);
			}
			gv_item.showView();
		}
	}

	@Override
	public void refresh() {

	}

}
