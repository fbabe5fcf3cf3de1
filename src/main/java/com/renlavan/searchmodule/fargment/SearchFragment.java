/*
 * Extends the list fragment for search results. It adds a hidden full-size black overlay to the
 * root, which toggleBackground shows at half opacity, and it sends the keyword on each network
 * request. The keyword is read from the fragment arguments under KEYWORD inside
 * getExtraRequestParam, overwriting any value set through setKeyword.
 */
package com.renlavan.searchmodule.fargment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.renlavan.searchmodule.R;
import com.renlavan.twbase.fragment.HomeEliteFragment;

import java.util.HashMap;

public class SearchFragment extends HomeEliteFragment {
	private LinearLayout ll_bg;
	protected String searchText;

	@Override
	public void initContent() {
		super.initContent();
		ll_bg = new LinearLayout(getContext());
		ll_bg.setVisibility(View.GONE);
		ll_bg.setBackgroundResource(R.color.black);
		FrameLayout.LayoutParams fl_param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		// toggleBackground does nothing until this has run, because the overlay is created here.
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

	@Override
	protected boolean isNeedNetWork() {
		return true;
	}

	@Override
	protected HashMap<String, Object> getExtraRequestParam() {
		HashMap<String, Object> map = super.getExtraRequestParam();
		// Requires arguments with a KEYWORD entry, which is reread on every request.
		searchText = getArguments().getString("KEYWORD");
		map.put("keyword", searchText);
		return map;
	}

	@Override
	public int shouldRequestMoreCount() {
		return 10;
	}

}
