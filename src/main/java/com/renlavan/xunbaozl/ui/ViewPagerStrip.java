/*
 * A tab strip for a ViewPager: it builds one TextView per title plus an indicator bar drawn by
 * ViewPagerTitleBar, and moves the bar to a tab when the pager selects a page or the user taps a
 * tab. The align type picks the layout: ALIGN_LEFT puts the tabs in a horizontal scroll view with
 * fixed margins, MATCH_AVERAGE splits the width evenly by layout weight. Nothing is built while
 * the align type is null. The first measures place the bar under the current tab; later moves use
 * a translate animation, with currIndex tracking where the bar is.
 */
package com.renlavan.xunbaozl.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @note viewPager标签条
 *
 */
public class ViewPagerStrip extends RelativeLayout implements ViewPager.OnPageChangeListener ,View.OnClickListener{
	
	/**标题左边距**/
	private static final int TITLE_LEFT_MARGIN = 20;
	/**标题右边距**/
	private static final int TITLE_RIGHT_MARGIN = 20;
	/**标题距上边距**/
	private static final int TITLE_TOP_MARGIN = 10;
	/**标题距底边距**/
	private static final int TITLE_BOTTOM_MARGIN = 10;
	/**标题栏距顶部距离**/
	private static final int TITLEBAR_TOP_MARGIN = 35;
	private static final int DEFAULT_TEXT_COLOR = R.color.white;
	private static final int DEFAULT_ANIMATION_DURATION = 300;
	
	private Handler handler;
	private HorizontalScrollView hs_title;
	private LinearLayout ll_title;
	private ViewPagerTitleBar vp_bar;
	private String[] titleTexts;
	private ViewGroup vg;
	private ALIGN_TYPE alignType;
	/**
	 * Holds the tabs in display order, so a tab's position here is the index reported to the
	 * listener and used for animation.
	 */
	private List<TextView> textViewList = new ArrayList<TextView>();
	private int currIndex = 0;
	private boolean firstLayout = true;
	private int scrollX = 0;
	private OnTabClickListener onTabClickListener;
	
	
	public ViewPagerStrip(Context context,AttributeSet attrs) {
		super(context, attrs);
		TypedArray typeArray = context.obtainStyledAttributes(attrs,R.styleable.ViewPagerStrip);
		for(int i=0,typeCount = typeArray.getIndexCount();i<typeCount;i++){
			// The switch is on the loop counter, so only the first pass reads anything, and it
			// reads alignType directly by its styleable index; a value other than 0 or 1 leaves
			// alignType null, and init then builds nothing.
			switch(i){
			case 0:
				int type = typeArray.getInt(R.styleable.ViewPagerStrip_alignType, 0);
				switch(type){
				case 0:
					alignType = ALIGN_TYPE.ALIGN_LEFT;
					break;
				case 1:
					alignType = ALIGN_TYPE.MATCH_AVERAGE;
					break;
				}
				break;
			}
		}
		// XML gives no titles, so this path builds only the container; tabs appear once
		// initTitle(String[]) is called.
		init();
	}
	
	public ViewPagerStrip(Context context, String[] titleTexts,ALIGN_TYPE type) {
		super(context);
		this.titleTexts = titleTexts;
		this.alignType = type;
		init();
	}
	
	private void init(){
		if(alignType == null){
			return;
		}
		handler = new Handler();
		vp_bar = new ViewPagerTitleBar(getContext());
		RelativeLayout.LayoutParams ll_param = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		ll_param.addRule(CENTER_IN_PARENT);
		// vg is the container the tabs go into: the scroll view for ALIGN_LEFT, the plain
		// LinearLayout for MATCH_AVERAGE.
		switch(alignType){
		case ALIGN_LEFT:
			hs_title = new HorizontalScrollView(getContext());
			hs_title.setHorizontalScrollBarEnabled(false);
			vg = hs_title;
			addView(hs_title,ll_param);
			break;
		case MATCH_AVERAGE:
			ll_title = new LinearLayout(getContext());
			vg = ll_title;
			addView(ll_title,ll_param);
			break;
		}
		ll_param = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		ll_param.topMargin = DisplayUtils.dip2px(getContext(), TITLEBAR_TOP_MARGIN);
		initTitle();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Runs after every measure because tab widths are 0 before the first layout pass; the bar
		// keeps being placed until the current tab reports a width.
		resignBottomLine();
	}
	
	private void resignBottomLine(){
		if(firstLayout){
			TextView textView = ListUtils.getSafeItem(textViewList, currIndex);
			if(textView == null){
				return;
			}
			invalidateTitleBar(textView);
			if(textView.getWidth() > 0){
				firstLayout = false;
			}
		}
	}
	
	private void invalidateTitleBar(TextView textView){
		float textSize = getTextWidth(textView);
		// Centers the bar under the estimated text: for a tab 120 px wide holding 4 characters at
		// 20 px, the text width is estimated as 80, the offset is 20, and the bar starts 20 px
		// right of the tab's left edge.
		float textOffset = (textView.getWidth() - textSize)/2;
		vp_bar.setLocation((int)textSize, (int)(textView.getLeft() + textOffset));
		vp_bar.invalidate();
	}
	
	private float getTextWidth(TextView textView){
		// The estimate treats every character as a square as wide as the text size in pixels,
		// rather than measuring the glyphs.
		return textView == null ? 0 : textView.getText().length() * textView.getTextSize();
	}
	
