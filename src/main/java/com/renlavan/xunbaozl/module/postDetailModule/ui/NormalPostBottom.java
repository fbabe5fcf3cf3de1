/*
 * Bottom bar of a post with a support button and a comment label; toggleStatus records whether the
 * post is supported and picks the matching background, and both children share one click listener.
 */
package com.renlavan.xunbaozl.module.postDetailModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.ui.ZoomButton;

public class NormalPostBottom extends FrameLayout {


    private ZoomButton iv_support;
    private TextView tv_comment;

    /**
     * False until toggleStatus is called, and only changed there.
     */
    private boolean isSupport;

    public boolean isSupport() {
        return isSupport;
    }

    private OnSupportClickListener onSupportClickListener;


    public NormalPostBottom(Context context) {
        super(context);
        init();
    }

    public NormalPostBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_normal_post_bottom, this);
        iv_support = (ZoomButton) findViewById(R.id.iv_support);
        tv_comment = (TextView) findViewById(R.id.tv_comment);

    }


    /**
     * true selects ic_has_support and false selects ic_no_support; a tap does not change the icon
     * by itself, so callers must call this after handling one.
     */
    public void toggleStatus(boolean isSupport) {
        this.isSupport = isSupport;

        if (this.isSupport)
            iv_support.setBackgroundResource(R.drawable.ic_has_support);
        else
            iv_support.setBackgroundResource(R.drawable.ic_no_support);

    }



    public void setOnSupportClickListener(OnSupportClickListener onSupportClickListener) {
        this.onSupportClickListener = onSupportClickListener;
    }



    /**
     * Routes the listener to the two children instead of this frame, so the handler must tell them
     * apart by view id.
     */
    public void setOnClickListener(OnClickListener onClickListener) {

        tv_comment.setOnClickListener(onClickListener);
        iv_support.setOnClickListener(onClickListener);
    }



    public interface OnSupportClickListener{

        public void onSupport();
    }
}
