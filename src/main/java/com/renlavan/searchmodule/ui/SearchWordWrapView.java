/*
 * Abstract tag cloud for the search screen, built on WordWrapView. Both constructors run init,
 * which sets the bordered child style, white background, full-width layout params, a 10dp side
 * margin and 10dp bottom padding, and then calls the subclass's refresh to fill the view.
 * addTagText turns one word into a tappable tag. Tapping a tag passes the word to
 * SearchActivity.search when the view's context is that activity.
 */
package com.renlavan.searchmodule.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.searchmodule.R;
import com.renlavan.searchmodule.activity.SearchActivity;
import com.renlavan.twbase.ui.WordWrapView;

public abstract  class SearchWordWrapView extends WordWrapView{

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
		RecyclerView.LayoutParams ll_param = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		setLayoutParams(ll_param);
		int dp10=DisplayUtils.dip2px(getContext(), 10);
		setSideMargin(dp10);
		setPadding(0, 0, 0, dp10);
		// refresh runs inside the constructor, so a subclass's own field initializers have not yet
		// run when it is called.
		refresh();
	}
	
	public abstract void refresh();
	
	protected void addTagText(final String name,int highLight,int statisticId){
		// A null name adds no tag.
		if (name != null) {
			TextView tv = new TextView(mContext);
			tv.setText(name);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
			// Only 0 gives the gray style; any other value, negative ones included, gives the
			// main-color style.
			if(highLight==0){
				tv.setTextColor(mContext.getResources().getColor(R.color.gray_level_2));
				tv.setBackgroundResource(R.drawable.border_gray_search);

			}else{
				tv.setTextColor(mContext.getResources().getColor( R.color.main_color));
				tv.setBackgroundResource(R.drawable.border_main_search);
			}
			tv.setOnClickListener(new View.OnClickListener() { // 搜索事件
				@Override
				public void onClick(View v) {
					// Inside any other context a tap does nothing.
					if (mContext instanceof SearchActivity){
						((SearchActivity)mContext).search(name);
					}
				}
			});

			addView(tv);
		}
	}
}
