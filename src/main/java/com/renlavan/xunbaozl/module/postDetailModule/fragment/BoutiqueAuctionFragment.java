/*
 * Shows a boutique auction post as one scrolling list: an inflated post header, a comment filter
 * header, then the comments, with a bottom bar that switches between bid buttons and a reply
 * input. onCreateView runs initLayout, initContent, initData and afterInit in that order. The
 * screen first draws the PostVO passed in the intent, then replaces it with fresh data whenever a
 * swipe or the refresh image calls refresh(). Paging and filtering share the isRequsting flag, so
 * a new page or filter is never started while a page load is pending. DetailBehavior owns the
 * bottom bar state that most handlers toggle.
 */
package com.renlavan.xunbaozl.module.postDetailModule.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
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
import com.renlavan.twbase.http.handler.DefaultHttpResponseHandler;
import com.renlavan.twbase.interfac.MethodCallBack;
import com.renlavan.twbase.interfac.ShareSdkCallBack;
import com.renlavan.twbase.listener.OnItemClickListener;
import com.renlavan.twbase.service.ConfigService;
import com.renlavan.twbase.statistics.StatisticsApi;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.RongCloudUtils;
import com.renlavan.twbase.utils.ShareUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.twbase.utils.UserApi;
import com.renlavan.twbase.utils.UserUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.ui.MultiCommentButton;
import com.renlavan.xunbaozl.common.CommonMessageCode;
import com.renlavan.xunbaozl.module.postDetailModule.activity.SaleRoomActivity;
import com.renlavan.xunbaozl.module.postDetailModule.api.PostApi;
import com.renlavan.xunbaozl.module.postDetailModule.behavior.DetailBehavior;
import com.renlavan.xunbaozl.module.postDetailModule.listview.PostDetailListView;
import com.renlavan.xunbaozl.module.postDetailModule.ui.BoutiqueAuctionPostHeaderLayout;
import com.renlavan.xunbaozl.module.postDetailModule.ui.CommentFilterTop;
import com.renlavan.xunbaozl.module.postDetailModule.ui.PayDepositActivity;
import com.renlavan.xunbaozl.module.postDetailModule.ui.PostButton;
import com.renlavan.xunbaozl.module.postDetailModule.ui.PostDetailTitleView;
import com.renlavan.xunbaozl.module.postDetailModule.ui.RefreshImageView;
import com.renlavan.xunbaozl.module.postDetailModule.ui.ResponseEditText;
import com.renlavan.xunbaozl.module.startModule.activity.MainActivity;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class BoutiqueAuctionFragment extends DetailFragment implements SwipeRefreshLayout.OnRefreshListener,ResponseEditText.OnSendClickListener,PostDetailListView.OnLastItemVisibleListener,
            PostDetailListView.OnLoadMoreListener,RefreshImageView.OnRefreshListener, CommentFilterTop.OnFilterListener, View.OnClickListener {

    private ImageView iv_back;
    private RefreshImageView rv_view;

    private TextView tv_title;
    private MultiCommentButton mbButton;
    private LinearLayout ll_dim;
    //下拉topview
    private PostDetailTitleView title_float_view;
    private View ll_head;


    /**
     * Set true in loadMoreComment and cleared only in onLoadMoreCommentSuccess; while true,
     * onLastItemVisible starts no new page and onFilter ignores filter changes.
     */
    private boolean isRequsting;
    private BoutiqueAuctionPostHeaderLayout boutiqueAuctionPostHeaderLayout;
    /**
     * Read from the "ISCOMMENT" intent extra. When true, the screen opens with the comment bar and
     * keyboard shown, and the progress dialog stays up until CommentRunnable dismisses it.
     */
    private boolean isComment;
    private View view;
    /**
     * Holds the last filter state accepted by onFilter and is exposed through isFilter().
     */
    private boolean isFilter;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        baseActivity = (BaseActivity) getActivity();
        uiHandler = ServiceLocator.GetInstance().getInstance(UIHandler.class);
        view = inflater.inflate(R.layout.homemodule_activity_postdetail, container, false);
        // The order matters: initData builds DetailBehavior from views found in initContent, and
        // afterInit's updatePostDetail uses commentFilterTop, which initListView (called from
        // initData) creates.
        initLayout();
        initContent();
        initData();
        afterInit();
        return view;
    }

    public boolean isFilter() {
        return isFilter;
    }

    public void initContent() {
        // In normal mode afterInit dismisses this dialog. In comment mode CommentRunnable
        // dismisses it about a second later.
        baseActivity.getProgressDialog().show();
        // Inflated with no parent; initListView later adds it to the list as the first header
        // view.
        boutiqueAuctionPostHeaderLayout = new BoutiqueAuctionPostHeaderLayout((LinearLayout)mInflater.inflate(R.layout.homemodule_activity_postdetail_boutique_head,null));
        postDetailListView = (PostDetailListView) view.findViewById(R.id.ls_comment);
        rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
        rv_view = (RefreshImageView) view.findViewById(R.id.rv_view);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        iv_back = (ImageView) view.findViewById(R.id.iv_back);
        iv_other = (ImageView) view.findViewById(R.id.iv_other);
        mbButton = (MultiCommentButton) view.findViewById(R.id.mb_button);
        et_response = (ResponseEditText) view.findViewById(R.id.et_response);
        ll_dim = (LinearLayout) view.findViewById(R.id.ll_dim);
        title_float_view = (PostDetailTitleView) view.findViewById(R.id.title_float_view);
    }


    /**
     * 初始化界面数据
     */
    public void initData() {
        // DetailBehavior receives the header's top and module views plus the bottom button, input,
        // dim overlay and refresh image, so it can switch the bottom area between the bid bar and
        // the comment bar.
        detailBehavior = new DetailBehavior(boutiqueAuctionPostHeaderLayout.getAb_top(),mbButton,
                et_response,ll_dim,rv_view,boutiqueAuctionPostHeaderLayout.getLl_module());

        et_response.setOnSendListener(this);
        ll_dim.setOnClickListener(this);
        rv_view.setOnRefreshListener(this);
        postDetailListView.setOnRefreshListener(this);
        postDetailListView.setOnLastItemVisibleListener(this);
        postDetailListView.setOnLoadMoreListener(this);
        postDetailListView.setFloatView(title_float_view);
        // babyId identifies the post for the reply, detail, list and statistics requests made
        // below.
        babyId = baseActivity.getIntent().getStringExtra("babyId");
        isComment = baseActivity.getIntent().getBooleanExtra("ISCOMMENT",false);
        if(!isComment) {
            baseActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } else {
            detailBehavior.toggleCommentBar(true);
            et_response.toggleKeyBoard(true);
        }
        initListView();
        initMultiClick();
        iv_back.setOnClickListener(this);

    }

    public void afterInit() {
        //先用传入的post对象初始化界面
        postVO = (PostVO) baseActivity.getIntent().getSerializableExtra("POSTVO");
        updatePostDetail(postVO);
        postDetailListView.initData(babyId);
        if(!isComment) {
            baseActivity.getProgressDialog().dismiss();
        }
    }


    /**
     * 设置详情内容
     */
    private void initListView() {
        ll_head = LayoutInflater.from(baseActivity).inflate(R.layout.ui_comment_head,null);
        commentFilterTop = new CommentFilterTop(ll_head, false);
        commentFilterTop.setOnFilterListener(this);
        postDetailListView.getRefreshView().addHeaderView(boutiqueAuctionPostHeaderLayout.getView());
        postDetailListView.getRefreshView().addHeaderView(ll_head,null,false);
        postDetailListView.initAdapter();
        // Tapping a reply opens the comment bar and addresses the input to that reply. Null
        // replies are ignored.
        postDetailListView.getCommentAdapter().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(PostReplyVO reply) {
                if(reply != null) {
                    detailBehavior.toggleCommentBar(true);
                    et_response.onClick(reply);
                }
            }
        });
        if(isComment) {
            // The delay gives the list time to lay out before it scrolls. CommentRunnable holds
            // the fragment only weakly, so the pending callback does not keep a closed fragment
            // reachable.
            uiHandler.postDelayed(new CommentRunnable(this), 1000);
        }
    }

    /**
     * 滑动到最后一条屏幕底部
     */
    @Override
    public void onLastItemVisible() {
        // Reaching the bottom hides an open comment bar first. The next page is fetched only if
        // the list is not on its last page and no request is pending.
        if(et_response.isShown()) {
            detailBehavior.toggleCommentBar(false);
        }
        if(!postDetailListView.isLast() && !isRequsting) {
            loadMoreComment();
        }
    }

    @Override
    public void onSend(String jsonContent) {
        // The reply is sent with the post's current reply count. The comment bar closes at once
        // and does not wait for the server result.
        UserApi.requestAddReply(babyId, postVO.getReplyCount(), jsonContent, new HttpListener() {
            @Override
            public void onHttpResult(Object data) {
                updateAddReply((PostReplyVO)data);
            }
        });
        detailBehavior.toggleCommentBar(false);
    }

    /**
     * 回复回复成功后刷新界面
     * @param postReplyVO
     */
    public void updateAddReply(PostReplyVO postReplyVO) {
        // A null result leaves the screen as it is. On success the dim overlay is hidden and only
        // the replies newer than the list's last reply time are fetched.
        if(postReplyVO != null) {
            ll_dim.setVisibility(View.GONE);
            loadNewReply();
        }
    }

    /**
     * 加载最新的回复
     */
    private void loadNewReply() {
        // The list's getLastReplyTime is passed as the lower bound, so the response carries only
        // the replies added since the list was last filled.
        PostApi.loadAuction(false,postVO.getId(), postVO.getType(), postDetailListView.getLastReplyTime(),
                false, new MethodCallBack<PostBidPriceVo>() {
                    @Override
                    public void callback(PostBidPriceVo postBidPriceVo) {
                        loadAuctionStatus(postBidPriceVo);
                    }
                });
    }

    @Override
    public void loadAuctionStatus(PostBidPriceVo postBidPriceVo) {
        if(postBidPriceVo != null) {
            // New replies go in with the true flag, while older pages use false in addCommentView.
            // The header shows both the reply count and the bid count from the same response.
            postDetailListView.addCommentView(true, postBidPriceVo.getReplyList());
            commentFilterTop.setCommentAdnFilterCount(postBidPriceVo.getReplyCount(), postBidPriceVo.getBidCount());
        }
    }


    @Override
    public void onFilter(boolean isFilter) {
        // Filter taps made while a page is loading are dropped and isFilter keeps its old value.
        // Otherwise the list reloads with the filter, and onFinal dismisses the dialog.
        if(!isRequsting) {
            this.isFilter = isFilter;
            baseActivity.getProgressDialog().show();
            postDetailListView.reload(isFilter);
        }
    }


    @Override
    public void onRefresh() {
        refresh();
    }


    /**
     * 加载更多评论
     */
    public void loadMoreComment() {
        // The flag is set before the request so repeated last-item callbacks don't start a second
        // load. The footer acts as the loading row and is removed on success.
        isRequsting = true;
        postDetailListView.showFooterView();
        postDetailListView.loadMore();
    }


    @Override
    public void onLoadMoreCommentSuccess(PostReplyMVO postReplyMVO) {
        isRequsting = false;
        postDetailListView.removeFooterView();
        if(postReplyMVO != null) {
            // The page's total replaces the comment count that initPostData set from the post.
            commentFilterTop.setCommentCount(postReplyMVO.getTotal());
            addCommentView(postReplyMVO);
        }
    }

    @Override
    public void onFinal() {
        baseActivity.getProgressDialog().dismiss();
    }

    public void addCommentView(PostReplyMVO babyCommentList) {
        if (babyCommentList != null) {
            postDetailListView.addCommentView(false,babyCommentList.getList());
            setLastReplayTime();
        }
    }

    private void setLastReplayTime() {
    }

    @Override
    public void onRefreshStart() {
        refresh();
        StatisticsApi.auctionRefresh(babyId);
    }

    @Override
    public void onRefreshEnd() {

    }

    /**
     * Swipe refresh and the refresh image both lead here. onFinal runs after success or failure
     * and stops both spinners and the dialog, so neither indicator is left spinning when a request
     * fails.
     */
    public void refresh() {
        RenlaVanApi.requestPostDetail(babyId,new AutoParserHttpResponseListener<PostVO>(){
            @Override
            public void onSuccess(final PostVO postVO) {
                // This postVO is the response parameter, not the field. updatePostDetail stores it
                // in the field.
                updatePostDetail(postVO);
            }

            @Override
            public void onFinal() {
                super.onFinal();
                rv_view.refreshFinished();
                baseActivity.getProgressDialog().dismiss();
                postDetailListView.setRefreshing(false);
            }
        });
    }

    /**
     * 更新帖子详情
     * @param postVO
     */
    public void updatePostDetail(PostVO postVO) {
        // A null post leaves the current content and the stored postVO unchanged.
        if(postVO != null ) {
            this.postVO = postVO;
            initPostData(postVO);
            // The list is rebuilt from the replies carried in the post itself, which drops any
            // pages loaded before.
            postDetailListView.reload(postVO.getReplyList());
        }
    }

    public void initPostData(PostVO postVO) {
        String title = postVO.getTitle();
        tv_title.setText(title);
        iv_other.setOnClickListener(this);
        // The post is stored on iv_other, and onClick reads it back from there, so sharing always
        // uses the most recently drawn post.
        iv_other.setTag(postVO);
        boutiqueAuctionPostHeaderLayout.initWithModel(postVO);
        commentFilterTop.setCommentCount(postVO.getReplyCount());
        title_float_view.initData(postVO.getTitle());
        // The fixed title bar is hidden here, and title_float_view receives the title instead.
        rl_title.setVisibility(View.GONE);
        //初始化底部投标栏
        detailBehavior.initBoutiqueAuctionPostView(postVO);
        //初始化下拉置顶标题
        if(detailBehavior.getSelectorView() != null) {
            title_float_view.setfloatView(detailBehavior.getSelectorView());
        }
        // The selector view is linked to the comment header, the media preview and the list, and
        // the list is then given the same selector so both sides refer to each other.
        detailBehavior.getSelectorView().setRightView(ll_head);
        detailBehavior.getSelectorView().setLeftView(detailBehavior.getPreviewMediaRecyclerView());
        detailBehavior.getSelectorView().setListView(postDetailListView.getRefreshView());
        postDetailListView.setSelectView(detailBehavior.getSelectorView());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                baseActivity.onBackPressed();
                break;
            case R.id.iv_other:
                otherClick((PostVO)iv_other.getTag());
                break;
            case R.id.ll_dim:
                ll_dim.setVisibility(View.GONE);
                detailBehavior.toggleCommentBar(false);
                break;
        }
    }

    private void otherClick(PostVO postVo) {
        // The ShareSdkCallBack carries babyId together with the given code.
        ShareUtils.shareToFriends(baseActivity,postVo,true,new ShareSdkCallBack(2001, babyId));
    }

    @Override
    public void onSynCalled(int ulID, SyncParam param) {
        switch (ulID) {
            case CommonMessageCode.MESSAGE_COMMON_POST_DELETE:
                //发标成功回调
                MainActivity.toThisActivity(baseActivity, 2,true);
                break;
            case CommonMessageCode.MESSAGE_COMMON_POST_REPORT:
                ToastUtil.showToast("举报成功");
                break;
            case CommonMessageCode.MESSAGE_COMMON_FOCUS:
                // Forwarded as UI_DETAIL_FOCUS only when the event concerns this post's author.
                if(param.objectId != null && postVO != null && param.objectId.equals(postVO.getUserId())) {
                    uiHandler.postCallback(CommonMessageCode.UI_DETAIL_FOCUS, param);
                }
                break;
            case CommonMessageCode.MESSAGE_COMMON_PRAISE:
                // The praise count is updated only when the message's objectId matches this post's
                // id, and param.flag is read as an Integer.
                if(postVO != null && param.objectId.equals(postVO.getId())) {
                    postVO.setPraiseUsersCount((Integer)param.flag);
                }
                break;
        }
    }



    private void initMultiClick() {
        final ConfigService configService = ServiceLocator.GetInstance().getInstance(ConfigService.class);
        // The bottom buttons get a listener only when a ConfigService instance is registered.
        // Otherwise taps on them do nothing here.
        if(configService != null) {
            mbButton.setOnButtonClickListener(new MultiCommentButton.OnButtonClickListener() {
                @Override
                public void onButtonClick(View v) {
                    switch (v.getId()) {
                        case R.id.mb_chart:
                            // A custom chat message carrying the post is sent only when chartToOne
                            // reports success.
                            boolean success = mbButton.chartToOne(v);
                            if(success) {
                                RongCloudUtils.sendCustomMessage(postVO, null);
                            }
                            break;
                        case R.id.mb_comment:
                            commentClick();
                            break;
                        case R.id.mb_detail_wait_auction:
                        case R.id.mb_detail_bid_price:
                        case R.id.mb_detail_auction_end:
                            // The sale room opens only when the post has an activity id and
                            // checkUserLogin passes.
                            if(!StringUtils.isEmpty(postVO.getActivityId())) {
                                if(UserUtils.checkUserLogin(getContext())){
                                    SaleRoomActivity.toThisActivity(getActivity(),postVO.getActivityId());}
                            }
                            break;
                        case R.id.mb_detail_wait_audit:
                            ToastUtil.showToast("拍卖还在审核中，敬请期待哦");
                            break;
                        case R.id.mb_detail_cash_deposit:
                            // Opens the deposit page with the activity id, title and deposit
                            // amount, then logs a statistics event with the current user's phone.
                            PayDepositActivity.toThisActivity(getContext(),1,postVO.getActivityId(),postVO.getTitle(),postVO.getCashDepositMoney());
                            StatisticsApi.auctionContribute("1", "2", UserApi.getCurrentUserInfo().getPhone());
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    private void commentClick() {

        if(postDetailListView != null) {
            // The comments are scrolled so that list position 2 sits 100dp below the top. For
            // example, at density 3 that is 300px.
            int y = DisplayUtils.dip2px(getContext(),100);
            postDetailListView.getRefreshView().setSelectionFromTop(2,y);
            // The comment bar is cleared and opened in a later message, after the scroll request
            // has been queued.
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
    public void onResume() {
        super.onResume();
        if(UserUtils.checkUserLoginStatus(getContext())){
            if (postVO != null) {
                PostApi.loadAuctionStatus(postVO.getActivityId(), 2, postVO.getId(), new DefaultHttpResponseHandler() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            // The response must be JSON with an integer "auctionStatus", for
                            // example {"auctionStatus":3}, which is passed to
                            // initSaleRoomBotton(3). A parse failure is only logged, and the
                            // button keeps its state.
                            int auctionStatus = new JSONObject(data).getInt("auctionStatus");
                            LogUtils.e("loadAuctionStatus", "aaa:" + auctionStatus);
                            PostButton postButton = mbButton.getPb_price();
                            postButton.initSaleRoomBotton(auctionStatus);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtils.e("loadAuctionStatus", "aaa:" + e.getMessage());
                        }
                    }
                });
            }
        }
    }
    /**
     * Runs delayed from initListView in comment mode. If the fragment still exists, it scrolls the
     * list to position 2 and closes the progress dialog shown in initContent.
     */
    static class CommentRunnable implements Runnable {
        private WeakReference<DetailFragment> weakSelf;

        public CommentRunnable(DetailFragment weakSelf) {
            this.weakSelf = new WeakReference<>(weakSelf);
        }

        @Override
        public void run() {
            DetailFragment detailFragment = weakSelf.get();
            if(detailFragment != null) {
                detailFragment.postDetailListView.getRefreshView().setSelection(2);
                detailFragment.baseActivity.getProgressDialog().dismiss();
            }
        }
    }
}
