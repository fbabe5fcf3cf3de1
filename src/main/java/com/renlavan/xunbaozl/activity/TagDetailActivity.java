/*
 * Shows a tag's detail page: a header with the tag's name, description, counts and image, above a
 * pull-to-refresh list. The list shows either a grid adapter or a home-style list adapter, both
 * given the controller's list for option 0. Tapping one of the three category tabs (new, hot,
 * recommended) stores catId 0, 1 or 2 and calls refresh, which asks the controller for page 0;
 * reaching the last item asks for the next page. Results come back through OnSynCalled as codes
 * 1204 to 1207, which update the header, collect button and adapters. afterInit clicks the grid
 * button and the new tab, so the first load starts without user input.
 */
package com.renlavan.xunbaozl.activity;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.Statistics.ViewDetailStaisticsParam;
import com.renlavan.xunbaozl.Statistics.ViewdetailParam;
import com.renlavan.xunbaozl.adapter.TagDetailGirdAdapter;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.controller.MultiListController;
import com.renlavan.xunbaozl.controller.TagDetailController;
import com.renlavan.xunbaozl.manager.IntentManager;
import com.renlavan.xunbaozl.module.homeModule.adapter.HomeAdapter;
import com.renlavan.xunbaozl.module.homeModule.behavior.HomeAdapterViewBehavior;
import com.renlavan.xunbaozl.base.ui.SimpleListPullRefresh;
import com.renlavan.xunbaozl.utils.ImageUtils;
import com.renlavan.xunbaozl.utils.ShareUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.utils.ViewUtils;
import com.renlavan.xunbaozl.vo.TagDetailVO;
import com.renlavan.twbase.bean.TagVO;
import com.renlavan.xunbaozl.web.Tag.TagDetailWeb;

/**
 * 标签发现详情
 *
 */
public class TagDetailActivity extends MultiListActivity{
	
	// 收藏按钮
	public ImageView iv_collect = null;
	// 标题
	private TextView tagNameText = null;
	// 返回按钮
	private ImageView iv_back = null;
	// 发现分类id
	private int catId;
	// 正在请求的分类id
	private int requestedCatId;
	// tagId
	private String tagId = null;
	// 这是不是最后一页
	private boolean isLast;
	// 列表展示图片
	private ImageView iv_list_show;
	// 网格展示图片
	private ImageView iv_grid_show;
	// 标签名字
	private TextView tv_tag_name;
	// 标签介绍
	private TextView tv_tag_info;
	// 发帖量
	private TextView tv_postCount;
	// 参与量
	private TextView tv_joinCount;
	// 赞数
	private TextView tv_praiseCount;
	// 浏览量
	private TextView tv_view_count;
	// 标签web
	private ImageView iv_tag_web;
	// 标签图片
	private ImageView iv_tag_image;
	// 分享按钮
	private ImageView iv_share;
	// 相机
	private ImageView iv_camera;
	// 头部
	private LinearLayout head_tag_detail;
	// 最新分类
	private LinearLayout ll_new;
	// 热门分类
	private LinearLayout ll_hot;
	// 推荐分类
	private LinearLayout ll_choiceness;
	// 最新分类图片
	private ImageView iv_new;
	// 热门图片
	private ImageView iv_hot;
	// 推荐图片
	private ImageView iv_choiceness;
	// 最新分类字
	private TextView tv_new;
	// 热门字
	private TextView tv_hot;
	// 推荐字
	private TextView tv_choiceness;
	// 标签网格适配器
	private TagDetailGirdAdapter adapter;
	// homeAdapter
	private HomeAdapter homeAdapter;
	// tagName
	private String tagName;
	// 头面图片
	private RelativeLayout rl_head_image;
	// 信息下划线
	private View v_info_line;
	private SimpleListPullRefresh prlv_list_main;
	private static final int SHARE_OPTION_INDEX = 0;
	private static final int COLLECT_OPTION_INDEX = 1;//对应菜单栏位置索引
	private static final int DISPLAY_OPTION_NUM = 1;//菜单栏选项显示的数量
	
