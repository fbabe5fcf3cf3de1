/*
 * Builds and refreshes the body of a post detail screen inside the caller's vertical container
 * ll_module, using one of four layouts: normal post, auction, boutique auction or limited-time
 * sale, depending on which init method is called. Each init method creates a child section only
 * while its field is still null and appends it to ll_module, so the order of those blocks sets the
 * on-screen order. A repeat call reuses the existing views and only rebinds data. The class also
 * swaps the bottom bar for the comment editor, loads related articles asynchronously and toggles a
 * separator for them. A Handler delay moves a not-yet-started auction into its bidding state.
 * Which constructor was used decides whether ab_top or boutiqueAlertBar is set, and methods that
 * use the other one need the matching constructor.
 */
package com.renlavan.xunbaozl.module.postDetailModule.behavior;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.twbase.activity.BaseActivity;
import com.renlavan.twbase.bean.PostBidPriceVo;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.bean.Topic;
import com.renlavan.twbase.http.handler.AutoParserHttpResponseListener;
import com.renlavan.twbase.statistics.StatisticsApi;
import com.renlavan.twbase.ui.JumpBarView;
import com.renlavan.twbase.ui.ShopCouponView;
import com.renlavan.twbase.utils.FirstPromptUtil.Prompt;
import com.renlavan.twbase.utils.LineUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.usermodule.activity.OtherUserActivity;
import com.renlavan.usermodule.activity.ShopActivity;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.prompt.PromptView;
import com.renlavan.xunbaozl.base.ui.MultiCommentButton;
import com.renlavan.xunbaozl.module.evaluationModule.EvaluationListActivity;
import com.renlavan.xunbaozl.module.homeModule.ui.SelectorView;
import com.renlavan.xunbaozl.module.postDetailModule.activity.ImageDetailActivity;
import com.renlavan.xunbaozl.module.postDetailModule.activity.ImageDetailActivity.Status;
import com.renlavan.xunbaozl.module.postDetailModule.api.PostApi;
import com.renlavan.xunbaozl.module.postDetailModule.jumpbar.BidPriceJumpBar;
import com.renlavan.xunbaozl.module.postDetailModule.jumpbar.CashDepositJumpBar;
import com.renlavan.xunbaozl.module.postDetailModule.jumpbar.PostUserJumpBar;
import com.renlavan.xunbaozl.module.postDetailModule.ui.AuctionInfoView;
import com.renlavan.xunbaozl.module.postDetailModule.ui.AuctionTopBar;
import com.renlavan.xunbaozl.module.postDetailModule.ui.BoutiqueAlertBar;
import com.renlavan.xunbaozl.module.postDetailModule.ui.EnterRoomDispalyView;
import com.renlavan.xunbaozl.module.postDetailModule.ui.JumpImageBarView;
import com.renlavan.xunbaozl.module.postDetailModule.ui.NormalPostBottom;
import com.renlavan.xunbaozl.module.postDetailModule.ui.PostBrowseHintView;
import com.renlavan.xunbaozl.module.postDetailModule.ui.PostDescView;
import com.renlavan.xunbaozl.module.postDetailModule.ui.PostGoodsProtectionView;
import com.renlavan.xunbaozl.module.postDetailModule.ui.PostLimitTimeView;
import com.renlavan.xunbaozl.module.postDetailModule.ui.PostRelatedArticleView;
import com.renlavan.xunbaozl.module.postDetailModule.ui.PostRemindTitleView;
import com.renlavan.xunbaozl.module.postDetailModule.ui.ProductParamView;
import com.renlavan.xunbaozl.module.postDetailModule.ui.RefreshImageView;
import com.renlavan.xunbaozl.module.postDetailModule.ui.ResponseEditText;
import com.renlavan.xunbaozl.module.postDetailModule.ui.StartEndTimeBar;
import com.renlavan.xunbaozl.module.snapModule.recyclerview.PreviewMediaRecyclerView;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Views passed to a constructor are owned by the caller; every other view field is created here on
 * first use, and a null field means that section has not been built yet.
 */
public class DetailBehavior {

