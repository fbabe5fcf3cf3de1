/*
 * A vertical container that builds setting rows from feature data. initData removes old children
 * and rows. For each Feature it inflates a group, parses the feature's string data into
 * FeatureItems and adds one SettingItemView per item. settingItems records every row created, so
 * refresh can re-initialize only the rows tagged "2".
 */
package com.renlavan.usermodule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renlavan.twbase.bean.Feature;
import com.renlavan.twbase.bean.FeatureItem;
import com.renlavan.twbase.interfac.IInit;
import com.renlavan.twbase.interfac.IRefresh;
import com.renlavan.usermodule.R;

import java.util.ArrayList;
import java.util.List;

public class MylocalItemLayout extends LinearLayout implements IRefresh,IInit<List<Feature>> {
	
	private List<Feature> list;
	
	private List<SettingItemView> settingItems = new ArrayList<SettingItemView>();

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

	/**
	 * Sets full width, wrap-content height and vertical orientation. Every constructor calls this.
	 */
	public void init() {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(lp);
		this.setOrientation(LinearLayout.VERTICAL);
	}
	
	public void initData(List<Feature> list) {
		this.list = list;
		// Clearing the views and the row list together keeps settingItems in step with what is
		// shown when initData is called again.
		this.removeAllViews();
		settingItems.clear();
		if (this.list != null) {
			for (Feature feature : list) {
				// The group is inflated with a null parent, so it gets its layout params only when
				// addView attaches it.
				ViewGroup group = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.mylocal_item_list, null);
				addItemList(group, FeatureItem.convertListFromJson(feature.getStringData().toString()));
				this.addView(group);
			}
		}
		
	}

	@Override
	public void refresh() {
		for (SettingItemView settingItemView : settingItems) {
			// The tag is compared with the string "2", so tags that are null, of another type or
			// of another value are skipped.
			if (settingItemView.getTag() != null && settingItemView.getTag().equals("2")) {
				settingItemView.initData();
			}
		}
	}
	
	private void addItemList(ViewGroup group,List<FeatureItem> featureItems){
		if (featureItems != null) {
			int index = 0;
			for (FeatureItem featureItem : featureItems) {
				SettingItemView settingItemView = new SettingItemView(getContext(),featureItem);
				// The first row of each group hides its separator line, so no group starts with a
				// divider.
				if (index == 0) {
					settingItemView.findViewById(R.id.line).setVisibility(View.GONE);
				}
				group.addView(settingItemView);
				settingItems.add(settingItemView);
				index++;
			}
		}
	}
	


}
