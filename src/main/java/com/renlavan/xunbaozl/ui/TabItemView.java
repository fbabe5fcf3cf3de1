/*
 * Inflates tab_item_view into itself and finds its icon and label. setImageState stores two
 * drawable ids, and setSelectedView switches between them together with the text colour.
 * setImageState must therefore be called first; until then both ids are 0.
 */
package com.renlavan.xunbaozl.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;

/*
 * 底部tab视图
 * */
public class TabItemView extends LinearLayout {
	private ImageView homepageImage;
	private TextView textView;
	private int normalStateId;
	private int selectedStateId;


	public TabItemView(Context context) {
		super(context);
		loadLayout();
	}

	public TabItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadLayout();
	}

	public TabItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadLayout();
	}

	protected void loadLayout() {
		inflate(getContext(), R.layout.tab_item_view, this);
		// In the layout editor initUI is skipped, which leaves the icon and label fields null.
		if (!isInEditMode()) {
			initUI();
		}
	}

	/*
	 * UI对象初始化
	 * */
	private void initUI() {
	    homepageImage = (ImageView) findViewById(R.id.homepage_image);
	    textView = (TextView) findViewById(R.id.homepage_text);
	    // Shows homepage_selected until setSelectedView or setImageResource replaces it.
	    setImageResource(R.drawable.homepage_selected);
	}

	public void setText(String description) {
		textView.setText(description);
	}

	public void setImageState(int unSelectedOne, int selectedOne) {
		normalStateId = unSelectedOne;
		selectedStateId = selectedOne;
	}

	public void setImageResource(int resId) {
		homepageImage.setImageResource(resId);
	}

	public void setSelectedView(boolean on) {
		// on shows the second id passed to setImageState with white text; off shows the first id.
		if (on) {
			homepageImage.setImageResource(selectedStateId);
			textView.setTextColor(Color.WHITE);
		} else {
			homepageImage.setImageResource(normalStateId);
			textView.setTextColor(Color.parseColor("#82858b"));
		}
	}
}
