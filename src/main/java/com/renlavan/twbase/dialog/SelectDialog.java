/*
 * Shows a list of strings in a ScrollerNumberPicker inside a dialog whose panel slides up from
 * below. The picker's end-of-scroll callback keeps the chosen text in currSelect. The confirm
 * button hands that text to the caller's listener as the clicked view's tag, then dismisses.
 * Cancel or a tap outside the panel only dismisses.
 */
package com.renlavan.twbase.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.twbase.R;
import com.renlavan.twbase.ui.ScrollerNumberPicker;

import java.util.ArrayList;
import java.util.List;

public class SelectDialog extends BaseDialog {
	private List<String> list;
	private View.OnClickListener onClickListener;
	private ScrollerNumberPicker provincePicker ;
	
	private String currSelect = "";
	
	public SelectDialog(Context context,List<String> list,View.OnClickListener onClickListener) {
		super(context,R.style.PreviewDialog);
		this.list = list;
		// Starts with the first item so confirming without scrolling returns it, matching
		// setDefault(0); an empty list leaves the empty string.
		if(list.size() > 0) {
			currSelect = list.get(0);
		}
		this.onClickListener = onClickListener;
		init();
	}
	
	private void init() {
		this.setContentView(R.layout.select_dialog);
		findViewById(R.id.rl_main).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// A clickable panel consumes its own taps, so touches inside it never reach the dismissing
		// rl_main handler.
		findViewById(R.id.ll_main).setClickable(true);
		findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.setTag(currSelect);
				if(onClickListener != null) {
					onClickListener.onClick(v);
				}
				dismiss();
			}
		});
		ArrayList<String> provinceList = new ArrayList<String>();
		for(String str : list) {
			provinceList.add(str);
		}
		provincePicker = (ScrollerNumberPicker) findViewById(R.id.province);
		provincePicker.setData(provinceList);
		provincePicker.setDefault(0);
		provincePicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
			@Override
			public void endSelect(int id, String text) {
				currSelect = text;
			}
			@Override
			public void selecting(int id, String text) {
			
			}
		});
		// The panel starts 185 dp below its resting place and slides up to it over 300 ms.
		int height = DisplayUtils.dip2px(getContext(), 185);
		TranslateAnimation slideUpAnimation = new TranslateAnimation(0, 0, height , 0);
		slideUpAnimation.setDuration(300);
		findViewById(R.id.ll_main).startAnimation(slideUpAnimation);
	}
}
