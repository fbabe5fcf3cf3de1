/*
 * Base for holders that bind a model of type T to views; the constructor discards convertView.
 */
package com.renlavan.xunbaozl.base.listview.base;

import android.view.View;

public abstract class ViewHolder<T> {

    public ViewHolder(View convertView) {
    }

    /**
     * 绑定初始数据（或刷新数据）
     *
     * @param model
     */
    public abstract void bindData(T model);

}