	/**
	 * Taken from ll_module. initAuctionPostView casts it to BaseActivity, so on that path it must
	 * be an activity context.
	 */
	private Context mContext;
	/**
	 * At most one of mbButton and normalPostBottom is set, chosen by the runtime type of
	 * ll_bottom; if ll_bottom is neither type, both stay null.
	 */
	private MultiCommentButton mbButton;
	private ResponseEditText et_response;
	private RefreshImageView rv_view;
	
	/**
	 * Created only by initNormalPostView.
	 */
	private TextView tvTitle;
	private LinearLayout ll_module;
	private LinearLayout ll_dim;
	private ShopCouponView shopCouponView;
	private AuctionTopBar ab_top;
	private BoutiqueAlertBar boutiqueAlertBar;
	private StartEndTimeBar startEndTimeBar;
	private PostRemindTitleView postRemindTitleView;
	private CashDepositJumpBar cashDepositJumpBar;
	private PostGoodsProtectionView postGoodsProtectionView;
	private ProductParamView productParamView;
	private PostBrowseHintView postBrowseHintView;
	private PostRelatedArticleView postRelatedArticleView;
	private PreviewMediaRecyclerView previewMediaRecyclerView;
	private EnterRoomDispalyView enterRoomDispalyView;
	
	private NormalPostBottom normalPostBottom;
	private AuctionInfoView auctionInfoView;
	private BidPriceJumpBar bidPriceJumpBar;
	private PostLimitTimeView postLimitTimeView;
	private PostDescView postDescView;
	private PostUserJumpBar postUserJumpBar;
	/**
	 * On the limited-time path this holds a JumpImageBarView, which initLimitPostUserJumpView
	 * casts back to that type.
	 */
	private JumpBarView jumpBarView;
	private JumpBarView imgJump;
	private JumpBarView evaluateJump;
	private SelectorView selectorView;
	private PromptView promptView;
	
	/**
	 * Inflated once and not attached; it is added to or removed from ll_module only by
	 * initPostArticle, depending on whether related articles came back.
	 */
	private View ll_line10;
	/**
	 * 10dp converted to pixels, used as the title margin on all four sides.
	 */
	private int margin;
	
	/**
	 * Leaves ab_top and boutiqueAlertBar null. Because initNormalPostView builds nothing unless
	 * ab_top is set, that method has no effect on an instance made here.
	 */
	public DetailBehavior(
			View ll_bottom,
			ResponseEditText et_response,
			LinearLayout ll_dim,
			RefreshImageView rv_view,
			LinearLayout ll_module){
		this.et_response = et_response;
		this.ll_dim = ll_dim;
		this.rv_view = rv_view;
		this.ll_module = ll_module;
		this.mContext = ll_module.getContext();
		// Any other View type leaves both bottom-bar fields null, and then toggleCommentBar only
		// switches the dim layer and the editor.
		if(ll_bottom instanceof MultiCommentButton){
			this.mbButton = (MultiCommentButton) ll_bottom;
		}else if(ll_bottom instanceof NormalPostBottom){
			this.normalPostBottom = (NormalPostBottom) ll_bottom;
		}
		//有相关文章时显示的间隔
		ll_line10 = LayoutInflater.from(mContext).inflate(R.layout.ll_gray_line_10, ll_module, false);
		margin = DisplayUtils.dip2px(mContext, 10);
	}
	
	/**
	 * Sets ab_top, which initAuctionPostView, initAuctionAlertBar, initBoutiqueAlertBar and
	 * initNewMaxPrice rely on.
	 */
	public DetailBehavior(
			AuctionTopBar ab_top,
			View ll_bottom,
			ResponseEditText et_response,
			LinearLayout ll_dim,
			RefreshImageView rv_view,
			LinearLayout ll_module){
		this.ab_top = ab_top;
		this.et_response = et_response;
		this.ll_dim = ll_dim;
		this.rv_view = rv_view;
		this.ll_module = ll_module;
		this.mContext = ll_module.getContext();
		if(ll_bottom instanceof MultiCommentButton){
			this.mbButton = (MultiCommentButton) ll_bottom;
		}else if(ll_bottom instanceof NormalPostBottom){
			this.normalPostBottom = (NormalPostBottom) ll_bottom;
		}
		//有相关文章时显示的间隔
		ll_line10 = LayoutInflater.from(mContext).inflate(R.layout.ll_gray_line_10, ll_module, false);
		margin = DisplayUtils.dip2px(mContext, 10);
	}
	
