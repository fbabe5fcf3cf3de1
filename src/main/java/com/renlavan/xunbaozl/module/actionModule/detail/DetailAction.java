/*
 * Base for jumps that target one item by id. Subclasses call getDetailId() to read the action id
 * from the content held by the base action, then pass it to their target screen.
 */
package com.renlavan.xunbaozl.module.actionModule.detail;

import android.content.Context;
import android.util.Log;

import com.renlavan.xunbaozl.module.actionModule.BaseAction;

/**
 * <p>详情跳转</p>
 */
public abstract class DetailAction extends BaseAction {

    public DetailAction(Context context, String jumpUrl){
        super(context, jumpUrl);
    }

    /**
     * Returns null when no content is held. It logs the content and the result under the
     * ActionUtils tag either way, so a failed lookup shows up in the debug log.
     */
    public String getDetailId(){
        String detailId = null;
        if(getContent() != null){
            detailId = getContent().getActionid();
        }
        Log.d("ActionUtils", "content:" + getContent() + ",getDetailId() returned: " + detailId);
        return detailId;
    }

}
