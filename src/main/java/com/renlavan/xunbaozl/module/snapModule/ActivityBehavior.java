/*
 * Base for a behavior bound to one Activity: attach stores it and passes it, unchecked-cast to T,
 * to internalAttach.
 */
package com.renlavan.xunbaozl.module.snapModule;

import android.app.Activity;

public abstract class ActivityBehavior<T> {

    protected Activity _activity;

    public void attach(Activity activity) {
        _activity = activity;
        internalAttach((T)activity);
    }

    public void detach() {

    }

    public abstract void internalAttach(T activity);

    public T getAssociatedObj() {
        return (T)_activity;
    }
}
