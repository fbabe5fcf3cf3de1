/*
 * Shows a placeholder for when there is no network, with a refresh button that behaves according
 * to the current connection state. With a connection, a tap posts a network-change callback
 * through the shared TWHandler. Without one, the button is disabled and greyed, then restored one
 * second later.
 */
package com.renlavan.xunbaozl.base.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.utils.NetworkUtils;
import com.renlavan.twbase.utils.TWHandler;
import com.renlavan.xunbaozl.service.ServiceLocator;

public class NoNetWorkView extends FrameLayout{
    private final static String TAG = "NoNetWorkView";
    private TextView tvRefresh;
    public NoNetWorkView(Context context) {
        super(context);
        init();
    }

    public NoNetWorkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        inflate(getContext(), R.layout.ui_no_network, this);
        tvRefresh = (TextView) findViewById(R.id.tvRefresh);
        tvRefresh.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tvRefresh.setText("刷新中...");
                // Only the connected path posts the named callback, and the label keeps "刷新中..."
                // because nothing here resets it.
                if(NetworkUtils.isNetworkConnected()) {
                    ServiceLocator.GetInstance().getInstance(TWHandler.class)
                        .postCallback(
                                "netacitiviy_broadcast_network_change");
                } else {
                    // Turning off clicks and greying the button makes repeated taps during the
                    // 1000 ms wait do nothing.
                    tvRefresh.setClickable(false);
                    tvRefresh.setBackgroundResource(R.drawable.bg_gray_r5);
                    // Runs on this view's handler after 1000 ms and restores the label, the
                    // background and clickability together.
                    NoNetWorkView.this.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tvRefresh.setText("刷新试试");
                            tvRefresh.setBackgroundResource(R.drawable.bg_login);
                            tvRefresh.setClickable(true);
                        }
                    }, 1000);
                }
            }
        });
    }
}
