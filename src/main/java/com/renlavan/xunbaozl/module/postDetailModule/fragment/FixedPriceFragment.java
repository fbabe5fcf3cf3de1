/*
 * Builds the fixed-price post detail page on top of DetailFragment. onCreateView inflates the
 * layout and runs initLayout, initContent, initData and afterInit in that order. The post comes
 * from the intent's "POSTVO" extra and is then kept in postVO, which later share, chat, checkout,
 * cart and reply handlers read. The button bar routes taps to praise, collect, comment,
 * add-to-cart, chat and checkout, and replies sent from the comment field are added to the comment
 * tab. Scroll, position and click callbacks keep a two-layer scroll container, a go-to-top button
 * and a floating tab bar in step.
 */
package com.renlavan.xunbaozl.module.postDetailModule.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.common.view.BaseFloatView;
import com.renlavan.twbase.activity.BaseActivity;
import com.renlavan.twbase.bean.PostReplyMVO;
import com.renlavan.twbase.bean.PostReplyVO;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.bean.SyncParam;
import com.renlavan.twbase.bean.Topic;
import com.renlavan.twbase.helper.OrderHelper;
import com.renlavan.twbase.http.HttpListener;
import com.renlavan.twbase.http.RenlaVanApi;
import com.renlavan.twbase.http.handler.AutoParserHttpResponseListener;
import com.renlavan.twbase.http.retrofit.RetrofitHelper;
import com.renlavan.twbase.interfac.ShareSdkCallBack;
import com.renlavan.twbase.service.ConfigService;
import com.renlavan.twbase.statistics.StatisticsApi;
import com.renlavan.twbase.ui.TWScrollView;
import com.renlavan.twbase.utils.LineUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.RongCloudUtils;
import com.renlavan.twbase.utils.ShareUtils;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.twbase.utils.UserApi;
import com.renlavan.twbase.utils.UserUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.ui.MultiCommentButton;
import com.renlavan.xunbaozl.common.CommonMessageCode;
import com.renlavan.xunbaozl.module.cartModule.helper.CartHelper;
import com.renlavan.xunbaozl.module.payModule.activity.MultiCheckOrderPayActivity;
import com.renlavan.xunbaozl.module.postDetailModule.api.PostApi;
import com.renlavan.xunbaozl.module.postDetailModule.behavior.DetailBehavior;
import com.renlavan.xunbaozl.module.postDetailModule.listview.PostDetailListView;
import com.renlavan.xunbaozl.module.postDetailModule.ui.FixedPriceTitleView;
import com.renlavan.xunbaozl.module.postDetailModule.ui.PostDetailBannerView;
import com.renlavan.xunbaozl.module.postDetailModule.ui.PostRelatedArticleView;
import com.renlavan.xunbaozl.module.postDetailModule.ui.ResponseEditText;
import com.renlavan.xunbaozl.module.postDetailModule.ui.ScrollViewContainer;
import com.renlavan.xunbaozl.module.postDetailModule.ui.TabLayout;
import com.renlavan.xunbaozl.module.startModule.activity.MainActivity;
import com.renlavan.xunbaozl.module.videoModule.VideoPlayActivity;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements five listener interfaces, so swipe refresh, comment send, comment paging, clicks and
 * scroll-container position changes all call back into this one instance.
 */
