/*
 * Jump bar showing the poster's nickname. On tap it opens the poster's shop when the post's shop
 * flag is set, or their user page otherwise, then records a goods-detail click statistic.
 */
package com.renlavan.xunbaozl.module.postDetailModule.jumpbar;

import android.content.Context;
import android.view.View;

import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.statistics.StatisticsApi;
import com.renlavan.twbase.ui.JumpBarView;
import com.renlavan.usermodule.activity.OtherUserActivity;
import com.renlavan.usermodule.activity.ShopActivity;

public class PostUserJumpBar extends JumpBarView {

    public PostUserJumpBar(Context context) {
        super(context);
    }

    public void initWithData(String leftText, final PostVO postVo){
        // A null post leaves the bar uninitialised and without a click action.
        if (postVo != null) {
            // The same shop flag is passed to initData and later picks the tap target.
            initData(leftText, postVo.getNick(), postVo.isShopOnShelve(), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (postVo.isShopOnShelve()) {
                        ShopActivity.toThisActivity(getContext(), postVo.getUserId());
                    } else {
                        OtherUserActivity.toThisActivity(getContext(), postVo.getUserId());
                    }
                    StatisticsApi.goodsDetailClick(postVo.getType(), 2702);
                }
            });
        }
    }
}
