/*
 * Renders a feature's item list as a four-column grid of tags inside the inflated hot_tag_layout.
 * init must run first to find the grid and title views. initFeatureData then clears the grid,
 * shows or hides the title from the feature's header flag and parses the JSON item list. For each
 * item it adds either a padded square image (template 2) or a HotTagItemView, then asks the grid
 * to show itself.
 */
package com.renlavan.xunbaozl.module.discoveryModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.utils.ImageSizeUtils;
import com.renlavan.twbase.bean.Feature;
import com.renlavan.twbase.bean.FeatureItem;
import com.renlavan.twbase.listener.FeatureItemClickListener;
import com.renlavan.twbase.ui.SquareImageView;
import com.renlavan.twbase.ui.feature.FeatureView;
import com.renlavan.twbase.utils.ImageUrlUtil;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.ui.FeatureTitleView;
import com.renlavan.xunbaozl.base.ui.layout.TWGridLayout;

import java.util.List;

public class HotTagView extends FeatureView {

	public static final String TAG = HotTagView.class.getSimpleName();
	private TWGridLayout gv_item;
    private FeatureTitleView ft_view;

	public HotTagView(Context context) {
		super(context);
	}

	public HotTagView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.hot_tag_layout, this);
		gv_item = (TWGridLayout) findViewById(R.id.gv_item);
        ft_view = (FeatureTitleView) findViewById(R.id.ft_view);
	}

	@Override
	public void initFeatureData(Feature feature) {
		// Cleared first so that binding this view again replaces the previous tags instead of
		// appending to them.
		gv_item.removeAllViews();

        if (feature.getShowHeader()) {
            ft_view.initData(feature.getName());
            ft_view.setVisibility(VISIBLE);
        } else {
            ft_view.setVisibility(GONE);
        }

        gv_item.setColumn(4);
        // A null result leaves the grid empty and skips showView.
        List<FeatureItem> featureItemList = FeatureItem.convertListFromJson(feature.getStringData());
        if (featureItemList != null) {
            int tpl = feature.getTpl();
            for(FeatureItem featureItem : featureItemList) {
                // The template is read once from the feature, so every item in one list gets the
                // same kind of child.
                if (tpl == 2) {
                    initStudioTag(featureItem);
                } else {
                    initHotTag(featureItem);
                }
            }
            gv_item.showView();
        }

	}

    /**
     * Null items add nothing. Every other item becomes a square image with 2 dp padding on each
     * side, loaded at the small size, that opens the item's jump URL when tapped.
     */
    private void initStudioTag(FeatureItem featureItem) {
        Log.d(TAG, "initStudioTag() called with: featureItem = [" + featureItem + "]");
        if (featureItem != null) {
            SquareImageView siv = new SquareImageView(getContext());
            int padding = DisplayUtils.dip2px(getContext(), 2);
            siv.setPadding(padding, padding, padding, padding);

            ImageUtils.loadBabyImage(siv, ImageUrlUtil.getUrl(featureItem.getImage().getImgUrl(), ImageSizeUtils.SMALL));

            siv.setOnClickListener(new FeatureItemClickListener(featureItem.getJumpUrl()));

            gv_item.addView(siv);
        }
    }

    private void initHotTag(FeatureItem featureItem) {
        // Null entries add no cell, so the grid holds exactly one child per non-null item.
        if (featureItem == null) {
            return;
        }
        HotTagItemView hotTagView = new HotTagItemView(getContext());
        hotTagView.initData(featureItem);
        gv_item.addView(hotTagView);
    }

	@Override
	public void refresh() {

	}

}
