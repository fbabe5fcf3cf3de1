/*
 * Shows one post in detail: a header with author, description, pictures, tags and like count, a
 * paged comment list under it, and a bottom button bar for praise, favourite, comment and bidding.
 * initLayout must run before initContent, because initContent inflates the header with the stored
 * inflater. initController must also run first, because initPinnedListView hands the controller's
 * comment list to the adapter. The loaded post arrives through OnSynCalled (604) and is drawn by
 * initShareView, which also decides whether the post is an auction. Later results, such as comment
 * pages, new replies, bids and praise avatars, arrive through updateUI. The controller owns the
 * comment list, and the adapter reads that same list, so every change to it must be followed by
 * notifyDataSetChanged.
 */
package com.renlavan.xunbaozl.module.homeModule;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.Statistics.ViewDetailStaisticsParam;
import com.renlavan.xunbaozl.Statistics.ViewdetailParam;
import com.renlavan.xunbaozl.activity.DetailActivity;
import com.renlavan.xunbaozl.activity.TagDetailActivity;
import com.renlavan.xunbaozl.adapter.PicturesAdapter;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.common.IPager;
import com.renlavan.xunbaozl.controller.BaseController;
import com.renlavan.xunbaozl.listener.OnItemClickListener;
import com.renlavan.xunbaozl.model.PostTag;
import com.renlavan.xunbaozl.model.UserInfo;
import com.renlavan.xunbaozl.module.commentModule.CommentAdapter;
import com.renlavan.usermodule.activity.OtherUserActivity;
import com.renlavan.xunbaozl.module.userModule.activity.PostPraiseActivity;
import com.renlavan.xunbaozl.service.UserService;
import com.renlavan.xunbaozl.ui.AuctionAlertBar;
import com.renlavan.xunbaozl.ui.MultiCommentButton;
import com.renlavan.xunbaozl.ui.NumberButton;
import com.renlavan.xunbaozl.ui.ResponseEditText;
import com.renlavan.xunbaozl.ui.SimpleListPullRefresh;
import com.renlavan.xunbaozl.ui.WordWrapView;
import com.renlavan.xunbaozl.utils.DisplayUtils;
import com.renlavan.xunbaozl.utils.ImageUtils;
import com.renlavan.xunbaozl.utils.ListUtils;
import com.renlavan.xunbaozl.utils.ListViewUtil;
import com.renlavan.xunbaozl.utils.ShareUtils;
import com.renlavan.xunbaozl.utils.StringUtils;
import com.renlavan.xunbaozl.utils.ViewUtils;
import com.renlavan.xunbaozl.vo.PostBidPriceVo;
import com.renlavan.xunbaozl.vo.PostImageEx;
import com.renlavan.xunbaozl.vo.PostLikeMVO;
import com.renlavan.xunbaozl.vo.PostReplyMVO;
import com.renlavan.xunbaozl.vo.PostReplyVO;
import com.renlavan.xunbaozl.vo.PostVO;

import java.util.List;

/**
 * Gets reply text from the editor through onSend, and gets paging calls from the comment list,
 * which receives this screen through setIpager.
 */
