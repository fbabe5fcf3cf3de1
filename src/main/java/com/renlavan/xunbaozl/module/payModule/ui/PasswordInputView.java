/*
 * An EditText that sets numeric password input and a six-character length filter in its
 * constructor. It forwards each completed edit to a single optional listener.
 */
package com.renlavan.xunbaozl.module.payModule.ui;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 支付密码输入框: six digits, hidden; the listener hears the length and text on every change.
 */
public class PasswordInputView extends EditText {

	private static final int MAX_LENGTH = 6;
	private OnTextChangeListener textChangeListener;

	public PasswordInputView(Context context) {
		this(context, null);
	}

	public PasswordInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		// setFilters replaces any filters set in XML. The length filter caps both typing and
		// pasting, so the listener never sees more than MAX_LENGTH characters.
		setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Edits made before a listener is set pass silently. Deletions report too, for
				// example length 5 after one backspace from 6.
				if (textChangeListener != null) {
					textChangeListener.onTextChanged(s.length(), s.toString());
				}
			}
		});
	}

	/**
	 * Only one listener is kept: a later call replaces it, and null removes it.
	 */
	public void setTextChangeListener(OnTextChangeListener listener) {
		this.textChangeListener = listener;
	}

	public interface OnTextChangeListener {
		void onTextChanged(int length, String text);
	}
}
