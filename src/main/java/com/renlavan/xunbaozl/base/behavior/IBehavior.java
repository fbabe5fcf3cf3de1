/*
 * Generic contract that binds a behavior to a view of type T and later releases it.
 */
package com.renlavan.xunbaozl.base.behavior;

public interface IBehavior<T> {
    /**
     * 绑定布局管理器与相关数据
     *
     * @param view
     */
    public void attach(T view);

    /**
     * 清理布局管理器相关数据
     */
    public void detach();
}