public class PostDetailActivity extends DetailActivity implements ResponseEditText.OnSendClickListener,IPager {
	private static final String TAG = "PostDetailActivity";
	public TextView tv_title = null;
	public ImageView iv_back = null;
	public TextView tv_desc = null;
	public ImageView iv_other = null;
	public LinearLayout ll_head_image = null;//点赞的头像
	public TextView tv_comment = null;
	public SimpleListPullRefresh ls_comment = null;//帖子评论下拉刷新控件
	public String babyId = "";
	/**
	 * index and scrollX come from the intent extras and are copied into the loaded PostVO as its
	 * selected index and scroll offset.
	 */
	public int index;
	public int scrollX;
	private LinearLayout ll_head = null;
	private PostDetailController mController = null;
	private PostVO postVo = null;
	/**
	 * Pixel sizes are computed once in initController from dp values: 24dp squares for the avatars
	 * and a 5dp gap between them.
	 */
	private int ivWidth;/** 点赞头像ICON 宽 */
	private int ivHeight;/** 点赞头像ICON 高*/
	private int margin_5;/** 点赞头像ICON margin */
	public ImageView iv_toggle = null;
	public Button bt_like = null;
	public TextView tv_like_num;
	private LinearLayout ll_dim = null;	
	/**
	 * Read from the "ISCOMMENT" extra. When true, the comment bar opens on entry, and after the
	 * first comment page loads the list jumps toward its end.
	 */
	private boolean isComment;//是否评论
	private MultiCommentButton mbButton;
	public List<UserInfo> babyLikeList = null;
	public WordWrapView wwv_multi_tips = null;
	private LayoutInflater inflater;
	public ResponseEditText et_response;
	private CommentAdapter commentAdapter;//评论的adapter
	private LinearLayout ll_post_head;//listview的头部view
	private Button bt_tip;
	private int commentCount;//评论数
	/**
	 * ab_bar sits inside the list header and scrolls away with it. ab_bar2 sits outside the list
	 * and is shown in its place once ab_bar has scrolled off.
	 */
	private AuctionAlertBar ab_bar;
	private AuctionAlertBar ab_bar2;
	/**
	 * Set in initMultiButton from whether the bid limit time is null. The scroll listener reads
	 * it, and never shows ab_bar2 for a post that is not an auction.
	 */
	private boolean isAuctionPost;
	private UserHeaderViewExt userHeaderViewExt ;
	/**
	 * 帖子图片列表
	 */
	private PicturesAdapter mAdapter;
	private ListView lvShowPictures;
	/**
	 * Tracks whether the comment bar is open. Any scroll state change closes the bar while this is
	 * true.
	 */
	private boolean isShow;
	
	@Override
	public void initLayout() {
		// The inflater set here must exist before initContent inflates the list header.
		setContentView(R.layout.homemodule_activity_postdetail);
		inflater = LayoutInflater.from(this);
	}

	@Override
	public void initController() {
		progressDialog.show();
		// Turns the 24dp avatar size and the 5dp gap into pixels for this screen's density.
		ivWidth = DisplayUtils.dip2px(this, 24);
		ivHeight = ivWidth;
		margin_5 = DisplayUtils.dip2px(this, 5);
		
		mController = new PostDetailController(this);
		this.controller = mController;
		// Registers the sync ids this screen reacts to. 604 and 607 are handled in OnSynCalled,
		// and 605 and 609 in updateUI.
		initSyncCode(new int[] {604, 606, 605, 607, 608, 609});
	}