	public void initTitle(String[] titleTexts){
		this.titleTexts = titleTexts;
		initTitle();
	}
	
	private void initTitle(){
		if(alignType == null){
			return;
		}
		LinearLayout.LayoutParams ll_param = null;
		switch(alignType){
		case ALIGN_LEFT:
			ll_param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			ll_param.setMargins(TITLE_LEFT_MARGIN, TITLE_TOP_MARGIN, TITLE_RIGHT_MARGIN, TITLE_BOTTOM_MARGIN);
			break;
		case MATCH_AVERAGE:
			// Weight 1 on every tab gives each an equal share of the row's width.
			ll_param = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,1);
			break;
		}
		if(ll_param == null){
			return;
		}
		addTitleByLayoutParam(ll_param);
	}
	
	private void addTitleByLayoutParam(LinearLayout.LayoutParams ll_param){
		if(titleTexts == null){
			return;
		}
		LinearLayout.LayoutParams ll_lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams ll_margin_param;
		switch(alignType){
		case ALIGN_LEFT:
			LinearLayout ll_text = new LinearLayout(getContext());
			// One LayoutParams object is shared by all tabs, so the gravity set inside the loop
			// applies to every tab alike.
			for(String title : titleTexts){
				TextView textView = new TextView(getContext());
				textViewList.add(textView);
				textView.setText(title);
				textView.setTextColor(getResources().getColor(DEFAULT_TEXT_COLOR));
				textView.setGravity(Gravity.CENTER);
				textView.setOnClickListener(this);
				ll_param.gravity = Gravity.CENTER_VERTICAL;
				ll_text.addView(textView,ll_param);
			}
			LinearLayout ll_margin = new LinearLayout(getContext());
			ll_margin.setOrientation(LinearLayout.VERTICAL);
			ll_margin.addView(ll_text,ll_lp);
			ll_margin_param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			// The bar sits under the tab row in a vertical layout, pulled up 5 dp by the negative
			// top margin, and scrolls together with the tabs.
			ll_margin_param.topMargin = -DisplayUtils.dip2px(getContext(), 5);
			ll_margin.addView(vp_bar,ll_margin_param);
			vg.addView(ll_margin,ll_lp);
			break;
		case MATCH_AVERAGE:
			for(String title : titleTexts){
				TextView textView = new TextView(getContext());
				textViewList.add(textView);
				textView.setText(title);
				textView.setTextColor(getResources().getColor(DEFAULT_TEXT_COLOR));
				textView.setGravity(Gravity.CENTER);
				ll_param.gravity = Gravity.CENTER;
				textView.setOnClickListener(this);
				vg.addView(textView, ll_param);
			}
			RelativeLayout.LayoutParams rl_param = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			// In this mode the bar is a child of the strip itself, placed 30 dp from the top (35
			// dp minus 5).
			rl_param.topMargin = DisplayUtils.dip2px(getContext(), TITLEBAR_TOP_MARGIN - 5);
			addView(vp_bar,rl_param);
			break;
		}
		
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
	
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	
	@Override
	public void onPageSelected(int position) {
		// 动画到相应的item
		animateToSelectedItem(position);
		
	}
	
	/**
	 * 根据 index 动画到相应的item
	 * 
	 * @param index
	 */
	private void animateToSelectedItem(int index) {
		TextView currItem = ListUtils.getSafeItem(textViewList, currIndex);
		TextView selectedItem = ListUtils.getSafeItem(textViewList, index);
		// Moves the bar from the current tab's left to the selected tab's left, both shifted by
		// the title margin and scrollX; with current left 40, selected left 200 and scrollX 0, it
		// moves from 20 to 180 px.
		int offset = selectedItem.getLeft() - currItem.getLeft();
		Animation anim = new TranslateAnimation(currItem.getLeft() - TITLE_LEFT_MARGIN - scrollX, currItem.getLeft()
				+ offset - TITLE_LEFT_MARGIN - scrollX, 0, 0);
		// Fill-after keeps the bar at the end position once the 300 ms animation finishes instead
		// of snapping back.
		anim.setFillAfter(true);
		anim.setDuration(DEFAULT_ANIMATION_DURATION);
		vp_bar.startAnimation(anim);
		currIndex = index;
		vp_bar.setWidth(getTextWidth(selectedItem));
		vp_bar.invalidate();
	}
	
	public void clearView() {
		if(hs_title != null && ll_title != null && titleTexts != null){
			hs_title.removeAllViews();
			ll_title.removeAllViews();
			titleTexts = null;
		}
	}
	
	public static enum ALIGN_TYPE{
		ALIGN_LEFT,
		MATCH_AVERAGE,
	}
	
	@Override
	public void onClick(View v) {
		if(v instanceof TextView){
			TextView tv = (TextView)v;
			// The tapped view's position in textViewList becomes the tab index; the listener hears
			// it before the bar starts moving.
			int index = textViewList.indexOf(tv);
			if(onTabClickListener != null){
				onTabClickListener.onTabClick(index);
			}
			animateToSelectedItem(index);
		}
	}
	
	public interface OnTabClickListener{
		/** 
		 * @note 提供item点击的回调
		 * @param index 点击item的索引
		 */
		void onTabClick(int index);
	}

	public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
		this.onTabClickListener = onTabClickListener;
	}

	public int getCurrIndex() {
		return currIndex;
	}
	
	
}
