/*
 * Base payload for the app's events: a string type code plus an optional target view, flag object
 * and context.
 */
package com.renlavan.xunbaozl.event;

import android.content.Context;
import android.view.View;

/**
 * 所有事件的基类
 */
public class BaseEvent {

    public String identityCode = "";//标识 (类型)
    public View targetView = null;//目标View
    public Object flag = null;
    public Context targetContext = null;//目标Context
}