	@Override
	public void initContent() {
		// The header is inflated without a parent and is later added to the list as header row 0.
		// This is why its views are looked up through ll_post_head and not through findViewById.
		ll_post_head = (LinearLayout)inflater.inflate(R.layout.homemodule_activity_postdetail_head,null);
		ls_comment = (SimpleListPullRefresh)findViewById(R.id.ls_comment);
		ls_comment.setIpager(this);
		tv_title = (TextView)findViewById(R.id.tv_title);
		iv_back = (ImageView)findViewById(R.id.iv_back);
		ab_bar2 = (AuctionAlertBar) findViewById(R.id.ab_bar2);
		iv_other = (ImageView)findViewById(R.id.iv_other);
		mbButton = (MultiCommentButton) findViewById(R.id.mb_button);
		mbButton.initMultiButtonByType(MultiCommentButton.Type.POST_DETAIL);
		et_response = (ResponseEditText)findViewById(R.id.et_response);
		userHeaderViewExt = new UserHeaderViewExt(ll_post_head, this);
		tv_desc = (TextView)ll_post_head.findViewById(R.id.tv_desc);
		wwv_multi_tips = (WordWrapView)ll_post_head.findViewById(R.id.wwv_multi_tips);
		ll_head_image = (LinearLayout)ll_post_head.findViewById(R.id.ll_head_image);
		tv_comment = (TextView)ll_post_head.findViewById(R.id.tv_comment);
		ab_bar = (AuctionAlertBar) ll_post_head.findViewById(R.id.ab_bar);
		bt_like = (Button)ll_post_head.findViewById(R.id.bt_like);
		iv_toggle = (ImageView)ll_post_head.findViewById(R.id.iv_toggle);
		lvShowPictures = (ListView) ll_post_head.findViewById(R.id.lvShowPictures);
		ll_dim = (LinearLayout)findViewById(R.id.ll_dim);
		
		mAdapter = new PicturesAdapter(this);
		lvShowPictures.setAdapter(mAdapter);
		lvShowPictures.setDividerHeight(0);
		et_response.setOnSendListener(this);
		ll_dim.setOnClickListener(this);
		// Pull-down refresh is off. New pages are requested only when onScroll sees the last row.
		ls_comment.setMode(PullToRefreshBase.Mode.DISABLED);
		ls_comment.setOnScrollListener(new AbsListView.OnScrollListener(){
			@Override
			public void onScrollStateChanged(AbsListView view,
					int scrollState) {
				// Any change of scroll state also closes an open comment bar.
				doScroll(view);
				if(isShow){
					toggleCommentBar(false);
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				doScroll(view);
		     	// True when the last visible row is the list's final row, header rows included.
		     	// The footer is then shown and the end is reported to the pull-refresh view.
		     	if(firstVisibleItem+visibleItemCount==totalItemCount){
		     		ls_comment.showFooterView();
		    		ls_comment.onLastItemVisible();
			    }
			}
			
			// The list has two header rows: the post header at position 0 and the comment heading
			// at position 1. Position 0 always gives false, and anything past 1 gives true. At
			// position 1 the result depends on how far the first visible row has scrolled above
			// the list top. For example, a row top of -120 gives 120, so the bar shows if ab_bar's
			// top is 120 or less.
			public boolean isShowBar(AbsListView view) {
				boolean isShow = false;
				if (!isAuctionPost) {
					return isShow;
				}
	            int firstVisiblePosition = view.getFirstVisiblePosition();
	            //返回列表在第0条记录的时候就不显示
	            if (firstVisiblePosition > 1) {
					isShow = true;
				} else if (firstVisiblePosition == 0) {
					isShow = false;
				} else {
					int top = -view.getChildAt(0).getTop();
					if (top >= ab_bar.getTop()) {
						isShow = true;
					}
				}
				return isShow;
			}
			
			// Runs on every scroll callback, so the pinned bar follows the scroll position.
			public void doScroll(AbsListView view) {
				if (isShowBar(view)) {
					if (ab_bar != null) {
						ab_bar2.setVisibility(View.VISIBLE);
					}
				} else {
					if (ab_bar2 != null)
						ab_bar2.setVisibility(View.GONE);
				}
			}
			
        });	
		
		// Needs mController, ls_comment and ll_post_head, all of which are set up above.
		initPinnedListView();
		//设置返回view
		this.setReturnView(iv_back);
	}

	/**
	 * 初始化数据。
	 */
	@Override
	public void initData() {
		// Expects the extras "babyId", "index" and "scrollX". "ISCOMMENT" is optional and defaults
		// to false.
		Bundle bundle = getIntent().getExtras();
		
		// The controller keeps the post id, so its requests target this post.
		babyId = bundle.getString("babyId");
		((PostDetailController)controller).setBabyId(babyId);
		
		index = bundle.getInt("index");
		scrollX = bundle.getInt("scrollX");
		
		isComment = bundle.getBoolean("ISCOMMENT", false);
		// When the screen is not opened for commenting, the soft keyboard is kept hidden on entry.
		if(!isComment){
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		}else{
			toggleCommentBar(true);
			et_response.toggleKeyBoard(true);
		}
	}

	@Override
	public void afterInit() {
		super.afterInit();
		
		// Records two view-statistics events for this post, then loads its content.
		new ViewdetailParam().mtaViewdetailEvent(babyId, 0);
		new ViewDetailStaisticsParam(this, 0, babyId).statEventWithParam();

		refresh();
	}
	
    @Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		Bundle bundle = intent.getExtras();
		babyId = bundle.getString("babyId");
		((PostDetailController)controller).setBabyId(babyId);
		index = bundle.getInt("index");
		scrollX = bundle.getInt("scrollX");
		afterInit();
	}
    
	@Override
	public void OnSynCalled(int ulID, SyncParam param) {
		super.OnSynCalled(ulID, param);
		switch (ulID){
			case 604:
				// The post is used only when checkRequestor accepts the result. The intent's index
				// and scroll offset are stored on it before drawing.
				if(checkRequestor(param)){
					postVo = (PostVO)param.data;
					postVo.setSelectedIndex(index);
					postVo.setScrollOffset(scrollX);
					initShareView(postVo);
				}
				break;
			case 607:
				// Updates the follow toggle only when the source view's focus_id tag equals the
				// post author's id and a flag is present. The Integer flag is handed to
				// initFocusToggle.
				if(param != null && param.fromView != null){
					String focusId = param.fromView.getTag(R.string.focus_id).toString();
					if(focusId.equals(postVo.getUserId()) && param.flag != null){
						Integer flag = (Integer)param.flag;
						ViewUtils.initFocusToggle(iv_toggle, this, flag);
					}
				}
				break;
			default:
				break;
		}
	}
	
