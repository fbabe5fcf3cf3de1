/*
 * A TextView that shortens its text to 10 characters with StringUtils.getShortString before
 * showing it, keeping the trailing "关注了你" phrase intact when it follows a longer name. Null text
 * is shown as empty.
 */
package com.renlavan.xunbaozl.base.ui.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renlavan.twbase.utils.StringUtils;

public class TWTextView extends TextView{

	public TWTextView(Context context) {
		super(context);
	}

	public TWTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TWTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setText(CharSequence charText, BufferType type) {
		if(charText == null) {
			charText = "";
		}
		String text = charText.toString();
		int index = text.lastIndexOf("关注了你");
		// An index of -1 means the phrase is absent; any index below 10 means the prefix is
		// already short, so the whole text is shortened as is.
		if(index < 10) {
			text = StringUtils.getShortString(text, 10);
		} else {
			// Anything after the last occurrence of the phrase is dropped, the part before it is
			// shortened, and the phrase is appended again.
			String preTemp = text.substring(0, index);
			text = StringUtils.getShortString(preTemp, 10);
			text = text + "关注了你";
		}
		super.setText(text, type);
	}
	
}
