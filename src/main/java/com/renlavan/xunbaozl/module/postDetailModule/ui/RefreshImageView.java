/*
 * Refresh button that shows a spinner while a refresh runs, then plays a confirmation fade that
 * lasts at least a minimum time. A tap records refreshStart, disables clicks, swaps the icon for
 * the progress bar and calls onRefreshStart. The caller later calls refreshFinished, which runs
 * stopAnimation at once or posts it through the shared UIHandler, so the spinner shows for
 * refreshMinTime ms from the tap. The fade's listener restores the icons, re-enables clicks, shows
 * a toast and calls onRefreshEnd.
 */
package com.renlavan.xunbaozl.module.postDetailModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.ui.ProgressBarCircularIndeterminate;

public class RefreshImageView extends RelativeLayout implements View.OnClickListener {

    private ImageView iv_refresh;
    private ProgressBarCircularIndeterminate pb_refresh;
    private ImageView iv_right;
    private OnRefreshListener onRefreshListener;
    /**
     * Wall-clock time of the tap; 0 means no refresh is waiting to finish.
     */
    private long refreshStart;
    private long refreshEnd;
    /**
     * Minimum ms from tap to stopAnimation, defaulting to REFRESH_MIN_TIME. The fade itself always
     * lasts REFRESH_MIN_TIME, whatever this is set to.
     */
    private int refreshMinTime;
    private static final int REFRESH_MIN_TIME = 2000;

    public int getRefreshMinTime() {
        return refreshMinTime;
    }

    public void setRefreshMinTime(int refreshMinTime) {
        this.refreshMinTime = refreshMinTime;
    }

    public RefreshImageView(Context context) {
        super(context);
        init();
    }

    public RefreshImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RefreshImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        refreshMinTime = REFRESH_MIN_TIME;
        LayoutInflater.from(getContext()).inflate(R.layout.ui_refresh_view, this);
        iv_refresh = (ImageView)findViewById(R.id.iv_refresh);
        pb_refresh = (ProgressBarCircularIndeterminate)findViewById(R.id.pb_refresh);
        iv_right = (ImageView)findViewById(R.id.iv_right);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        refreshStart = System.currentTimeMillis();
        // Clicks stay disabled until onAnimationEnd, so a second tap cannot start an overlapping
        // refresh.
        setClickable(false);
        iv_refresh.setVisibility(View.GONE);
        pb_refresh.setVisibility(View.VISIBLE);
        if (onRefreshListener != null) {
            onRefreshListener.onRefreshStart();
        }
    }

    public void refreshFinished() {
        // refreshStart is 0 until a tap and is reset once a finish is handled, so a finish that
        // arrives with no tap pending is ignored.
        if (refreshStart == 0) {
            return;
        }
        refreshEnd = System.currentTimeMillis();
        // Example: refreshMinTime 2000, tap at 10000 and finish at 10500 give 500 elapsed, so the
        // delay is 2000 - 10500 + 10000 = 1500 and the stop runs at 12000.
        if (refreshEnd - refreshStart >= refreshMinTime) {
            stopAnimation();
        } else {
            UIHandler uiHandler = ServiceLocator.GetInstance().getInstance(UIHandler.class);
            uiHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    stopAnimation();
                }
            }, refreshMinTime - refreshEnd + refreshStart);
        }
        refreshStart = 0;
    }

    private void stopAnimation() {
        // Fades iv_right from fully transparent to opaque. onRefreshEnd therefore fires no earlier
        // than refreshMinTime + REFRESH_MIN_TIME ms after the tap.
        AlphaAnimation alphaAnima = new AlphaAnimation(0f, 1f);
        alphaAnima.setDuration(REFRESH_MIN_TIME);
        alphaAnima.setAnimationListener(new RightAnimationListener());
        iv_right.startAnimation(alphaAnima);
        setClickable(false);
    }

    class RightAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
            // At fade start the spinner is hidden, and iv_right plus the refresh_circle image
            // appear in its place.
            pb_refresh.setVisibility(View.GONE);
            iv_right.setVisibility(View.VISIBLE);
            iv_refresh.setImageResource(R.drawable.refresh_circle);
            iv_refresh.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Restores the idle icon and clickability before notifying, so a listener reacting to
            // onRefreshEnd sees the button ready for another tap.
            iv_right.setVisibility(View.GONE);
            iv_refresh.setImageResource(R.drawable.ic_refresh);
            setClickable(true);
            ToastUtil.showToast("\u5237\u65b0\u6210\u529f");
            if (onRefreshListener != null) {
                onRefreshListener.onRefreshEnd();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * onRefreshStart comes from the tap; the implementer is expected to call refreshFinished when
     * its work completes, and onRefreshEnd follows after the fade.
     */
    public interface OnRefreshListener {
        void onRefreshStart();

        void onRefreshEnd();
    }

}
