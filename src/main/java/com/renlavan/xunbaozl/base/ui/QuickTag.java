/*
 * A sliding panel of tag chips in two rows, present tags and history tags, with a down arrow and
 * an up arrow that slide the panel out and back through a pair of TranslateAnimations. Rows are
 * filled from string lists or grown one chip at a time at the front. When a chip is clicked and
 * the OnChooseListener allows it, the chip shrinks its text and padding to zero over 500 ms and
 * then removes itself. The lightTag list decides which present chips are drawn in main_color.
 * Because colour is fixed when a chip is made, addLightPresentDate must come before addPresentDate
 * to take effect.
 */
package com.renlavan.xunbaozl.base.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.xunbaozl.R;

import java.util.ArrayList;

/**
 * 标签控件
 */
public class QuickTag extends RelativeLayout implements View.OnClickListener{
    /** 当前的上下文 */
    private Context context;
    /** 向下图片 */
    private ImageView iv_quick_tag_down;
    /** 向上图片 */
    private ImageView iv_quick_tag_up;
    /** 显示区域 */
    private RelativeLayout ll_quick_tag;
    /** 显示内容区域 */
    private LinearLayout ll_quick_tag_content;
    /** 显示可用的快速标签区域 */
    private LinearLayout ll_quicktag_scroll;
    /** 显示历史快速标签区域 */
    private LinearLayout ll_quicktag_scroll_history;
    /** 收起动画 */
    private TranslateAnimation downAnimation;
    /** 打开动画 */
    private TranslateAnimation upAnimation;
    /** 存放可点亮的标签数据 */
    private ArrayList<String> lightTag;
    /** 点中标签监听 */
    private OnChooseListener onChooseListener;
    /** 历史标签区域 */
    private LinearLayout ll_history_tag;
    /**
     * Put on history and present chips by getHistoryTextView and getPresentTextView, so getTag
     * tells which row a chip belongs to.
     */
    public static final String HISTORY = "history";
    public static final String PRESENT = "present";

