/*
 * Opens the evaluation list screen with two values from the held content: the uid and the detail
 * id.
 */
package com.renlavan.xunbaozl.module.actionModule.detail;

import android.content.Context;
import android.util.Log;

import com.renlavan.xunbaozl.module.evaluationModule.EvaluationListActivity;

/**
 * <p>商品评价列表跳转</p>
 */
public class GoodsEvaluationsDetailAction extends DetailAction {

    private static final String TAG = GoodsEvaluationsDetailAction.class.getSimpleName();

    public GoodsEvaluationsDetailAction(Context context, String jumpUrl){
        super(context, jumpUrl);
    }

    @Override
    public void execute() {
        // The uid stays null when no content is held. The screen is still opened, with null for
        // the uid and, through getDetailId(), null for the id too.
        String uId = null;
        if(getContent() != null){
            uId = getContent().getUid();
        }
        Log.d(TAG, "execute: uId:" + uId);
        EvaluationListActivity.toThisActivity(getContext(), uId, getDetailId());
    }
}
