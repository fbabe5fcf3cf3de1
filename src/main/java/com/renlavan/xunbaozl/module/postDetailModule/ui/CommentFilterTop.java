/*
 * Drives an existing comment header view without being a View itself: it shows the recent-comment
 * count and a switch between all comments and bid records only. A click on the filter area flips
 * isFilter, redraws the icon and label, then notifies the listener; setIsFilter changes the state
 * without notifying anyone. Counts passed in from outside fill the labels, and the part of each
 * label from the fifth character on is set to 11dp by a span. The first constructor wires the
 * filter controls; the second binds only the comment label and root view, and hides the filter
 * area on request.
 */
package com.renlavan.xunbaozl.module.postDetailModule.ui;

import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;

/**
 * 评论头部
 */
public class CommentFilterTop implements View.OnClickListener {

    private TextView tv_comment;

    private TextView tv_filter;

    private ImageView iv_filter;

    private LinearLayout ll_filter;

    /**
     * Last comment count shown; addCommentCount increments it.
     */
    private int commentCount;

    /**
     * Shown in the cancel-filter label, e.g. 7 gives "取消筛选(7)".
     */
    private int bidCount;

    // 是否是筛选出价记录
    private boolean isFilter;

    private OnFilterListener onFilterListener;
    /**
     * Set only by the second constructor; getRootView returns null after the first.
     */
    private View rootView;

    public CommentFilterTop(View v) {
        tv_comment = (TextView) v.findViewById(R.id.tv_comment);
        tv_filter= (TextView) v.findViewById(R.id.tv_filter);
        iv_filter = (ImageView) v.findViewById(R.id.iv_filter);
        ll_filter = (LinearLayout) v.findViewById(R.id.ll_filter);
        ll_filter.setOnClickListener(this);
    }

    public CommentFilterTop(View v,boolean isShowFilter) {
        rootView = v;
        tv_comment = (TextView) v.findViewById(R.id.tv_comment);
        if(!isShowFilter) {
            ll_filter = (LinearLayout) v.findViewById(R.id.ll_filter);
            ll_filter.setVisibility(View.GONE);
        }
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // The views are updated before the listener runs, so the listener sees the new state on
        // screen.
        isFilter=!isFilter;
        toggleStatus(isFilter);
        if(onFilterListener!=null){
            onFilterListener.onFilter(isFilter);
        }
    }

    /**
     * 对外调用是否筛选功能
     */
    public void setIsFilter(boolean isFilter){
        // No listener call here, so outside code can sync the state without starting a new filter.
        this.isFilter=isFilter;
        toggleStatus(isFilter);
    }

    /**
     * 改变显示状态
     */
    private void toggleStatus(boolean _isFilter) {
        // Icon follows the state: selected while filtering, unselected otherwise.
        iv_filter.setImageResource(_isFilter ? R.drawable.comment_filter_selected : R.drawable.comment_filter_unselected);
        if(_isFilter) {
            tv_filter.setText("取消筛选("+bidCount+")", TextView.BufferType.EDITABLE);
        }else {
            tv_filter.setText("筛选出价记录", TextView.BufferType.EDITABLE);
        }
        // 文本长度不少于5时,从第5个字符起改变字号
        setSpanFilterTextSize();
    }

    /**
     * 对外提供评论总数和出价总数
     */
    public void setCommentAdnFilterCount(int commentCount,int bidCount){
        this.commentCount = commentCount;
        this.bidCount =  bidCount;
        tv_comment.setText("最近评论("+commentCount+")", TextView.BufferType.EDITABLE);
        // 文本长度不少于5时,从第5个字符起改变字号
        setSpanCommentTextSize();
        // 筛选控件不为空时更新筛选文本
        if (tv_filter != null) {
            if(isFilter) {
                tv_filter.setText("取消筛选("+bidCount+")", TextView.BufferType.EDITABLE);
            }else {
                tv_filter.setText("筛选出价记录", TextView.BufferType.EDITABLE);
            }
            // 文本长度不少于5时,从第5个字符起改变字号
            setSpanFilterTextSize();
        }
    }

    // 设置筛选字体大小
    private void setSpanFilterTextSize() {
        // BufferType.EDITABLE in the setText calls makes getText return a Spannable, which the
        // cast needs. For "取消筛选(7)" (7 characters) indexes 4 to 7, "(7)", get 11dp; the unfiltered
        // label gets no span.
        int lenth = tv_filter.getText().toString().length();
        if(lenth>=5) {
            Spannable sp = (Spannable) tv_filter.getText();
            if(isFilter) {
                sp.setSpan(new AbsoluteSizeSpan(11, true), 4, lenth, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv_filter.setText(sp);
        }
    }

    // 隐藏筛选控件
    public void hideFilter(){
        tv_filter.setVisibility(View.GONE);
        iv_filter.setVisibility(View.GONE);
    }



    // 对外设置评论数
    public void setCommentCount(int commentCount) {
        // While filtering, both the stored count and the label stay unchanged.
        if(!isFilter) {
            this.commentCount = commentCount;
            tv_comment.setText("最近评论("+commentCount+")", TextView.BufferType.EDITABLE);
            // 文本长度不少于5时,从第5个字符起改变字号
            setSpanCommentTextSize();
        }
    }

    // 对外提供+1接口
    public void addCommentCount() {
        // The field is incremented before the call, so while filtering a count of 10 becomes 11 in
        // the field but the label still shows 10.
        commentCount++;
        setCommentCount(commentCount);
    }

    // 文本长度不少于5时设置评论字体大小
    private void setSpanCommentTextSize() {
        // For "最近评论(12)" (8 characters) indexes 4 to 8, "(12)", are set to 11dp.
        int lenth = tv_comment.getText().toString().length();
        if(lenth>=5) {
            Spannable sp = (Spannable) tv_comment.getText();
            sp.setSpan(new AbsoluteSizeSpan(11, true), 4, lenth, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_comment.setText(sp);
        }
    }

    public interface OnFilterListener {
        void onFilter(boolean isFilter);
    }

    // 对外提供筛选回调
    public void setOnFilterListener(OnFilterListener onFilterListener) {
        this.onFilterListener = onFilterListener;
    }
}
