/*
 * Jump bar whose label shows a post's bid count; tapping it opens BidRecordActivity for that post.
 * While attached to a window it listens on TWHandler for CHANGE_PAGE, which the sale-room poll
 * posts after each auction update. It then rebuilds itself from the post at the data center's
 * current index. One initWithData overload reads the first post of the stored detail, and the
 * other takes the count and post id directly.
 */
package com.renlavan.xunbaozl.module.postDetailModule.jumpbar;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.bean.SaleRoomDetailVO;
import com.renlavan.twbase.interfac.TWSyncCallback;
import com.renlavan.twbase.ui.JumpBarView;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.TWHandler;
import com.renlavan.xunbaozl.module.postDetailModule.activity.BidRecordActivity;
import com.renlavan.xunbaozl.module.postDetailModule.data.SaleRoomDataCenter;

import java.util.List;

public class BidPriceJumpBar extends JumpBarView implements TWSyncCallback {

    /**
     * Same key for registering here and for posting from the sale-room poll; changing one side
     * alone stops the refresh.
     */
    public static final String CHANGE_PAGE = "BidPriceJumpBar_Change_Page";

    public BidPriceJumpBar(Context context) {
        super(context);
    }

    public BidPriceJumpBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, so broadcasts reach bars on screen and stop after
        // detach.
        TWHandler.getInstance().registerCallback(this, CHANGE_PAGE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        TWHandler.getInstance().unRegisterCallback(this, CHANGE_PAGE);
    }

    public void initWithData(){
        final SaleRoomDetailVO saleRoomDetailVO = SaleRoomDataCenter.getInstance().getSaleRoomDetailVO();
        // Uses the first post; when there is none the bar is left as it was.
        final PostVO postVO = ListUtils.getSafeItem(saleRoomDetailVO.getPosts(), 0);
        if (postVO != null) {
            initData("出价记录 (" + postVO.getBidCount() + ")", "", false, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BidRecordActivity.toThisActivity(getContext(), postVO.getId());
                }
            });
        }
    }

    public void initWithData(final int bidCount,final String postId){
        // An empty post id leaves the bar unchanged; a count of 5 gives the label 出价记录 (5).
        if (!StringUtils.isEmpty(postId)) {
            initData("出价记录 (" + bidCount + ")", "", false, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BidRecordActivity.toThisActivity(getContext(), postId);
                }
            });
        }
    }

    @Override
    public void onTWSyncCalled(String ulID, Bundle bundle) {
        if (CHANGE_PAGE.equals(ulID)) {
            // The index comes from the data center, so the bar follows whichever post the room
            // currently shows; a null post leaves it unchanged.
            int postIndex = SaleRoomDataCenter.getInstance().getCurrentPostIndex();
            SaleRoomDetailVO saleRoomDetailVO = SaleRoomDataCenter.getInstance().getSaleRoomDetailVO();
            if (saleRoomDetailVO != null) {
                List<PostVO> postVOList = saleRoomDetailVO.getPosts();
                PostVO postVO = ListUtils.getSafeItem(postVOList, postIndex);
                if (postVO != null) {
                    initWithData(postVO.getBidCount(),postVO.getId());
                }
            }
        }
    }
}
