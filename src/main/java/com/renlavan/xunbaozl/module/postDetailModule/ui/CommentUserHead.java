/*
 * Header row of one comment: avatar with VIP mark, verification icon, user name, time, a valid-bid
 * mark and the like button, all filled from a PostReplyVO by initWithData. init() inflates the
 * layout and looks up the views once, from both constructors.
 */
package com.renlavan.xunbaozl.module.postDetailModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlavan.common.utils.TimeUtils;
import com.renlavan.twbase.bean.PostReplyVO;
import com.renlavan.twbase.bean.UserModel;
import com.renlavan.twbase.ui.AvatarImageView;
import com.renlavan.twbase.ui.userhead.UserHead;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.xunbaozl.R;

import java.util.List;

public class CommentUserHead extends UserHead {

    protected AvatarImageView iv_user;

    protected ImageView iv_identify;

    protected TextView tv_date;

    protected TextView tv_username;

    protected ImageView iv_price_true;

    private CommentSupportRelativeLayout cs_comment;

    /**
     * inflate with a root and attach enabled returns that root, so this is the view itself.
     */
    protected View rootView;

    public CommentUserHead(Context context) {
        super(context);
        init();
    }

    public CommentUserHead(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        rootView=LayoutInflater.from(getContext()).inflate(R.layout.view_comment_userhead, this);
        iv_user=(AvatarImageView) findViewById(R.id.iv_user);
        iv_identify=(ImageView) findViewById(R.id.iv_identify);
        tv_date=(TextView) findViewById(R.id.tv_date);
        tv_username=(TextView) findViewById(R.id.tv_username);
        iv_price_true=(ImageView) findViewById(R.id.iv_price_true);
        cs_comment=(CommentSupportRelativeLayout) findViewById(R.id.cs_comment);
    }


    /**
     * A null comment leaves the previous contents in place.
     */
    public void initWithData(PostReplyVO comment) {
        if(comment!=null) {
            ImageUtils.loadHeadImage(iv_user, comment.getSourceUserAvatar(),getContext(),comment.getSourceUserId());
            iv_user.setVip(comment.isVip());
            setIdentifyImage(iv_identify,comment.getVerifiedType());
            List<UserModel> targetUserList = comment.getTargetUsers();
            StringBuilder targetStr = new StringBuilder();
            if(targetUserList!=null){
                for (UserModel targetUser : targetUserList) {
                    targetStr.append("@").append(targetUser.getNick()).append(" ");
                }
            }
            // The bid mark shows only for a valid bid.
            if(comment.getBidValid()){
                iv_price_true.setVisibility(VISIBLE);
            }else {
                iv_price_true.setVisibility(GONE);
            }
            // The like button gets the same reply object, so praise changes it makes are seen by
            // this comment's model.
            cs_comment.initWithPostReply(comment);
            tv_username.setText(comment.getSourceUserName());
            // createdAt must be a decimal long in text form; anything else makes parseLong throw
            // NumberFormatException.
            tv_date.setText(TimeUtils.getCommitTime(Long.parseLong(comment.getCreatedAt())));
        }
    }



}
