/*
 * Shows the posts under one tag, named by the "tagId" intent extra, in a list with an inflated
 * header and a floating selector for sort order and grid or list view. onCreate sets the layout,
 * finds views, builds adapters, loads the first page and registers for praise messages, in that
 * order. The first load and pull-to-refresh both go through afterInit, which resets paging and
 * requests page 0 with the header. Later pages load when the list footer becomes visible. The grid
 * and list adapters share postDatalist, so one change plus a notify on each keeps both views in
 * step. Praise messages update matching posts in place until onDestroy unregisters.
 */
package com.renlavan.xunbaozl.module.tagModule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.common.service.ServiceLocator;
import com.renlavan.common.utils.DisplayUtils;
import com.renlavan.common.view.BaseFloatView;
import com.renlavan.twbase.activity.NetActivity;
import com.renlavan.twbase.bean.ListPostVO;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.bean.SyncParam;
import com.renlavan.twbase.bean.TagVO;
import com.renlavan.twbase.http.HttpListener;
import com.renlavan.twbase.listview.BaseFootListView;
import com.renlavan.twbase.service.ReleaseService;
import com.renlavan.twbase.statistics.StatisticsApi;
import com.renlavan.twbase.ui.BaseRefreshLayout;
import com.renlavan.twbase.utils.DataLocator;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.ToastUtil;
import com.renlavan.twbase.utils.UserUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.common.CommonMessageCode;
import com.renlavan.xunbaozl.module.homeModule.adapter.HomeAdapter;
import com.renlavan.xunbaozl.module.homeModule.behavior.HomeAdapterViewBehavior;
import com.renlavan.xunbaozl.module.imageSelectModule.activity.MultiImageSelectorActivity;
import com.renlavan.xunbaozl.module.tagModule.TagApi;
import com.renlavan.xunbaozl.module.tagModule.adapter.TagDetailGirdAdapter;
import com.renlavan.xunbaozl.module.tagModule.ui.TagDetailHeadSelector;
import com.renlavan.xunbaozl.module.tagModule.ui.TagDetailHeadView;
import com.renlavan.xunbaozl.module.tagModule.ui.TagDetailTitleView;

import java.util.ArrayList;
import java.util.List;

