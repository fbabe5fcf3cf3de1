/*
 * A placeholder shown while offline, with a refresh label. On tap the label reads "refreshing"; if
 * the network is now connected, a named callback is posted through TWHandler for listeners of
 * network changes. Otherwise the label is disabled and greyed for one second, then its text,
 * background and clickability are restored.
 */
package com.renlavan.twbase.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renlavan.twbase.R;
import com.renlavan.twbase.utils.NetworkUtils;
import com.renlavan.twbase.utils.TWHandler;

/**
 * 没有网络时显示的view
 */
public class NoNetWorkView extends FrameLayout {

    private static final String TAG = "NoNetWorkView";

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
            	// The text changes before the network check, so on the connected path the label
            	// keeps this text until something else replaces it.
            	tvRefresh.setText("刷新中...");
                if(NetworkUtils.isNetworkConnected()){
                    TWHandler.getInstance().postCallback("netacitiviy_broadcast_network_change");
                }else{
                	// Turning off clicks during the wait stops repeated taps from queuing several
                	// delayed restores.
                	tvRefresh.setClickable(false);
                	tvRefresh.setBackgroundResource(R.drawable.bg_gray_r5);
                    // postDelayed on this view runs the restore on the UI thread after 1000 ms.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        	tvRefresh.setText("刷新试试");
                        	tvRefresh.setBackgroundResource(R.drawable.bg_login);
                        	tvRefresh.setClickable(true);
                        }
                    }, 1 * 1000);
                }
            }
        });
    }

}
