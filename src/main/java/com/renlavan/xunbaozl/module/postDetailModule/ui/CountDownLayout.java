/*
 * Frame that holds a CountDownProgressView, starts hidden, and passes start, stop and isShowing to
 * it. The inner view receives this frame through setParentView.
 */
package com.renlavan.xunbaozl.module.postDetailModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.xunbaozl.R;

public class CountDownLayout extends FrameLayout {

    private CountDownProgressView countDownProgressView;

    public CountDownLayout(Context context) {
        super(context);
        init();
    }

    public CountDownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_countdown, this);
        countDownProgressView = (CountDownProgressView) findViewById(R.id.countDownProgressView);
        countDownProgressView.setParentView(this);
        // Hidden at creation; no method in this class makes it visible again.
        setVisibility(GONE);
    }

    public void startCountDown() {
        countDownProgressView.startCountDown();
    }

    public void stopCountDown() {
        // Logs the showing state before and after the stop, under the same tag.
        LogUtils.e("showCountdownDialog", "EE:" + isShowing());
        countDownProgressView.stopCountDown();
        LogUtils.e("showCountdownDialog", "FF:" + isShowing());
    }

    public boolean isShowing() {
        return countDownProgressView.isShowing();
    }
}
