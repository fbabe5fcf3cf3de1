/*
 * A list whose pinned title shows the date and count of the first visible item, updated on every
 * scroll. The adapter's items must implement IShareHeaderItem, since they are cast to it.
 * setAdapter must come first, because it inflates the title and registers the list as its own
 * scroll listener.
 */
package com.renlavan.xunbaozl.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.renlavan.twbase.interfac.IShareHeaderItem;
import com.renlavan.xunbaozl.R;

public class ShareTitledListView extends TitledListView implements AbsListView.OnScrollListener{

	public ShareTitledListView(Context context) {
		super(context);
	}

	public ShareTitledListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ShareTitledListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private View mTitle;
	private TextView tvDate;
	private TextView tvCount;

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// A new title view is inflated on each setAdapter call, and setOnScrollListener replaces
		// any listener set before.
		mTitle = LayoutInflater.from(getContext()).inflate(R.layout.title_mylocal_share, this, false);
		tvDate = (TextView) mTitle.findViewById(R.id.tvDate);
		tvCount=(TextView) mTitle.findViewById(R.id.tvCount);
		setOnScrollListener(this);
	}

	public void updateTitle(IShareHeaderItem item, boolean bLayout) {
		if (tvDate!=null && item!=null)
		{
			String textDate=tvDate.getText().toString();
			// Only the date is compared before it is set; the count is rewritten every time.
			if (!textDate.equals(item.getDate()))
			{
				tvDate.setText(item.getDate());
			}
			tvCount.setText(item.getCount());

		}


		if (item != null && bLayout) {
			mTitle.layout(0, 0, mTitle.getMeasuredWidth(), mTitle.getMeasuredHeight());
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// For example, with count 5 and firstVisibleItem 3, items 3 and 4 are compared here; with
		// firstVisibleItem 4 the last-item branch runs; an empty adapter matches neither branch.
		// When the two dates differ, moveTitle runs, and the text is refreshed only at the top of
		// the list.
		if(getAdapter().getCount()>firstVisibleItem+1){
			IShareHeaderItem item = (IShareHeaderItem) getAdapter().getItem(firstVisibleItem);
			IShareHeaderItem itemNext=(IShareHeaderItem)getAdapter().getItem(firstVisibleItem+1);
			if ( itemNext!=null && item!=null &&!item.getDate().equals(itemNext.getDate()))
			{
				moveTitle();
				if(firstVisibleItem ==0 ){
					updateTitle(item,false);
				}
			}else{
				if(item!=null){
					updateTitle(item, true);
				}
			}
		} else if(getAdapter().getCount()==firstVisibleItem+1){
			IShareHeaderItem	item = (IShareHeaderItem) getAdapter().getItem(firstVisibleItem);
			updateTitle(item, false);
		}

	}
}
