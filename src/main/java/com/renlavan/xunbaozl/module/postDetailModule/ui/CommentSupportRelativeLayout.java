/*
 * Like button for a comment reply: a bound reply sets the icon and count, and a click by a
 * logged-in user sends a praise or unpraise request for the opposite of the current state. On
 * success the reply's flag and count are changed and the view is redrawn if it still shows that
 * reply. The view's tag holds the id of the bound reply, which tells a redraw of the same reply
 * from binding a different one.
 */
package com.renlavan.xunbaozl.module.postDetailModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavan.twbase.bean.PostReplyVO;
import com.renlavan.twbase.http.RenlaVanApi;
import com.renlavan.twbase.http.handler.DefaultHttpResponseHandler;
import com.renlavan.twbase.utils.UserUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.ui.ZoomButton;

/**
 * 点赞
 */
public class CommentSupportRelativeLayout extends RelativeLayout implements View.OnClickListener {
    public CommentSupportRelativeLayout(Context context) {
        super(context);
        init();
    }

    public CommentSupportRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CommentSupportRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private ZoomButton iv_support;
    private TextView tv_count;
    /**
     * Reply currently bound; clicks do nothing until one is set.
     */
    private PostReplyVO postReplyVO;

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.ui_commentsupport, this);
        iv_support = (ZoomButton) findViewById(R.id.iv_support);
        tv_count = (TextView) findViewById(R.id.tv_count);
        setOnClickListener(this);
    }

    public void initWithPostReply(PostReplyVO postReplyVO) {
        this.postReplyVO = postReplyVO;
        int top_imgId;
        // Icon follows the reply's praise flag.
        if (!postReplyVO.getIsPraise()) {
            top_imgId = R.drawable.not_comment_support;
        } else {
            top_imgId = R.drawable.select_comment_support;
        }
        // tag 与当前评论 id 相同时带过渡设置背景,否则记录新 id 并直接设置
        if (getTag() != null && getTag().equals(postReplyVO.getId())) {
            iv_support.setBackgroundResource(top_imgId,true);
        } else {
            setTag(postReplyVO.getId());
            iv_support.setBackgroundResource(top_imgId,false);
        }
        // Count is turned into a string so setText does not treat it as a resource id.
        tv_count.setText("" + postReplyVO.getPraiseCount());
    }

    @Override
    public void onClick(View view) {
        if (postReplyVO == null) {
            return;
        } else {
            if (UserUtils.checkUserLogin(getContext())) {
                // Reply and target state are captured now, so a response that arrives after the
                // view was rebound applies to the reply that was clicked.
                final PostReplyVO reply = postReplyVO;
                final boolean praise = !reply.getIsPraise();
                RenlaVanApi.commentPraise(praise, reply.getId(), new DefaultHttpResponseHandler() {
                    @Override
                    public void onSuccess(String data) {
                        // 切换点赞状态并刷新显示
                        praiseSuccess(reply, praise);
                    }
                });
            }
        }
    }

    // Applies the requested state to the reply the request was made for.
    private void praiseSuccess(PostReplyVO reply, boolean praise) {
        // Already in the requested state: nothing changes, so a repeated response cannot count
        // twice.
        if (reply.getIsPraise() == praise) {
            return;
        }
        // The view now shows another reply; only the model of the clicked reply is updated and
        // nothing is redrawn.
        if (reply != postReplyVO) {
            reply.setIsPraise(praise);
            reply.setPraiseCount(reply.getPraiseCount() + (praise ? 1L : -1L));
            return;
        }
        praiseSuccess();
    }

    // 点赞成功以后,调用
    private void praiseSuccess() {
        // Flips the bound reply, e.g. not praised with 3 becomes praised with 4, then rebinds; the
        // tag still matches the id, so the first branch of initWithPostReply is taken.
        if (postReplyVO.getIsPraise()) {
            postReplyVO.setIsPraise(false);
            postReplyVO.setPraiseCount(postReplyVO.getPraiseCount() - 1L);
        } else {
            postReplyVO.setIsPraise(true);
            postReplyVO.setPraiseCount(postReplyVO.getPraiseCount() + 1L);
        }
        initWithPostReply(postReplyVO);
    }

}
