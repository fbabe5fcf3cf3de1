/*
 * Drives the post detail screen: a post header, a comment list under a filter header, a bottom bar
 * for praise and comments, and a reply box. onCreateView must run initLayout, initContent,
 * initData and afterInit in that order, because each step uses views or helpers built by the one
 * before. The post first comes from the activity intent and is replaced by server data on each
 * refresh, and the stored postVO then feeds replies, praise counts and sync events. The progress
 * dialog opened in initContent is closed in afterInit, by CommentRunnable, or when a load or
 * refresh ends.
 */
package com.renlavan.xunbaozl.module.postDetailModule.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.twbase.activity.BaseActivity;
import com.renlavan.twbase.bean.PostBidPriceVo;
import com.renlavan.twbase.bean.PostReplyMVO;
import com.renlavan.twbase.bean.PostReplyVO;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.bean.SyncParam;
import com.renlavan.twbase.http.HttpListener;
import com.renlavan.twbase.http.RenlaVanApi;
import com.renlavan.twbase.http.handler.AutoParserHttpResponseListener;
import com.renlavan.twbase.interfac.MethodCallBack;
import com.renlavan.twbase.interfac.ShareSdkCallBack;
import com.renlavan.twbase.listener.OnItemClickListener;
import com.renlavan.twbase.service.ConfigService;
import com.renlavan.twbase.statistics.StatisticsApi;
import com.renlavan.twbase.utils.ShareUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.twbase.utils.UserApi;
import com.renlavan.twbase.utils.UserUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.common.CommonMessageCode;
import com.renlavan.xunbaozl.module.postDetailModule.api.PostApi;
import com.renlavan.xunbaozl.module.postDetailModule.behavior.DetailBehavior;
import com.renlavan.xunbaozl.module.postDetailModule.listview.PostDetailListView;
import com.renlavan.xunbaozl.module.postDetailModule.ui.CommentFilterTop;
import com.renlavan.xunbaozl.module.postDetailModule.ui.NormalPostBottom;
import com.renlavan.xunbaozl.module.postDetailModule.ui.PostHeaderLayout;
import com.renlavan.xunbaozl.module.postDetailModule.ui.RefreshImageView;
import com.renlavan.xunbaozl.module.postDetailModule.ui.ResponseEditText;
import com.renlavan.xunbaozl.module.startModule.activity.MainActivity;

import java.lang.ref.WeakReference;

public class NormalPostFragment extends DetailFragment implements SwipeRefreshLayout.OnRefreshListener, ResponseEditText.OnSendClickListener, PostDetailListView.OnLastItemVisibleListener, PostDetailListView.OnLoadMoreListener, RefreshImageView.OnRefreshListener, View.OnClickListener {
    /**
     * Set while a comment page is loading so onLastItemVisible does not start a second request;
     * cleared in onLoadMoreCommentSuccess.
     */
    private boolean isRequsting;
    /**
     * From the ISCOMMENT extra; opens the comment bar and keyboard at start and, like isLookMore,
     * schedules the scroll to the comments.
     */
    private boolean isComment;
    /**
     * From the ISLOOKMORE extra; like isComment it leaves the progress dialog to CommentRunnable
     * instead of afterInit.
     */
    private boolean isLookMore;

    //布局view
    private View view;

    private NormalPostBottom postBottom;
    private RefreshImageView rv_view;

    private ImageView iv_collect;