    public QuickTag(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
    /** 初始化 */
    private void init(Context context){
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.widget_quick_tag, this);
      initContent();
    }
    /** 初始化控件 */
    private void initContent() {
        iv_quick_tag_down = (ImageView) findViewById(R.id.iv_quick_tag_down);
        iv_quick_tag_up = (ImageView) findViewById(R.id.iv_quick_tag_up);
        ll_quick_tag = (RelativeLayout) findViewById(R.id.ll_quick_tag);
        ll_quick_tag_content = (LinearLayout) findViewById(R.id.ll_quick_tag_content);
        ll_quicktag_scroll = (LinearLayout) findViewById(R.id.ll_quicktag_scroll);
        ll_quicktag_scroll_history = (LinearLayout) findViewById(R.id.ll_quicktag_scroll_history);
        ll_history_tag = (LinearLayout) findViewById(R.id.ll_history_tag);
        // The panel starts open with a 90dp slide distance, so only the down arrow is clickable at
        // first; the end of downAnimation enables the up arrow.
        initAnimation(500, 90);
        iv_quick_tag_down.setOnClickListener(this);
        iv_quick_tag_up.setOnClickListener(this);
        iv_quick_tag_up.setClickable(false);
        lightTag =new ArrayList<String>();
    }
    /** 隐藏历史标签 */
    public void hideHistoryView(){
        ll_history_tag.setVisibility(View.GONE);
        // With the history row gone the panel slides 45dp instead, and a new pair of animations
        // replaces the earlier one.
        initAnimation(500,45);
    }
    /** 给控件设添加事件 */
    private void addView(final TextView textView, final LinearLayout linearLayout, boolean isHead){
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // With a null listener every click removes the chip; otherwise onChoose returning
                // false keeps the chip and leaves it clickable.
                if(onChooseListener==null || onChooseListener.onChoose(textView)){
                    // Disabling the click stops a second tap from starting the shrink again while
                    // it runs.
                    v.setClickable(false);
                    //执行动画 减影,删除视图
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(textView, "textSize", 13, 10, 6, 3, 0).setDuration(500);
                    // TextView has no single-value padding property, so the Padding wrapper takes
                    // one int and applies it to left and right, zeroing top and bottom from the
                    // first frame.
                    ObjectAnimator paddingAnimator = ObjectAnimator.ofInt(new Padding(textView), "padding", 13, 10, 6, 3, 0).setDuration(500);
                    // Only the text animator removes the chip; both last 500 ms, so the padding
                    // animation ends at the same time.
                    objectAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            linearLayout.removeView(textView);

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    objectAnimator.start();
                    paddingAnimator.start();
                }
            }
        });
        // isHead puts the chip at index 0; the single-string add methods use this so the newest
        // tag shows first.
        if(isHead){
            linearLayout.addView(textView, 0);
        }else{
            linearLayout.addView(textView);
        }
        
    }
    /** 设置选择监听器 */
    public void setOnChooseListener(OnChooseListener onChooseListener){
        this.onChooseListener =onChooseListener;
    }
    /** 设置可点亮的标签 */
    public void addLightPresentDate(ArrayList<String> tagVOs) {
    	// Replaces the previous highlight list; tagVOs must not be null, because ArrayList.addAll
    	// throws on null.
    	lightTag.clear();
    	lightTag.addAll(tagVOs);
    }
    /** 设置可用的标签数据 */
    public void addPresentDate(ArrayList<String> tagVOs) {
        // Clears the row first, so a null list leaves it empty.
        ll_quicktag_scroll.removeAllViews();
        if(tagVOs!=null){
        	for (String tagVO : tagVOs) {
                TextView textView = getPresentTextView(tagVO);
                addView(textView, ll_quicktag_scroll, false);
            }
        }
    }
    /** 添加当前标签的数据*/
    public void addPresentDate(String text){
		TextView textView = getPresentTextView(text);
		addView(textView, ll_quicktag_scroll, true);
	}

    /** 设置已经输入的标签数据 */
    public void addHistoryDate(ArrayList<String> usedTagModels) {
        ll_quicktag_scroll_history.removeAllViews();
        if(usedTagModels!=null){
        	for (String usedTagModel : usedTagModels) {
                TextView textView = getHistoryTextView(usedTagModel);
                addView(textView, ll_quicktag_scroll_history, false);
            }
        }
    }
    /**添加当前输入的历史标签数据*/
	public void addHistoryDate(String text){
		TextView textView = getHistoryTextView(text);
		addView(textView, ll_quicktag_scroll_history, true);
	}
    /** 可用的textView */
    private TextView getPresentTextView(String text) {
        // MyTextView makes setTextSize and the shrink animation use dip; the margins and padding
        // here are raw pixels.
        TextView textView = new MyTextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(10, 0, 10, 0);
        textView.setLayoutParams(layoutParams);
        textView.setBackgroundResource(R.drawable.text_bg_border);
        textView.setTextSize(13);
        textView.setPadding(25, 2, 25, 2);
        textView.setText(text);
        boolean ishas = false;
        // The whole list is scanned without stopping, so duplicates in lightTag change nothing. A
        // match colours the chip main_color; otherwise it is white.
        if(lightTag.size()>0){
        	for (String string : lightTag) {
        		if(string.equals(text)){
        			ishas = true;
        		}
			}
        }
        if(ishas){
        	 textView.setTextColor(getResources().getColor(R.color.main_color));
        }else{
        	 textView.setTextColor(getResources().getColor(R.color.white));
        }
        textView.setTag(PRESENT);
        return textView;
    }
    /** 已经输入的textView */
    private TextView getHistoryTextView(String text) {
        TextView textView = new MyTextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(10, 0, 10, 0);
        textView.setText(text);
        textView.setLayoutParams(layoutParams);
        textView.setBackgroundResource(R.drawable.text_bg_border);
        textView.setTextSize(13);
        textView.setPadding(25, 2, 25, 2);
        // History chips are always white; lightTag is not consulted.
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setTag(HISTORY);
        return textView;
    }

    @Override
    public void onClick(View v) {
        // The two arrows start opposite slides. Their clickable flags, swapped in the animation
        // listeners, let only one of the two be started at a time.
        switch (v.getId()) {
            case R.id.iv_quick_tag_up:
                ll_quick_tag.startAnimation(upAnimation);
                break;
            case R.id.iv_quick_tag_down:
                ll_quick_tag.startAnimation(downAnimation);
                break;
            default:
                break;
        }
    }
    // 初始化收起和打开动画
    private void initAnimation(int time, int height) {
        // Slides the panel down by height dp; setFillAfter keeps it drawn there after the end,
        // since the view itself has not moved.
        downAnimation = new TranslateAnimation(0, 0, 0,DisplayUtils.dip2px(getContext(), height));
        downAnimation.setDuration(time);
        downAnimation.setFillAfter(true);
        downAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                iv_quick_tag_down.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // At the end the down arrow shows the up image, the up arrow becomes clickable and
                // the content is hidden in its slid-away place.
                iv_quick_tag_down.setImageResource(R.drawable.quick_tag_up);
                iv_quick_tag_up.setClickable(true);
                ll_quick_tag_content.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        upAnimation = new TranslateAnimation(0, 0, DisplayUtils.dip2px(getContext(), height), 0);
        upAnimation.setDuration(time);
        upAnimation.setFillAfter(true);
        upAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The content is made visible at the start so it shows while sliding back in.
                ll_quick_tag_content.setVisibility(View.VISIBLE);
                iv_quick_tag_up.setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                iv_quick_tag_down.setImageResource(R.drawable.quick_tag_down);
                iv_quick_tag_down.setClickable(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
    /** 填充添加 */
    private class Padding {
        private TextView textView;
        private int padding;
        public Padding(TextView textView){
            this.textView = textView;
        }
        public int getPadding() {
            return padding;
        }
        public void setPadding(int padding) {
            this.padding = padding;
            textView.setPadding(padding, 0, padding, 0);
        }
    }
    /** 矫正大小 */
    class MyTextView extends TextView{
        public MyTextView(Context context) {
            super(context);
        }

        public MyTextView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public MyTextView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }

        /**
         * TextView's own setTextSize(float) uses sp; forcing dip keeps chips from growing with the
         * system font scale.
         */
        @Override
        public void setTextSize(float size) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        }
    }
    /** 回调对象里面执行的方法 */
	public interface OnChooseListener {
        /**
         * 点击监听
         * @param v
         * @return true 执行删除功能
         */
        boolean onChoose(TextView v);
    }
}
