/*
 * A tab bar for a user profile with four options (share, collect, subscription, description) that
 * loads paged lists through UserApi into one adapter per tab and reports tab changes and loaded
 * data to an OnStateChangeClickListener. Each tab view's tag holds its load state: before_request
 * until first selected, requesting while a call is out, requested when a full page came back,
 * no_data after a short or null page. A tab click recolors the bar, loads page 0 if the tab is
 * still before_request, and hands that tab's adapter to the listener. Scrolling calls
 * onFootViewShow, which fetches the next page. setUserInfo must come first, because it attaches
 * the click listeners and the requests read the user id.
 */
package com.renlavan.xunbaozl.module.userModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.bean.ListPostVO;
import com.renlavan.xunbaozl.base.model.PostVO;
import com.renlavan.xunbaozl.base.model.TagDiscoveryVO;
import com.renlavan.xunbaozl.base.model.UserInfo;
import com.renlavan.xunbaozl.bean.DataHolderBean;
import com.renlavan.xunbaozl.http.handler.AutoParserHttpResponseListener;
import com.renlavan.xunbaozl.module.userModule.UserApi;
import com.renlavan.xunbaozl.module.userModule.adapter.MyLocalCollectAdapter;
import com.renlavan.xunbaozl.module.userModule.adapter.MyLocalShareAdapter;
import com.renlavan.xunbaozl.module.userModule.adapter.MyLocalSubscriptionAdapter;
import com.renlavan.xunbaozl.module.userModule.adapter.MylocalDescriptionAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//详细信息选择控件

public class UserSelectWidget extends LinearLayout implements View.OnClickListener {
	/**
	 * Load states stored as tags on the tab views; doClick and onFootViewShow compare them by
	 * string equality.
	 */
	public static final String before_request="before_request";
	public static final String requesting="requesting";
	public static final String requested="requested";
	public static final String no_data="no_data";
	/**
	 * Option indexes sent to the listener and accepted by onViewClick, in tab order share,
	 * collect, subscription, description.
	 */
	public static final int SHARE_OPTION_INDEX = 0;
	public static final int COLLECT_OPTION_INDEX = 1;
	public static final int SUBSCRIPTION_OPTION_INDEX = 2;
	public static final int DESCRIPTION_OPTION_INDEX = 3;
	
	private OnStateChangeClickListener onSelectorClickListener;
	private UserInfo userInfo;
	/**
	 * Raw posts gathered across share pages; after each page UserApi.changeMyShareDate rebuilds
	 * myShareList from it.
	 */
	private List<PostVO> myShareDate;// 记录加载的分享数据
	private List<ListPostVO> myShareList;//分享加载的列表显示的数据
	private List<DataHolderBean<PostVO>> myCollectData;
	private List<TagDiscoveryVO> subscriptionData;
	/**
	 * View id of the selected tab, or -1 before any selection; performShareClick and
	 * onFootViewShow switch on it.
	 */
	private int currentView = -1;
	/**
	 * Gates all three request methods: while false no request is sent and the tab tag keeps its
	 * current state.
	 */
	private boolean isRequestingData = true;
	public MyLocalShareAdapter ad_share = null;
	public MyLocalCollectAdapter ad_collect = null;
	public MyLocalSubscriptionAdapter ad_subscription = null;
	public MylocalDescriptionAdapter ad_description;

	private TextView tv_share = null;
	private TextView tv_collect = null;
	private TextView tv_subscription = null;
	private FrameLayout ll_tv_description;
	private TextView tv_description;
	
	private RelativeLayout rl_description;
	private ImageView line_share;
	private ImageView line_collect;
	private ImageView line_subscription;
	private ImageView line_description;
	
	/**
	 * Paired widget whose selection follows this one; onClick forwards the chosen index to it
	 * through onViewClick.
	 */
	private UserSelectWidget brother;
	/**
	 * Next page number to request per list; each grows by one after every non-null successful
	 * response.
	 */
	private int sharePage = 0;
	/**
	 * Bumped by restoreData; a share callback holding an older value is dropped, so a reply
	 * arriving after a reset cannot append old posts.
	 */
	private int shareGeneration = 0;
	private int collectPage = 0;
	private int subscriptionPage = 0;
	
