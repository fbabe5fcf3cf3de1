/*
 * Shows a dialog with a date picker above a 24-hour time picker. On confirm it builds a Calendar
 * from both pickers, writes it to the given TextView as yyyy-MM-dd HH:mm, then calls the optional
 * listener with that view. Cancel only closes the dialog.
 */
package com.renlavan.xunbaozl.base.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 选择日期和时间的弹出框，确定后把时间写入给定的 TextView(yyyy-MM-dd HH:mm)
 */
public class DateTimePickDialog {

	public interface OnSetClickListener {
		void onSetOk(TextView textView);
	}

	private Activity activity;
	private OnSetClickListener onSetClickListener;

	public DateTimePickDialog(Activity activity) {
		this.activity = activity;
	}

	public void setOnSetClickListener(OnSetClickListener onSetClickListener) {
		this.onSetClickListener = onSetClickListener;
	}

	/**
	 * A new dialog and new pickers are built on each call; the pickers keep their own defaults and
	 * never read the TextView's current text.
	 */
	public void dateTimePicKDialog(final TextView textView) {
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		final DatePicker datePicker = new DatePicker(activity);
		final TimePicker timePicker = new TimePicker(activity);
		timePicker.setIs24HourView(true);
		layout.addView(datePicker);
		layout.addView(timePicker);
		new AlertDialog.Builder(activity)
				.setTitle("选择时间")
				.setView(layout)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// getInstance supplies the seconds and milliseconds of now, which set()
						// leaves alone and the format drops; DatePicker months are 0-based like
						// Calendar's, so getMonth passes straight through.
						Calendar calendar = Calendar.getInstance();
						calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
								timePicker.getCurrentHour(), timePicker.getCurrentMinute());
						textView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(calendar.getTime()));
						// Runs only after the text is set, so the listener sees the new value.
						if (onSetClickListener != null) {
							onSetClickListener.onSetOk(textView);
						}
					}
				})
				.setNegativeButton("取消", null)
				.show();
	}
}
