/*
 * Generic attach and detach contract for a behavior bound to a target of type T.
 */
package com.renlavan.xunbaozl.behavior;

/**
 * Activity  行为接口
 */
public interface IBehavior<T> {

    public void attach(T context);

    /**
     *  销毁行为
     */
    public void detach();

}