	@Override
	public BaseController getController() {
		return controller;
	}
	
	/**
	 * 初始化界面
	 * @param postVo
	 */
	public void initShareView(final PostVO postVo) {
		// Can run again for a reused screen. Tags are cleared first, so repeated calls do not
		// stack duplicates.
		this.postVo = postVo;
		String title = postVo.getTitle();
		// An empty title falls back to "帖子详情".
		if(StringUtils.isEmpty(title)){
			title = "帖子详情";
		}
		tv_title.setText(title);
		userHeaderViewExt.updateView(postVo, UserHeaderViewExt.DateType.CREATETIME) ;
		if (!StringUtils.isEmpty(postVo.getDescription())) {
			tv_desc.setVisibility(View.VISIBLE);
			tv_desc.setText(postVo.getDescription());
		} else {
			tv_desc.setVisibility(View.GONE);
		}
		Log.d("postVo",postVo.getScrollOffset()+","+postVo.getSelectedIndex());
		//显示帖子图片
		if(postVo.getImgs() != null){
		    mAdapter.setDataList(postVo.getImgs());
		    // The picture list sits inside the outer comment list, so its height is set from its
		    // children to show every picture.
		    ListViewUtil.setListViewHeightBasedOnChildren(lvShowPictures);
		    Log.d("PostDetailActivity", "PostDetailActivityimage count:"+postVo.getImgs());
		}else{
			Log.d("PostDetailActivity", "PostDetailActivityimgs is null");
		}
		iv_other.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Delete is offered only when the current user id is non-empty and equals the post
				// author's id. The share image is the disk-cached file of the first picture, or
				// null when the post has no pictures.
				boolean canDelete = false ;
				String userId = postVo.getUserId();
				UserService userService = serviceLocator.getInstance(UserService.class);
				if (userService != null) {
					String currUserId = userService.getCurrentUserId();
					if ( !StringUtils.isEmpty(currUserId) && userId.equals(currUserId)) {
						canDelete = true ;
					}
				}
				String shareText = ShareUtils.getShareText(postVo);
				ShareUtils.shareToFriends(PostDetailActivity.this, postVo.getTitle(), shareText, 
						(postVo.getImgs() == null || postVo.getImgs().size() == 0) ? null : DiskCacheUtils.findInCache(((PostImageEx) postVo.getImgs().get(0)).getImgUrl(), ImageLoader.getInstance().getDiskCache()),
								postVo.getId(), canDelete, null);
			}
		});

		wwv_multi_tips.removeAllViews();
		if(postVo.getTags()!=null){
			for(PostTag tag : postVo.getTags()){
				TextView tv_tag = new TextView(this);
				tv_tag.setTextColor(getResources().getColor(R.color.main_color));
				tv_tag.setText("#"+tag.getName());
				String tagId = tag.getTagId();
				tv_tag.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(PostDetailActivity.this, TagDetailActivity.class);
						intent.putExtra("tagId", tagId);
						startActivity(intent);
					}
				});
				
				wwv_multi_tips.addView(tv_tag);
			}	
		}
		
		// The like button shows the liked count and keeps the liked state as tag 1 or 0, with the
		// post id under post_item_id. likeToggle reads these tags.
		bt_like.setText(postVo.getLikedUsersCount()+"");
		if(postVo.getLiked()){
			bt_like.setTag(1);
		}else{
			bt_like.setTag(0);
		}
		bt_like.setTag(R.string.post_item_id, postVo.getId());
		ViewUtils.likeToggle(bt_like, this, postVo.getId() , true);
		// Runs after postVo is set, so the auction check in initMultiButton sees the loaded post.
		initMultiButton();
	}

	/**
	 * 初始化拍卖信息
	 */
	private void initAuctionAlertBar() {
		// Both bars get the post, but only ab_bar is given the button bar and the post id. It is
		// started with true, and ab_bar2 with false.
		ab_bar.initBar(postVo);
		ab_bar2.initBar(postVo);
		ab_bar.start(true);
		ab_bar.setMbButton(mbButton);
		ab_bar.setPostId(babyId);
		ab_bar2.start(false);
	}
	
	/**
	 * 初始化mbButton的点击事件
	 */
	private void initMultiButton() {
		mbButton.setOnButtonClickListener(new MultiCommentButton.OnButtonClickListener(){
			@Override
			public void onButtonClick(int index) {
				// Index 0 is praise, 1 is favourite and 2 opens the comment bar. Each request asks
				// for the opposite of the current checked state, so a checked praise sends
				// supportPost(false). The button is flipped only when the result arrives (3009 or
				// 3010 in updateUI).
				switch (index) {
					case 0:
						progressDialog.show();
						boolean isPraiseChecked = mbButton.isChecked(NumberButton.ButtonType.Praise);
						mController.supportPost(!isPraiseChecked);
						break;
				    case 1:
				    	progressDialog.show();
						boolean isFavorieteChecked = mbButton.isChecked(NumberButton.ButtonType.LIKE);
						mController.likePost(!isFavorieteChecked);
						break;
					case 2:
						commentButtonClick();
						break;
					default:
						break;
				}
			}
		});
		mbButton.setOnBidPriceListener(new MultiCommentButton.OnBidPriceListener() {
			@Override
			public void onBid(int price) {
				progressDialog.show();
				mController.bidPrice(price);
			}
		});
		if (postVo != null) {
			mbButton.initNumAndCheck(postVo);
			//非拍卖
			if (postVo.getBidLimitTime() == null) {
				ab_bar.setVisibility(View.GONE);
				ab_bar2.setVisibility(View.GONE);
				mbButton.disableAuction();
				isAuctionPost = false;
			} else {
				if (postVo.getBidLimitTime() == 0l) {
				}
				isAuctionPost = true;
				initAuctionAlertBar();
				mbButton.initPriceDialog(postVo);
			}
			// Links the editor to the button bar.
			et_response.setMultiButton(mbButton);
		}
    }
	
	/**
	 * 点评论按钮
	 */
	private void commentButtonClick(){
		toggleCommentBar(true);
	}

	/**
	 * The editor and the button bar are never shown together. Opening shows the dim overlay and
	 * the editor and raises the keyboard; closing does the reverse.
	 */
	private void toggleCommentBar(boolean isShow){
		this.isShow = isShow;
		if(isShow){
			ll_dim.setVisibility(View.VISIBLE);
			et_response.setVisibility(View.VISIBLE);
			et_response.toggleKeyBoard(true);
			mbButton.setVisibility(View.GONE);
		}else{
			ll_dim.setVisibility(View.GONE);
			et_response.setVisibility(View.GONE);
			et_response.toggleKeyBoard(false);
			mbButton.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 初始化点赞的头像
	 * @param babyLikeList
	 */
	public void initPraiseView(PostLikeMVO babyLikeList){
		//移除所有view
		ll_head_image.removeAllViews();	
		// An empty or null list hides the avatar row. Otherwise the row holds a praise icon, then
		// at most 10 avatars, plus a "more" icon when the total is over 10. For example, a total
		// of 25 with 12 users listed gives 1 icon, 10 avatars and 1 more icon. Because the icon is
		// child 0, the other avatar methods offset their positions by one.
		if(babyLikeList.getList()==null || babyLikeList.getList().size()==0){
			ll_head_image.setVisibility(View.GONE);
		}else{
			ll_head_image.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(ivWidth, ivHeight);
			addFirstImage(0, layout);
			for (int i = 0; i < babyLikeList.getList().size() && i < 10; i++) {
				addHeadImage(margin_5, babyLikeList.getList().get(i),
						ivWidth, ivHeight);
			}
			if(babyLikeList.getTotal() > 10){
				addLastImage(margin_5);
			}
		}
	}
	
	/**
	 * 增加点赞的更多按钮
	 * @param margin
	 */
	private void addLastImage(int margin){
		// The whole avatar row, not only the new icon, is passed to toOtherActivity as the view
		// leading to the praise list for this post.
		LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(ivWidth, ivHeight);
		ImageView moreImageView = new ImageView(this);
		moreImageView.setImageResource(R.drawable.ic_more);
		layout.setMargins(margin, 0, 0 , 0);
		ll_head_image.addView(moreImageView, layout);
		
		//点赞更多事件
		Bundle bundle = new Bundle();
		bundle.putString("postId", babyId);
		controller.toOtherActivity(ll_head_image, PostPraiseActivity.class, bundle);
	}

	/**
	 * 增加点赞的更多按钮
	 * @param margin
	 * @param size
	 */
	private void addLastView(int margin, int size){
		// Adds a grey dot showing a count and passes that badge to toOtherActivity for the praise
		// list.
		LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(ivWidth, ivHeight);
		TextView tvLastView = new TextView(this);
		tvLastView.setBackgroundResource(R.drawable.gray_dot);
		tvLastView.setText(String.valueOf(size));
		tvLastView.setTextColor(getResources().getColor(R.color.white));
		tvLastView.setGravity(Gravity.CENTER);
		ll_head_image.addView(tvLastView, layout);
		
		//点赞更多事件
		Bundle bundle = new Bundle();
		bundle.putString("postId", babyId);
		controller.toOtherActivity(tvLastView, PostPraiseActivity.class, bundle);
	}
	
	/**
	 * 增加点赞的第一个图标
	 * @param margin
	 * @param layout
	 */
	private void addFirstImage(int margin, LinearLayout.LayoutParams layout){
		ImageView moreImageView = new ImageView(this);
		moreImageView.setImageResource(R.drawable.ic_support);
		// Changes the layout params it is given, shrinking them by 3dp. For example, a 24dp square
		// becomes 21dp and is centred vertically beside the avatars.
		layout.setMargins(margin, 0, 0 , 0);
		int dp_3 = DisplayUtils.dip2px(this, 3);
		layout.width -= dp_3;
		layout.height -= dp_3;
		layout.gravity = Gravity.CENTER_VERTICAL;
		ll_head_image.addView(moreImageView, layout);
	}
	
	/**
	 * 增加头像
	 * @param margin
	 * @param userInfo
	 * @param ivWidth
	 * @param ivHeight
	 */
	private void addHeadImage(int margin, UserInfo userInfo, int ivWidth,int ivHeight){
		// A null user adds nothing, so no empty slot is left in the row.
		if(userInfo != null){
			ImageView imageView = new ImageView(this);
			ImageUtils.loadHeadImage(imageView,userInfo.getAvatarUrl(),PostDetailActivity.this, userInfo.getId());
			LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(ivWidth, ivHeight);
			layout.setMargins(margin, 0, 0 , 0);
			ll_head_image.addView(imageView, layout);
		}
	}
	
	/**
	 * 加载更多评论
	 * @param babyCommentList
	 */
	public void loadMoreCommentView(PostReplyMVO babyCommentList){
		// A loaded page is appended to the end of the list.
		if(babyCommentList != null){
			addCommentView(false, babyCommentList.getList());
		}
	}
	
	/**
	 * 添加一条评论到评论列表顶部
	 * @param replyVO
	 */
	private void addCommentView(PostReplyVO replyVO){
		// The user's own new reply goes to the top of the list. The adapter shares this list, so
		// notifying it is enough to show the reply.
		if(replyVO != null){
			mController.getCommentDataList().add(0,replyVO);
			commentAdapter.notifyDataSetChanged();
			addAndRemoveFootView();
		}
	}
	
	/**
	 * 添加评论列表
	 */
	private void addCommentView(final boolean isAddFirst, List<PostReplyVO> replyVOList){
		if(replyVOList != null){
			// When appending, fewer than 10 items marks the last page: for example, 7 items stop
			// paging and remove the footer. A full page of exactly 10 keeps paging open.
			if(!isAddFirst){
				if(replyVOList.size() < 10){
					//评论到底了，不再加载
					mController.setIsCommentLast(true);
					ls_comment.removeFooterView();
				}
			}
			if(replyVOList.size() > 0) {
				// Prepending is used for bid results and updates ab_bar's last reply time from the
				// first new item.
				if(isAddFirst){
					mController.getCommentDataList().addAll(0, replyVOList);
					setLastReplayTime(replyVOList);
				}else{
					List<PostReplyVO> comentList = mController.getCommentDataList();
					// On the first page, the first item's createdAt is parsed as a long and stored
					// as the controller's first item time.
					if(comentList.size() == 0){
						PostReplyVO replyVO = replyVOList.get(0);
						mController.setFirstItemTime(Long.parseLong(replyVO.getCreatedAt()));
						setLastReplayTime(replyVOList); 
						final int replySize = replyVOList.size();
						if(isComment){
							// When the screen was opened for commenting, after 100 ms it selects
							// the last adapter row (pages under 10) or the sixth row from the end,
							// then opens the comment bar.
							uiHandler.postDelayed(new Runnable(){
								@Override
								public void run() {
									if(replySize < 10){
										ls_comment.getRefreshableView().setSelection(commentAdapter.getCount()-1);
									}else{
										ls_comment.getRefreshableView().setSelection(commentAdapter.getCount()-6);
									}
									commentButtonClick();
								}
							}, 100);
						}
					}
					mController.getCommentDataList().addAll(replyVOList);
				}
				commentAdapter.notifyDataSetChanged();
			}
			// Refreshing is cleared and the empty-tip footer re-checked even when the page was
			// empty.
			ls_comment.setIsRefreshing(false);
			addAndRemoveFootView();
		}
	}

	/**
	 * 添加或删除footerview，
	 */
	private void addAndRemoveFootView(){
		// An empty list shows a tip button as footer, inflated once and reused. It is removed
		// before being added so it never appears twice.
		if(mController.getCommentDataList().size() == 0){
			if(bt_tip == null){
				bt_tip = (Button)LayoutInflater.from(this).inflate(R.layout.ui_btn_detail_tip, null);
			}
			ls_comment.getRefreshableView().removeFooterView(bt_tip);
			ls_comment.getRefreshableView().addFooterView(bt_tip);
		}else{
			ls_comment.getRefreshableView().removeFooterView(bt_tip);
		}
	}
	
	private void setLastReplayTime(List<PostReplyVO> replyVOList){
		// getSafeItem gives null for an empty list, in which case the time is left unchanged.
		PostReplyVO replyVO = ListUtils.getSafeItem(replyVOList, 0);
		if(replyVO != null){
			ab_bar.setLastReplyTime(Long.parseLong(replyVO.getCreatedAt()));
		}
	}
	
	/**
	 * 初始化listvew，加入头部view以及底部view
	 */
	private void initPinnedListView(){
		// The adapter gets the controller's own list, so later additions through
		// getCommentDataList appear after notifyDataSetChanged.
		List<PostReplyVO> postReplys = mController.getCommentDataList();
		commentAdapter = new CommentAdapter(this);
		commentAdapter.setDataList(postReplys);
		ls_comment.setAdapter(commentAdapter);
		ll_head = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.ui_comment_head,null);
		ls_comment.getRefreshableView().addHeaderView(ll_post_head);
		// The comment heading is added as a header that cannot be selected. The post header is
		// added first, so it sits at position 0.
		ls_comment.getRefreshableView().addHeaderView(ll_head,null,false);
		
		commentAdapter.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onClick(PostReplyVO reply) {
				// Tapping a comment opens the comment bar and hands that reply to the editor.
				if(reply != null){
					toggleCommentBar(true);
					(et_response).onClick(reply);
				}
			}
		});
	}
	
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 16 carries a user's nick and id to insert as a mention. Result 17 carries a tag
		// name and id to insert as a tag.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 16:
			    String nick = data.getStringExtra("nick");
			    String user_id = data.getStringExtra("id");
			    et_response.appendAtUserNick(nick,user_id);
				break;
			case 17:
				String tagname = data.getStringExtra("tagName");
				String tagId = data.getStringExtra("id");
				et_response.appendAtTag(tagname, tagId);
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void onSend(String jsonContent) {
		// The editor's JSON content goes to the controller. The created reply comes back through
		// updateUI as 609.
		mController.requestAddReply(jsonContent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops both auction clocks and frees picture memory along with the controller.
		controller.onDestroy();
		
		//释放images内存
		mAdapter.dispose();
		ab_bar.stopClock();
		ab_bar2.stopClock();
		ab_bar = null;
		ab_bar2 = null;

	}
	
	/**
	 * 界面刷新
	 */
	@Override
	public void updateUI(int uid, SyncParam param) {
		super.updateUI(uid, param);
		// 605 appends a comment page. 609 inserts the user's reply and hides the dim overlay. 610
		// closes the price dialog and has ab_bar load new replies. 611 prepends bid replies and
		// updates the top price. 612 rebuilds the praise avatars. 3009 and 3010 flip the praise
		// and favourite buttons.
		switch (uid) {
			case 605:
				if(param != null && param.data != null){
					loadMoreCommentView((PostReplyMVO)param.data);
				}
				break;
			case 609:
				PostReplyVO replyVo = (PostReplyVO)param.data;
				addCommentView(replyVo);
				ll_dim.setVisibility(View.GONE);
				break;
			case 610:
				mbButton.dimissPriceDialog();
				ab_bar.loadNewReply();
				break;
			case 611:
				if(param != null && param.data != null){
					PostBidPriceVo postBidPriceVo = (PostBidPriceVo)param.data;
					insertTopCommentView(postBidPriceVo);
					initNewMaxPrice(postBidPriceVo);
				}
				break;
			case 612:
				//点赞头像列表
				initPraiseView((PostLikeMVO)param.data);
				break;
			case 3009:
				mbButton.toggleButtonChecked(NumberButton.ButtonType.Praise, null);	
				progressDialog.dismiss();
				break;
			case 3010:
				mbButton.toggleButtonChecked(NumberButton.ButtonType.LIKE, null);
				break;
			default:
				break;
		}
	}
	
	
	/**
	 * Asks the controller for user info when the button bar exists.
	 */
	private void toggleHeadImage(){
		if(mbButton != null){
			mbButton.isChecked(NumberButton.ButtonType.Praise);
			mController.getUserInfo();
		}
	}
	
	private void addFirstHeadImage(int margin, UserInfo userInfo, int ivWidth,int ivHeight){
		if(userInfo != null){
			ImageView imageView = new ImageView(this);
			ImageUtils.loadHeadImage(imageView,userInfo.getAvatarUrl(),this, userInfo.getId());
			LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(ivWidth, ivHeight);
			layout.setMargins(margin, 0, 0 , 0);
			// Inserted at child index 1, just after the praise icon at index 0.
			ll_head_image.addView(imageView,1,layout);
		}
	}

	
	/**
	 * 根据用户删除相应的点赞
	 * @param userInfo
	 */
	private void delHeadImage(UserInfo userInfo){
		if(userInfo != null){
			// The controller's praise index does not count the praise icon, so 1 is added. For
			// example, index 0 removes child 1.
			Integer praiseIndex = mController.getPostPraiseIndex(userInfo.getId());
			if(praiseIndex != null){
				ll_head_image.removeViewAt(praiseIndex+1);
			}
		}
	}
	
	
	/**
	 * 更新最大可拍卖价格信息
	 * @param postBidPriceVo
	 */
	private void initNewMaxPrice(PostBidPriceVo postBidPriceVo){
		// Updates both bars and the bid button only when the result carries a price.
		if(postBidPriceVo != null && postBidPriceVo.getPrice()!= null){
			ab_bar.initNewMaxPrice(postBidPriceVo);
			ab_bar2.initNewMaxPrice(postBidPriceVo);
			mbButton.setPrice(postBidPriceVo.getPrice());
		}
	}
	
	/**
	 * 在评论列表头部插入最新的评论信息
	 * @param postBidPriceVo
	 */
	private void insertTopCommentView(PostBidPriceVo postBidPriceVo){
		// The bid result's reply list is put at the top of the comments.
		addCommentView(true, postBidPriceVo.getReplyList());
	}

	/**
	 * 内容加载
	 */
	@Override
	public void refresh() {
		super.refresh();
	}
	
	/**
	 * 加载下一页
	 */
	@Override
	public void next() {
		super.next();
		//下拉加载更多评论
		mController.loadMoreComment();
	}
	
	/**
	 * 事件监听
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
			// Hides the overlay and the keyboard but leaves the editor visible, and isShow is left
			// unchanged.
			case R.id.ll_dim:
				ll_dim.setVisibility(View.GONE);
				et_response.toggleKeyBoard(false);
				break;
			default:
				break;
		}
	}
	
	/**
	 * Opens the tag detail screen through the controller with a "tagId" extra. The tag views built
	 * in initShareView start that screen with their own intent instead.
	 */
	class TagOnClickListener implements View.OnClickListener{

		private String tagId;
		
		public TagOnClickListener(String tagId){
			this.tagId = tagId;
		}
		
		@Override
		public void onClick(View v) {
			Bundle bundle = new Bundle();
			bundle.putString("tagId", tagId);
			controller.toOtherActivity(TagDetailActivity.class, bundle);
		}
		
	}
	
	/**
	 * Opens another user's page through the controller with a "userId" extra.
	 */
	class UserOnClickListener implements View.OnClickListener{

		private String userId;
		
		public UserOnClickListener(String userId){
			this.userId = userId;
		}
		
		@Override
		public void onClick(View v) {
			Bundle bundle = new Bundle();
			bundle.putString("userId", userId);
			controller.toOtherActivity(OtherUserActivity.class, bundle);
		}
		
	}
	
}
