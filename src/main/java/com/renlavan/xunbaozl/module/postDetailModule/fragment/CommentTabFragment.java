/*
 * Shows a post's comments in a tab as a list sized to its content, or as a screen-tall blank
 * placeholder when the post has no replies. The post comes from the "POSTVO" argument. The host
 * must call setViews with the reply input, DetailBehavior and scroll container, or taps on replies
 * do nothing. When the first comment is added, the placeholder switches to the list.
 */
package com.renlavan.xunbaozl.module.postDetailModule.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.utils.ListViewUtil;
import com.renlavan.twbase.bean.PostReplyVO;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.listener.OnItemClickListener;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.module.postDetailModule.behavior.DetailBehavior;
import com.renlavan.xunbaozl.module.postDetailModule.listview.FixedCommentListView;
import com.renlavan.xunbaozl.module.postDetailModule.ui.ResponseEditText;
import com.renlavan.xunbaozl.module.postDetailModule.ui.ScrollViewContainer;

public class CommentTabFragment extends TabFragment {

    private FixedCommentListView listView;
    private LinearLayout ll_blank;
    private View view;
    private PostVO postVO;
    /**
     * Screen height minus 135dp, used as the blank placeholder's height. For example, 1920px at
     * density 3 gives 1920 - 405 = 1515px.
     */
    private int outHeight;
    private ResponseEditText responseEditText;
    private DetailBehavior detailBehavior;
    private ScrollViewContainer sc_scroll;

    public FixedCommentListView getListView() {
        return listView;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments must hold a non-null "POSTVO", because getReplyCount is called on it right
        // away.
        postVO = (PostVO) getArguments().getSerializable("POSTVO");
        view = inflater.inflate(R.layout.tab_comment, container, false);
        listView = (FixedCommentListView) view.findViewById(R.id.lv_comment);
        ll_blank = (LinearLayout) view.findViewById(R.id.blank_no_comment);
        int heightPixels = DisplayUtils.getOutMetrics(getContext()).heightPixels;
        int contentHeight = DisplayUtils.dip2px(getContext(),135);
        outHeight = heightPixels - contentHeight;
        listView.initWithData(postVO);
        // With zero replies the placeholder shows on a gray background. Otherwise the list shows
        // on a white background.
        if(postVO.getReplyCount() == 0) {
            ll_blank.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            view.setBackgroundResource(R.color.bg_gray);
        } else {
            ll_blank.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            view.setBackgroundResource(R.color.white);
        }
        listView.setOnAddCommentListener(new FixedCommentListView.OnAddCommentListener() {
            @Override
            public void afterAdd() {
                // When the list is hidden, adding a comment swaps the placeholder for the list.
                if(listView.getVisibility() == View.GONE) {
                    changeToListView();
                }
            }
        });
        listView.getCommentAdapter().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(PostReplyVO reply) {
                // Reply taps work only after setViews has supplied both the behavior and the
                // input. They also mark the scroll container as commenting.
                if(reply != null && detailBehavior != null && responseEditText != null) {
                    detailBehavior.toggleCommentBar(true);
                    responseEditText.onClick(reply);
                    sc_scroll.setCommenting(true);
                }
            }
        });
        initBlankHeight();
        // After a 10 ms delay the list is sized to the total height of its children, so it shows
        // every row inside the enclosing scroll container.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ListViewUtil.setListViewHeightBasedOnChildren(listView);
            }
        },10);
        return view;
    }

    private void initBlankHeight() {
        ll_blank.getLayoutParams().height = outHeight;
    }

    public void setViews(ResponseEditText responseEditText, DetailBehavior detailBehavior, ScrollViewContainer sc_scroll) {
        this.responseEditText = responseEditText;
        this.detailBehavior = detailBehavior;
        this.sc_scroll = sc_scroll;
    }

    private void changeToListView() {
        ll_blank.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        view.setBackgroundResource(R.color.white);
    }

    @Override
    public void onDestroy() {
        // The listeners are cleared before the list reference is dropped, so the adapter no longer
        // calls back into this fragment.
        listView.setOnAddCommentListener(null);
        listView.getCommentAdapter().setOnItemClickListener(null);
        listView = null;
        super.onDestroy();
    }
}