	public List<TagDiscoveryVO> getSubscriptionData() {
		return subscriptionData;
	}

	public List<ListPostVO> getMyShareList() {
		return myShareList;
	}

	public List<DataHolderBean<PostVO>> getMyCollectData() {
		return myCollectData;
	}

	public UserSelectWidget(Context context) {
		super(context);
		init(context);
	}

	public UserSelectWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public UserSelectWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	
	public void setBrother(UserSelectWidget brother) {
		this.brother = brother;
	}
	
	public void setIsRequestData(boolean isRequestData){
		this.isRequestingData=isRequestData;
	}

	/**
	 * Binds the views, creates the backing lists and gives them to the adapters so later appends
	 * show up on notifyDataSetChanged. restoreData runs last because it sets tags on the views
	 * bound here, leaving every tab tag non-null.
	 */
	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.user_select_widget, this);
		tv_share = (TextView) findViewById(R.id.tv_share);
		tv_collect = (TextView) findViewById(R.id.tv_collect);
		tv_subscription = (TextView) findViewById(R.id.tv_subscription);
		ll_tv_description=(FrameLayout) findViewById(R.id.ll_tv_description);
		tv_description = (TextView) findViewById(R.id.tv_description);
		rl_description=(RelativeLayout) findViewById(R.id.rl_description);
		line_share = (ImageView) findViewById(R.id.line_share);
		line_collect = (ImageView) findViewById(R.id.line_collect);
		line_subscription= (ImageView) findViewById(R.id.line_subscription);
		line_description=(ImageView) findViewById(R.id.line_description);
		myShareDate = new ArrayList<PostVO>();
		myShareList=new ArrayList<ListPostVO>();
		myCollectData = new ArrayList<DataHolderBean<PostVO>>();
		subscriptionData = new ArrayList<TagDiscoveryVO>();
		
		ad_share = new MyLocalShareAdapter(getContext());
		ad_share.setDataList(myShareList);
		ad_share.setDefaultImageVisible(false);
		
		ad_collect = new MyLocalCollectAdapter(getContext());
		ad_collect.setDataList(myCollectData);
		ad_collect.setDefaultImageVisible(false);
		
		ad_subscription = new MyLocalSubscriptionAdapter(getContext());
		ad_subscription.setDataList(subscriptionData);
		ad_subscription.setDefaultImageVisible(false);
		
		ad_description= new MylocalDescriptionAdapter(getContext());
		
		restoreData();
	}

	/**
	 * Returns every list to its first-load state: with tags back at before_request, the next click
	 * on a tab requests page 0 again.
	 */
	public void restoreData() {
		sharePage = 0;
		shareGeneration++;
		collectPage = 0;
		subscriptionPage=0;
		myShareDate.clear();
		myShareList.clear();
		myCollectData.clear();
		subscriptionData.clear();
		isRequestingData=true;
		tv_share.setTag(before_request);
		tv_collect.setTag(before_request);
		tv_subscription.setTag(before_request);
		ll_tv_description.setTag(before_request);
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
		onRefreshData(userInfo);
	}

	/**
	 * Null input is ignored, so the tabs get no click listener until a non-null UserInfo arrives.
	 * Only the raw share list and share page are reset here; tags and the other lists are left as
	 * they are.
	 */
	public void onRefreshData(UserInfo userInfo) {
		if (userInfo != null) {
			this.userInfo = userInfo;
			tv_share.setText("分享 " + userInfo.getPostCount());
			
			tv_collect.setText("收藏 " + userInfo.getLikeCount());
			tv_subscription.setText("订阅 " + userInfo.getFavoritesCount());
	
			tv_share.setOnClickListener(this);
			tv_collect.setOnClickListener(this);
			tv_subscription.setOnClickListener(this);
			tv_description.setOnClickListener(this);
			myShareDate.clear();
			sharePage = 0;
			
		}
	}

	/**
	 * 执行我的分享的点击事件
	 */
	public void performShareClick() {
		// Re-clicks the current tab, or share when none is chosen yet; with description current no
		// branch matches and nothing happens.
		if (currentView == -1 || currentView == tv_share.getId()) {
			tv_share.performClick();
		} else if(currentView == tv_collect.getId()){
			tv_collect.performClick();
		} else if (currentView == tv_subscription.getId()) {
			tv_subscription.performClick();
		}
	}
	private void initColor(){
		tv_share.setTextColor(getResources().getColor(R.color.gray_unselect));
		tv_subscription.setTextColor(getResources().getColor(R.color.gray_unselect));
		tv_collect.setTextColor(getResources().getColor(R.color.gray_unselect));
		tv_description.setTextColor(getResources().getColor(R.color.gray_unselect));
		
		line_share.setImageResource(R.color.bg_gray);
		line_collect.setImageResource(R.color.bg_gray);
		line_subscription.setImageResource(R.color.bg_gray);
		line_description.setImageResource(R.color.bg_gray);
	}
	/**
	 * isFootViewShow starts from the clicked view's tag: true for requested or requesting, false
	 * for no_data or before_request. For example, the first click on collect finds before_request,
	 * calls requestCollectData(0), which sets the tag to requesting, and then passes ad_collect to
	 * the listener with true.
	 */
	private void doClick(View v) {
		initColor();
		boolean isFootViewShow=false;
		if(v.getTag()!=null){
			String tag=v.getTag().toString();
			if(tag.equals(requested))
				isFootViewShow=true;
			if(tag.equals(requesting))
				isFootViewShow=true;
			if(tag.equals(no_data))
				isFootViewShow=false;
			System.out.println("wode "+v.getTag().toString());
		}
		switch (v.getId()) {
		case R.id.tv_share: {
			currentView = tv_share.getId();
			line_share.setImageResource(R.color.main_color);
			tv_share.setTextColor(getResources().getColor(
					R.color.main_color));
			if(tv_share.getTag().toString().equals(before_request)){
				requestShareData(0);
				isFootViewShow=true;
			}
			if (onSelectorClickListener != null)
				onSelectorClickListener.onSelectorClick(SHARE_OPTION_INDEX, ad_share, isFootViewShow);
			break;
		}
		case R.id.tv_collect: {
			currentView = tv_collect.getId();
			line_collect.setImageResource(R.color.main_color);
			tv_collect.setTextColor(getResources().getColor(
					R.color.main_color));
			if(tv_collect.getTag().toString().equals(before_request)){
				requestCollectData(0);
				isFootViewShow=true;
			}
			if (onSelectorClickListener != null)
				onSelectorClickListener.onSelectorClick(COLLECT_OPTION_INDEX, ad_collect, isFootViewShow);
			break;
		}
		case R.id.tv_subscription: {
			currentView = tv_subscription.getId();
			line_subscription.setImageResource(R.color.main_color);
			tv_subscription.setTextColor(getResources().getColor(
					R.color.main_color));
			if(tv_subscription.getTag().toString().equals(before_request)){
				requestSubscriptionData(0);
				isFootViewShow=true;
			}
			if (onSelectorClickListener != null)
				onSelectorClickListener.onSelectorClick(SUBSCRIPTION_OPTION_INDEX, ad_subscription, isFootViewShow);
			break;
		}
		case R.id.tv_description: {
			currentView = tv_description.getId();
			line_description.setImageResource(R.color.main_color);
			tv_description.setTextColor(getResources().getColor(
					R.color.main_color));
			// The description tab has no paging, so the listener always gets false for it.
			if (onSelectorClickListener != null)
				onSelectorClickListener.onSelectorClick(DESCRIPTION_OPTION_INDEX, ad_description, false);
			break;
		}
		}
		
	}
	/**
	 * Used by the paired widget; it calls doClick directly rather than onClick, so the click is
	 * not forwarded back and the two widgets do not bounce calls between them.
	 */
	public void onViewClick(int view) {
		switch (view) {
		case SHARE_OPTION_INDEX: {
			doClick(tv_share);
			break;
		}
		case COLLECT_OPTION_INDEX: {
			doClick(tv_collect);
			break;
		}
		case SUBSCRIPTION_OPTION_INDEX: {
			doClick(tv_subscription);
			break;
		}
		case DESCRIPTION_OPTION_INDEX: {
			doClick(tv_description);
			break;
		}
		}
	}

	@Override
	public void onClick(View v) {
		// An unmatched id leaves the index at 0, so the paired widget would select share.
		int view = 0;
		switch (v.getId()) {
		
		case R.id.tv_share: {
			view = SHARE_OPTION_INDEX;
			break;
		}
		case R.id.tv_collect: {
			view = COLLECT_OPTION_INDEX;
			break;
		}
		case R.id.tv_subscription: {
			view = SUBSCRIPTION_OPTION_INDEX;
			break;
		}
		case R.id.tv_description: {
			view = DESCRIPTION_OPTION_INDEX;
			break;
		}
		}
		if (brother != null) {
			brother.onViewClick(view);
		}
		doClick(v);
	}

	/**
	 * Loads the next page only in the requested state; requesting returns so a second call is not
	 * sent while one is in flight, and no_data or before_request do nothing. The description tab
	 * has no case.
	 */
	public void onFootViewShow(AbsListView view, int scrollState) {
		switch (currentView) {
		
		case R.id.tv_share: {
			if(tv_share.getTag().toString().equals(requesting))
				return;
			if(tv_share.getTag().toString().equals(requested)){
				requestShareData(sharePage);
			}
			break;
		}
		case R.id.tv_collect: {
			if(tv_collect.getTag().toString().equals(requesting))
				return;
			if(tv_collect.getTag().toString().equals(requested)){
				requestCollectData(collectPage);
			}
			break;
		}
		case R.id.tv_subscription: {
			if(tv_subscription.getTag().toString().equals(requesting))
				return;
			if(tv_subscription.getTag().toString().equals(requested)){
				requestSubscriptionData(subscriptionPage);
			}
			break;
		}
		}
	}

	/**
	 * onSelectorClick supplies the adapter to display; onDateChanged fires after each page, with
	 * dataIsNull true when the gathered list for that tab is empty.
	 */
	public interface OnStateChangeClickListener {
		void onSelectorClick(int index, BaseAdapter adapter, boolean isFootViewShow);
		void onDateChanged(int index, boolean isFootViewShow, boolean dataIsNull);
	}

	public void setOnSelectorClickListener(
			OnStateChangeClickListener onStateChangeClickListener) {
		this.onSelectorClickListener = onStateChangeClickListener;
	}
	
	//请求我的分享
	private void requestShareData(int page){
		if(!isRequestingData)
			return;
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("postType", 0);
		paramMap.put("page", page);
		// Page size 12 pairs with the >= 12 check in the callback. With 30 items, pages 0 and 1
		// return 12 each and stay requested; page 2 returns 6 and the tab becomes no_data.
		paramMap.put("size", 12);
		// Set before the call so a scroll during the request returns early in onFootViewShow.
		tv_share.setTag(requesting);
		final int generation = shareGeneration;
		UserApi.requestMyLocalPost(userInfo.getId(), paramMap, new AutoParserHttpResponseListener<ListPostVO>() {
			
			@Override
			public void onSuccess(ListPostVO shareData) {
				if(generation != shareGeneration)
					return;
				System.out.println("wode 请求成功"+(shareData != null ? shareData.getList().size() : 0));
				boolean isFootViewShow=false;
				if (shareData != null) {
					myShareDate.addAll(shareData.getList());
					myShareList=UserApi.changeMyShareDate(myShareList, myShareDate);
					sharePage++;
					// The server total replaces the post count shown on the share tab.
					userInfo.setPostCount(shareData.getTotal());
					if (shareData.getList().size() >= 12) {
						isFootViewShow=true;
						tv_share.setTag(requested);
					} else {
						tv_share.setTag(no_data);
						System.out.println("wode 请求结果"+ no_data);
					}
				}else{
					tv_share.setTag(no_data);
				}
				// The empty-state image depends on the gathered posts, not on this page, so an
				// empty later page keeps the earlier list visible.
				if (myShareDate.size() == 0) {
					ad_share.setDefaultImageVisible(true);
				} else {
					ad_share.setDefaultImageVisible(false);
				}
				ad_share.notifyDataSetChanged();
				if (onSelectorClickListener != null)
			        onSelectorClickListener.onDateChanged(SHARE_OPTION_INDEX, isFootViewShow, myShareDate.size() == 0 ? true : false);
			}
			// Reads data.total from the raw JSON to refresh the share label text; a JSONException
			// is printed and leaves the label unchanged.
			@Override
			public void onResponse(String jsonString) {
				super.onResponse(jsonString);
				System.out.println("wode 请求结果"+ requested);
				try {
					JSONObject json=new JSONObject(jsonString).getJSONObject("data");
					Integer total=(Integer) json.get("total");
					if(total!=null&&total>=0){
						userInfo.setPostCount(total);
						tv_share.setText("分享 " + userInfo.getPostCount());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	//请求我的收藏
	private void requestCollectData(int page){
		if(!isRequestingData)
			return;
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("page", page);
		paramMap.put("size", 12);
		tv_collect.setTag(requesting);
		UserApi.requestOtherCollect(userInfo.getId(), paramMap, new AutoParserHttpResponseListener<ListPostVO>() {

			@Override
			public void onResponse(String jsonString) {
				super.onResponse(jsonString);
			}

			@Override
			public void onSuccess(ListPostVO listPostVO) {
				boolean isFootViewShow=false;
					if (listPostVO != null) {
						myCollectData.addAll(DataHolderBean.getHolderList(listPostVO.getList()));
						collectPage++;
						userInfo.setLikeCount(listPostVO.getTotal());
						if (listPostVO.getList().size() >= 12) {
							isFootViewShow=true;
							tv_collect.setTag(requested);
						} else {
							tv_collect.setTag(no_data);
						}
					}else{
						tv_collect.setTag(no_data);
					}
					if (myCollectData.size() == 0) {
						ad_collect.setDefaultImageVisible(true);
					} else {
						ad_collect.setDefaultImageVisible(false);
					}
					ad_collect.notifyDataSetChanged();
					if (onSelectorClickListener != null)
				        onSelectorClickListener.onDateChanged(COLLECT_OPTION_INDEX, isFootViewShow, myCollectData.size() == 0 ? true : false);
				}
			});
		
	}

	//请求我的订阅
	private void requestSubscriptionData(int page){
		if(!isRequestingData)
			return;
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("page", page);
		paramMap.put("size", 12);
		tv_subscription.setTag(requesting);
		UserApi.requestOtherSubscription(userInfo.getId(), paramMap,  new AutoParserHttpResponseListener<List<TagDiscoveryVO>>() {

			@Override
			public void onResponse(String jsonString) {
				super.onResponse(jsonString);
			}

			@Override
			public void onSuccess(List<TagDiscoveryVO> listTagDiscoveryVO) {
				boolean isFootViewShow=false;
				if (listTagDiscoveryVO != null) {
					subscriptionData.addAll(listTagDiscoveryVO);
					subscriptionPage++;
					if (listTagDiscoveryVO.size() >= 12) {
						isFootViewShow=true;
						tv_subscription.setTag(requested);
					} else {
						tv_subscription.setTag(no_data);
					}
				}else{
					tv_subscription.setTag(no_data);
				}
				if (subscriptionData.size() == 0) {
					ad_subscription.setDefaultImageVisible(true);
				} else {
					ad_subscription.setDefaultImageVisible(false);
				}
				ad_subscription.notifyDataSetChanged();
				if (onSelectorClickListener != null)
			        onSelectorClickListener.onDateChanged(SUBSCRIPTION_OPTION_INDEX, isFootViewShow, subscriptionData.size() == 0 ? true : false);
			}
		});
	}
}
