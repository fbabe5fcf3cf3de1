/*
 * Carries a view and a delay in milliseconds, 1000 by default; BaseFragment.viewTimeOut hides the
 * view after that delay.
 */
package com.renlavan.xunbaozl.event;

import android.view.View;

public class ViewTimeoutEvent extends BaseEvent {

    public View view = null;
    public long time = 1000;//单位ms

}
