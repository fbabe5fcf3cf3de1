/*
 * Builds a vertical list of setting groups: each Feature becomes an inflated group view whose rows
 * are SettingItemViews made from that Feature's JSON item list. Every row created is also kept in
 * settingItems, so refresh can update chosen rows later without rebuilding the layout.
 */
package com.renlavan.xunbaozl.module.userModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.interfac.IInit;
import com.renlavan.xunbaozl.base.interfac.IRefresh;
import com.renlavan.xunbaozl.module.discoveryModule.bean.Feature;
import com.renlavan.xunbaozl.module.discoveryModule.bean.FeatureItem;

import java.util.ArrayList;
import java.util.List;

public class MylocalItemLayout extends LinearLayout implements IRefresh,IInit<List<Feature>> {


	private List<Feature> list;
	/**
	 * Rebuilt together with the child views on every initData call; refresh walks it.
	 */
	private List<SettingItemView> settingItems=new ArrayList<SettingItemView>();

	public MylocalItemLayout(Context context) {
		super(context);
		init();
	}

	public MylocalItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}



	public MylocalItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	@Override
	public void init() {
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		setLayoutParams(layoutParams);
		setOrientation(VERTICAL);
	}

	@Override
	public void initData(List<Feature> list) {
		this.list = list;
		// Old views and rows are cleared first so repeated calls replace the list instead of
		// appending to it; a null list leaves the layout empty.
		removeAllViews();
		settingItems.clear();
		if(this.list != null){
			for (Feature feature : this.list) {
				ViewGroup featureView = (ViewGroup)LayoutInflater.from(getContext()).inflate(R.layout.mylocal_item_list, null);
				addItemList(featureView, FeatureItem.convertListFromJson(feature.getStringData().toString()));
				addView(featureView);
			}
		}
	}

	@Override
	public void refresh() {
		for (SettingItemView item : settingItems) {
			// Only rows tagged "2" are refreshed; SettingItemView tags itself with its item's
			// flagId, and flag "2" is the row that shows the current user's coupon count.
			if(item.getTag() != null && item.getTag().equals("2")){
				item.initData();
			}
		}
	}

	private void addItemList( ViewGroup viewGroup,List<FeatureItem> featureItems) {
		if(featureItems != null){
			int i = 0;
			for (FeatureItem f : featureItems) {
				SettingItemView item = new SettingItemView(getContext(), f);
				// The first row of each group hides its separator line, so only the rows after it
				// show one.
				if(i == 0){
					item.findViewById(R.id.line).setVisibility(GONE);
				}
				viewGroup.addView(item);
				settingItems.add(item);
				i++;
			}
		}
	}

}
