/*
 * Base for the rows on the dynamic page. It inflates its own row layout, adds a badge image and
 * shrinks the right arrow to 15dp square. While attached to a window it is registered with the
 * shared TWHandler under NEW_MSG, and subclasses toggle iv_badge in onTWSyncCalled.
 */
package com.renlavan.xunbaozl.module.dynamicModule.itembar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.interfac.TWSyncCallback;
import com.renlavan.twbase.itembar.ItemBarSuperView;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.twbase.utils.TWHandler;
import com.renlavan.xunbaozl.service.ServiceLocator;

public abstract class DynamicItemBar extends ItemBarSuperView implements TWSyncCallback{
    /**
     * Channel name for registering and unregistering. It is not the Bundle key that subclasses
     * read the status from.
     */
    public static final String NEW_MSG = "DynamicItemBar_new_msg";
    protected ImageView iv_badge;
    private TWHandler twHandler;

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
        // Registration follows attach and detach, so a bar gets badge updates only while it is in
        // a window and stays registered no longer than that.
        twHandler.registerCallback(this, NEW_MSG);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        twHandler.unRegisterCallback(this, NEW_MSG);
    }

    @Override
    protected void initLayout() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_dynamic_itembar,this);
    }

    /**
     * Runs right after super(...) returns, so iv_badge and iv_right must already be findable by
     * then. Each subclass's private init runs after this one.
     */
    private void init() {
        twHandler = ServiceLocator.GetInstance().getInstance(TWHandler.class);
        iv_badge = (ImageView)findViewById(R.id.iv_badge);
        iv_right.setImageResource(R.drawable.mylocal_arrow_right);
        ViewGroup.LayoutParams layoutParams= iv_right.getLayoutParams();
        layoutParams.width=DisplayUtils.dip2px(getContext(), 15);
        layoutParams.height=DisplayUtils.dip2px(getContext(), 15);
        iv_right.setLayoutParams(layoutParams);
    }
}
