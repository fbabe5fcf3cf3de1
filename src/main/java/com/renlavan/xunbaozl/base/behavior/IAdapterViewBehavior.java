package com.renlavan.xunbaozl.base.behavior;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * attach is called before getView, and detach releases what attach bound.
 */
public interface IAdapterViewBehavior {
    /**
     * 绑定适配器子项的布局
     * @param context
     *            上下文
     * @param adapter
     *            适配器
     */
    public void attach(Context context, BaseAdapter adapter);

    /**
     * 填充适配器子项布局
     * @param position
     *            当前位置
     * @param convertView
     *            填充数据的View
     * @param parent
     *            父节点
     * @return 子项的View
     */
    public View getView(int position, View convertView, ViewGroup parent);

    /**
     * 清理布局管理器相关数据
     */
    public void detach();
}
