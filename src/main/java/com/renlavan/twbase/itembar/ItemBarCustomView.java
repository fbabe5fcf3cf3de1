/*
 * Item-bar variant that inflates a layout holding a custom area, a right-side icon and a "more"
 * text. It binds those three views after the base class has bound its own.
 */
package com.renlavan.twbase.itembar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.twbase.R;

/**
 * 有右侧icon 和 右侧按钮的布局
 */
public abstract class ItemBarCustomView extends ItemBarView {
    protected LinearLayout ll_custom;
    protected ImageView iv_right;
    protected TextView tv_more;


    public ItemBarCustomView(Context context) {
        super(context);
    }


    public ItemBarCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void initLayout() {
        // Inflating with this as the root attaches the layout to the bar itself, and the returned
        // root is kept in rootView.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_itemcustombar, this);
    }


    @Override
    protected void initView(){
        // Base binding runs first; each lookup below returns null for any id that
        // view_itemcustombar lacks.
        super.initView();
        ll_custom = (LinearLayout) findViewById(R.id.ll_custom);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        tv_more = (TextView) findViewById(R.id.tv_more);
    }
}