	/**
	 * Sets boutiqueAlertBar, which initBoutiqueAuctionPostView dereferences directly.
	 */
	public DetailBehavior(
			BoutiqueAlertBar boutiqueAlertBar,
			View ll_bottom,
			ResponseEditText et_response,
			LinearLayout ll_dim,
			RefreshImageView rv_view,
			LinearLayout ll_module){
		this.boutiqueAlertBar = boutiqueAlertBar;
		this.et_response = et_response;
		this.ll_dim = ll_dim;
		this.rv_view = rv_view;
		this.ll_module = ll_module;
		this.mContext = ll_module.getContext();
		if(ll_bottom instanceof MultiCommentButton){
			this.mbButton = (MultiCommentButton) ll_bottom;
		}else if(ll_bottom instanceof NormalPostBottom){
			this.normalPostBottom = (NormalPostBottom) ll_bottom;
		}
		//有相关文章时显示的间隔
		ll_line10 = LayoutInflater.from(mContext).inflate(R.layout.ll_gray_line_10, ll_module, false);
		margin = DisplayUtils.dip2px(mContext, 10);
	}
	
	/**
	 * Does nothing unless ab_top is set. It hides the top bar's parts and rv_view, then lays out
	 * the title, the media list and related articles in that order.
	 */
	public void initNormalPostView(final PostVO postVO){
		if(ab_top != null){
			ab_top.hideAll();
			ab_top.setPostIdAndType(postVO.getId(), postVO.getType());
			rv_view.setVisibility(View.GONE);
			// The title view is made once, with 16dp black text and the 10dp margin. Later calls
			// only update its text and visibility.
			if(tvTitle == null){
				LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				params.setMargins(margin, margin, margin, margin);
				LogUtils.d(TAG, "margin:" + margin);
				tvTitle = new TextView(mContext);
				tvTitle.setTextColor(Color.BLACK);
				tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				ll_module.addView(tvTitle, params);
			}
			// An empty title hides the view instead of leaving an empty gap.
			if(StringUtils.isEmpty(postVO.getTitle())){
				tvTitle.setVisibility(View.GONE);
			}else{
				tvTitle.setText(postVO.getTitle());
				tvTitle.setVisibility(View.VISIBLE);
			}
			if(previewMediaRecyclerView == null){
				addPreviewMediaRecyclerView(postVO);
			}
			if(postRelatedArticleView == null){
				postRelatedArticleView = new PostRelatedArticleView(mContext);
				ll_module.addView(postRelatedArticleView);
			}
			// Runs on every call, so related articles are reloaded even when the views already
			// exist.
			initPostArticle(postVO);
		}
	}
	
