/*
 * A clickable row widget that inflates a layout with a left label, a right label and an arrow
 * icon, then fills them from XML attributes, constructor arguments or initData. Every constructor
 * calls init first, so the three child fields exist before any attribute or argument touches them.
 * On the XML path each label becomes visible only when its text is non-empty, and the arrow is
 * hidden only when its attribute is false. initData later overwrites both labels, toggles an
 * optional margin image and sets the click listener for the whole row.
 */
package com.renlavan.twbase.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.twbase.R;
import com.renlavan.twbase.utils.StringUtils;

public class JumpBarView extends FrameLayout{

    protected TextView tv_left;
    protected TextView tv_right;
    protected ImageView iv_arrow;

    public JumpBarView(Context context) {
        super(context);
        init();
    }

    public JumpBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        // Only attributes actually set in the XML are visited through getIndexCount and getIndex,
        // so an absent attribute leaves the inflated layout's default untouched.
        TypedArray typeArray = context.obtainStyledAttributes(attrs,R.styleable.JumpBar);
        int N = typeArray.getIndexCount();
        for(int i = 0; i < N; i++){
            int resourceId;
            String text = "";
            int attr = typeArray.getIndex(i);
            if(attr == R.styleable.JumpBar_jb_hasArrow){
            	boolean hasArrow = typeArray.getBoolean(R.styleable.JumpBar_jb_hasArrow, true);
            	if (!hasArrow) {
            		iv_arrow.setVisibility(View.GONE);
            	}
            }else if(attr == R.styleable.JumpBar_jb_rightText){
            	// A resource id of 0 means the attribute holds a literal string; otherwise the
            	// text is resolved through Resources from the referenced string resource.
            	resourceId = typeArray.getResourceId(R.styleable.JumpBar_jb_rightText, 0);
                if(resourceId == 0){
                	text = typeArray.getString(R.styleable.JumpBar_jb_rightText);
                }else{
                	text = typeArray.getResources().getText(resourceId).toString();
                }
                if (!StringUtils.isEmpty(text)) {
                	tv_right.setText(text);
                	tv_right.setVisibility(View.VISIBLE);
                }
            }else if(attr == R.styleable.JumpBar_jb_leftText){
            	resourceId = typeArray.getResourceId(R.styleable.JumpBar_jb_leftText, 0);
                if(resourceId == 0){
                	text = typeArray.getString(R.styleable.JumpBar_jb_leftText);
                }else{
                	text = typeArray.getResources().getText(resourceId).toString();
                }
                if (!StringUtils.isEmpty(text)) {
                	tv_left.setText(text);
                	tv_left.setVisibility(View.VISIBLE);
                }
            }
        }
        // Recycling returns the TypedArray to the system pool, so it must not be read after this
        // line.
        typeArray.recycle();
    }
    
    public JumpBarView(Context context, boolean hasArrow) {
    	super(context);
    	init();
    	if (!hasArrow) {
    		iv_arrow.setVisibility(View.GONE);
    	}
    }
    
    /**
     * Unlike the XML path, these texts are set without changing visibility, so labels hidden in
     * the layout stay hidden.
     */
    public JumpBarView(Context context, String leftText, String rightText) {
    	super(context);
    	init();
    	tv_left.setText(leftText);
    	tv_right.setText(rightText);
    }

    protected void init() {
    	LayoutInflater.from(getContext()).inflate(R.layout.ui_jumpbar, this);
    	tv_left = (TextView) findViewById(R.id.tv_left);
    	tv_right = (TextView) findViewById(R.id.tv_right);
    	iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
    }

    public void initData(String textLeft, String textRight, boolean hasMargin,OnClickListener click) {
        tv_left.setText(textLeft);
        tv_right.setText(textRight);
        // The margin image is looked up on each call and may be absent from the layout, hence the
        // null check.
        ImageView iv_margin = (ImageView) findViewById(R.id.iv_margin);
        if(iv_margin!=null){
            if(hasMargin){
                iv_margin.setVisibility(VISIBLE);
            }else{
                iv_margin.setVisibility(GONE);
            }
        }
        setOnClickListener(click);
    }

    

}
