/*
 * An empty abstract base that ties the web activities to ToolbarActivity.
 */
package com.renlavan.webmodule.activity;

import com.renlavan.twbase.activity.ToolbarActivity;

public abstract class WebActivity extends ToolbarActivity {

}