	/**
	 * Needs mbButton and ab_top to be non-null. It first sets the top bar by start state, then
	 * creates missing sections in fixed order, and finally rebinds the sections that are refreshed
	 * on every call.
	 */
	public void initAuctionPostView(final PostVO postVO){
		LinearLayout.LayoutParams ll_param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	    mbButton.initWithModel(postVO, MultiCommentButton.Type.POST_AUCTION);
	    // A positive startBidLimitTime means bidding has not opened yet. For example, bidLimitTime
	    // 5000 and startBidLimitTime 2000 leave 3000 for the bidding phase. The subtraction
	    // changes postVO itself, so calling again with the same object subtracts again.
	    if ( postVO.getStartBidLimitTime() > 0) {
			ab_top.initStartBarAndHideAlertBar(postVO.getId(), postVO.getStartPrice(), postVO.getStartTime());
			postVO.setBidLimitTime(postVO.getBidLimitTime() - postVO.getStartBidLimitTime());
			//使用 handler 处理倒计时关系时间
			waitAuction(postVO);
	    }else{
	    	initAuctionAlertBar(postVO);
	    	// The bid prompt is checked only while bidding time remains. The PromptView is made
	    	// once and reused.
	    	if(postVO.getBidLimitTime() > 0) {
	    		if(promptView == null) {
	    			promptView = new PromptView((BaseActivity)mContext);
	    		}
	    		promptView.checkPrompt(Prompt.bid, R.drawable.prompt_bid);
	    	}
	    }
	    if(postRemindTitleView == null){
	    	postRemindTitleView = new PostRemindTitleView(mContext);
	    	ll_module.addView(postRemindTitleView, ll_param);
	    }
	    if(postBrowseHintView == null){
	    	postBrowseHintView = new PostBrowseHintView(mContext);
	    	ll_module.addView(postBrowseHintView,ll_param);
	    }
	    if(startEndTimeBar == null){
	    	startEndTimeBar = new StartEndTimeBar(mContext);
	    	ll_module.addView(startEndTimeBar, ll_param);
	    	
	    }
	    if(productParamView == null){
	    	productParamView = new ProductParamView(mContext);
	    	ll_module.addView(productParamView, ll_param);
	    	// productParamView is bound only when it is created. startEndTimeBar, the protection
	    	// view, the remind title and the browse hint are rebound at the end of every call.
	    	productParamView.initWithData(postVO);
	    }
	    if(postGoodsProtectionView == null){
	    	postGoodsProtectionView = new PostGoodsProtectionView(mContext);
	    	ll_module.addView(postGoodsProtectionView, ll_param);
	    }
	    if(evaluateJump == null) {
	    	evaluateJump = new JumpBarView(mContext);
	    	ll_module.addView(evaluateJump, ll_param);
	    	// Each divider is added in the same block as its view, so it is added only once and
	    	// sits right after that view.
	    	LineUtils.addHorizontal(ll_module, 1);
	    }
	    if(jumpBarView == null){
	    	jumpBarView = new JumpBarView(mContext);
	    	ll_module.addView(jumpBarView, ll_param);
	    	LineUtils.addHorizontal(ll_module, 1);
	    	initPostUserJumpView(postVO);
	    }
	    if(imgJump == null) {
	    	imgJump = new JumpBarView(mContext);
	    	ll_module.addView(imgJump, ll_param);
	    	LineUtils.addHorizontal(ll_module, 1);
	    	initImgJumpView(imgJump, postVO);
	    }
	    // The deposit bar appears only when the deposit price is non-zero. If a later call brings
	    // a non-zero deposit, the bar is created then and appended after everything already in
	    // ll_module.
	    if(cashDepositJumpBar == null && !StringUtils.priceIsZero(postVO.getCashDepositMoney())) {
	    	cashDepositJumpBar = new CashDepositJumpBar(mContext);
	    	ll_module.addView(cashDepositJumpBar, ll_param);
	    	cashDepositJumpBar.initWithData(postVO);
	    }
	    if(postRelatedArticleView == null){
	    	postRelatedArticleView = new PostRelatedArticleView(mContext);
	    	ll_module.addView(postRelatedArticleView,ll_param);
	    }
	    initPostArticle(postVO);
	    startEndTimeBar.initWithData(postVO);
	    postGoodsProtectionView.initWithData(PostGoodsProtectionView.Type.NORMAL);
	    postRemindTitleView.initData(postVO);
	    postBrowseHintView.initData(postVO);
	    // initEvaluateJump returns the same evaluateJump instance, so this assignment leaves the
	    // field unchanged.
	    evaluateJump = initEvaluateJump(postVO);
	}
	
	public SelectorView getSelectorView() {
		return selectorView;
	}

