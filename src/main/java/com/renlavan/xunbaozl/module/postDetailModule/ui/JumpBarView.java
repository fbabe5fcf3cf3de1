/*
 * Row view with a left text, a right text and an arrow icon, inflated from R.layout.ui_jumpbar.
 * Every constructor calls init first, which inflates the layout and caches the child views. The
 * constructors then set the texts or hide the arrow, using their arguments or the JumpBar XML
 * attributes. initData lets code reuse one row by setting both texts, an optional margin image and
 * the click listener.
 */
package com.renlavan.xunbaozl.module.postDetailModule.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.utils.StringUtils;

/**
 * 模仿iOS中的跳转节点  包括左右文字，箭头
 * @see JumpBarLayout
 * 
 */
public class JumpBarView extends FrameLayout {

	protected TextView tv_left;
	protected TextView tv_right;
	protected ImageView iv_arrow;

	public JumpBarView(Context context) {
		super(context);
		init();
	}
	
	public JumpBarView(Context context,String leftString,String rightString){
		super(context);
		init();
		tv_left.setText(leftString);
		tv_right.setText(rightString);
	}

	/**
	 * 构造器的参数是：是否显示箭头符号
	 * @param context
	 * @param hasArrow
	 */
	public JumpBarView(Context context, boolean hasArrow) {
		super(context);
		init();
		if(!hasArrow){
			iv_arrow.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * 构造器是xml初始化的
	 * @param context
	 * @param attrs
	 */
	public JumpBarView(Context context, AttributeSet attrs){
		super(context,attrs);
		init();
		// getIndexCount covers only the attributes actually set, so a view keeps its layout
		// default unless its attribute appears.
		TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.JumpBar);
		final int N = typeArray.getIndexCount();
		for (int i = 0; i < N; i++) {
		    int attr = typeArray.getIndex(i);
		    switch (attr)
		    {
		    //左侧文字
		    case R.styleable.JumpBar_text_left:
		        String leftString = null;
		        // A non-zero resource id means the attribute refers to a string resource, which is
		        // resolved through Resources; 0 means a literal string.
		        int identifer = typeArray.getResourceId(R.styleable.JumpBar_text_left, 0);
		        if(identifer==0){
		        	leftString= typeArray.getString(R.styleable.JumpBar_text_left);
		        }else{
		        	//需要引用 
		        	leftString = typeArray.getResources().getText(identifer).toString();
		        }
		        // The text is made visible only when it is non-empty; otherwise the layout's
		        // default visibility stays.
		        if(!StringUtils.isEmpty(leftString)){
		        	tv_left.setText(leftString);
		        	tv_left.setVisibility(View.VISIBLE);
		        }
		        break;
		    //右侧文字
		    case R.styleable.JumpBar_text_right:
		    	String rightString = null;
		        int rightIdentifer = typeArray.getResourceId(R.styleable.JumpBar_text_right, 0);
		        if(rightIdentifer==0){
		        	rightString= typeArray.getString(R.styleable.JumpBar_text_right);
		        }else{
		        	//需要引用
		        	rightString = typeArray.getResources().getText(rightIdentifer).toString();
		        }
		        if(!StringUtils.isEmpty(rightString)){
		        	tv_right.setText(rightString);
		        	tv_right.setVisibility(View.VISIBLE);
		        }
		        break;
		    //是否显示箭头
		    case R.styleable.JumpBar_has_arrow:
		    	// Defaults to true, so the arrow is hidden only when the attribute is explicitly
		    	// false.
		    	boolean hasArrow = typeArray.getBoolean(R.styleable.JumpBar_has_arrow, true);
		    	if(!hasArrow){
		    		iv_arrow.setVisibility(View.GONE);
		    	}
		    	break;
		    default:
		        break;
		    }
		}
		// The TypedArray must not be used after recycle.
		typeArray.recycle();
	}


	/**
	 * Every constructor calls this before it uses the fields, which stay null until it runs.
	 */
	protected void init(){
		LayoutInflater.from(getContext()).inflate(R.layout.ui_jumpbar, this);
		tv_left = (TextView)findViewById(R.id.tv_left);
		tv_right = (TextView)findViewById(R.id.tv_right);
		iv_arrow = (ImageView)findViewById(R.id.iv_arrow);
	}
	public void initData(String stringLeft,String stringRight,boolean isShowMargin,OnClickListener onclickListener){
		tv_left.setText(stringLeft);
		tv_right.setText(stringRight);
		ImageView iv_margin = (ImageView) findViewById(R.id.iv_margin);
		// The null check lets initData succeed when the inflated layout has no iv_margin view.
		if(iv_margin != null){
			if(isShowMargin){
				iv_margin.setVisibility(View.VISIBLE);
			}else{
				iv_margin.setVisibility(View.GONE);
			}
		}
		setOnClickListener(onclickListener);
		
	}

}
