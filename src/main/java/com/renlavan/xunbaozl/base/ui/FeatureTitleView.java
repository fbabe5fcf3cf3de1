/*
 * Implements a title bar. It inflates ui_featuretitle into itself, keeps its title text and left
 * image, and sets the title text through initData. Built from XML, the left image starts hidden
 * and is shown only when ftv_showLeft is present and true. The one-argument constructor skips that
 * step, so the left image keeps whatever visibility the layout gives it.
 */
package com.renlavan.xunbaozl.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.twbase.interfac.IInit;
import com.renlavan.xunbaozl.R;

public class FeatureTitleView extends LinearLayout implements IInit<String>{

	
	private TextView tv_title;
	private ImageView iv_left;
	/**
	 * Calls only init, not afterInit, so the left image is not hidden here.
	 */
	public FeatureTitleView(Context context) {
		super(context);
		init();
	}
	
	public FeatureTitleView(Context context,AttributeSet attrs ) {  
        super(context, attrs);
        init();
        // Hides the left image before the attributes are read, so an absent ftv_showLeft leaves it
        // GONE.
        afterInit();
        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.FeatureTitleView);  
        int count = typeArray.getIndexCount();  
        for (int i = 0; i < count; i++) {  
            int attr = typeArray.getIndex(i);  
            switch (attr) {
            // Only attributes present in the XML are visited.
            case R.styleable.FeatureTitleView_ftv_showLeft:
            	// The default of true is never returned, because this case runs only when the
            	// attribute is set.
            	boolean showLeft = typeArray.getBoolean(R.styleable.FeatureTitleView_ftv_showLeft, true);
            	if(!showLeft) {
            		this.iv_left.setVisibility(GONE);
            	}else {
            		iv_left.setVisibility(VISIBLE);
            	}
            	break;
            	
            }
        }
        // The attributes are all read above, so the array can be returned to the pool here.
        typeArray.recycle();
    }

	@Override
	public void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.ui_featuretitle, this);
		tv_title = (TextView)findViewById(R.id.tv_title);
		iv_left = (ImageView)findViewById(R.id.iv_left);
	}
	
	private void afterInit() {
		iv_left.setVisibility(GONE);
	}

	@Override
	public void initData(String title) {
		tv_title.setText(title);
		
	}

}
