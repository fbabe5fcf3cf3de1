/*
 * Vertical, centred placeholder that inflates default_blank into itself and keeps references to
 * its image and its text view for the two setters to change.
 */
package com.renlavan.twbase.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.twbase.R;

/**
 * 列表为空时显示的占位view: 一张图片和一行提示文字
 */
public class EmptyView extends LinearLayout {

    private ImageView iv_blank;
    private TextView tv_alert;

    public EmptyView(Context context) {
        super(context);
        init();
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Inflating with this as the root attaches the layout's views directly. iv_blank and
        // tv_alert must exist in default_blank, or the setters fail with a NullPointerException.
        LayoutInflater.from(getContext()).inflate(R.layout.default_blank, this);
        iv_blank = (ImageView) findViewById(R.id.iv_blank);
        tv_alert = (TextView) findViewById(R.id.tv_alert);
    }

    public void setAlert(String alert) {
        tv_alert.setText(alert);
    }

    public void setImage(int resId) {
        iv_blank.setImageResource(resId);
    }
}
