/*
 * Uses the same overlay setup as SearchFragment, but the request parameters can come from a map
 * supplied by the caller. When setParamMap has been given a non-null map, its entries are merged
 * into the base parameters and no keyword is read from the arguments. Otherwise the keyword comes
 * from the KEYWORD argument, as in SearchFragment.
 */
package com.renlavan.searchmodule.fargment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.renlavan.searchmodule.R;
import com.renlavan.twbase.fragment.HomeEliteFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * @description: TODO 可以优化，和SearchFragment比较像
 */
public class SearchShopFragment extends HomeEliteFragment {
	private LinearLayout ll_bg;
	protected String searchText;

	/**
	 * Null by default, which selects the keyword branch in getExtraRequestParam.
	 */
	private Map<String,Object> paramMap = null;

	@Override
	public void initContent() {
		super.initContent();
		ll_bg = new LinearLayout(getContext());
		ll_bg.setVisibility(View.GONE);
		ll_bg.setBackgroundResource(R.color.black);
		FrameLayout.LayoutParams fl_param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		mRoot.addView(ll_bg, fl_param);
	}

	public void toggleBackground(boolean isShow) {
		if (ll_bg != null) {
			if(isShow) {
				ll_bg.setVisibility(View.VISIBLE);
				ll_bg.setAlpha(0.5f);
			}else {
				ll_bg.setVisibility(View.GONE);
				ll_bg.setAlpha(0.0f);
			}

		}
	}

	public void setKeyword(String keyword) {
		searchText = keyword;
	}

	public void setParamMap(Map<String, Object> paramMap) {
		this.paramMap = paramMap;
	}

	@Override
	protected boolean isNeedNetWork() {
		return true;
	}

	@Override
	protected HashMap<String, Object> getExtraRequestParam() {
		HashMap<String, Object> map = super.getExtraRequestParam();
		// putAll overwrites base entries that share a key. Example: with a map set, the request
		// carries its entries and has no keyword unless the map itself holds one.
		if(paramMap != null) {
			map.putAll(paramMap);
		}else {
			searchText = getArguments().getString("KEYWORD");
			map.put("keyword", searchText);
		}

		return map;
	}

	@Override
	public int shouldRequestMoreCount() {
		return 10;
	}

}
