/*
 * Drives a post-detail screen: a post header and a comment filter bar above a paged comment list,
 * plus a bottom button bar for commenting, chatting, bidding, supporting, deposits and ordering.
 * onCreateView runs initLayout, initContent, initData and afterInit in that order, because each
 * step uses views or fields set by the step before it. The first post comes from the intent's
 * serialized PostVO, and later copies come from requestPostDetail. Both paths go through
 * updatePostDetail, which picks the layout by post type. The isRequsting flag guards paging and
 * filtering, and onResume refreshes the auction status for logged-in users.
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
import com.renlavan.twbase.bean.PostReplyMVO;
import com.renlavan.twbase.bean.PostReplyVO;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.bean.SyncParam;
import com.renlavan.twbase.helper.OrderHelper;
import com.renlavan.twbase.http.HttpListener;
import com.renlavan.twbase.http.RenlaVanApi;
import com.renlavan.twbase.http.handler.AutoParserHttpResponseListener;
import com.renlavan.twbase.http.handler.DefaultHttpResponseHandler;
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
import com.renlavan.xunbaozl.module.payModule.activity.MultiCheckOrderPayActivity;
import com.renlavan.xunbaozl.module.postDetailModule.api.PostApi;
import com.renlavan.xunbaozl.module.postDetailModule.behavior.DetailBehavior;
import com.renlavan.xunbaozl.module.postDetailModule.listview.PostDetailListView;
import com.renlavan.xunbaozl.module.postDetailModule.ui.CommentFilterTop;
import com.renlavan.xunbaozl.module.postDetailModule.ui.PostButton;
import com.renlavan.xunbaozl.module.postDetailModule.ui.PostDetailTitleView;
import com.renlavan.xunbaozl.module.postDetailModule.ui.PostHeaderLayout;
import com.renlavan.xunbaozl.module.postDetailModule.ui.RefreshImageView;
import com.renlavan.xunbaozl.module.postDetailModule.ui.ResponseEditText;
import com.renlavan.xunbaozl.module.postDetailModule.utils.SaleRoomUtils;
import com.renlavan.xunbaozl.module.startModule.activity.MainActivity;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class AuctionFragment extends DetailFragment implements SwipeRefreshLayout.OnRefreshListener, ResponseEditText.OnSendClickListener, PostDetailListView.OnLastItemVisibleListener,PostDetailListView.OnLoadMoreListener,
		 RefreshImageView.OnRefreshListener,CommentFilterTop.OnFilterListener,View.OnClickListener{

	/**
	 * Read from the "ISCOMMENT" intent extra; when true the comment bar and keyboard open at once
	 * and the progress dialog stays up until CommentRunnable scrolls to the comments.
	 */
	private boolean isComment;
	private RefreshImageView rv_view;
	private TextView tv_title;
	private ImageView iv_back;
	private LinearLayout ll_dim;
	private MultiCommentButton mbButton;
	private PostDetailTitleView title_float_view;
	private View view;
	/**
	 * Set by loadMoreComment and cleared in onLoadMoreCommentSuccess; while set, both load-more
	 * and filter changes are ignored.
	 */
	private boolean isRequsting;
	/**
	 * Mirrors the filter state shown in commentFilterTop; refresh resets it to false, and so does
	 * a new reply while filtered.
	 */
	private boolean isFilter;

	public boolean isFilter() {
		return isFilter;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// baseActivity and uiHandler must be assigned before the init methods run, since
		// initContent, initData and initListView all use them.
		baseActivity = (BaseActivity) getActivity();
		uiHandler = ServiceLocator.GetInstance().getInstance(UIHandler.class);
		view = inflater.inflate(R.layout.homemodule_activity_postdetail, container, false);
		initLayout();
		initContent();
		initData();
		afterInit();
		return view;
	}

	public void initContent() {
		// The dialog shown here is dismissed in afterInit when not in comment mode; otherwise
		// CommentRunnable, refresh's onFinal or onFinal dismisses it.
		baseActivity.getProgressDialog().show();
		// The header is inflated without a parent; initListView later adds it to the list as a
		// header view.
		postHeaderLayout = new PostHeaderLayout((LinearLayout) mInflater.inflate(R.layout.homemodule_activity_postdetail_head, null));
		postDetailListView = (PostDetailListView) view.findViewById(R.id.ls_comment);
		rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
		rv_view = (RefreshImageView) view.findViewById(R.id.rv_view);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		iv_back = (ImageView) view.findViewById(R.id.iv_back);
		iv_other = (ImageView) view.findViewById(R.id.iv_other);
		mbButton = (MultiCommentButton) view.findViewById(R.id.mb_button);
		et_response = (ResponseEditText) view.findViewById(R.id.et_response);
		ll_dim = (LinearLayout) view.findViewById(R.id.ll_dim);
		title_float_view = (PostDetailTitleView)view.findViewById(R.id.title_float_view);
	}

	public void initData() {
		// DetailBehavior receives the header's top bar, the button bar, the reply box, the dim
		// overlay, the refresh image and the module layout so it can switch between them as one
		// unit.
		title_float_view.setfloatView(postHeaderLayout.getAb_top());
		detailBehavior = new DetailBehavior(postHeaderLayout.getAb_top(), mbButton, et_response, ll_dim, rv_view,
				postHeaderLayout.getLl_module());
		et_response.setOnSendListener(this);
		ll_dim.setOnClickListener(this);
		rv_view.setOnRefreshListener(this);
		postDetailListView.setOnRefreshListener(this);
		postDetailListView.setOnLastItemVisibleListener(this);
		postDetailListView.setOnLoadMoreListener(this);
		postDetailListView.setFloatView(title_float_view);
		babyId = baseActivity.getIntent().getStringExtra("babyId");
		isComment = baseActivity.getIntent().getBooleanExtra("ISCOMMENT", false);
		// Outside comment mode the soft keyboard starts hidden; in comment mode the comment bar
		// and keyboard open immediately.
		if (!isComment) {
			baseActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		} else {
			detailBehavior.toggleCommentBar(true);
			et_response.toggleKeyBoard(true);
		}
		// Must run after isComment is read, because initListView schedules CommentRunnable only in
		// comment mode.
		initListView();
		initMultiClick();
		iv_back.setOnClickListener(this);
	}

	public void afterInit() {
		// The intent's post may be null; updatePostDetail ignores null, so the header then stays
		// empty until a refresh.
		postVO = (PostVO) baseActivity.getIntent().getSerializableExtra("POSTVO");
		updatePostDetail(postVO);
		postDetailListView.initData(babyId);
		if (!isComment) {
			baseActivity.getProgressDialog().dismiss();
		}
	}
	private void initListView() {
		View ll_head = LayoutInflater.from(baseActivity).inflate(R.layout.ui_comment_head,null);
		commentFilterTop = new CommentFilterTop(ll_head);
		commentFilterTop.setOnFilterListener(this);
		// The post header sits at list position 0 and the filter bar at position 1, so comments
		// start at position 2; that is why commentClick and CommentRunnable select 2. The filter
		// header is added as non-selectable.
		postDetailListView.getRefreshView().addHeaderView(postHeaderLayout.getView());
		postDetailListView.getRefreshView().addHeaderView(ll_head,null,false);
		// The adapter is set after both headers are added, as older ListView versions require.
		postDetailListView.initAdapter();
		postDetailListView.getCommentAdapter().setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onClick(PostReplyVO reply) {
				// Tapping a reply opens the comment bar and passes that reply to et_response.
				if (reply != null) {
					detailBehavior.toggleCommentBar(true);
					et_response.onClick(reply);
				}
			}
		});
		if (isComment) {
			// The 1000 ms delay gives the list time to fill before CommentRunnable jumps to the
			// comments.
			uiHandler.postDelayed(new CommentRunnable(this), 1000);
		}
	}
	@Override
	public void onLastItemVisible() {
		// Reaching the end of the list closes any open comment bar.
		if (et_response.isShown()) {
			detailBehavior.toggleCommentBar(false);
		}
		// Loads another page only when the list is not on its last page and no page request is in
		// flight.
		if (!postDetailListView.isLast() && !isRequsting) {
			loadMoreComment();
		}
	}

	@Override
	public void onSend(final String jsonContent) {
		// The post's current reply count is sent along with the content, and the response goes to
		// updateAddReply. The comment bar closes right away, without waiting for the response.
		UserApi.requestAddReply(babyId,postVO.getReplyCount(),jsonContent,new HttpListener(){
			@Override
			public void onHttpResult(Object data) {
				updateAddReply((PostReplyVO) data);
			}
		});
		detailBehavior.toggleCommentBar(false);
	}

	/**
	 * A null reply leaves the screen unchanged. While filtered, the filter is cleared and the full
	 * list reloaded so the new reply shows; otherwise the header's last reply time is updated and
	 * its top bar loads the new replies.
	 */
	public void updateAddReply(PostReplyVO postReplyVO) {
		if (postReplyVO != null) {
			if (isFilter) {
				isFilter = false;
				commentFilterTop.setIsFilter(isFilter);
				postDetailListView.reload(isFilter);
			} else {
				postHeaderLayout.setLastReplyTime(postDetailListView.getLastReplyTime());
				postHeaderLayout.getAb_top().loadNewReply();
			}
			ll_dim.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onFilter(boolean isFilter) {
		// A filter change during paging is dropped. The dialog shown here is dismissed in onFinal.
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


	public void loadMoreComment() {
		// Setting the flag before loadMore stops a second onLastItemVisible from starting a
		// parallel request.
		isRequsting = true;
		postDetailListView.showFooterView();
		postDetailListView.loadMore();
	}



	@Override
	public void onLoadMoreCommentSuccess(PostReplyMVO postReplyMVO) {
		// The guard and the footer are released before the null check, so a null result still lets
		// later pages load.
		isRequsting = false;
		postDetailListView.removeFooterView();
		if (postReplyMVO != null) {
			// The response total updates the comment count shown in the filter bar.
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
			// The page is appended, then the header's last reply time is taken from the updated
			// list.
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
		StatisticsApi.auctionRefresh(babyId);
	}

	@Override
	public void onRefreshEnd() {
	}

	/** 刷新帖子详情 */
	public void refresh() {
		// The filter is reset before the request because updatePostDetail reloads the list from
		// the post's unfiltered reply list.
		isFilter = false;
		commentFilterTop.setIsFilter(false);
		RenlaVanApi.requestPostDetail(babyId, new AutoParserHttpResponseListener<PostVO>() {
			@Override
			public void onSuccess(PostVO postVO) {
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

	public void updatePostDetail(PostVO postVO) {
		if (postVO != null) {
			// The stored post is replaced first, so clicks and sync events after this use the new
			// data.
			this.postVO = postVO;
			initPostData(postVO);
			postDetailListView.reload(postVO.getReplyList());
		}
	}

	public void initPostData(PostVO postVO) {
		String title = postVO.getTitle();
		tv_title.setText(title);
		// The tag carries the current post so a share click always uses the latest one loaded.
		iv_other.setOnClickListener(this);
		iv_other.setTag(postVO);
		postHeaderLayout.initWithModel(postVO);
		// Passes the reply and bid counts to the filter bar.
		commentFilterTop.setCommentAdnFilterCount(postVO.getReplyCount(), postVO.getBidCount());
		title_float_view.initData(postVO.getTitle());
		// Type 0 (normal) hides the float title and the filter and uses "帖子详情" when the title is
		// empty. Type 1 (auction) hides the title bar but keeps the filter. Type 2 (limited time)
		// hides both. Other types get only the common setup above.
		switch (postVO.getType()) {
		case 0:
			title_float_view.setVisibility(View.GONE);
			if(StringUtils.isEmpty(postVO.getTitle())) {
				tv_title.setText("帖子详情");
			}else {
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
		switch (v.getId()) {
		case R.id.iv_back:
			baseActivity.onBackPressed();
			break;
		case R.id.iv_other:
			// Shares the post held in iv_other's tag, which initPostData sets.
			otherClick((PostVO)iv_other.getTag());
			break;
		case R.id.ll_dim:
			ll_dim.setVisibility(View.GONE);
			detailBehavior.toggleCommentBar(false);
			break;
		}
	}

	private void otherClick(PostVO postVo) {
		ShareUtils.shareToFriends(baseActivity, postVo,true,new ShareSdkCallBack(2001, babyId));
	}

	@Override
	public void onSynCalled(int ulID, SyncParam param) {
		switch (ulID) {
		case CommonMessageCode.MESSAGE_COMMON_POST_DELETE:
			MainActivity.toThisActivity(baseActivity, 2, true);
			break;
		case CommonMessageCode.MESSAGE_COMMON_POST_REPORT:
			ToastUtil.showToast("举报成功");
			break;
		case CommonMessageCode.MESSAGE_COMMON_FOCUS:
			if (param.objectId != null) {
				// Only events about this post's author are forwarded, as UI_DETAIL_FOCUS.
				if (postVO != null && param.objectId.equals(postVO.getUserId())) {
					uiHandler.postCallback(CommonMessageCode.UI_DETAIL_FOCUS, param);
				}
			}
			break;
		case CommonMessageCode.MESSAGE_COMMON_PRAISE:
			if(postVO != null && param.objectId.equals(postVO.getId())) {
				// The flag is cast to Integer as the new praise user count.
				postVO.setPraiseUsersCount((Integer)param.flag);
			}
			break;
		}
	}

	private void initMultiClick() {
		// Without a ConfigService, none of the bottom bar listeners are registered.
		final ConfigService configService = ServiceLocator.GetInstance().getInstance(ConfigService.class);
		if (configService != null) {
			mbButton.setOnButtonClickListener(new MultiCommentButton.OnButtonClickListener() {

				@Override
				public void onButtonClick(View v) {
					switch (v.getId()) {
					case R.id.mb_comment:
						commentClick();
						break;
					case R.id.mb_chart:
						boolean success = mbButton.chartToOne(v);
						// A custom message with the post is sent only when chartToOne reports
						// success.
						if(success) {
							RongCloudUtils.sendCustomMessage(postVO,null);
						}
						break;
					case R.id.mb_price:
						mbButton.bidPrice(v);
						break;
					case R.id.mb_support:
						supportClick(v);
						break;
					case R.id.mb_normal_detail_cash_deposit:
						SaleRoomUtils.handCashDeposit(getContext(),0,postVO.getId() , postVO.getTitle(), postVO.getCashDepositMoney());
						break;
					}
				}
			});
			mbButton.setOnBidPriceListener(new MultiCommentButton.OnBidPriceListener() {

				@Override
				public void onBid(int price) {
					StatisticsApi.auctionClick(2001, babyId);
					baseActivity.getProgressDialog().show();
					// The bid text is built from the price plus random config text. For example,
					// price 150 gives "出价¥150元, " followed by getRandomBidInfo().
					RenlaVanApi.bidPrice(babyId, price, "出价¥" + price + "元, " + configService.getRandomBidInfo(),
							new AutoParserHttpResponseListener<PostReplyVO>() {
						@Override
						public void onSuccess(PostReplyVO data) {
							mbButton.dimissPriceDialog();
							// A non-null reply whose bidInvalid is null or false counts as a valid
							// bid, and new replies are loaded. A null reply reaches updateAddReply
							// and changes nothing; an invalid bid goes through updateAddReply's
							// filter or header path.
							if(data != null && (data.getBidInvalid() == null || !data.getBidInvalid())) {
								postHeaderLayout.getAb_top().loadNewReply();
							}else {
								updateAddReply(data);
							}
						}

						@Override
						public void onFinal() {
							super.onFinal();
							baseActivity.getProgressDialog().dismiss();
						}
					});
				}
			});
			mbButton.setOnChooseCountListener(new MultiCommentButton.OnChooseCountListener() {
				@Override
				public void onChooseCount(int count) {
					LogUtils.recordLog("确认订单，Auction");
					// The chosen count, the post id and babyId are packed by OrderHelper into the
					// shop JSON for the order pay screen.
					MultiCheckOrderPayActivity.toThisActivity(baseActivity, false, OrderHelper.getShopJson(postVO.getId(), babyId, count));
				}
			});
		}
	}
	private void commentClick() {
		if (postDetailListView != null) {
			// 100 dp is converted to pixels (about 200 px at density 2.0). Position 2, the first
			// comment, is then placed that far from the top.
			int y = DisplayUtils.dip2px(getContext(),100);
			postDetailListView.getRefreshView().setSelectionFromTop(2, y);
			// The bar toggle is posted so it runs after the scroll request is handled.
			new Handler().post(new Runnable() {

				@Override
				public void run() {
					detailBehavior.clearResponseEdit();
					detailBehavior.toggleCommentBar(true);
				}
			});

		}
	}

	/**
	 * Being static, the class holds no implicit fragment reference. Its weak reference lets the
	 * fragment be collected before the delayed run, and the run does nothing once the fragment is
	 * gone.
	 */
	static class CommentRunnable implements Runnable {

		private WeakReference<DetailFragment> weakSelf;

		public CommentRunnable(DetailFragment weakSelf) {
			this.weakSelf = new WeakReference<DetailFragment>(weakSelf);
		}

		@Override
		public void run() {
			DetailFragment detailActivity = weakSelf.get();
			if (detailActivity != null) {
				// Position 2 is the first comment after the two header views.
				detailActivity.postDetailListView.getRefreshView().setSelection(2);
				detailActivity.baseActivity.getProgressDialog().dismiss();
			}
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		// Only for logged-in users with a loaded post. The "auctionStatus" field sets up the price
		// button's bottom state, and parse errors are only logged, leaving the button as it was.
		if (UserUtils.checkUserLoginStatus(getContext()) && postVO != null) {
			PostApi.loadAuctionStatus(null, 1, postVO.getId(), new DefaultHttpResponseHandler() {
				@Override
				public void onSuccess(String data) {
					try {
						JSONObject responseJson = new JSONObject(data);
						int auctionStatus = responseJson.getInt("auctionStatus");
						LogUtils.e("loadAuctionStatus","aaa:"+auctionStatus);
						PostButton postButton = mbButton.getPb_price();
						postButton.initNormalAuctionBottom(auctionStatus);
					} catch (Exception e) {
						e.printStackTrace();
						LogUtils.e("loadAuctionStatus","aaa:"+e.getMessage());
					}
				}
			});
		}

	}
	
}
