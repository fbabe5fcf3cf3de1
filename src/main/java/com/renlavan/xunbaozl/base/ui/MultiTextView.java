/*
 * A horizontal row of centred TextViews of equal width, one for each text. The count and the texts
 * come either from XML attributes or from an array passed in code. init creates the views once,
 * each with width 0 and weight 1 so they share the row evenly, and setTxts then fills them in
 * order.
 */
package com.renlavan.xunbaozl.base.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;

public class MultiTextView extends LinearLayout {
	
	private int txCount;
	private TextView[] textViews;
	private CharSequence[] txts;
	
	public MultiTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.MultiTextView);
		int n = a.getIndexCount();
		for (int i = 0; i < n; i++) {
			int itemValue = a.getIndex(i);
			switch(itemValue){
				case R.styleable.MultiTextView_text_count://几个TextView
					// When a count attribute is present it wins over the array length; for
					// example, a count of 3 with two texts leaves the third view empty.
					txCount = a.getInt(itemValue, 1);
					break;
				case R.styleable.MultiTextView_texts://TextView的内容
					txts  = a.getTextArray(itemValue);
					break;
			}
		}
		// Without a count attribute the number of views follows the texts, as in the array constructor.
		if(!a.hasValue(R.styleable.MultiTextView_text_count) && txts != null){
			txCount = txts.length;
		}
		a.recycle();
		init();
	}
	
	public MultiTextView(Context context,CharSequence[] txts) {
		super(context);
		this.txts = txts;
		txCount = txts != null ? txts.length : 0;
		init();
	}
	
	private void init(){
		// The number of views is fixed here, and later setTxts calls never add or remove views.
		textViews = new TextView[txCount];
		LayoutParams ll_param = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
		for (int i = 0; i < textViews.length; i++) {
			textViews[i] = new TextView(getContext());
			textViews[i].setGravity(Gravity.CENTER);
			addView(textViews[i],ll_param);
		}
		setTxts(txts);
	}
	
	public void setTxts(CharSequence[] txts){
		this.txts = txts;
		if(txts != null){
			// Texts beyond the view count are dropped, and views past the end of a shorter array
			// keep their old text; a null array changes nothing.
			for (int i = 0; i < textViews.length && i< txts.length; i++) {
				textViews[i].setText(txts[i]);
			}
		}
	}
}
