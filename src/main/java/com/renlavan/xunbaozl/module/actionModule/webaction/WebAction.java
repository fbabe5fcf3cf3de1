/*
 * Base for jumps to web pages. Subclasses read the page address through getUrl(), which takes it
 * from the content held by the base action rather than from the jump URL.
 */
package com.renlavan.xunbaozl.module.actionModule.webaction;

import android.content.Context;

import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.xunbaozl.module.actionModule.BaseAction;

/**
 * <p>H5页面跳转</p>
 */
public abstract class WebAction extends BaseAction {

    public WebAction(Context context, String jumpUrl) {
        super(context, jumpUrl);
    }

    /**
     * Returns null and logs an error under the ActionUtils tag when no content is held, so callers
     * must cope with a null URL.
     */
    public String getUrl(){
        String url = null;
        if(getContent() != null){
            url = getContent().getUrl();
        }else{
            LogUtils.e("ActionUtils", this + ",getContent() == null");
        }
        return url;
    }
}
