package com.renlavan.twbase.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.renlavan.twbase.R;
import com.renlavan.twbase.app.RenlaVanApplication;

public class TextClickSpan extends ClickableSpan implements View.OnClickListener {
	
	/**] 监听事件*/
	private final View.OnClickListener mListener;
	/**] 文字(前景)颜色 连接-去掉下划线*/
	private int textColor;


	/**
	 * Takes the default color from the application instance, so RenlaVanApplication must exist
	 * before this span is created.
	 */
	public TextClickSpan(View.OnClickListener l) {
		mListener = l;
		textColor = RenlaVanApplication.getInstance().getResources().getColor(R.color.main_color);
	}
	
	public TextClickSpan(View.OnClickListener l,int color){
		mListener = l;
		textColor = color;
	}

	@Override
	public void onClick(View widget) {
		mListener.onClick(widget);
	}

	/** (non-Javadoc)连接的前景色
	 * @param ds 画笔
	 * @see android.text.style.CharacterStyle#updateDrawState(android.text.TextPaint)
	 */
	@Override
	public void updateDrawState(TextPaint ds) {
		// Only the color is set and super is not called, so ClickableSpan's default link color and
		// underline are not applied.
		ds.setColor(textColor);// 颜色,去掉下划线
	}
	

}
