/*
 * Supplies the empty-state view for BaseListModelView. It inflates the default_blank layout and
 * fills its image and alert text from two abstract hooks. It applies the same background to both
 * the blank view and this list view. Subclasses may override getBackgroundColor.
 */
package com.renlavan.twbase.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.twbase.BaseListModelView;
import com.renlavan.twbase.R;
import com.renlavan.twbase.bean.ListModel;

public abstract class BlankListModelView<T extends ListModel> extends BaseListModelView<T> {
	
	public BlankListModelView(Context context) {
		super(context);
	}

	public BlankListModelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected View getBlankView() {
		View mEmptyView = mInflater.inflate(R.layout.default_blank, null);
		// getBackgroundColor returns a color resource id, so it goes to setBackgroundResource, not
		// setBackgroundColor.
		mEmptyView.setBackgroundResource(getBackgroundColor());
		// Also paints this view, so the area around the blank layout matches it.
		setBackgroundResource(getBackgroundColor());
		ImageView iv_blank = (ImageView)mEmptyView.findViewById(R.id.iv_blank);
		TextView tv_alert = (TextView)mEmptyView.findViewById(R.id.tv_alert);
		iv_blank.setImageResource(getBlankImageDrawable());
		tv_alert.setText(getBlankAlert());
		return mEmptyView;
	}

	protected abstract int getBlankImageDrawable();
	
	protected abstract String getBlankAlert();
	
	/**
	 * Returns a resource id, not a packed color value.
	 */
	protected int getBackgroundColor() {
		return R.color.bg_gray;
	}

}
