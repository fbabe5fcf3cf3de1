/*
 * Wraps an ExpandSelectorView with a toggle arrow. Tapping the arrow expands or collapses the tag
 * area and rotates the arrow. Picking a tag passes its request type to this layout's listener and
 * then collapses the area if it was open. isExpand tracks the open state and must stay in step
 * with the inner view's height, because toggle receives the state from before the flip.
 */
package com.renlavan.billmodule.ui;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renlavan.billmodule.R;

/**
 * 我的货款记录中，类型选择器控件
 */
public class ExpandSelectorLayout extends FrameLayout implements View.OnClickListener, ExpandSelectorView.OnSelectListener {
    private ExpandSelectorView expandSelectorView;
    private ImageView iv_toggle;
    private boolean isExpand = false;
    private OnSelectListener onSelectListener;

    public ExpandSelectorLayout(Context context) {
        super(context);
        init();
    }

    public ExpandSelectorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_expandselctor, this);
        expandSelectorView = (ExpandSelectorView) findViewById(R.id.expandSelectorView);
        iv_toggle = (ImageView) findViewById(R.id.iv_toggle);
        iv_toggle.setOnClickListener(this);
        expandSelectorView.setOnSelectListener(this);
    }


    @Override
    public void onClick(View view) {
        // Passes the state from before the flip: false means the area is currently collapsed, so
        // the inner view grows.
        expandSelectorView.toggle(isExpand);
        // Puts the pivot at the centre so the arrow turns in place, with 180 degrees marking
        // expanded and 0 marking collapsed.
        iv_toggle.setPivotX(iv_toggle.getWidth()/2);
        iv_toggle.setPivotY(iv_toggle.getHeight()/2);
        if (!isExpand) {
            ViewCompat.animate(iv_toggle).rotation(180f).setDuration(500).start();
        }else if (isExpand) {
            ViewCompat.animate(iv_toggle).rotation(0f).setDuration(500).start();
        }
        isExpand = !isExpand;
    }

    public ExpandSelectorView getSelectorView() {
        return expandSelectorView;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    public void select(int requestType) {
        if (onSelectListener != null) {
            onSelectListener.select(requestType);
        }
        // Collapses by going through onClick with performClick, so the arrow, the height and
        // isExpand all change together.
        if (isExpand) {
            iv_toggle.performClick();
        }
    }

    public interface OnSelectListener {
        void select(int requestType);
    }
}
