/*
 * A base labeled input row: a left TextView plus an EditText, inflated by initLayout, which
 * subclasses may override. The attribute constructors also read editLines, textGravity and
 * leftGravity. Gravity values 0, 1 and 2 map to top, center-vertical and bottom; an absent or
 * other value keeps the layout's gravity. setValue, getValue and setSelection act on the EditText.
 */
package com.renlavan.xunbaozl.module.snapModule.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.xunbaozl.R;

public abstract class ReleaseEditView extends FrameLayout {
	
	private static final String TAG = ReleaseEditView.class.getSimpleName();
	protected TextView tv_left;
	protected EditText et_content;
	protected View rootView;

	public ReleaseEditView(Context context) {
		super(context);
		init();
	}

	public ReleaseEditView(Context context,AttributeSet attrs) {
		// XML inflation passes through here so that styled attributes get applied. The
		// one-argument constructor skips attributes entirely.
		this(context,attrs,0);
	}
	
	public ReleaseEditView(Context context,AttributeSet attrs,int defStyleAttr) {
		super(context,attrs,defStyleAttr);
		// init has to run first, because it assigns tv_left and et_content, which the attribute
		// handling below uses.
		init();
		TypedArray typedArray = context.obtainStyledAttributes(
				attrs, R.styleable.ReleaseEditView);
		// -1 marks the attribute as absent. Any non-negative value, including 0, is applied as a
		// fixed line count.
		int lines = typedArray.getInteger(R.styleable.ReleaseEditView_editLines, -1);
		LogUtils.d(TAG, "lines:"+lines);
		if(lines >= 0){
			et_content.setLines(lines);
		}
		//edittext textgravity
		int textGravity = typedArray.getInt(R.styleable.ReleaseEditView_textGravity, -1);
		switch (textGravity) {
		case 0:
			et_content.setGravity(Gravity.TOP);
			break;
		case 1:
			et_content.setGravity(Gravity.CENTER_VERTICAL);
			break;
		case 2:
			et_content.setGravity(Gravity.BOTTOM);
			break;
		default:
			break;
		}
		
		//left textgravity
		int leftGravity = typedArray.getInt(R.styleable.ReleaseEditView_leftGravity, -1);
		switch (leftGravity) {
		case 0:
			tv_left.setGravity(Gravity.TOP);
			break;
		case 1:
			tv_left.setGravity(Gravity.CENTER_VERTICAL);
			break;
		case 2:
			tv_left.setGravity(Gravity.BOTTOM);
			break;
		default:
			break;
		}
		typedArray.recycle();
	}

	private void init() {
		initLayout();
		tv_left = (TextView) findViewById(R.id.tv_left);
		et_content = (EditText) findViewById(R.id.et_content);
	}
	
	/**
	 * This runs during base construction, before subclass field initializers. Any replacement
	 * layout must still contain tv_left and et_content.
	 */
	protected void initLayout() {
		rootView  = LayoutInflater.from(getContext()).inflate(R.layout.view_release_edit, this);
	}

	public void setValue(String value){
		if(et_content != null){
			et_content.setText(value);
		}
	}
	
	public String getValue(){
		// Unlike the setters, this does not guard against null, so the layout must have provided
		// et_content.
		return et_content.getText().toString();
	}
	
	public void setSelection(int length){
		if(et_content != null){
			et_content.setSelection(length);
		}
	}
	
}
