/*
 * Jump bar that opens the deposit notice page for a post. On tap it puts the post's details into a
 * JSON string and wraps that with a title, action type 300 and the GUARANTEE_NOTES URL. It then
 * builds an action string with ActionBuildUtils and hands it to ActionUtils to dispatch.
 */
package com.renlavan.xunbaozl.module.postDetailModule.jumpbar;

import android.content.Context;
import android.view.View;

import com.google.gson.Gson;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.ui.JumpBarView;
import com.renlavan.twbase.utils.ActionBuildUtils;
import com.renlavan.twbase.utils.ActionUtils;
import com.renlavan.twbase.utils.LogUtils;

import java.util.LinkedHashMap;

public class CashDepositJumpBar extends JumpBarView {

    public CashDepositJumpBar(Context context) {
        super(context);
    }

    public void initWithData(final PostVO postVO){
        initData("保证金须知", "", false, new OnClickListener() {
            @Override
            public void onClick(View v) {
                // LinkedHashMap keeps insertion order, so the JSON and the built action list keys
                // in the order they are put.
                LinkedHashMap<String, Object> content = new LinkedHashMap<>();
                content.put("pageType", 0);
                // auctionType 3 gives subType 1; any other value gives 0.
                content.put("subType", postVO.getAuctionType() == 3 ? 1 : 0);
                content.put("id", postVO.getId());
                content.put("postName", postVO.getTitle());
                LinkedHashMap<String, Object> param = new LinkedHashMap<>();
                // The post details travel as one nested JSON string under content, not as separate
                // parameters.
                param.put("content", new Gson().toJson(content));
                param.put("title", "保证金须知");
                param.put("actiontype", 300);
                param.put("url", UrlConstant.GUARANTEE_NOTES);
                String url = ActionBuildUtils.buildAction(param);
                LogUtils.e("CashDepositJumpBar",url);
                ActionUtils.notificationAction(getContext(), url);
            }
        });
    }
}
