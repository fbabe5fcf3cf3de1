/*
 * User row for search results: it reuses the follow/fans user head layout and fills the follow
 * button, avatar, nickname, level, verification icon and an image-count line from a UserInfo. Both
 * the avatar and the whole row open that user's page. Opening the page posts a UI callback first,
 * and a search jump is logged only when the row is hosted in SearchResultActivity, which supplies
 * the keyword.
 */
package com.renlavan.xunbaozl.module.searchModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.renlavan.xunbaozl.base.model.UserInfo;
import com.renlavan.xunbaozl.base.statistics.StatisticsApi;
import com.renlavan.xunbaozl.base.utils.ImageUtils;
import com.renlavan.xunbaozl.common.UIHandler;
import com.renlavan.xunbaozl.module.searchModule.activity.SearchResultActivity;
import com.renlavan.usermodule.activity.OtherUserActivity;
import com.renlavan.xunbaozl.module.userModule.ui.FocusFansUserHead;
import com.renlavan.xunbaozl.service.ServiceLocator;

public class SearchUserHead extends FocusFansUserHead {

    public SearchUserHead(Context context) {
        super(context);
    }

    public SearchUserHead(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initWithData(final UserInfo userInfo) {
        fw_focus.setStyle(1);
        fw_focus.initData(userInfo);
        ImageUtils.loadHeadImage(iv_user, userInfo.getAvatarUrl(),getContext());
        tv_username.setText(userInfo.getNick());
        setLevelImage(userInfo.getLevel());
        setIdentifyImage(iv_identify, userInfo.getVerifiedType());
        setBottomText(userInfo);
        iv_user.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                intentToUser(userInfo.getId(),userInfo.getNick());
            }
        });
        rootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                intentToUser(userInfo.getId(),userInfo.getNick());
            }
        });
    }

    @Override
    protected void setBottomText(UserInfo userInfo) {
        // A null image count is shown as 0, instead of the text "null" that string concatenation
        // would produce.
        if (userInfo.getImgCount() != null){
            tv_bottom_left.setText("分享了"+userInfo.getImgCount()+"张图片");
        }else {
            tv_bottom_left.setText("分享了0张图片");
        }
    }


    private void intentToUser(String userId,String nick){
        // Runs on every tap of the avatar or row, and the UIHandler callback goes out before
        // OtherUserActivity starts.
        ServiceLocator.GetInstance().getInstance(UIHandler.class).postCallback(4511,null);
        OtherUserActivity.toThisActivity(getContext(),userId);
        // The statistics call needs the search keyword, which only a SearchResultActivity context
        // can supply; in any other context the jump is not logged.
        if (getContext() instanceof SearchResultActivity){
            StatisticsApi.searchJump(((SearchResultActivity)getContext()).getKeyword(), "1803",userId, nick);
        }
    }

}