public class FixedPriceFragment extends DetailFragment implements SwipeRefreshLayout.OnRefreshListener, 
ResponseEditText.OnSendClickListener,PostDetailListView.OnLoadMoreListener,View.OnClickListener,ScrollViewContainer.OnPositionChangeListener{

	private View view;
	
	private MultiCommentButton mbButton;
	
	private TWScrollView post_scrollView1;
	
	private TWScrollView post_scrollView2;
	
	private LinearLayout ll_dim;
	
	private LinearLayout ll_above;
	/**图文详情，产品参数，最近评论*/
	private TabLayout tabLayout;
	
	/**
	 * Tab pages in the order image, product, comment. updateAddReply reads index 2 back as
	 * CommentTabFragment and commentClick selects index 2, so this order must not change.
	 */
	private Fragment[] fragments;
	private FloatingActionButton flb_gotop;
	private ScrollViewContainer sc_container;
	public PostDetailBannerView postDetailBannerView;
	private FixedPriceTitleView title_view;
	private BaseFloatView fixed_price_float;
	/**
	 * Kept so that onDestroy can unsubscribe a pending add-to-cart request.
	 */
	private Subscription cartSubscription;
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		baseActivity = (BaseActivity) getActivity();
		uiHandler = ServiceLocator.GetInstance().getInstance(UIHandler.class);
		view = inflater.inflate(R.layout.fragment_fixedprice,container,false);
		// Order matters here. initContent creates the views and detailBehavior that initData and
		// afterInit use, and initTabs inside afterInit hands detailBehavior to the comment tab.
		initLayout();
		initContent();
		initData();
		afterInit();
		return view;
	}
	
	public void initContent() {
		// This progress dialog is dismissed by afterInit only when the intent carries a post;
		// otherwise the refresh and load-more onFinal callbacks dismiss it.
		baseActivity.getProgressDialog().show();
		postDetailBannerView = (PostDetailBannerView) view.findViewById(R.id.banner_show_pictures);
		title_view = (FixedPriceTitleView) view.findViewById(R.id.title_view);
		fixed_price_float = (BaseFloatView) view.findViewById(R.id.fixed_price_float);
		post_scrollView1 = (TWScrollView) view.findViewById(R.id.post_scrollView1);
		post_scrollView2 = (TWScrollView) view.findViewById(R.id.post_scrollView2);
		mbButton = (MultiCommentButton) view.findViewById(R.id.mb_button);
		et_response = (ResponseEditText) view.findViewById(R.id.et_response);
		ll_dim = (LinearLayout) view.findViewById(R.id.ll_dim);
		ll_above = (LinearLayout) view.findViewById(R.id.ll_above);
		tabLayout = (TabLayout) view.findViewById(R.id.tl_tab);
		flb_gotop = (FloatingActionButton) view.findViewById(R.id.flb_gotop);
		sc_container = (ScrollViewContainer) view.findViewById(R.id.sc_container);
		flb_gotop.setOnClickListener(this);
		sc_container.setOnPositionChangeListener(this);
		detailBehavior = new DetailBehavior(
				mbButton,et_response,ll_dim,null,ll_above);
		fixed_price_float.setfloatView(tabLayout.float_tag);
		// The first scroll view passes its vertical offset t to title_view.setAlpha, and the
		// second scroll view drives the floating tab bar.
		post_scrollView1.setOnScrollChangeListener(new TWScrollView.OnScrollChangeListener() {
			
			@Override
			public void onScrollChanged(int l, int t, int oldl, int oldt) {
				title_view.setAlpha(t);
			}
		});
		post_scrollView2.setOnScrollChangeListener(new TWScrollView.OnScrollChangeListener() {
			
			@Override
			public void onScrollChanged(int l, int t, int oldl, int oldt) {
				fixed_price_float.onScroll();
			}
		});
	}
	
	/**
	 * The related-article view is created up front. It is added after
	 * LineUtils.addHorizontal(ll_above, 10) only when the response holds at least one topic, so a
	 * null or empty list leaves ll_above unchanged.
	 */
	private void initPostArticle(PostVO postVo) {
		final PostRelatedArticleView postRelatedArticleView = new PostRelatedArticleView(getActivity());
		PostApi.loadArticles(postVo.getId(), new AutoParserHttpResponseListener<List<Topic>>(){
			@Override
			public void onSuccess(List<Topic> topics) {
				if (topics != null && topics.size() > 0) {
					postRelatedArticleView.initData(topics);
					LinearLayout.LayoutParams ll_param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

					LineUtils.addHorizontal(ll_above, 10);
					ll_above.addView(postRelatedArticleView, ll_param);
				}

			}
		});
	}
	
	public void initData() {
		et_response.setOnSendListener(this);
		ll_dim.setOnClickListener(this);
		// babyId comes from the launching intent and is the id used by the refresh, praise,
		// collect, reply and checkout requests.
		babyId = baseActivity.getIntent().getStringExtra("babyId");
		baseActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		initMultiClick();
		title_view.setAlpha(0);
	}

	   /**
     * 初始化详情内容中的tabs
     */
    private void initTabs() {
        // All three tab fragments share one Bundle holding the post under "POSTVO". Only the
        // comment tab also receives the response field, the behavior and the container, so that it
        // can drive commenting.
        String[] tabNams =  new String[]{"图文详情","产品参数","最近评论"};
        Bundle bundle = new Bundle();
        ImageTabFragment imageTabFragment = new ImageTabFragment();
        bundle.putSerializable("POSTVO", postVO);
        imageTabFragment.setArguments(bundle);
        ProductTabFragment productTabFragment = new ProductTabFragment();
        productTabFragment.setArguments(bundle);
        CommentTabFragment commentTabFragment = new CommentTabFragment();
        commentTabFragment.setArguments(bundle);
        commentTabFragment.setViews(et_response,detailBehavior,sc_container);
        fragments = new Fragment[]{
                imageTabFragment,
                productTabFragment,
                commentTabFragment
        };
        tabLayout.initData(tabNams, fragments);
    }

	public void afterInit() {
		// A missing post extra skips everything below: the tabs, banner and related articles are
		// not built, and fragments stays null.
		postVO= (PostVO) baseActivity.getIntent().getSerializableExtra("POSTVO");
		if(postVO != null) {
			updatePostDetail(postVO);
			initTabs();
			initPostArticle(postVO);
            postDetailBannerView.initStatisticsData(postVO.getType()); //初始化埋点数据
			postDetailBannerView.initData(postVO.getImgs());
			// The video click handler reads postVO at tap time, so it plays the URL of whichever
			// post is current then.
			if(postVO.getHasVideo()) {
				postDetailBannerView.showVideo(postVO.getVideoUrl());
				postDetailBannerView.findViewById(R.id.video).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						VideoPlayActivity.toThisActivity(getContext(),postVO.getVideoUrl());
					}
				});
			}
			detailBehavior.initLimitTimePostView(postVO);
			baseActivity.getProgressDialog().dismiss();
		}

	}
	
	@Override
	public void onRefresh() {
		refresh();
	}
	
	@Override
	public void onLoadMoreCommentSuccess(PostReplyMVO postReplyMVO) {
		if(postReplyMVO != null) {
			commentFilterTop.setCommentCount(postReplyMVO.getTotal());
			addCommentView(postReplyMVO);
		}
	}
	
	@Override
	public void onFinal() {
		baseActivity.getProgressDialog().dismiss();
	}
	
	public void addCommentView(PostReplyMVO babyCommentList) {
		if(babyCommentList != null) {
			setLastReplayTime();
		}
	}

	private void setLastReplayTime() {
	}
	
	/**
	 * Reloads the post by babyId. A successful result replaces postVO through updatePostDetail,
	 * and onFinal dismisses the progress dialog in either case.
	 */
	public void refresh() {
		RenlaVanApi.requestPostDetail(babyId, new AutoParserHttpResponseListener<PostVO>(){

			@Override
			public void onSuccess(PostVO postVO) {
				updatePostDetail(postVO);
			}
			@Override
			public void onFinal() {
				super.onFinal();
				baseActivity.getProgressDialog().dismiss();
			}
		});
	}
	
	/**
	 * A null result leaves the previous post in place, so the handlers that read postVO keep
	 * working on the old data.
	 */
	public void updatePostDetail(PostVO postVO) {
		if(postVO != null) {
			this.postVO = postVO;
			initPostData(postVO);
		}
	}
	
	/**
	 * Only the title and the comment field's link to the button bar are refreshed here. The tabs
	 * and banner keep the data set by afterInit.
	 */
	public void initPostData(final PostVO postVO) {
		String title = postVO.getTitle();
		title_view.initData(title);
		et_response.setMultiButton(mbButton);
 	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Resets both layers: the container is pulled down, the floating tab bar is reset, and
		// then both scroll views return to 0,0.
		case R.id.flb_gotop:
			sc_container.pullToDown();
			fixed_price_float.resetView();
			post_scrollView2.scrollTo(0,0);
			post_scrollView1.scrollTo(0,0);
			break;

		// Tapping the dim overlay cancels commenting and undoes what commentClick set.
		case R.id.ll_dim:
			ll_dim.setVisibility(View.GONE);
			sc_container.setCommenting(false);
			detailBehavior.toggleCommentBar(false);
			break;

		default:
			break;
		}
	}
	
	@Override
	public void perFormShareClick() {
		if(postVO != null) {
			ShareUtils.shareToFriends(baseActivity, postVO,true,new ShareSdkCallBack(2001, babyId));
		}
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
			// The focus event is forwarded as UI_DETAIL_FOCUS only when its object id equals this
			// post's user id; a null id or a missing post drops it. MESSAGE_COMMON_PRAISE falls to
			// default and is ignored here.
			if(param.objectId != null && postVO != null) {
				if(param.objectId.equals(postVO.getUserId())) {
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
		// Without a ConfigService instance, neither the button listener nor the count listener is
		// installed.
		if(configService != null) {
			mbButton.setOnButtonClickListener(new MultiCommentButton.OnButtonClickListener() {
				
				@Override
				public void onButtonClick(View v) {
					switch (v.getId()) {
					case R.id.mb_support:
						supportClick(v);
						break;
					case R.id.mb_comment:
						commentClick();
						break;
					case R.id.mb_collect:
						collectClick(v);
						break;
					case R.id.mb_add_cart:
						addToCart();
						break;
					case R.id.mb_chart:
						// The chat message about this post is sent only when chartToOne reports
						// success. The limit variant follows the same rule with
						// chartToOneWithoutFocus.
						boolean success = mbButton.chartToOne(v);
						if (success) {
							RongCloudUtils.sendCustomMessage(postVO,null);
						}
						break;
						case R.id.mb_chart_limit:
							boolean successWithoutFocus = mbButton.chartToOneWithoutFocus();
							if (successWithoutFocus) {
								RongCloudUtils.sendCustomMessage(postVO,null);
							}
							break;
					case R.id.mb_shelve:
						ToastUtil.showToast("已下架了哦, 看看别的商品吧!");
						break;
					case R.id.mb_good_none:
						ToastUtil.showToast("已售罄了哦，看看别的商品吧！");
						break;
					case R.id.mb_price_limit:
						// An inventory count that is null or exactly 1 skips the quantity picker
						// and goes to checkout with count 1, provided checkUserBinded passes. Any
						// other count opens the picker, and the chosen amount comes back through
						// onChooseCount.
						if (postVO.getInventoryCount() == null || postVO.getInventoryCount() ==1) {
							LogUtils.recordLog("确认订单，FixedPrice");
							if (UserUtils.checkUserBinded(getContext(), postVO.getId(), "2")){
								MultiCheckOrderPayActivity.toThisActivity(baseActivity, false,
										OrderHelper.getShopJson(postVO.getId(),babyId,1));
							}
						}else {
							mbButton.chooseCount(v);
						}
						break;
					}
				}
			});
			// Receives the picked count; for example, 3 yields getShopJson(postId, babyId, 3) and
			// opens checkout directly.
			mbButton.setOnChooseCountListener(new MultiCommentButton.OnChooseCountListener() {
				@Override
				public void onChooseCount(int count) {
					LogUtils.recordLog("确认订单，FixedPrice");
					MultiCheckOrderPayActivity.toThisActivity(baseActivity, false,
							OrderHelper.getShopJson(postVO.getId(),babyId,count));
				}
			});
		}
	}
	
  /**
   * The off-shelf check comes first, then the sold-out check, and each shows its own toast.
   * Otherwise three weights are summed into allowAdd: 4 when the inventory is known and not above
   * what the cart already holds, 2 when the cart is full, and 1 when a similar good is present.
   * For example, an inventory of 2 with 2 already in a cart that is not full and has no similar
   * good gives 4+0+0 = 4, which shows the stock toast.
   */
  private void addToCart() {
	  StatisticsApi.action("9", "");
	  int allowAdd = 0;
	  if(postVO.getIsOnShelve() != 1) {
		  ToastUtil.showToast("已下架了哦, 看看别的商品吧!");
	  }else if(postVO.getInventoryCount() != null && postVO.getInventoryCount() <=0) {
		  ToastUtil.showToast("已售罄了哦，看看别的商品吧！");
	  }else {
		  int stockAddTo = 0;
		  int cartLenTh = 0;
		  int hasSame = 0;
		  int cartGoodNum = CartHelper.getPostCount(postVO.getId());
		  
		  if(postVO.getInventoryCount() != null && postVO.getInventoryCount() <= cartGoodNum) {
			  stockAddTo = 4;
		  }else {
			  stockAddTo = 0;
		  }
		  if(CartHelper.isFull()) {
			  cartLenTh = 2;
		  }else {
			  cartLenTh = 0;
		  }
		  if(!CartHelper.hasSimilarGood(postVO.getId())) {
			  hasSame = 0;
		  }else {
			  hasSame = 1;
		  }
		   
		  // Because the weights are 4, 2 and 1, each combination of the three flags gives a
		  // distinct value from 0 to 7.
		  allowAdd = stockAddTo + cartLenTh + hasSame;
//		  0:库存充裕，购物车不满，没有重复商品;
//		  1:库存充裕，购物车不满，有重复商品
//		  2:库存充裕，购物车满，没重复
//		  3:库存充裕，购物车满，有重复
//		  4:库存不足，购物车不满，没重复
//		  5:库存不足，购物车不满，有重复
//		  6:库存不足，购物车满，没重复,
//		  7:库存不足，购物车满，有重复
		  
		  switch (allowAdd) {
		// Every value from 4 to 7 is refused for stock. Among 0 to 3, only 2 (full cart, no
		// similar good) is refused, so 3 proceeds: a full cart still accepts a post when a similar
		// good is already in it.
		case 0:
			requestAddToCart();
			break;
		case 1:
			requestAddToCart();
			break;
		case 2:
			ToastUtil.showToast("您的购物车已满");
			break;
		case 3:
			requestAddToCart();
			break;	
		case 4:
			ToastUtil.showToast("购买数量已经大于库存了哦");
			break;
		case 5:
			ToastUtil.showToast("购买数量已经大于库存了哦");
			break;
		case 6:
			ToastUtil.showToast("购买数量已经大于库存了哦");
			break;
		case 7:
			ToastUtil.showToast("购买数量已经大于库存了哦");
			break;
		}
	  }
	  
  }

  private void requestAddToCart() {
	  // The request runs on the io scheduler and its callbacks run on the main thread. onStart
	  // shows the activity's progress indicator, onCompleted or onError hides it, and the body
	  // passed to onNext is ignored.
	  cartSubscription = RetrofitHelper.getApi().addPostToCart(postVO.getId())
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new Subscriber<String>(){
			@Override
			public void onStart() {
				((BaseActivity)getActivity()).showProgress();
			}
			@Override
			public void onCompleted() {
				((BaseActivity)getActivity()).hideProgress();
				ToastUtil.showToast("加入购物车成功");
			}

			@Override
			public void onError(Throwable e) {
				((BaseActivity)getActivity()).hideProgress();
				ToastUtil.showToast("加入购物车失败");
			}

			@Override
			public void onNext(String s) {
			}
		});
  }
	
	@Override
	public void onSend(String jsonContent) {
		// The reply is sent with the post's current reply count. When the result arrives, the
		// reply is added to the comment tab, commenting is switched off and the second scroll view
		// returns to the top.
		UserApi.requestAddReply(babyId, postVO.getReplyCount(), jsonContent, new HttpListener() {
			
			@Override
			public void onHttpResult(Object data) {
				updateAddReply((PostReplyVO)data);
				sc_container.setCommenting(false);
				detailBehavior.toggleCommentBar(false);
				post_scrollView2.scrollTo(0,0);
			}
		});
	}
	
	/**
	 * Depends on fragments having been built by initTabs. A null reply leaves both the list and
	 * the dim overlay unchanged.
	 */
	public void updateAddReply(PostReplyVO postReplyVO) {
		if(postReplyVO != null) {
			CommentTabFragment fragment = (CommentTabFragment) fragments[2];
			fragment.getListView().addCommentView(postReplyVO);
			ll_dim.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Marks the container as commenting, clears and opens the comment bar, moves to the lower
	 * layer and selects the comment tab at index 2.
	 */
	private void commentClick() {
		sc_container.setCommenting(true);
		detailBehavior.clearResponseEdit();
		detailBehavior.toggleCommentBar(true);
		sc_container.pullToUp();
		tabLayout.selecteFragment(2);
	}

	@Override
	public void positionChanged(int position) {
		// Position 0 hides the go-to-top button. Any other position shows it, passes 256 to
		// title_view.setAlpha and records a statistics event with fixed arguments.
		if(position == 0) {
			flb_gotop.setVisibility(View.GONE);
		}else {
			flb_gotop.setVisibility(View.VISIBLE);
			title_view.setAlpha(256);
            StatisticsApi.goodsDetailClick(2, 2705);
		}
	}

	public void hideDialog() {
		// mbButton is null until initContent has run.
		if(mbButton != null) {
			mbButton.hideChooseDialog();
		}
	}
	@Override
	public void onDestroy() {
		//清理垃圾
		sc_container.recycle();
		if (cartSubscription != null) {
			cartSubscription.unsubscribe();
		}
		super.onDestroy();
	}
}
