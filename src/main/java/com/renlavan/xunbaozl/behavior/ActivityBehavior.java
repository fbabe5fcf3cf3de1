/*
 * Base for behaviors bound to an Activity: attach stores the activity, then passes it, cast
 * unchecked to T, to the subclass hook internalAttach.
 */
package com.renlavan.xunbaozl.behavior;

import android.app.Activity;

/**
 * Activity  行为基类
 */
public abstract class ActivityBehavior<T> {

    protected  Activity _activity;

    public ActivityBehavior() {

    }

    public  void attach(Activity activity){
        this._activity = activity;
        this.internalAttach((T) activity);

    }

    public T getAssociatedObj(){
        return (T) _activity;
    }

    public abstract void internalAttach(T target);

    /**
     *  销毁行为
     */
    public  void detach(){

    }

}
