/*
 * Shows a collapsible panel with two horizontal rows of tappable tag labels: a "present" row and a
 * history row. Callers fill each row with addPresentDate or addHistoryDate, either replacing the
 * whole row from a list or putting one label at the front. Present labels whose text appears in
 * the list given to addLightPresentDate get the main colour. Tapping a label asks the
 * OnChooseListener; if it approves, the label's text size and side padding shrink to zero over 500
 * ms and the label is removed. Two arrow buttons slide the panel down and back up, and each slide
 * switches which arrow can be clicked.
 */
package com.renlavan.xunbaozl.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.common.utils.DisplayUtils;

import java.util.ArrayList;

public class QuickTag extends RelativeLayout implements View.OnClickListener{
	/**
	 * Each label gets one of these as its view tag, so an OnChooseListener can tell from
	 * textView.getTag() which row a tapped label came from.
	 */
	public final static String PRESENT = "present"; 
	public final static String HISTORY = "history";
	private Context context;
	private ImageView iv_quick_tag_up,iv_quick_tag_down;
	private RelativeLayout ll_quick_tag;
	private LinearLayout ll_quick_tag_content;
	private TranslateAnimation downAnimation,upAnimation;
	private LinearLayout ll_quicktag_scroll,ll_quicktag_scroll_history,ll_history_tag;
	private OnChooseListener onChooseListener;
	/**
	 * Texts to highlight. The list is read only when a present label is created, so it must be set
	 * before addPresentDate for the colour to apply.
	 */
	private ArrayList<String> lightTag;
	public QuickTag(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	public QuickTag(Context context) {
		super(context);
		init(context);
	}

	public QuickTag(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	private void init(Context context){
		this.context = context;
		// Passing this as root attaches the inflated children directly to this layout, which is
		// why findViewById works right after.
		LayoutInflater.from(context).inflate(R.layout.widget_quick_tag, this);
		initContent();
	}
	
	private void initContent(){
		iv_quick_tag_down = (ImageView)findViewById(R.id.iv_quick_tag_down);
		iv_quick_tag_up = (ImageView)findViewById(R.id.iv_quick_tag_up);
		ll_quick_tag = (RelativeLayout)findViewById(R.id.ll_quick_tag);
		ll_quick_tag_content = (LinearLayout)findViewById(R.id.ll_quick_tag_content);
		ll_quicktag_scroll = (LinearLayout)findViewById(R.id.ll_quicktag_scroll);
		ll_quicktag_scroll_history = (LinearLayout)findViewById(R.id.ll_quicktag_scroll_history);
		ll_history_tag = (LinearLayout)findViewById(R.id.ll_history_tag);
		// While the history row is shown, the panel slides 90 dp over 500 ms.
		initAnimation(500,90);
		iv_quick_tag_down.setOnClickListener(this);
		iv_quick_tag_up.setOnClickListener(this);
		// The panel starts expanded, so only the down arrow accepts clicks until the first
		// collapse finishes.
		iv_quick_tag_up.setClickable(false);
		lightTag = new ArrayList<String>();
	}
	
	/**
	 * 隐藏历史标签
	 */
	public void hideHistoryView(){
		ll_history_tag.setVisibility(View.GONE);
		// Without the history row the panel is shorter, so both animation objects are rebuilt with
		// a 45 dp slide.
		initAnimation(500,45);
	}
	
	/**
	 * Attaches the shrink-and-remove tap behaviour to a label, then inserts the label at index 0
	 * when isHead is true, otherwise at the end.
	 */
	private void addView(final TextView textView,final LinearLayout linearLayout,boolean isHead){
		
		textView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no listener, every tap removes the label; a listener that returns false
				// keeps it.
				if(onChooseListener == null || onChooseListener.onChoose(textView)){
					// Disabling the label stops a second tap from starting another pair of
					// animations while the first pair runs.
					v.setClickable(false);
					// ObjectAnimator drives setTextSize(float) through the "textSize" property, so
					// these values are in sp, falling from 13 to 0.
					ObjectAnimator textSizeAnimator = ObjectAnimator.ofFloat(textView, "textSize", 13,10,6,3,0).setDuration(500);
					// Drives the wrapper's setPadding(int), which sets left and right padding and
					// sets top and bottom to 0.
					ObjectAnimator paddingAnimator = ObjectAnimator.ofInt(new Padding(textView), "padding", 13,10,6,3,0).setDuration(500);
					textSizeAnimator.addListener(new Animator.AnimatorListener() {
						
						@Override
						public void onAnimationStart(Animator animation) {
							
						}
						
						@Override
						public void onAnimationRepeat(Animator animation) {
							
						}
						
						@Override
						public void onAnimationEnd(Animator animation) {
							// Removal waits for the text-size animation to end; both animations
							// run 500 ms, so the padding animation finishes at about the same
							// time.
							linearLayout.removeView(textView);
						}
						
						@Override
						public void onAnimationCancel(Animator animation) {
							
						}
					});
					textSizeAnimator.start();
					paddingAnimator.start();
				}
				
			}
		});
		if(isHead){
			linearLayout.addView(textView,0);
		}else{
			linearLayout.addView(textView);
		}
	}
	
	/**
	 * Gives ObjectAnimator a getPadding/setPadding property pair that sets both horizontal
	 * paddings from one int.
	 */
	private class Padding{
        private TextView textView;  
        public Padding(TextView textView){  
        this.textView = textView;  
        }
  
        public int getPadding(){ 
        return padding;  
        }
  
       public void setPadding(int padding){ 
       this.padding = padding;  
       textView.setPadding(padding, 0, padding, 0);  
       }  
       private int padding;  
    }
	public interface OnChooseListener{
		boolean onChoose(TextView textView);
	}
	public void setOnChooseListener(OnChooseListener onChooseListener){
		this.onChooseListener = onChooseListener;
	}
	
	/**
	 * Replaces the highlight list rather than merging into it; labels already on screen keep their
	 * current colour.
	 */
	public void addLightPresentDate(ArrayList<String> tagVOs){
		lightTag.clear();
		lightTag.addAll(tagVOs);
	}
	
	public void addPresentDate(ArrayList<String> tagVOs){
		ll_quicktag_scroll.removeAllViews();
		for (String tagVO : tagVOs) {
			TextView textView  = getPresentTextView(tagVO);
			addView(textView, ll_quicktag_scroll, false);
		}
	}
	
	public void addPresentDate(String text){
		TextView textView  = getPresentTextView(text);
		addView(textView, ll_quicktag_scroll, true);
	}
	
	public void addHistoryDate(ArrayList<String> usedTagModels){
		ll_quicktag_scroll_history.removeAllViews();
		for (String usedTagModel : usedTagModels) {
			TextView textView  = getHistoryTextView(usedTagModel);
			addView(textView, ll_quicktag_scroll_history, false);
		}
	}
	
	public void addHistoryDate(String text){
		TextView textView  = getHistoryTextView(text);
		addView(textView, ll_quicktag_scroll_history, true);
	}
	
	private TextView getPresentTextView(String text){
		TextView textView = new TextView(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(10, 0, 10, 0);
		textView.setLayoutParams(layoutParams);
		textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.text_bg_border));
		textView.setTextSize(13);
		textView.setPadding(25, 2, 25, 2);
		textView.setText(text);
		boolean light = false;
		// A text is highlighted when it equals any entry; duplicate entries change nothing.
		if(lightTag.size()>0){
			for (String tag : lightTag) {
				if(tag.equals(text)){
					light = true;
				}
			}
		}
		if(light){
			textView.setTextColor(getResources().getColor(R.color.main_color));
		}else{
			textView.setTextColor(getResources().getColor(R.color.white));
		}
		textView.setTag(PRESENT);
		return textView;
	}
	
	private TextView getHistoryTextView(String text){
		TextView textView = new TextView(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(10, 0, 10, 0);
		textView.setText(text);
		textView.setLayoutParams(layoutParams);
		textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.text_bg_border));
		textView.setTextSize(13);
		textView.setPadding(25, 2, 25, 2);
		textView.setTextColor(getResources().getColor(R.color.white));
		textView.setTag(HISTORY);
		return textView;
	}
	
	@Override
	public void onClick(View view) {
		// Each arrow only starts its animation; the listeners built in initAnimation handle
		// clickability and icon swaps.
		switch (view.getId()) {
		case R.id.iv_quick_tag_down:
			ll_quick_tag.startAnimation(downAnimation);
			break;
		case R.id.iv_quick_tag_up:
			ll_quick_tag.startAnimation(upAnimation);
			break;
		}
	}
	/**
	 * Builds a matched pair: down moves ll_quick_tag from 0 to dpHeight converted to pixels, and
	 * up moves it from there back to 0.
	 */
	private void initAnimation(int duration,int dpHeight){
		downAnimation = new TranslateAnimation(0, 0, 0, DisplayUtils.dip2px(context, dpHeight));
		downAnimation.setDuration(duration);
		// Keeps the panel at its end position after the animation; without this the view would
		// snap back.
		downAnimation.setFillAfter(true);
		downAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				iv_quick_tag_down.setClickable(false);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// While the panel is collapsed, the down arrow shows the up icon, but only
				// iv_quick_tag_up accepts clicks.
				iv_quick_tag_down.setImageResource(R.drawable.quick_tag_up);
				iv_quick_tag_up.setClickable(true);
				// The content is made INVISIBLE rather than GONE, so it keeps its space while
				// collapsed.
				ll_quick_tag_content.setVisibility(View.INVISIBLE);
				
			}
		});
		upAnimation = new TranslateAnimation(0, 0, DisplayUtils.dip2px(context, dpHeight), 0);
		upAnimation.setDuration(duration);
		upAnimation.setFillAfter(true);
		upAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				// The content is shown at the start, so it is visible while the panel slides back
				// up.
				ll_quick_tag_content.setVisibility(View.VISIBLE);
				iv_quick_tag_up.setClickable(false);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// Restores the down arrow's icon and clickability, which returns the panel to its
				// starting state.
				iv_quick_tag_down.setImageResource(R.drawable.quick_tag_down);
				iv_quick_tag_down.setClickable(true);
				
			}
		});
	}
	
}
