/*
 * Abstract base for the badge rows of the dynamic page. It inflates view_dynamic_itembar into
 * itself and sets a fixed-size right arrow. While attached to a window, it registers with the
 * shared TWHandler under NEW_MSG. Subclasses set their icon and label, define itemClick, and
 * implement onTWSyncCalled to show or hide iv_badge from the status they receive.
 */
package com.renlavan.dynamicmodule.itembar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.dynamicmodule.R;
import com.renlavan.twbase.interfac.TWSyncCallback;
import com.renlavan.twbase.itembar.ItemBarSuperView;
import com.renlavan.twbase.utils.TWHandler;

public abstract class DynamicItemBar extends ItemBarSuperView implements TWSyncCallback{

    protected ImageView iv_badge;

    private TWHandler twHandler;

    /**
     * One key serves both registering and unregistering, and every subclass uses it.
     */
    public final static String NEW_MSG ="DynamicItemBar_new_msg";

    public DynamicItemBar(Context context) {
        super(context);
        init();
    }

    public DynamicItemBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration lasts only while attached, and onDetachedFromWindow removes it with the
        // same key, so a detached bar gets no badge updates.
        twHandler.registerCallback(this, NEW_MSG);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        twHandler.unRegisterCallback(this,NEW_MSG);
    }

    @Override
    protected void initLayout() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_itembar, this);
    }

    /**
     * Both constructors call this, and it needs the layout already inflated into this view,
     * because iv_badge is looked up here and iv_right is used directly.
     */
    private void init() {
        twHandler = TWHandler.getInstance();
        iv_badge = (ImageView) findViewById(R.id.iv_badge);
        iv_right.setImageResource(R.drawable.right_arrow);

        ViewGroup.LayoutParams layoutParams = iv_right.getLayoutParams();
        // Width and height are both 15dp, converted to pixels by DisplayUtils, so the arrow stays
        // square at any density.
        layoutParams.width = DisplayUtils.dip2px(getContext(),15);
        layoutParams.height = DisplayUtils.dip2px(getContext(),15);
        iv_right.setLayoutParams(layoutParams);
    }
}
