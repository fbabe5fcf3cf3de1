/*
 * Inflates a user header into itself and fills it from a PostVO with avatar, nickname, level and
 * verification badges, a follow widget, address and update time. The protected fields and setters
 * let subclasses change the bottom line or level badge.
 */
package com.renlavan.xunbaozl.base.ui.userhead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.xunbaozl.base.utils.ImageUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.base.utils.TimeUtils;
import com.renlavan.twbase.utils.IntegralUtils;
import com.renlavan.twbase.ui.FocusWidget;

public  class HomeUserHead extends UserHead {
    protected  TextView tv_bottom_left;
    protected  TextView tv_bottom_right;
    protected  TextView tv_username;
    protected  ImageView iv_user;
    protected  ImageView iv_identify;
    protected  ImageView iv_level;
    protected  View rootView;

    protected FocusWidget fw_focus;
    public HomeUserHead(Context context) {
        super(context);
        init();
    }

    public HomeUserHead(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // With this view as root, the layout attaches as children, so the findViewById calls below
        // search it and rootView is this view.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_userhead, this);
        iv_user = (ImageView) findViewById(R.id.iv_user);
        iv_identify = (ImageView) findViewById(R.id.iv_identify);
        iv_level = (ImageView) findViewById(R.id.iv_level);
        tv_bottom_left = (TextView) findViewById(R.id.tv_bottom_left);
        tv_bottom_right = (TextView) findViewById(R.id.tv_bottom_right);
        tv_username = (TextView) findViewById(R.id.tv_username);
        fw_focus= (FocusWidget) findViewById(R.id.fw_focus);
    }

    public void initWithData(final PostVO postVO){
        fw_focus.setStyle(1);
        fw_focus.initData(postVO);
        // The user id goes along with the avatar URL to the image loader.
        ImageUtils.loadHeadImage(iv_user, postVO.getAvatarUrl(), getContext(), postVO.getUserId());
        tv_username.setText(postVO.getNick());
        setLevelImage(postVO.getLevel());
        setIdentifyImage(iv_identify, postVO.getVerifiedType());
        setBottomText(postVO);
    }

    protected void setBottomText(PostVO postVO) {
        // A missing address hides the right text as GONE, giving its space back.
        if (!StringUtils.isEmpty(postVO.getAddress())) {
            tv_bottom_right.setText(postVO.getAddress());
            tv_bottom_right.setVisibility(View.VISIBLE);
        } else {
            tv_bottom_right.setVisibility(View.GONE);
        }
        // getUpdatedAt must be a decimal long. Otherwise Long.parseLong throws after the earlier
        // fields are already set, leaving the header partly filled.
        tv_bottom_left.setText(TimeUtils.getHomeTime(Long.parseLong(postVO.getUpdatedAt())));
    }


    /**
     * Hook for subclasses to show a different level badge.
     */
    protected void setLevelImage(int level) {
        IntegralUtils.setLevelBg(iv_level, level);
    }


}