	public TagDetailActivity() {
		// DISPLAY_OPTION_NUM, which is 1, is handed to the MultiListActivity constructor as the
		// number of menu options shown.
		super(DISPLAY_OPTION_NUM);
	}
	
	/**
	 * Created in initController, so it is null before that; every request path below still checks
	 * it for null before calling it.
	 */
	private TagDetailController controller;
	
	@Override
	public void initLayout() {
		setContentView(R.layout.activity_tagdetail);
	}
	
	
	@Override
	public void initController() {
		controller = new TagDetailController(this);
		// These are the sync codes that OnSynCalled switches on: 1204 carries a list page, 1205
		// only refreshes the list adapter, 1206 carries a TagDetailVO and 1207 carries the collect
		// state.
		initSyncCode(new int[]{1206, 1204, 1205, 1207});
	}

	@Override
	public void initContent() {
		prlv_list_main = (SimpleListPullRefresh) findViewById(R.id.prlv_list_main);
		//去掉分隔线
		prlv_list_main.getRefreshableView().setDividerHeight(0);
		head_tag_detail = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.head_tag_detail, null);
		// The header is added with isSelectable false, so taps on it are not list item clicks. It
		// is added here, before onClick sets any adapter, because older Android versions reject
		// headers added after setAdapter.
		prlv_list_main.getRefreshableView().addHeaderView(head_tag_detail,null, false);
		
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_collect = (ImageView) findViewById(R.id.iv_collect);
		tagNameText = (TextView) findViewById(R.id.tv_mylocal_title);
		iv_camera = (ImageView) findViewById(R.id.iv_camera);
		iv_grid_show = (ImageView) findViewById(R.id.iv_grid_show);
		iv_share = (ImageView) findViewById(R.id.iv_share);
		rl_head_image = (RelativeLayout) findViewById(R.id.rl_head_image);
		v_info_line = (View) findViewById(R.id.v_info_line);
		iv_list_show = (ImageView) findViewById(R.id.iv_list_show);
		iv_tag_image = (ImageView) findViewById(R.id.iv_tag_image);
		tv_tag_name = (TextView) findViewById(R.id.tv_tag_name);
		tv_tag_info = (TextView) findViewById(R.id.tv_tag_info);
		tv_postCount = (TextView) findViewById(R.id.tv_postCount);
		tv_joinCount = (TextView) findViewById(R.id.tv_joinCount);
		tv_praiseCount = (TextView) findViewById(R.id.tv_praiseCount);
		tv_view_count = (TextView) findViewById(R.id.tv_view_count);
		iv_tag_web = (ImageView) findViewById(R.id.iv_tag_web);
		ll_hot = (LinearLayout) findViewById(R.id.ll_hot);
		ll_choiceness = (LinearLayout) findViewById(R.id.ll_choiceness);
		ll_new = (LinearLayout) findViewById(R.id.ll_new);
		iv_hot = (ImageView) findViewById(R.id.iv_hot);
		iv_choiceness = (ImageView) findViewById(R.id.iv_choiceness);
		iv_new = (ImageView) findViewById(R.id.iv_new);
		tv_hot = (TextView) findViewById(R.id.tv_hot);
		tv_choiceness = (TextView) findViewById(R.id.tv_choiceness);
		tv_new = (TextView) findViewById(R.id.tv_new);
		
