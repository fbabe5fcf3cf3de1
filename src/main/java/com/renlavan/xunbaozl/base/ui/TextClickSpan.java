/*
 * A ClickableSpan that passes clicks to a given View.OnClickListener and colors its text, using
 * the app's main color unless a color is given. updateDrawState only sets the color and does not
 * call the superclass, so no underline is added.
 */
package com.renlavan.xunbaozl.base.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.app.RenlaVanApplication;

public class TextClickSpan extends ClickableSpan implements View.OnClickListener{
	private final View.OnClickListener mListener;
	private int textColor;
	public TextClickSpan(View.OnClickListener l){
		mListener = l;
		textColor = RenlaVanApplication.getInstance().getResources().getColor(R.color.main_color);
	}
	public TextClickSpan(View.OnClickListener l,int textColor) {
		mListener = l;
		this.textColor = textColor;
	}
	@Override
	public void onClick(View v) {
		mListener.onClick(v);
	}
	@Override
	public void updateDrawState(TextPaint ds) {  
        ds.setColor(textColor);  
    }
	
}
