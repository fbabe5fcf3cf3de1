/*
 * Word-wrapping row of duration chips for choosing a time span in minutes, from 5 minutes to 2
 * days, plus a last chip that opens a date-time picker. Construction builds the tag list first and
 * then one TextView per tag, so child index and list index match. Tapping a preset makes it the
 * single highlighted tag. Tapping the custom chip opens the picker, and its confirmation replaces
 * the last list entry with a tag named after the picked text and highlights it. getCurrentTimeTag
 * returns the choice, or null before any selection.
 */
package com.renlavan.xunbaozl.module.snapModule.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.ui.WordWrapView;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.dialog.DateTimePickDialog;

import java.util.ArrayList;
import java.util.List;

public class TimeWordWrapView extends WordWrapView implements DateTimePickDialog.OnSetClickListener{
	private List<TimeTag> timeTagList;//时间标签列表
	private List<TimeTag> customTimeTagList;//自定义标签列表
	private TimeTag currentTimeTag;//当前选替的时间标签
	private DateTimePickDialog timePickDialog;//时间弹出框
	
	public TimeTag getCurrentTimeTag() {
		return currentTimeTag;
	}

	public TimeWordWrapView(Context context) {
		super(context);
		init();
	}

	public TimeWordWrapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		initData();
		initUI();
	}
	
	/**
	 * 标签点击
	 * @param index
	 */
	private void setSelectTimeTag(int index) {
		TimeTag timeTag = ListUtils.getSafeItem(timeTagList, index);
		if(timeTag != null) {
			// A timestamp of -1 marks the custom chip, which opens the picker instead of toggling.
			if(timeTag.timestamp == -1) {
				// The picker is created once and reused; the context must be an Activity or the
				// cast fails.
				if(timePickDialog == null) {
					timePickDialog = new DateTimePickDialog((Activity) getContext());
					timePickDialog.setOnSetClickListener(this);
				}
		        // The custom chip is always the last child, and the picker receives that TextView.
		        TextView textView = (TextView)getChildAt(getChildCount() - 1);
		        timePickDialog.dateTimePicKDialog(textView);
			}else {
				toggleSelectView(timeTag);
			}
		}
	}

	/**
	 * Unhighlights the previous tag's chip by its list index, then highlights the new one, so at
	 * most one chip shows the main color.
	 */
	private void toggleSelectView(TimeTag timeTag) {
		if(currentTimeTag != null) {
			initUnSelectView(timeTagList.indexOf(currentTimeTag));
		}
		initSelectView(timeTagList.indexOf(timeTag));
        currentTimeTag = timeTag;
	}
	
	private void initUnSelectView(int index) {
		TextView textView = (TextView)getChildAt(index);
		if(textView != null) {
			textView.setTextColor(getResources().getColor(R.color.black_level_3));
			textView.setBackgroundResource(R.drawable.border_gray_search);
		}
	}
	
	private void initSelectView(int index) {
		TextView textView = (TextView)getChildAt(index);
		if(textView != null) {
			textView.setTextColor(getResources().getColor(R.color.main_color));
			textView.setBackgroundResource(R.drawable.border_main_search);
		}
	}

	private void initUI() {
		setChildType(ChildType.WITH_BORDER);
		for (int i = 0; i < timeTagList.size(); i++) {
			TextView tv = new TextView(getContext());
			tv.setText(timeTagList.get(i).name);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			
			
			// During construction currentTimeTag is still null, so every chip starts in the gray
			// style.
			if(currentTimeTag != null && currentTimeTag.timestamp == timeTagList.get(i).timestamp) {
				tv.setTextColor(getResources().getColor(R.color.main_color));
				tv.setBackgroundResource(R.drawable.border_main_search);
			}else {
				tv.setTextColor(getResources().getColor(R.color.black_level_3));
				tv.setBackgroundResource(R.drawable.border_gray_search);
			}
			// Copied into a final local so each listener keeps its own position.
			final int index = i;

			tv.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					setSelectTimeTag(index);
				}
			});
			addView(tv);
			
		}
	}
	
	private void initData() {
		timeTagList = new ArrayList<TimeTag>();
		timeTagList.add(new TimeTag("5分钟", 5));
		timeTagList.add(new TimeTag("15分钟", 15));
		timeTagList.add(new TimeTag("30分钟", 30));
		timeTagList.add(new TimeTag("1小时", 60));
		timeTagList.add(new TimeTag("5小时", 60*5));
		timeTagList.add(new TimeTag("10小时", 60*10));
		timeTagList.add(new TimeTag("20小时", 60*20));
		timeTagList.add(new TimeTag("1天", 60*24));
		// 60*24*1.5 is 2160.0, cast to 2160 minutes.
		timeTagList.add(new TimeTag("1.5天", (int)(60*24*1.5)));
		timeTagList.add(new TimeTag("2天", 60*24*2));
		// Must stay last: setSelectTimeTag and onSetOk both treat the last entry and the last
		// child as the custom chip.
		timeTagList.add(new TimeTag("自定义时间", -1));
	}

	@Override
	public void onSetOk(TextView textView) {
		// Swaps the custom entry at the end of the list for a new one named after the picked text,
		// still with timestamp -1, so getCurrentTimeTag carries the chosen time only in its name.
		timeTagList.remove(timeTagList.size()-1);
		TimeTag timeTag = new TimeTag(textView.getText().toString(), -1);
		timeTagList.add(timeTag);
		toggleSelectView(timeTag);
	}
	
	public class TimeTag{
		public TimeTag(String name, int timestamp) {
			super();
			this.name = name;
			this.timestamp = timestamp;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public int getTimestamp() {
			return timestamp;
		}
		public void setTimestamp(int timestamp) {
			this.timestamp = timestamp;
		}
		String name;	//显示文本
		/**
		 * Duration in minutes, e.g. 60 for the 1-hour chip; -1 marks a custom time.
		 */
		int timestamp;	//时间戳  单位：分钟
		
		
	}
}