		setReturnView(iv_back);
		iv_share.setOnClickListener(this);
		iv_camera.setOnClickListener(this);
		iv_list_show.setOnClickListener(this);
		iv_grid_show.setOnClickListener(this);
		ll_hot.setOnClickListener(this);
		ll_choiceness.setOnClickListener(this);
		ll_new.setOnClickListener(this);
		prlv_list_main.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down repeats refresh() but does not reset isLast or show the progress
				// dialog. It records which catId was requested, so OnSynCalled can tell if the tab
				// changed while loading.
				if (!isRequesting()) {
					requestedCatId = catId;
					isRequestings[mOptionIndex] = true;
					isRequested[mOptionIndex] = true;
					if (controller != null) {
						controller.requestData(0,mOptionIndex,catId);
						// The page counter is reset after the call, because the request itself is
						// issued with a literal page 0.
						pages[mOptionIndex] = 0;
					}
				}
			}
		});
		
		prlv_list_main.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				requestMore();
			}
		});
		
	}

	@Override
	public MultiListController getController() {
		return controller;
	}


	@Override
	public void initData() {
		// 列表加载数据
		mOptionIndex = 0;
		// 获取传过来的详情id
		tagId = getIntent().getStringExtra("tagId");
		// 设置控制器id
		controller.setTagId(tagId);
		adapter = new TagDetailGirdAdapter(this);
		homeAdapter = new HomeAdapter(this, HomeAdapterViewBehavior.Type.TAG_DETAIL);
		// The grid and home adapters are set from the same controller call for option 0, so the
		// paired notifyDataSetChanged calls in OnSynCalled refresh whichever one is attached.
		adapter.setDataList(controller.getDataList(0));
		homeAdapter.setDataList(controller.getDataList(0));
	}
	
	

	@Override
	public void afterInit() {
		super.afterInit();
		//统计发现详情
		new ViewdetailParam().mtaViewdetailEvent(tagId, 2);
		new ViewDetailStaisticsParam(this, 2, tagId).statEventWithParam();
		// These simulated clicks run onClick: the grid click attaches the grid adapter, and the
		// new-tab click sets catId 0 and calls refresh, which sends the first request.
		iv_grid_show.performClick();
		ll_new.performClick();
		iv_tag_web.setOnClickListener(this);
	}
	
	/**
	 * 初始化头部
	 */
	private void initHeadData(TagVO tagVO) {
		// A null tag leaves the header exactly as the layout left it.
		if (tagVO == null) {
			return;
		}
		tv_tag_name.setText(tagVO.getTagName());
		// The title bar gets the name shortened by StringUtils.getShortString with a limit of 10,
		// while the header shows the full name.
		tagNameText.setText(StringUtils.getShortString(tagVO.getTagName(), 10));
		
		//设置收藏按钮状态
		if(tagVO.getFavorited()){
			// The plain view tag holds 1 when favorited and 0 otherwise, and the tag keyed by
			// R.string.collect_id holds the tag id. Both are set before collectToggle is called
			// with the same view.
			iv_collect.setTag(Integer.valueOf(1));
		}else{
			iv_collect.setTag(Integer.valueOf(0));
		}
		iv_collect.setTag(R.string.collect_id, tagVO.getId());
		ViewUtils.collectToggle(iv_collect, this, tagVO.getId());
		
		// The description and the four counts are filled only when the tag has a non-empty image
		// URL. Without one, the whole image block is hidden and those fields keep their layout
		// text.
		if(tagVO.getTagImageUrl() != null && !tagVO.getTagImageUrl().equals("")) {
			tv_tag_info.setText(tagVO.getDes());
			tv_postCount.setText(StringUtils.convertToCount(tagVO.getPostCount()));
			tv_joinCount.setText(StringUtils.convertToCount(Integer.valueOf(tagVO.getJoinCount().intValue())));
			tv_praiseCount.setText(StringUtils.convertToCount(Integer.valueOf(tagVO.getPraiseCount().intValue())));
			tv_view_count.setText(StringUtils.convertToCount(tagVO.getViewCount()));
			if(tagVO.getDes() == null || tagVO.getDes().equals("")) {
				// INVISIBLE rather than GONE, so the line still takes its space and the layout
				// does not shift.
				v_info_line.setVisibility(View.INVISIBLE);
			}
			ImageUtils.loadBabyImage(iv_tag_image, tagVO.getTagImageUrl());
		}else{
			rl_head_image.setVisibility(View.GONE);
		}
	}

	@Override
	public void refresh() {
		// Nothing happens while a request is in flight. The 1204 branch of OnSynCalled calls
		// refresh again if catId changed meanwhile, so a tab tapped during loading still gets
		// loaded.
		if (!isRequesting()) {
			// isLast is cleared so requestMore works again for the newly chosen category.
			isLast = false;
			progressDialog.show();
			requestedCatId = catId;
			isRequestings[mOptionIndex] = true;
			isRequested[mOptionIndex] = true;
			if (controller != null) {
				controller.requestData(0,mOptionIndex,catId);
				pages[mOptionIndex] = 0;
			}
		}
	}
	
	/**
	 * requestMore:请求更多. <br/> 
	 */
	public void requestMore() {
		// isLast comes from the last 1204 result. The page is raised before the request, so after
		// a refresh the first call here asks for page 1.
		if (!isRequesting() && !isLast) {
			requestedCatId = catId;
			prlv_list_main.showFooterView();
			isRequestings[mOptionIndex] = true;
			isRequested[mOptionIndex] = true;
			if (controller != null) {
				pages[mOptionIndex] += 1;
				controller.requestData(pages[mOptionIndex],mOptionIndex,catId);
			}
		}
	}
	
	@Override
	public void OnSynCalled(int ulID, SyncParam param) {
		super.OnSynCalled(ulID, param);
		switch (ulID) {
		case 1204:
			if (checkRequestor(param)) {
				// The footer stays visible while more pages exist and is hidden on the last page.
				isLast = param.isLast;
				if (isLast) {
					prlv_list_main.hideFooterView();
				}else {
					prlv_list_main.showFooterView();
				}
				//头部未初始化时初始化头部
				if (controller.getTagVO() != null && tv_tag_name.getText().equals("")) {
					initHeadData(controller.getTagVO());
				}
				adapter.notifyDataSetChanged();
				homeAdapter.notifyDataSetChanged();
				// initData sets mOptionIndex to 0, so slot 0 is the one the request paths marked
				// as requesting.
				isRequestings[0] = false;
				
				progressDialog.dismiss();
				prlv_list_main.onRefreshComplete();
				// catId no longer matches the snapshot if a tab was tapped during the load.
				// Example: page for catId 0 requested; the user taps hot, so catId becomes 1 and
				// refresh does nothing while busy. When the result arrives, 1 != 0 and refresh
				// loads the hot list.
				if (requestedCatId != catId) {
					refresh();
				}
			}
			break;
		case 1205:
			if(checkRequestor(param))
			{
				// Only the list-style adapter is refreshed for this code; the grid adapter is not
				// notified.
				homeAdapter.notifyDataSetChanged();
				isRequestings[0] = false;
			}
			break;
		case 1206:
			// The tag info updates the title through initTagView and resets the collect button's
			// tags, the same way initHeadData does.
			if (checkRequestor(param) && param != null && param.data != null) {
				TagDetailVO tagInfo = (TagDetailVO) param.data;
				initTagView((TagDetailVO)param.data);
				//设置收藏按钮状态
				if(tagInfo.getTagVO().getFavorited()){
					iv_collect.setTag(Integer.valueOf(1));
				}else{
					iv_collect.setTag(Integer.valueOf(0));
				}
				iv_collect.setTag(R.string.collect_id, tagInfo.getTagVO().getId());
				ViewUtils.collectToggle(iv_collect, this, tagInfo.getTagVO().getId());
			}
			break;
		case 1207:
			//收藏状态初始化
			if(param.flag != null){
				// The flag is cast to Integer, so this code expects an Integer whenever flag is
				// set.
				ViewUtils.initCollectToggle(iv_collect, this, (Integer)param.flag);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The title here comes from getName, while the header uses getTagName. The name is also stored
	 * in tagName, but only when it is non-null.
	 */
	public void initTagView(TagDetailVO tagInfo) {
		if(tagInfo != null && tagInfo.getTagVO() != null) {
			if(tagInfo.getTagVO().getName() != null) {
				tagName = tagInfo.getTagVO().getName();
				tagNameText.setText(StringUtils.getShortString(tagName, 10));
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_share:
			if (controller.getTagVO() != null) {
				doShare(controller.getTagVO().getTagUrl(),controller.getTagVO().getTagName(),controller.getTagVO().getDes());
			}
			break;
		case R.id.iv_camera:
			cameraClick();
			break;
		case R.id.iv_tag_web:
			if (controller.getTagVO() != null) {
				TagDetailWeb.startThisActivity(this, controller.getTagVO().getHomePage(), controller.getTagVO().getTagName());
			}
			break;
		case R.id.ll_new:
			// The tab values 0, 1 and 2 are passed as catId to every requestData call until
			// another tab is tapped.
			catId = 0;
			changeItem(ll_new, iv_new, tv_new);
			refresh();
			break;
		case R.id.ll_hot:
			catId = 1;
			changeItem(ll_hot, iv_hot, tv_hot);
			refresh();
			break;
		case R.id.ll_choiceness:
			catId = 2;
			changeItem(ll_choiceness, iv_choiceness, tv_choiceness);
			refresh();
			break;
		case R.id.iv_list_show:
			// The active view button is made unclickable, so tapping it again does not re-set the
			// same adapter. setAdapter swaps the rows while the header view stays in place.
			iv_list_show.setClickable(false);
			iv_grid_show.setClickable(true);
			iv_grid_show.setImageDrawable(getResources().getDrawable(R.drawable.tag_detail_grid_gray));
			iv_list_show.setImageDrawable(getResources().getDrawable(R.drawable.tag_detail_list));
			prlv_list_main.setAdapter(homeAdapter);
			break;
		case R.id.iv_grid_show:
			iv_grid_show.setClickable(false);
			iv_list_show.setClickable(true);
			iv_list_show.setImageDrawable(getResources().getDrawable(R.drawable.tag_detail_list_gray));
			iv_grid_show.setImageDrawable(getResources().getDrawable(R.drawable.tag_detail_grid));
			prlv_list_main.setAdapter(adapter);
			break;
		}
	}
	/**
	 * 相机点击
	 */
	private void cameraClick() {
		// Camera clicks do nothing until the header name has been filled by the first 1204 result
		// that carries a tag. That text is passed on to the image selector.
		if(!StringUtils.isEmpty(tv_tag_name.getText().toString())) {
			IntentManager.toMultiImageSelectorActivity(this, tv_tag_name.getText().toString());
		}
	}
	/**
	 * changeItem:换条目. <br/>
	 * @param linearLayout
	 */
	private void changeItem(LinearLayout linearLayout, ImageView imageView, TextView textView) {
		// All three tabs are first reset to white with black text and plain icons. Then only the
		// matching tab is highlighted: hot red, recommended yellow, new blue. Any other argument
		// leaves all three unselected.
		ll_hot.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_tag_detail_white));
		ll_choiceness.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_tag_detail_white));
		ll_new.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_tag_detail_white));
		iv_hot.setImageDrawable(getResources().getDrawable(R.drawable.tag_detail_hot));
		iv_choiceness.setImageDrawable(getResources().getDrawable(R.drawable.tag_detail_recommend));
		iv_new.setImageDrawable(getResources().getDrawable(R.drawable.tag_detail_new));
		tv_hot.setTextColor(Color.BLACK);
		tv_choiceness.setTextColor(Color.BLACK);
		tv_new.setTextColor(Color.BLACK);
		if(linearLayout == ll_hot) {
			ll_hot.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_tag_detail_red));
			iv_hot.setImageDrawable(getResources().getDrawable(R.drawable.tag_detail_hot_white));
			tv_hot.setTextColor(Color.WHITE);
		}else if(linearLayout == ll_choiceness) {
			ll_choiceness.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_tag_detail_yellow));
			iv_choiceness.setImageDrawable(getResources().getDrawable(R.drawable.tag_detail_recommend_white));
			tv_choiceness.setTextColor(Color.WHITE);
		}else if(linearLayout == ll_new) {
			ll_new.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_tag_detail_blue));
			iv_new.setImageDrawable(getResources().getDrawable(R.drawable.tag_detail_new_white));
			tv_new.setTextColor(Color.WHITE);
		}
	}
	
	/**
	 * doShare:标签分享. <br/>
	 */
	private void doShare(String tagUrl,String title,String text) {
		// The parameters are reordered here: this method takes the URL first, but
		// shareTagTofriends receives the title, text and then the URL.
		ShareUtils.shareTagTofriends(this, title, text, tagUrl);
	}

}