	/**
	 * Needs mbButton and boutiqueAlertBar to be non-null. Unlike the plain auction path, the
	 * deposit bar here is created without checking the amount.
	 */
	public void initBoutiqueAuctionPostView(final PostVO postVO){
		LinearLayout.LayoutParams ll_param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	    mbButton.initWithModel(postVO, MultiCommentButton.Type.POST_BOUTIQUE_AUCTION);
    	boutiqueAlertBar.initWithData(postVO);
	    if(postRemindTitleView == null){
	    	postRemindTitleView = new PostRemindTitleView(mContext);
	    	ll_module.addView(postRemindTitleView, ll_param);
	    }
	    if(enterRoomDispalyView == null){
	    	LineUtils.addHorizontal(ll_module, 1);
	    	enterRoomDispalyView = new EnterRoomDispalyView(mContext);
	    	ll_module.addView(enterRoomDispalyView, ll_param);
	    }
	    if(bidPriceJumpBar == null){
	    	// A divider of size 10 separates the enter-room view from the bid section, against
	    	// size 1 elsewhere.
	    	LineUtils.addHorizontal(ll_module, 10);
	    	bidPriceJumpBar = new BidPriceJumpBar(mContext);
	    	ll_module.addView(bidPriceJumpBar, ll_param);
	    	// The bid count is bound only when the bar is created, so later calls do not refresh
	    	// it.
	    	bidPriceJumpBar.initWithData(postVO.getBidCount(), postVO.getId());
	    }
	    if(auctionInfoView == null){
	    	auctionInfoView = new AuctionInfoView(mContext);
	    	ll_module.addView(auctionInfoView, ll_param);
	    	auctionInfoView.initData(postVO);
	    }
	    if(productParamView == null){
	    	productParamView = new ProductParamView(mContext);
	    	ll_module.addView(productParamView, ll_param);
	    	productParamView.initWithData(postVO);
	    }
	    if(postGoodsProtectionView == null){
	    	postGoodsProtectionView = new PostGoodsProtectionView(mContext);
	    	ll_module.addView(postGoodsProtectionView, ll_param);
	    }
	    if(evaluateJump == null) {
	    	evaluateJump = new JumpBarView(mContext);
	    	ll_module.addView(evaluateJump, ll_param);
	    	LineUtils.addHorizontalWithMargin(ll_module, 1, 10);
	    }
	    if(postUserJumpBar == null){
	    	postUserJumpBar = new PostUserJumpBar(mContext);
	    	ll_module.addView(postUserJumpBar, ll_param);
	    	LineUtils.addHorizontal(ll_module, 1);
	    	// The merchant bar gets a fixed label instead of a value from postVO.
	    	postUserJumpBar.initWithData("官方拍卖",postVO);
	    }
	    if(cashDepositJumpBar == null){
	    	cashDepositJumpBar = new CashDepositJumpBar(mContext);
	    	ll_module.addView(cashDepositJumpBar, ll_param);
	    	cashDepositJumpBar.initWithData(postVO);
	    }
	    if(postRelatedArticleView == null){
	    	postRelatedArticleView = new PostRelatedArticleView(mContext);
	    	ll_module.addView(postRelatedArticleView,ll_param);
	    }
	    // The selector is wrapped in a FrameLayout, and the same 40dp-high params object is used
	    // for both the selector and its wrapper.
	    if(selectorView == null) {
	    	selectorView = new SelectorView(mContext);
	    	LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtils.dip2px(mContext, 40));
	    	FrameLayout frameLayout = new FrameLayout(mContext);
	    	frameLayout.addView(selectorView, layoutParams);
	    	ll_module.addView(frameLayout, layoutParams);
	    }
	    // The media list goes last. In this layout it comes after the selector, while the normal
	    // layout puts it right after the title.
	    if(previewMediaRecyclerView == null){
	    	addPreviewMediaRecyclerView(postVO);
	    }
	    enterRoomDispalyView.initWithData(postVO);
	    initPostArticle(postVO);
	    postRemindTitleView.initData(postVO);
	    initEvaluateJump(postVO);
	}
	
	/**
	 * Creates the media list with 10dp left, right and bottom margins and no top margin. Its data
	 * is bound only here, when it is created.
	 */
	private void addPreviewMediaRecyclerView(final PostVO postVO){
    	LinearLayout.LayoutParams pre_param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    	int dp10 = DisplayUtils.dip2px(mContext, 10);
    	previewMediaRecyclerView = new PreviewMediaRecyclerView(mContext, true);
    	// The nested-scrolling call is made only on API 21 and above.
    	if (Build.VERSION.SDK_INT > 20) {
    		previewMediaRecyclerView.setNestedScrollingEnabled(false);
        }
    	previewMediaRecyclerView.initData(postVO.getMedias());
    	pre_param.leftMargin = dp10;
    	pre_param.rightMargin = dp10;
    	pre_param.bottomMargin = dp10;
    	ll_module.addView(previewMediaRecyclerView, pre_param);
	}
	
	public PreviewMediaRecyclerView getPreviewMediaRecyclerView() {
		return previewMediaRecyclerView;
	}
	
	/**
	 * Skipped until postRelatedArticleView exists. The result arrives later in the listener, so
	 * the section appears or hides after the request completes.
	 */
	private void initPostArticle(final PostVO postVO){
		if(postRelatedArticleView != null){
			PostApi.loadArticles(postVO.getId(), new AutoParserHttpResponseListener<List<Topic>>() {
				@Override
				public void onSuccess(List<Topic> response) {
					// The condition is true for a null or empty list; either way the section and
					// its separator are hidden.
					if(response != null && response.size() == 0 || response == null){
						postRelatedArticleView.setVisibility(View.GONE);
						// indexOfChild guards both branches: removing is skipped when the
						// separator is absent, and adding is skipped when it is present, since
						// adding a view that already has a parent throws IllegalStateException.
						if(ll_module.indexOfChild(ll_line10) >= 0){
							ll_module.removeView(ll_line10);
						}
					}else{
						postRelatedArticleView.initData(response);
						postRelatedArticleView.setVisibility(View.VISIBLE);		
						if(ll_module.indexOfChild(ll_line10) < 0){
							// The separator is appended at the end of ll_module, so it follows
							// whatever views exist when the response arrives.
							ll_module.addView(ll_line10);
						}
					}
				}
			});
		}
	}
	
	/**
	 * The status is chosen when the bar is clicked, not when it is set up. For example,
	 * startBidLimitTime 0 and bidLimitTime 3000 give ONGOING, and both at 0 give END.
	 */
	private void initImgJumpView(JumpBarView imgJump, final PostVO postVO) {
		imgJump.initData("图文详情","",false,new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if ( postVO.getStartBidLimitTime() > 0) {
					ImageDetailActivity.toThisActivity(mContext,postVO,Status.DEFAULT);
				}else if(postVO.getBidLimitTime() > 0){
					ImageDetailActivity.toThisActivity(mContext,postVO,Status.ONGOING);
				}else{
					ImageDetailActivity.toThisActivity(mContext,postVO,Status.END);
				}
				StatisticsApi.goodsDetailClick(postVO.getType(), 2703);
			}
		});
	}

	/**
	 * Label, nickname and the shop flag are passed to the bar. A click opens the shop page when
	 * isShopOnShelve is true and the user profile otherwise, and reports the click under the same
	 * code as the limited-time bar.
	 */
	private JumpBarView initPostUserJumpView(final PostVO postVO) {
		jumpBarView.initData("送拍商家",postVO.getNick(),postVO.isShopOnShelve(), new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (postVO.isShopOnShelve()) {
					ShopActivity.toThisActivity(mContext, postVO.getUserId());
				}else {
					OtherUserActivity.toThisActivity(mContext, postVO.getUserId());
				}
				StatisticsApi.goodsDetailClick(postVO.getType(), 2702);
			}
		});
		return jumpBarView;
	}
	
	/**
	 * Requires jumpBarView to be a JumpImageBarView, as created by initLimitTimePostView; a plain
	 * JumpBarView from the auction path would fail this cast.
	 */
	private JumpBarView initLimitPostUserJumpView(final PostVO postVO) {
		((JumpImageBarView)jumpBarView).initData(postVO.getAvatarUrl(), postVO.getNick(), "商家详情", postVO.isShopOnShelve(), new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (postVO.isShopOnShelve()) {
					ShopActivity.toThisActivity(mContext, postVO.getUserId());
				}else {
					OtherUserActivity.toThisActivity(mContext, postVO.getUserId());
				}
				StatisticsApi.goodsDetailClick(postVO.getType(), 2702);
			}
		});
		return jumpBarView;
	}

	/**
	 * Needs mbButton to be non-null. Views are created once in fixed order, then all of them are
	 * rebound. calPostState runs last so it can override the button state set by initWithModel.
	 */
	public void initLimitTimePostView(final PostVO postVO) {
		LinearLayout.LayoutParams ll_param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mbButton.initWithModel(postVO, MultiCommentButton.Type.POST_TIMELIMIT);
		if(postLimitTimeView == null){
			postLimitTimeView = new PostLimitTimeView(mContext);
			ll_module.addView(postLimitTimeView, ll_param);
			LineUtils.addHorizontal(ll_module, 1);
		}
		if(postDescView == null){
			postDescView = new PostDescView(mContext);
			ll_module.addView(postDescView, ll_param);
		}
		if(postGoodsProtectionView == null){
			postGoodsProtectionView = new PostGoodsProtectionView(mContext);
			ll_module.addView(postGoodsProtectionView, ll_param);
		}
		if(evaluateJump == null) {
			evaluateJump = new JumpBarView(mContext);
	    	ll_module.addView(evaluateJump, ll_param);
	    	LineUtils.addHorizontalWithMargin(ll_module, 1, 10);
	    }
		if(shopCouponView == null) {
			shopCouponView = new ShopCouponView(mContext);
	    	ll_module.addView(shopCouponView, ll_param);
	    	// The thicker divider under the coupon view is decided only when that view is created,
	    	// from whether postVO has any discount coupons at that moment.
	    	if(postVO != null && postVO.getDiscountCoupons() != null && postVO.getDiscountCoupons().size() != 0){
				LineUtils.addHorizontalWithMargin(ll_module, 10, 10);
			}
	    }
		if(jumpBarView == null){
			// Created as the image variant because initLimitPostUserJumpView casts it to that
			// type.
			jumpBarView = new JumpImageBarView(mContext);
			ll_module.addView(jumpBarView, ll_param);	
		}
		shopCouponView.initWithData(postVO);
		postDescView.initData(postVO.getTitle(), postVO.getDescription());
		jumpBarView = initLimitPostUserJumpView(postVO);
		evaluateJump = initEvaluateJump(postVO);
		postLimitTimeView.initData(postVO);
		postGoodsProtectionView.initWithData(PostGoodsProtectionView.Type.NORMAL);
		calPostState(postVO);
	}
	
	/**
	 * Fills the evaluation_entry format string with the comment count. Callers must create
	 * evaluateJump first, because it is dereferenced here.
	 */
	private JumpBarView initEvaluateJump(final PostVO postVO) {
		String text = String.format(mContext.getString(R.string.evaluation_entry), postVO.getCommentCount());
		evaluateJump.initData(text,null,false, new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				EvaluationListActivity.toThisActivity(mContext, postVO.getUserId(), postVO.getId());
			}
		});
		return evaluateJump;
	}
	
	/**
	 * For a shop listing, shelf flag 1 with stock of 0 or less removes the button, and any other
	 * shelf flag calls changeToShelve. For a non-shop listing, stock exactly 0 removes the button
	 * and any other count, for example 5, calls changeToShelve.
	 */
	private void calPostState(PostVO postVO) {
		if(postVO.isShopOnShelve()){
			if(postVO.getIsOnShelve() == 1){
				if(postVO.getInventoryCount() <= 0){
					mbButton.changeToNoneButton();
				}
			}else{
				mbButton.changeToShelve();
			}
		}else{
			if(postVO.getInventoryCount() == 0){
				mbButton.changeToNoneButton();
			}else{
				mbButton.changeToShelve();
			}
		}
	}
	

	
	/**
	 * 初始化竞拍最高价
	 * 包括顶部栏和底部的按钮
	 */
	public void initNewMaxPrice(PostBidPriceVo pbpVO){
		// A price update is dropped unless the price is present and both the top bar and the
		// bottom button exist; the top bar and the button get the same price.
		if(pbpVO != null && pbpVO.getPrice() != null){
			if(mbButton != null && ab_top != null){
				ab_top.initNewMaxPrice(pbpVO);
				mbButton.setPrice(pbpVO.getPrice());
			}
		}
	}
	
	/**
	 * 切换底部评论工具条
	 * @param flag 是否展示评论
	 */
	public void toggleCommentBar(boolean flag){
		// true shows the dim layer and the editor, opens the keyboard and hides whichever bottom
		// bar is set. false reverses each of those steps.
		if(flag){
			ll_dim.setVisibility(View.VISIBLE);
			et_response.setVisibility(View.VISIBLE);
			et_response.toggleKeyBoard(true);
			if(mbButton != null){
				mbButton.setVisibility(View.GONE);
			}else if(normalPostBottom != null){
				normalPostBottom.setVisibility(View.GONE);
			}
		}else{
			ll_dim.setVisibility(View.GONE);
			et_response.setVisibility(View.GONE);
			et_response.toggleKeyBoard(false);
			if(mbButton != null){
				mbButton.setVisibility(View.VISIBLE);
			}else if(normalPostBottom != null){
				normalPostBottom.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * 倒计时等待自动变成竞拍中的post
	 */
	private Handler handler = null;
	/**
	 * Together with the handler field above it, holds the pending start-of-auction task so
	 * cancelWaitTimer can remove it.
	 */
	private InitAuctionBarRunnable initAuctionBarRunnable = null;
	/**
	 * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
	 * one. A second call replaces both fields, and after that cancelWaitTimer can only remove the
	 * most recent task.
	 */
	public void waitAuction(PostVO postVO){
		handler = new Handler();
		initAuctionBarRunnable = new InitAuctionBarRunnable(postVO,this);
		// The delay is startBidLimitTime in milliseconds, matching the moment bidding opens.
		handler.postDelayed(initAuctionBarRunnable, postVO.getStartBidLimitTime());
	}
	
	/**
	 * Static with a WeakReference, so the queued task does not keep this object and its views
	 * alive. If the object has been collected by the time the task runs, it does nothing.
	 */
	static class InitAuctionBarRunnable implements Runnable{
		private PostVO postVO;
		private WeakReference<DetailBehavior> weakSelf;
		
		public InitAuctionBarRunnable(PostVO postVO,DetailBehavior behavior){
			this.postVO = postVO;
			this.weakSelf = new WeakReference<DetailBehavior>(behavior);
		}
		
		@Override
		public void run() {
			DetailBehavior behavior = weakSelf.get();
			if(behavior != null){
				behavior.initAuctionAlertBar(postVO);
				if(behavior.mbButton != null){
					// The notify button becomes a bid-price button only when the auction deposit
					// has been paid.
					if(postVO.getPayAuctionDeposit()){
						behavior.mbButton.changeNotifyToPriceButton();
					}
				}
			}
		}
	};
	
	/**
	 * 取消等待开拍的定时任务
	 */
	public void cancelWaitTimer(){
		// Both fields stay null until waitAuction runs, so this does nothing for posts that never
		// waited.
		if(initAuctionBarRunnable != null && handler != null){
			handler.removeCallbacks(initAuctionBarRunnable);
		}
	}
	
	/**
	 * 初始化出价 和 浏览数量
	 */
	public void initBidAndViewCount(PostBidPriceVo pbpVO){
		// Applies only on the auction path, where postBrowseHintView is created. pbpVO is
		// dereferenced without a null check.
		if(postBrowseHintView != null){
			postBrowseHintView.setBidCountNum(pbpVO.getBidCount());
			postBrowseHintView.setBrowseCountNum(pbpVO.getViewCount());
		}
	}
	
	/**
	 * activity 页面销毁后要做的事
	 */
	public void onDestory(){
		// Stops the pending start-of-auction task and the limited-time countdown, the two timers
		// this class drives.
		cancelWaitTimer();
		if(postLimitTimeView != null){
			postLimitTimeView.cancelTiming();
		}
	}
	
	/**
	 * 清空评论带出来的编辑框文字
	 */
	public void clearResponseEdit(){
		// Clears only the editor's text; its visibility is handled by toggleCommentBar.
		if(et_response != null){
			et_response.clearReponseEdit();
		}
	}
	
	
	/**
	 * Needs ab_top. The scheduled task calls this when bidding opens, passing mbButton so the top
	 * bar can update it too.
	 */
	public void initAuctionAlertBar(PostVO postVO){
		ab_top.initAlertBarAndHideStartBar(postVO, mbButton);
	}
	
	/**
	 * Uses ab_top, not boutiqueAlertBar, so it needs the AuctionTopBar constructor.
	 */
	public void initBoutiqueAlertBar(PostVO postVO) {
		ab_top.initBoutiqueAlertBar(postVO, mbButton);
	}
		
	/**
	 * Log tag used when the title margin is logged.
	 */
	private final static String TAG = DetailBehavior.class.getSimpleName();
}
