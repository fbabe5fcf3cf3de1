package com.renlavan.twbase.itembar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.twbase.R;

/**
 * 条目控件基类: 左侧图标、文字, 点击整个条目调用itemClick.
 * 子类在initLayout中把自己的布局加载进来(须含iv_left和tv_content)
 */
public abstract class ItemBarView extends LinearLayout implements View.OnClickListener {

    protected View rootView;
    protected ImageView iv_left;
    protected TextView tv_content;

    public ItemBarView(Context context) {
        super(context);
        init();
    }

    public ItemBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        initLayout();
        initView();
        setOnClickListener(this);
    }

    /**
     * 加载条目布局, 赋给rootView
     */
    protected abstract void initLayout();

    protected void initView() {
        iv_left = (ImageView) findViewById(R.id.iv_left);
        tv_content = (TextView) findViewById(R.id.tv_content);
    }

    @Override
    public void onClick(View v) {
        // Child views with their own listeners reach here through subclasses; only a tap on the
        // bar itself is an item click.
        if (v == this) {
            itemClick();
        }
    }

    /**
     * 条目点击事件, 默认无操作
     */
    protected void itemClick() {
    }
}