    //收藏状态
    private boolean isCollected;
    /**
     * Passed to DetailBehavior; tapping it or a successful reply hides it, and a tap also closes
     * the comment bar.
     */
    private LinearLayout ll_dim;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        baseActivity = (BaseActivity) getActivity();
        uiHandler = ServiceLocator.GetInstance().getInstance(UIHandler.class);
        //初始化布局
        view = inflater.inflate(R.layout.fragment_post_normal, container, false);
        initLayout();
        initContent();
        initData();
        afterInit();
        return view;
    }

    public void initContent() {
        // The dialog opened here stays up until afterInit, CommentRunnable, onFinal or a finished
        // refresh dismisses it.
        baseActivity.getProgressDialog().show();
        // Inflated without a parent; initListView later adds its view to the list as the first
        // header.
        postHeaderLayout = new PostHeaderLayout((LinearLayout) mInflater.inflate(R.layout.homemodule_activity_normal_postdetail_head, null));
        postDetailListView = (PostDetailListView) view.findViewById(R.id.ls_comment);
        postDetailListView.showFooterView();
        rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
        rv_view = (RefreshImageView) view.findViewById(R.id.rv_view);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        iv_back = (ImageView) view.findViewById(R.id.iv_back);
        iv_other = (ImageView) view.findViewById(R.id.iv_other);
        postBottom = (NormalPostBottom) view.findViewById(R.id.normalPostBottom);
        et_response = (ResponseEditText) view.findViewById(R.id.et_response);
        ll_dim = (LinearLayout) view.findViewById(R.id.ll_dim);
        iv_collect = (ImageView) view.findViewById(R.id.iv_collect);
    }

    public void initData() {
        // DetailBehavior needs the header's top bar and module layout, so postHeaderLayout must
        // already exist from initContent.
        detailBehavior = new DetailBehavior(postHeaderLayout.getAb_top(), postBottom, et_response, ll_dim, rv_view, postHeaderLayout.getLl_module());
        et_response.setOnSendListener(this);
        ll_dim.setOnClickListener(this);
        rv_view.setOnRefreshListener(this);
        postBottom.setOnClickListener(this);
        iv_collect.setOnClickListener(this);
        postDetailListView.setOnRefreshListener(this);
        postDetailListView.setOnLastItemVisibleListener(this);
        postDetailListView.setOnLoadMoreListener(this);

        babyId = baseActivity.getIntent().getStringExtra("babyId");
        isComment = baseActivity.getIntent().getBooleanExtra("ISCOMMENT", false);
        isLookMore = baseActivity.getIntent().getBooleanExtra("ISLOOKMORE", false);
        // In comment mode the comment bar and keyboard open at once; otherwise the window is told
        // to keep the soft keyboard hidden.
        if (!isComment) {
            // 隐藏软键盘
            baseActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } else {
            detailBehavior.toggleCommentBar(true);
            et_response.toggleKeyBoard(true);
        }
        // initListView creates commentFilterTop, which afterInit reaches through updatePostDetail
        // and initPostData, so it has to run before afterInit.
        initListView();
        initMultiClick();
        iv_back.setOnClickListener(this);
    }

    public void afterInit() {
        postVO = (PostVO) baseActivity.getIntent().getSerializableExtra("POSTVO");
        if (postVO != null) {
            // Praise and collect state start from the intent's post, so the bottom bar and collect
            // icon are set before any refresh.
            postBottom.toggleStatus(postVO.getPraised());
            iv_collect.setImageResource(postVO.getLiked() ? R.drawable.postdetail_has_collect : R.drawable.postdetail_no_collect);
            isCollected = postVO.getLiked();
            // updatePostDetail stores this post and fills the header, title and first replies;
            // then the comment list starts loading by babyId.
            updatePostDetail(postVO);
            postDetailListView.initData(babyId);
            // In comment or look-more mode the dialog stays open until CommentRunnable runs. When
            // the intent has no POSTVO, nothing here runs.
            if (!isComment && !isLookMore) {
                baseActivity.getProgressDialog().dismiss();
            }
        }
    }

    private void initListView() {
        View ll_head = LayoutInflater.from(baseActivity).inflate(R.layout.ui_comment_head_hasline, null);
        commentFilterTop = new CommentFilterTop(ll_head);
        postDetailListView.getRefreshView().addHeaderView(postHeaderLayout.getView());
        // The filter header is added as not selectable. With the post header before it,
        // initListView adds two header views ahead of the comments.
        postDetailListView.getRefreshView().addHeaderView(ll_head, null, false);
        postDetailListView.initAdapter();
        // Tapping a comment opens the comment bar and hands that reply to the edit box; a null
        // reply is ignored.
        postDetailListView.getCommentAdapter().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(PostReplyVO reply) {
                if (reply != null) {
                    detailBehavior.toggleCommentBar(true);
                    et_response.onClick(reply);
                }
            }
        });
        if (isComment || isLookMore) {
            // Runs one second later on the shared UI handler; CommentRunnable then scrolls to the
            // comments and closes the dialog afterInit left open.
            uiHandler.postDelayed(new CommentRunnable(this), 1000);
        }
    }

    /**
     * Holds the fragment only through a WeakReference, so the queued task does not keep it
     * reachable; if it has been collected, run does nothing.
     */
    static class CommentRunnable implements Runnable {
        private WeakReference<DetailFragment> weakSelf;

        public CommentRunnable(DetailFragment activity) {
            this.weakSelf = new WeakReference<DetailFragment>(activity);
        }

        @Override
        public void run() {
            DetailFragment detailFragment = weakSelf.get();
            if (detailFragment != null) {
                // Position 2 is past the post header and the filter header added in initListView.
                detailFragment.postDetailListView.getRefreshView().setSelection(2);
                detailFragment.baseActivity.getProgressDialog().dismiss();
            }
        }

    }


    @Override
    public void onLastItemVisible() {
        // Reaching the end of the list closes an open comment bar before any paging.
        if (et_response.isShown()) {
            detailBehavior.toggleCommentBar(false);
        }
        // A new page is requested only when the list is not on its last page and no load is in
        // flight.
        if (!postDetailListView.isLast() && !isRequsting) {
            loadMoreComment();
        }
    }

    @Override
    public void onSend(String jsonContent) {
        // The post's current reply count goes with the request. The bar is closed right after the
        // call, without waiting for the result.
        UserApi.requestAddReply(babyId, postVO.getReplyCount(), jsonContent, new HttpListener() {
            @Override
            public void onHttpResult(Object data) {
                // The result is cast to PostReplyVO; a null result makes updateAddReply do
                // nothing.
                updateAddReply((PostReplyVO) data);
            }
        });
        detailBehavior.toggleCommentBar(false);
    }

    public void updateAddReply(PostReplyVO postReplyVO) {
        if (postReplyVO != null) {
            // The header's last-reply time is set before loadNewReply reads the list's time; then
            // the comment count goes up by one and the dim layer is hidden.
            postHeaderLayout.setLastReplyTime(postDetailListView.getLastReplyTime());
            loadNewReply();
            commentFilterTop.addCommentCount();
            ll_dim.setVisibility(View.GONE);
        }
    }

    private void loadNewReply() {
        // Sends the list's last reply time for this post and type, and passes the result to the
        // inherited loadAuctionStatus.
        PostApi.loadAuction(false, postVO.getId(), postVO.getType(), postDetailListView.getLastReplyTime(), false, new MethodCallBack<PostBidPriceVo>() {
            @Override
            public void callback(PostBidPriceVo postBidPriceVo) {
                loadAuctionStatus(postBidPriceVo);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Swipe-to-refresh path; onRefreshStart runs the same refresh and adds a statistics call.
        refresh();
    }


    public void loadMoreComment() {
        // isRequsting is set before loadMore so another onLastItemVisible during the load is
        // ignored.
        isRequsting = true;
        postDetailListView.showFooterView();
        postDetailListView.loadMore();
    }

    @Override
    public void onLoadMoreCommentSuccess(PostReplyMVO postReplyMVO) {
        // The paging guard and footer are cleared even when the page is null; otherwise the page's
        // total replaces the comment count.
        isRequsting = false;
        postDetailListView.removeFooterView();
        if (postReplyMVO != null) {
            commentFilterTop.setCommentCount(postReplyMVO.getTotal());
            addCommentView(postReplyMVO);
        }
    }

    @Override
    public void onFinal() {
        // Closes the progress dialog when the list reports that its load has ended.
        baseActivity.getProgressDialog().dismiss();
    }


    public void addCommentView(PostReplyMVO babyCommentList) {
        if (babyCommentList != null) {
            // After appending a page, the header is given the list's last reply time.
            postDetailListView.addCommentView(false, babyCommentList.getList());
            setLastReplayTime();
        }
    }

    private void setLastReplayTime() {
        postHeaderLayout.setLastReplyTime(postDetailListView.getLastReplyTime());
    }


    @Override
    public void onRefreshStart() {
        refresh();
        // Same refresh as a swipe, plus a statistics event for this babyId.
        StatisticsApi.auctionRefresh(babyId);
    }

    @Override
    public void onRefreshEnd() {

    }


    public void refresh() {
        // The comment list restarts from its first load and the filter is cleared before the post
        // itself is fetched again.
        postDetailListView.initData(babyId);
        commentFilterTop.setIsFilter(false);
        RenlaVanApi.requestPostDetail(babyId, new AutoParserHttpResponseListener<PostVO>() {
            @Override
            public void onSuccess(PostVO data) {
                updatePostDetail(data);
            }

            @Override
            public void onFinal() {
                // The refresh image, progress dialog and swipe indicator are reset here in
                // onFinal, not in onSuccess.
                super.onFinal();
                rv_view.refreshFinished();
                baseActivity.getProgressDialog().dismiss();
                postDetailListView.setRefreshing(false);
            }
        });
    }

    public void updatePostDetail(PostVO postVO) {
        if (postVO != null) {
            // The stored post is replaced, so later replies, praise requests and sync events use
            // the server's latest counts; a null post changes nothing.
            this.postVO = postVO;
            initPostData(postVO);
            // The replies carried inside the post reload the list.
            postDetailListView.reload(postVO.getReplyList());
        }
    }

    public void initPostData(PostVO postVO) {
        String title = postVO.getTitle();
        tv_title.setText(title);
        iv_other.setOnClickListener(this);
        // The post is kept as iv_other's tag so onClick can pass it on for sharing.
        iv_other.setTag(postVO);

        postHeaderLayout.initWithModel(postVO);
        // Reply count and bid count go to the filter header before the type-specific setup.
        commentFilterTop.setCommentAdnFilterCount(postVO.getReplyCount(), postVO.getBidCount());
        // Type 0 keeps the title bar with a fallback title and hides the filter, 1 hides the title
        // bar but keeps the filter, and 2 hides both; any other type gets only the common setup
        // above.
        switch (postVO.getType()) {
            case 0:
                if (StringUtils.isEmpty(postVO.getTitle())) {
                    tv_title.setText("帖子详情");
                } else {
                    tv_title.setText(postVO.getTitle());
                }
                commentFilterTop.hideFilter();
                detailBehavior.initNormalPostView(postVO);
                break;
            case 1:
                rl_title.setVisibility(View.GONE);
                detailBehavior.initAuctionPostView(postVO);
                break;
            case 2:
                commentFilterTop.hideFilter();
                rl_title.setVisibility(View.GONE);
                detailBehavior.initLimitTimePostView(postVO);
                break;
            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // The ids tv_comment and iv_support are not looked up in this class; the other four match
        // views registered with this listener here.
        switch (v.getId()) {
            case R.id.iv_back:
                baseActivity.onBackPressed();
                break;
            case R.id.iv_collect:
                normalCollectClick();
                break;
            case R.id.iv_other:
                otherClick((PostVO) iv_other.getTag());
                break;
            case R.id.tv_comment:
                commentClick();
                break;
            case R.id.iv_support:
                normalSupportClick();
                break;
            case R.id.ll_dim:
                ll_dim.setVisibility(View.GONE);
                detailBehavior.toggleCommentBar(false);
                break;
            default:
                break;
        }
    }

    /**
     * 普通收藏
     */
    private void normalCollectClick() {
        baseActivity.getProgressDialog().show();
        // The request asks for the opposite of isCollected. The flag, the icon and the dialog
        // change only when the listener is called.
        UserApi.collect(getContext(), babyId, !isCollected, new HttpListener() {
            @Override
            public void onHttpResult(Object data) {
                isCollected = !isCollected;
                iv_collect.setImageResource(isCollected ? R.drawable.postdetail_has_collect : R.drawable.postdetail_no_collect);
                baseActivity.getProgressDialog().dismiss();
            }
        });
    }

    /**
     * 普通点赞
     */
    private void normalSupportClick() {
        // The praise state is captured before the request, so the callback sets the bottom bar to
        // exactly its opposite.
        final boolean isPraiseChecked = postBottom.isSupport();
        UserApi.supportPost(getContext(), babyId, postVO.getPraiseUsersCount(), !isPraiseChecked, new HttpListener() {
            @Override
            public void onHttpResult(Object data) {
                // On a result, the header's praise list is reloaded for this babyId.
                postHeaderLayout.refreshPraiseList(babyId);
                postBottom.toggleStatus(!isPraiseChecked);
            }
        });
    }


    /**
     * 其他键事件
     */
    private void otherClick(PostVO postVo) {
        // Shares the post taken from iv_other's tag, with a ShareSdkCallBack built from 2001 and
        // babyId.
        ShareUtils.shareToFriends(baseActivity, postVo, new ShareSdkCallBack(2001, babyId));
    }


    /**
     * Sync接口回调
     */
    @Override
    public void onSynCalled(int ulID, SyncParam param) {
        // Deletion goes to MainActivity and a report shows a toast. A praise event updates the
        // stored count only when its objectId matches this post, reading the new count from
        // param.flag as an Integer.
        switch (ulID) {
            case CommonMessageCode.MESSAGE_COMMON_POST_DELETE:
                MainActivity.toThisActivity(baseActivity, 2, true);
                break;
            case CommonMessageCode.MESSAGE_COMMON_POST_REPORT:
                ToastUtil.showToast("举报成功");
                break;
            case CommonMessageCode.MESSAGE_COMMON_PRAISE:
                if (postVO != null && param.objectId.equals(postVO.getId())) {
                    postVO.setPraiseUsersCount((Integer) param.flag);
                }
                break;
            case CommonMessageCode.MESSAGE_COMMON_FOCUS:
                // Forwarded as UI_DETAIL_FOCUS only when the event's user is this post's author.
                if (param.objectId != null && postVO != null) {
                    // 发帖用户一致时转发通知
                    if (param.objectId.equals(postVO.getUserId())) {
                        uiHandler.postCallback(CommonMessageCode.UI_DETAIL_FOCUS, param);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void initMultiClick() {

        ConfigService configService = ServiceLocator.GetInstance().getInstance(ConfigService.class);
    }

    //跳转到指定帖子评论
    private void commentClick() {
        // Does nothing unless the list exists and UserUtils confirms a login.
        if (postDetailListView != null && UserUtils.checkUserLogin(getContext())) {
            int top = DisplayUtils.dip2px(getContext(), 100);
            // Scrolls so list position 2, past the two headers, sits 100 dp below the top of the
            // list.
            postDetailListView.getRefreshView().setSelectionFromTop(2, top);
            // Clearing the edit box and opening the comment bar are posted to run after this click
            // handler has returned.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    detailBehavior.clearResponseEdit();
                    detailBehavior.toggleCommentBar(true);
                }
            });
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