public class TagDetailActivity extends NetActivity implements
		TagDetailHeadSelector.OnSelecterListener {

	private LinearLayout head_tag_detail;
	private TagDetailHeadView tag_detail_head_view;
	private TagDetailHeadSelector tagdetail_selector;
	private BaseFloatView float_view;
	private TagDetailTitleView rl_title;
	private BaseFootListView prlv_list_main;
	private BaseRefreshLayout refresh_layout;
	private ImageView iv_camera;
	private TagDetailGirdAdapter adapter;
	private HomeAdapter homeAdapter;
	private View default_no_result;
	private ImageView iv_default;
	private TextView tv_default;
	private TagVO item;
	private int mOptionIndex = 0;
	private int pages = 0;
	private List<PostVO> postDatalist = new ArrayList<PostVO>();

	public static void toThisActivity(Context context, String tagId) {
		Bundle bundle = new Bundle();
		bundle.putString("tagId", tagId);
		Intent intent = new Intent(context, TagDetailActivity.class);
		intent.putExtras(bundle);
		context.startActivity(intent);

	}

	/**
	 * Opens the screen like the one-argument version, then records a statistics event for the
	 * visit.
	 */
	public static void toThisActivity(Context context, String tagId,String statisticsType,String jumpUrl) {
		Bundle bundle = new Bundle();
		bundle.putString("tagId", tagId);
		Intent intent = new Intent(context, TagDetailActivity.class);
		intent.putExtras(bundle);
		context.startActivity(intent);
		StatisticsApi.viewToTagDetail(statisticsType,tagId,jumpUrl);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initLayout();
		initContent();
		initData();
		afterInit();
		register();
	}
	
	@Override
	protected boolean isNeedNetWork() {
		return true;
	}
	
	private void register(){
		uiHandler.registerCallback(this, CommonMessageCode.MESSAGE_COMMON_PRAISE);
	}

	public void initLayout() {
		setContentView(R.layout.activity_tagdetail);
	}

	public void initContent() {
		prlv_list_main = (BaseFootListView) findViewById(R.id.prlv_list_main);
		head_tag_detail = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.head_tag_detail, null);
		prlv_list_main.addHeaderView(head_tag_detail);
		prlv_list_main.setAdapter(adapter);
		prlv_list_main.setDividerHeight(0);
		tag_detail_head_view = (TagDetailHeadView) head_tag_detail
				.findViewById(R.id.tag_detail_head_view);
		refresh_layout = (BaseRefreshLayout) findViewById(R.id.refresh_layout);
		tagdetail_selector = (TagDetailHeadSelector) findViewById(R.id.tagdetail_selector);
		float_view = (BaseFloatView) findViewById(R.id.float_view);
		float_view.setfloatView(tagdetail_selector);
		rl_title = (TagDetailTitleView) findViewById(R.id.rl_title);
		iv_camera = (ImageView) findViewById(R.id.iv_camera);
		default_no_result = findViewById(R.id.default_no_result);
		iv_default = (ImageView) findViewById(R.id.iv_default);
		tv_default = (TextView) findViewById(R.id.tv_default);

		refresh_layout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// Pull-to-refresh restarts from the first page, the same as the initial
						// load.
						afterInit();
					}
				});
		prlv_list_main
				.setOnFootVisibleListener(new BaseFootListView.OnFootVisibleListener() {

					@Override
					public void onFootViewShow() {
						// Footer-triggered loads append the next page, without header data and
						// without the progress dialog.
						requestData(false, false);
					}
				});
		prlv_list_main.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				float_view.onScroll();
				// The title alpha grows with how far the header has scrolled off. For example, a
				// header top of -50px gives 100px, which is then converted to dp.
				int pxValue = Math.abs(head_tag_detail.getTop()) * 2;
				int alpha = DisplayUtils.px2dip(TagDetailActivity.this,
						pxValue);
				rl_title.onScroll(firstVisibleItem, alpha);
				// paddingTop is the visible part of the header (height plus its negative top). It
				// is raised to the selector-plus-title height once the header is shorter than that
				// or has scrolled away, so later setSelectionFromTop calls place the first post
				// below those overlays. Example: header 600, top -500 gives 100; with overlays of
				// 150 it becomes 150.
				paddingTop = head_tag_detail.getHeight() + head_tag_detail.getTop();
				if (head_tag_detail.getHeight() + head_tag_detail.getTop() < tagdetail_selector.getHeight() + rl_title.getHeight() || firstVisibleItem > 1) {
					paddingTop = (tagdetail_selector.getHeight() + rl_title.getHeight());
				}
			}
		});
	}

	public void initData() {
	    // requestData does nothing while tagId is null, so a missing extra leaves the screen
	    // empty.
	    tagId = getIntent().getStringExtra("tagId");
		iv_default.setImageResource(R.drawable.ic_empty_default);
		tv_default.setText("您搜索的内容还没被翻牌");
		iv_camera.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cameraClick();
			}
		});

		adapter = new TagDetailGirdAdapter(this);
		homeAdapter = new HomeAdapter(this, HomeAdapterViewBehavior.Type.TAG_DETAIL);

		// Both adapters hold the same list instance, so switching between them needs no reload.
		adapter.setDataList(postDatalist);
		homeAdapter.setDataList(postDatalist);
		prlv_list_main.setAdapter(adapter);

	}

	/**
	 * paddingTop is written only by the scroll listener and stays 0 until the first scroll event.
	 */
	int paddingTop;
	private String tagId;

	public void afterInit() {
		prlv_list_main.hideFooterView();
		// With pages at 0, the next successful response counts as page 1.
		pages = 0;
		postDatalist.clear();
		// The selector returns to its initial state only while the option is 0; for any other
		// option the refresh reloads that sort order.
		if (mOptionIndex == 0) {
			tagdetail_selector.initState();
		}
		default_no_result.setVisibility(View.GONE);
		requestData(true, true);
	}

	@Override
	public void refresh() {
		super.refresh();
		this.afterInit();
	}

	public void requestData(boolean withHeader, boolean showProgress) {
		if (tagId != null) {
			if (showProgress) {
				this.getProgressDialog().show();
			}
			TagApi.requestData(tagId, pages, withHeader,
					mOptionIndex, new HttpListener() {

						@Override
						public void onHttpResult(Object data) {
							// The refresh spinner and the progress dialog are stopped for every
							// result, including a null failure.
							refresh_layout.setRefreshing(false);
							getProgressDialog().dismiss();
							// On null, pages and the list stay unchanged, so the next request asks
							// for the same page again.
							if (data != null) {
								ListPostVO listPostVO = (ListPostVO) data;
								// pages is incremented before the checks below, so the first
								// response after any reset sees pages == 1.
								pages++;
								// A full page of exactly 12 keeps the footer visible. If that was
								// the final page, one more request follows and comes back short or
								// empty, which then hides the footer.
								if(listPostVO.getList().size() < 12){
								    prlv_list_main.hideFooterView();
								}else{
								    prlv_list_main.showFooterView();
								}
								if (listPostVO.getItem() != null) {
									item = listPostVO.getItem();
									initHeadData(listPostVO.getItem());
								}
								// Selector changes reset pages without clearing the list, so posts
								// in the old order stay on screen until the new first page arrives
								// and replaces them here.
								if (pages == 1) {
									postDatalist.clear();
								}
								postDatalist.addAll(listPostVO.getList());
								adapter.notifyDataSetChanged();
								homeAdapter.notifyDataSetChanged();

								if (postDatalist.size() == 0) {
									default_no_result.setVisibility(View.VISIBLE);
								} else {
									default_no_result
											.setVisibility(View.GONE);
								}
							     // After a selector change (no header, first page), the view jumps
							     // so the first post row sits paddingTop below the top instead of
							     // staying at the old scroll position.
							     if (! withHeader && pages == 1) {

	                                    prlv_list_main.setSelectionFromTop(1, paddingTop);

	                             }
							}
						}
					});
		}
	}

	/**
	 * Header views are filled, and the selector listener is attached, only when a response carries
	 * a tag item. Until then, selector taps have no effect.
	 */
	private void initHeadData(TagVO item) {
		if (item != null) {
			rl_title.initData(item);
			tag_detail_head_view.initData(item);
			tagdetail_selector.setOnSelecterListener(this);
		}
	}

	@Override
	public void onSelecter(View v) {
		switch (v.getId()) {
		case R.id.iv_grid_show:
			// Switching adapters shows the same shared data in the other layout and scrolls to the
			// first post below the overlays.
			prlv_list_main.setAdapter(adapter);
			prlv_list_main.setSelectionFromTop(1, paddingTop);
			break;
		case R.id.iv_list_show:
			prlv_list_main.setAdapter(homeAdapter);
			prlv_list_main.setSelectionFromTop(1, paddingTop);

			break;
		case R.id.ll_new:
			// The option index is sent to the server as catId. Resetting pages makes the coming
			// response replace the list.
			mOptionIndex = 0;
			pages = 0;
			requestData(false, true);
			break;
		case R.id.ll_hot:
			mOptionIndex = 1;
			pages = 0;
			requestData(false, true);
			break;
		case R.id.ll_choiceness:
			mOptionIndex = 2;
			pages = 0;
			requestData(false, true);
			break;
		}
	}

	public void cameraClick() {
		// A non-null media adapter means a release is still in progress, so a new one is refused
		// with a toast.
		ReleaseService releaseService = ServiceLocator.GetInstance().getInstance(ReleaseService.class);
		if(releaseService.getMediaAdapter() != null) {
			ToastUtil.showToast("正在发布中，请耐心等待哦~");
		} else {
			StatisticsApi.postRelease("1", "3", null);
			DataLocator.GetInstance().register(R.string.data_statictics_type_post_elease, "3");
			// The image picker opens only once the tag data has loaded with a non-empty name and
			// the login check passes. Otherwise the tap only records the statistics above.
			if (item != null && !StringUtils.isEmpty(item.getTagName())) {
				if (UserUtils.checkUserLogin(this)) {
					MultiImageSelectorActivity.toThisActivity(this,item.getTagName());
				}
			}
		}
	}

	@Override
	public void onSynCalled(int ulID, SyncParam param) {
		super.onSynCalled(ulID, param);
		switch (ulID) {
		case CommonMessageCode.MESSAGE_COMMON_PRAISE:
			if (postDatalist != null) {
				for(PostVO postVO : postDatalist){
					if(param.objectId.equals(postVO.getId())){
						// MESSAGE_COMMON_PRAISE events carry the praise count as an Integer in flag and
						// the praised state as a Boolean in flag2; other types make these casts throw.
						postVO.setPraiseUsersCount((Integer) param.flag);
						postVO.setPraised((Boolean) param.flag2);
					}
				}
			}
			// Both adapters are notified because they share the updated list.
			adapter.notifyDataSetChanged();
			homeAdapter.notifyDataSetChanged();
			break;
		}
	}
	@Override
	protected void onDestroy() {
		// The praise callback is removed before the activity is torn down, so no praise message
		// reaches a destroyed screen.
		uiHandler.dischargeCallback(this, CommonMessageCode.MESSAGE_COMMON_PRAISE);
		super.onDestroy();
	}
}
