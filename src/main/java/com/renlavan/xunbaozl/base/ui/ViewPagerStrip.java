/*
 * A tab strip that shows one text tab per title and a highlight bar under the selected one, and
 * slides the bar when a page is selected or a tab is clicked. The align type picks the layout.
 * ALIGN_LEFT puts a row of tabs above the bar inside a horizontal scroll view. MATCH_AVERAGE
 * spreads the tabs evenly across the width, with the bar laid over them. The bar is first placed
 * during measuring. Later moves are done with a translate animation, and currIndex records which
 * tab the next animation starts from.
 */
package com.renlavan.xunbaozl.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.xunbaozl.R;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerStrip extends RelativeLayout implements OnPageChangeListener, OnClickListener {
	private static final int TITLE_LEFT_MARGIN = 20;
	private static final int TITLE_RIGHT_MARGIN = 20;
	private static final int TITLE_TOP_MARGIN = 10;
	private static final int TITLE_BOTTOM_MARGIN = 10;
	private static final int DEFAULT_TEXT_COLOR = R.color.white;
	private static final int TITLEBAR_TOP_MARGIN = 35;
	private static final int DEFAULT_ANIMATION_DURATION = 300;
	public enum ALIGN_TYPE {
		ALIGN_LEFT,
		MATCH_AVERAGE,
	}
	private List<TextView> textViewList = new ArrayList<TextView>();
	private String[] titleTexts;
	private HorizontalScrollView hs_title;
	private ViewPagerTitleBar vp_bar;
	private LinearLayout ll_title;
	private int currIndex = 0;
	private boolean firstLayout = true;
	private ALIGN_TYPE alignType;
	private int scrollX = 0;
	private Handler handler;
	private OnTabClickListener onTabClickListener;
	private ViewGroup vg;
	public ViewPagerStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typeArray = context.obtainStyledAttributes(attrs,R.styleable.ViewPagerStrip);
		int typeCount = typeArray.getIndexCount();
		// Only the pass with i equal to 0 reads alignType. A value of 0 gives ALIGN_LEFT, 1 gives
		// MATCH_AVERAGE, and any other value leaves alignType null, so init builds nothing.
		for(int i = 0 ;i < typeCount;i++) {
			switch (i) {
			case 0:
				int type = typeArray.getInt(R.styleable.ViewPagerStrip_alignType, 0);
				switch (type) {
				case 0:
					alignType = ALIGN_TYPE.ALIGN_LEFT;
					break;
				case 1:
					alignType = ALIGN_TYPE.MATCH_AVERAGE;
					break;
				default:
					break;
				}
			default:
				break;
			}
		}
		typeArray.recycle();
		// Built from XML, titleTexts is still null here, so no tabs appear until
		// initTitle(String[]) is called.
		init();
	}

	public ViewPagerStrip(Context context , String[] titleTexts,ALIGN_TYPE type) {
		super(context);
		this.titleTexts = titleTexts;
		this.alignType = type;
		init();
	}

	private void init() {
		// Without an align type there is no container to put tabs in, so nothing else is built.
		if(alignType == null) return;
		handler = new Handler();
		vp_bar = new ViewPagerTitleBar(getContext());
		LayoutParams ll_param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		ll_param.addRule(RelativeLayout.CENTER_IN_PARENT);
		switch (alignType) {
		case ALIGN_LEFT:
			hs_title = new HorizontalScrollView(getContext());
			hs_title.setHorizontalScrollBarEnabled(false);
			addView(hs_title,ll_param);
			// vg is the container every later tab layout is added to.
			vg = hs_title;
			break;
		case MATCH_AVERAGE:
			ll_title = new LinearLayout(getContext());
			addView(ll_title,ll_param);
			vg = ll_title;
			break;
		default:
			break;
		}
		ll_param = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		ll_param.topMargin = DisplayUtils.dip2px(getContext(), TITLEBAR_TOP_MARGIN);
		initTitle();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Tab widths are only known after layout, so the bar is placed from here.
		resignBottomLine();
	}

	private void resignBottomLine() {
		// This keeps placing the bar on every measure until the current tab has a nonzero width,
		// then stops.
		if(firstLayout) {
			TextView textView = ListUtils.getSafeItem(textViewList, currIndex);
			if(textView != null) {
				invalidateTitleBar(textView);
				if(textView.getWidth() > 0) {
					firstLayout = false;
				}
			}
		}
	}

	/**
	 * This centres the bar under the tab's estimated text. For example, a tab 200 px wide holding
	 * text estimated at 90 px gives valueDiff 55, so the bar starts 55 px right of the tab's left
	 * edge.
	 */
	private void invalidateTitleBar(TextView textView) {
		float textSize = getTextWidth(textView);
		float valueDiff = (textView.getWidth() - textSize) / 2;
		vp_bar.setLocation((int)textSize, (int)(textView.getLeft() + valueDiff));
	    vp_bar.invalidate();
	}

	/**
	 * This estimates the text width as character count times text size in pixels. For example,
	 * "abc" at size 30 gives 90; null gives 0.
	 */
	private float getTextWidth(TextView textView) {
		if(textView == null) return 0;
		return textView.getText().length() * textView.getTextSize();
	}
	
	/**
	 * New tabs are added to textViewList after any that are already there; clearView is what
	 * removes earlier tabs and the bar.
	 */
	public void initTitle(String[] titleTexts) {
		this.titleTexts = titleTexts;
		initTitle();
	}

	private void initTitle() {
		LinearLayout.LayoutParams ll_param = null;
		if(alignType == null) return;
		switch (alignType) {
		case ALIGN_LEFT:
			// In ALIGN_LEFT, each tab wraps its text and has fixed pixel margins of 20 on the
			// sides and 10 above and below.
			ll_param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			ll_param.setMargins(TITLE_LEFT_MARGIN, TITLE_TOP_MARGIN, TITLE_RIGHT_MARGIN, TITLE_BOTTOM_MARGIN);
			break;
		case MATCH_AVERAGE:
			// A weight of 1 on every tab makes the tabs share the row width equally.
			ll_param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,1.0f);
			break;
		default:
			break;
		}
		addTitleByLayoutParam(ll_param);
	}
	private void addTitleByLayoutParam(LinearLayout.LayoutParams ll_param) {
		if(titleTexts == null) return;
		// The position of a TextView in textViewList matches its title's index, and onClick
		// reports that index.
		LinearLayout.LayoutParams ll_lp =  new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		switch (alignType) {
		case ALIGN_LEFT:
			LinearLayout linearLayout = new LinearLayout(getContext());
			for(String title: titleTexts) {
				TextView textView = new TextView(getContext());
				textViewList.add(textView);
				textView.setText(title);
				textView.setTextColor(getResources().getColor(DEFAULT_TEXT_COLOR));
				textView.setGravity(Gravity.CENTER);
				textView.setOnClickListener(this);
				// The same LayoutParams object is shared by every tab added in this loop.
				ll_param.gravity = Gravity.CENTER_VERTICAL;
				linearLayout.addView(textView,ll_param);
			}
			LinearLayout ll_margin = new LinearLayout(getContext());
			ll_margin.setOrientation(LinearLayout.VERTICAL);
			ll_margin.addView(linearLayout, ll_lp);
			LinearLayout.LayoutParams ll_lp2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			// A negative top margin of 5 dp pulls the bar up toward the tab row.
			ll_lp2.topMargin = -1 * DisplayUtils.dip2px(getContext(), 5);
			ll_margin.addView(vp_bar,ll_lp2);
			vg.addView(ll_margin,ll_lp);
			break;
		case MATCH_AVERAGE:
			for(String title: titleTexts) {
				TextView textView = new TextView(getContext());
				textViewList.add(textView);
				textView.setText(title);
				textView.setTextColor(getResources().getColor(DEFAULT_TEXT_COLOR));
				textView.setGravity(Gravity.CENTER);
				ll_param.gravity = Gravity.CENTER;
				textView.setOnClickListener(this);
				vg.addView(textView,ll_param);
			}
			LayoutParams rl_param = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			rl_param.topMargin = DisplayUtils.dip2px(getContext(), 30);
			// In MATCH_AVERAGE, the bar is a child of this RelativeLayout, 30 dp from the top,
			// rather than of the tab row.
			addView(vp_bar, rl_param);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {}

	@Override
	public void onPageSelected(int arg0) {
		animateToSelectedItem(arg0);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {}

	/**
	 * The translation is measured from the tab positions minus the left margin, so with ALIGN_LEFT
	 * the first tab (left 20) maps to 0. For example, moving from a tab at left 20 to one at left
	 * 180 animates from 0 to 160 px.
	 */
	private void animateToSelectedItem(int selectIndex) {
		TextView preText = ListUtils.getSafeItem(textViewList, currIndex);
		TextView nextText = ListUtils.getSafeItem(textViewList, selectIndex);
		int offset = nextText.getLeft() - preText.getLeft();
		int leftMargin = alignType == ALIGN_TYPE.ALIGN_LEFT ? TITLE_LEFT_MARGIN : 0;
		TranslateAnimation translateAnimation = new TranslateAnimation(preText.getLeft() - leftMargin - scrollX, preText.getLeft() + offset - leftMargin - scrollX,0 , 0);
		// Fill-after keeps the bar at the target tab once the animation ends, until the next
		// animation replaces it.
		translateAnimation.setFillAfter(true);
		translateAnimation.setDuration(DEFAULT_ANIMATION_DURATION);
		vp_bar.startAnimation(translateAnimation);
		// currIndex is updated after the animation starts, so the next move starts from this tab.
		currIndex = selectIndex;
		// Only the bar width follows the new tab's estimated text width; the left position set
		// during measuring stays as it is.
		vp_bar.setWidth(getTextWidth(nextText));
		vp_bar.invalidate();
	}
	
	public void clearView() {
		// This only acts when titles are set. It removes the tabs and the bar from whichever
		// parent holds them so that initTitle(String[]) can rebuild the strip.
		if(titleTexts != null) {
			if(hs_title != null) hs_title.removeAllViews();
			if(ll_title != null) ll_title.removeAllViews();
			if(vp_bar != null && vp_bar.getParent() instanceof ViewGroup) {
				((ViewGroup) vp_bar.getParent()).removeView(vp_bar);
			}
			textViewList.clear();
			titleTexts = null;
		}
	}

	@Override
	public void onClick(View v) {
		if(v instanceof TextView) {
			TextView textView = (TextView)v;
			int index = textViewList.indexOf(textView);
			// The listener is told about the click before the bar starts moving.
			if(onTabClickListener != null) {
				onTabClickListener.onTabClick(index);
			}
			animateToSelectedItem(index);
		}
	}

	public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
		this.onTabClickListener = onTabClickListener;
	}
	
	public int getCurrIndex() {
		return currIndex;
	}

	public static interface OnTabClickListener {
		void onTabClick(int position);
	}
	
}
