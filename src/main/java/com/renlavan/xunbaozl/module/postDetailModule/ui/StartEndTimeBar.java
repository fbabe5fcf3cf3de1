package com.renlavan.xunbaozl.module.postDetailModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renlavan.common.utils.TimeUtils;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.xunbaozl.R;

/**
 * Start and end time of an auction, on the auction detail page.
 */
public class StartEndTimeBar extends FrameLayout {

	private static final String FORMAT = "yyyy-MM-dd HH:mm";
	private TextView tv_start_time;
	private TextView tv_end_time;

	public StartEndTimeBar(Context context) {
		super(context);
		init();
	}

	public StartEndTimeBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.ui_start_end_time_bar, this);
		tv_start_time = (TextView) findViewById(R.id.tv_start_time);
		tv_end_time = (TextView) findViewById(R.id.tv_end_time);
	}

	/**
	 * A time the post does not carry is shown empty.
	 */
	public void initWithData(PostVO postVO) {
		tv_start_time.setText(format(postVO.getStartTime()));
		tv_end_time.setText(format(postVO.getStopTime()));
	}

	private static String format(Long time) {
		return time == null || time == 0 ? "" : TimeUtils.getTimeStr(FORMAT, time);
	}
}
