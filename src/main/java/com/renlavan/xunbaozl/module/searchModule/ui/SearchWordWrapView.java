/*
 * An abstract word-wrapping row of search tags. Each constructor sets bordered children, a white
 * background and RecyclerView layout params, then calls the subclass's refresh(). Tags are added
 * through addTagText as small TextViews styled gray or in the main color. Tapping a tag passes its
 * text and statistic id to SearchActivity.search when the context is that activity. setLayoutParam
 * later adds 10dp side and bottom margins to the params set in init.
 */
package com.renlavan.xunbaozl.module.searchModule.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.ui.WordWrapView;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.xunbaozl.module.searchModule.activity.SearchActivity;

public abstract class SearchWordWrapView extends WordWrapView{

	public SearchWordWrapView(Context context) {
		super(context);
		init();
	}

	public SearchWordWrapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setChildType(ChildType.WITH_BORDER);
		setBackgroundResource(R.color.white);
		// RecyclerView.LayoutParams are used because setLayoutParam casts getLayoutParams() back
		// to this type. The width fills the parent and the height wraps the tags.
		RecyclerView.LayoutParams ll_param = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
		setLayoutParams(ll_param);
		refresh();
	}

	public abstract void refresh();

	/**
	 * A hightLight of 0 gives gray text on a gray border, and any other value uses the main color.
	 * A null name adds no view.
	 */
	protected void addTagText(final String name, int hightLight, final int statisticId) {
		if (name != null) {
			TextView tv = new TextView(mContext);
			tv.setText(name);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			if (hightLight == 0) {
				tv.setTextColor(mContext.getResources().getColor(R.color.text_gray_under_nick));
				tv.setBackgroundResource(R.drawable.border_gray_search);
			} else {
				tv.setTextColor(mContext.getResources().getColor(R.color.main_color));
				tv.setBackgroundResource(R.drawable.border_main_search);
			}
			
			tv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// A tap only searches when the view sits directly in a SearchActivity; in
					// other contexts the tap does nothing.
					if(mContext instanceof SearchActivity) {
						((SearchActivity)mContext).search(name, statisticId);
					}
				}
				
			});
			addView(tv);
		}
	}

	protected void setLayoutParam() {
		// The margins are changed on the params object set in init, and 10dp is converted to
		// pixels for the screen density.
		RecyclerView.LayoutParams ll_param = (RecyclerView.LayoutParams) getLayoutParams();
		int dp10 = DisplayUtils.dip2px(mContext, 10);
		ll_param.leftMargin = dp10;
		ll_param.bottomMargin = dp10;
		ll_param.rightMargin = dp10;
	}
	
}
