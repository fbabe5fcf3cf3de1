/*
 * Wraps the order note field found inside the given view, exposing its current text and letting a
 * caller listen for its focus changes.
 */
package com.renlavan.xunbaozl.module.payModule.ui;

import android.view.View;
import android.widget.EditText;

import com.renlavan.xunbaozl.R;

public class LeaveWordBar {
	private EditText et_words;
	public LeaveWordBar(View v){
		et_words = (EditText) v.findViewById(R.id.et_words);
	}
	
	public String getLeaveWords(){
		return et_words.getText().toString();
	}
	
	public void setOnFocusChangeListener(View.OnFocusChangeListener onFocusChangeListener){
		et_words.setOnFocusChangeListener(onFocusChangeListener);
	}
}
