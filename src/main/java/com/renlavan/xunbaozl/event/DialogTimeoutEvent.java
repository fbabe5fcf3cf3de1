/*
 * Carries a dialog and a delay in milliseconds, 1000 by default.
 */
package com.renlavan.xunbaozl.event;

import android.app.Dialog;

public class DialogTimeoutEvent extends BaseEvent {

    public Dialog dialog = null;
    public long time = 1000;//单位ms

}
