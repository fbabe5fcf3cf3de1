/*
 * Shows a four-tab strip (share, collect, subscription, description) for a user's profile. It
 * pages the first three lists in from UserApi, twelve items per request. Each tab TextView's tag
 * holds its load state (before_request, requesting, requested, no_data): doClick reads it to load
 * page 0 on first selection, and onFootViewShow reads it to load the next page when the footer is
 * reached. Results are appended to lists owned here and bound to the adapters, then reported
 * through OnStateChangeClickListener. setUserInfo, or onRefreshData with a non-null user, must
 * come first, since it attaches the tab clicks and supplies the id every request uses.
 */
package com.renlavan.usermodule.ui;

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

import com.renlavan.twbase.bean.DataHolderBean;
import com.renlavan.twbase.bean.ListPostVO;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.bean.TagDiscoveryVO;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.http.handler.AutoParserHttpResponseListener;
import com.renlavan.twbase.utils.UserApi;
import com.renlavan.usermodule.R;
import com.renlavan.usermodule.adapter.MyLocalCollectAdapter;
import com.renlavan.usermodule.adapter.MyLocalShareAdapter;
import com.renlavan.usermodule.adapter.MyLocalSubscriptionAdapter;
import com.renlavan.usermodule.adapter.MylocalDescriptionAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 切换分享、收藏、订阅、描述的列表
 */
public class UserSelectWidget extends LinearLayout implements View.OnClickListener {

    /**
     * Tag values stored on the tab TextViews and the description frame to track each list's
     * loading state; doClick and onFootViewShow compare tags against them with equals.
     */
    public static final String before_request = "before_request";
    public static final String requested = "requested";
    public static final String requesting = "requesting";
    public static final String no_data = "no_data";

    /**
     * Raw share posts accumulated across all loaded pages; myShareList is rebuilt from this list
     * on every share response, so it must be cleared together with sharePage when restarting.
     */
    private List<PostVO> myShareDate;
    private List<DataHolderBean<PostVO>> myCollectData;
    private List<TagDiscoveryVO> subscriptionData;
    /**
     * List handed to ad_share in init; the share success path reassigns it to whatever
     * UserApi.changeMyShareDate returns.
     */
    private List<ListPostVO> myShareList;

    private FrameLayout ll_tv_description;

    private TextView tv_share;
    private TextView tv_collect;
    private TextView tv_subscription;
    private TextView tv_description;

    private RelativeLayout rl_description;

    private ImageView line_share;
    private ImageView line_collect;
    private ImageView line_subscription;
    private ImageView line_description;

    private UserInfo userInfo;

    private OnStateChangeClickListener onSelectorClickListener;
    /**
     * Holds the view id of the selected tab; -1 means nothing has been selected yet, which
     * performShareClick treats as the share tab.
     */
    private int currentView = -1;  // 当前点击 随机给个不存在的值，这个值就是点击区块id
    /**
     * When false, the three request methods return without sending anything or changing the tag,
     * so the tab stays before_request and the next tap tries again.
     */
    private boolean isRequestingData = true;// 是否允许请求数据
    public MylocalDescriptionAdapter ad_description;


    /**
     * Paired widget that mirrors each tab tapped here; it is driven through onViewClick, which
     * calls doClick directly, so the pairing never bounces back.
     */
    private UserSelectWidget brother;

    /**
     * Indices passed to the listener and accepted by onViewClick; onClick maps the tab view ids
     * onto them.
     */
    public static final int SHARE_OPTION_INDEX = 0;
    public static final int COLLECT_OPTION_INDEX = 1;
    public static final int SUBSCRIPTION_OPTION_INDEX = 2;
    public static final int DESCRIPTION_OPTION_INDEX = 3;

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
    



    public List<TagDiscoveryVO> getSubscriptionData() {
        return subscriptionData;
    }

    public List<ListPostVO> getMyShareList() {
        return myShareList;
    }

    public List<DataHolderBean<PostVO>> getMyCollectData() {
        return myCollectData;
    }





    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setBrother(UserSelectWidget brother) {
        this.brother = brother;
    }

    public void setIsRequestData(boolean isRequestData) {
        this.isRequestingData = isRequestData;
    }

    /**
     * Inflates the layout and binds the views, then creates the per-tab lists and hands each
     * adapter its list; the success callbacks later append to these same list objects before
     * calling notifyDataSetChanged. The adapter fields are declared further down, which is fine
     * for fields. restoreData finally puts every tab into before_request.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.user_select_widget, this);

        tv_share = (TextView) findViewById(R.id.tv_share);
        tv_collect = (TextView) findViewById(R.id.tv_collect);
        tv_subscription = (TextView) findViewById(R.id.tv_subscription);
        ll_tv_description = (FrameLayout) findViewById(R.id.ll_tv_description);
        tv_description = (TextView) findViewById(R.id.tv_description);
        rl_description = (RelativeLayout) findViewById(R.id.rl_description);
        line_share = (ImageView) findViewById(R.id.line_share);
        line_collect = (ImageView) findViewById(R.id.line_collect);
        line_subscription = (ImageView) findViewById(R.id.line_subscription);

        line_description = (ImageView) findViewById(R.id.line_description);

        myShareDate = new ArrayList<>();
        myShareList = new ArrayList<>();
        myCollectData = new ArrayList<>();
        subscriptionData = new ArrayList<>();

        ad_share = new MyLocalShareAdapter(getContext());
        ad_share.setDataList(myShareList);
        ad_share.setDefaultImageVisible(false);

        ad_collect = new MyLocalCollectAdapter(getContext());
        ad_collect.setDataList(myCollectData);
        ad_collect.setDefaultImageVisible(false);

        ad_subscription = new MyLocalSubscriptionAdapter(getContext());
        ad_subscription.setDataList(subscriptionData);
        ad_subscription.setDefaultImageVisible(false);
        
        ad_description = new MylocalDescriptionAdapter(getContext());

        restoreData();
    }

    /**
     * Resets every page counter to 0, empties the accumulated lists, re-enables requests and tags
     * each tab before_request, so the next selection reloads from scratch. Bumping shareGeneration
     * makes any share response still in flight be dropped when it arrives. Tab labels and the
     * selected tab are left unchanged.
     */
    public void restoreData() {
        sharePage = 0;
        shareGeneration++;
        collectPage = 0;
        subscriptionPage = 0;
        myShareDate.clear();
        myShareList.clear();
        myCollectData.clear();
        subscriptionData.clear();
        isRequestingData = true;
        tv_share.setTag(before_request);
        tv_collect.setTag(before_request);
        tv_subscription.setTag(before_request);
        ll_tv_description.setTag(before_request);
    }

    public MyLocalShareAdapter ad_share = null; //我的分享
    public MyLocalCollectAdapter ad_collect = null;
    public MyLocalSubscriptionAdapter ad_subscription = null;//我的订阅

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        onRefreshData(userInfo);
    }

    /**
     * Null input is ignored. Clicks are only wired here, so the tabs do nothing until a non-null
     * user arrives. Clearing myShareDate and sharePage restarts share paging without touching the
     * share tag.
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
     * 执行点击分享事件
     */
    public void performShareClick() {
        // Re-selects the current tab, or share when none was chosen yet; performClick runs
        // onClick, so the brother is synced too. With the description tab selected, nothing
        // happens.
        if (currentView == -1 || currentView == tv_share.getId()) {
            tv_share.performClick();
        } else if (currentView == tv_collect.getId()) {
            tv_collect.performClick();
        } else if (currentView == tv_subscription.getId()) {
            tv_subscription.performClick();
        }
    }

    /**
     * 点击初始化颜色
     */
    private void initColor() {
        tv_share.setTextColor(getResources().getColor(R.color.gray_level_2));
        tv_subscription.setTextColor(getResources().getColor(R.color.gray_level_2));
        tv_collect.setTextColor(getResources().getColor(R.color.gray_level_2));
        tv_description.setTextColor(getResources().getColor(R.color.gray_level_2));
        line_share.setImageResource(R.color.gray_level_6);
        line_collect.setImageResource(R.color.gray_level_6);
        line_subscription.setImageResource(R.color.gray_level_6);
        line_description.setImageResource(R.color.gray_level_6);
    }

    /**
     * 处理点击事件
     *
     * @param v
     */
    private void doClick(View v) {
        initColor(); // 还原所有颜色
        // The footer flag starts from the tab's tag: true for requesting or requested, false for
        // no_data or before_request. A before_request tab is switched to true below once its first
        // request is sent.
        boolean isFootViewShow = false;
        if (v.getTag() != null) {
            if (v.getTag().toString().equals(requested)) {
                isFootViewShow = true;
            }
            if (v.getTag().toString().equals(requesting)) {
                isFootViewShow = true;
            }
            if (v.getTag().toString().equals(no_data)) {
                isFootViewShow = false;
            }
        }

        int id = v.getId();
        if (id == R.id.tv_share) {// 分享按钮
            currentView = tv_share.getId();
            //设置颜色
            line_share.setImageResource(R.color.main_color);
            tv_share.setTextColor(getResources().getColor(R.color.main_color));
            // First selection of this tab fetches page 0; later selections only hand the adapter
            // to the listener again and keep the already loaded data.
            if (tv_share.getTag().toString().equals(before_request)) {
                requestShareData(0);
                isFootViewShow = true;
            }
            if (onSelectorClickListener != null) {
                onSelectorClickListener.onSelectorClick(SHARE_OPTION_INDEX, ad_share, isFootViewShow);
            }
        } else if (id == R.id.tv_collect) {// 收藏按钮
            currentView = tv_collect.getId();
            line_collect.setImageResource(R.color.main_color);
            tv_collect.setTextColor(getResources().getColor(R.color.main_color));
            if (tv_collect.getTag().toString().equals(before_request)) {
                requestCollectData(0);
                isFootViewShow = true;
            }
            if (onSelectorClickListener != null) {
                onSelectorClickListener.onSelectorClick(COLLECT_OPTION_INDEX, ad_collect, isFootViewShow);
            }
        } else if (id == R.id.tv_subscription) {
            currentView = tv_subscription.getId();
            line_subscription.setImageResource(R.color.main_color);
            tv_subscription.setTextColor(getResources().getColor(R.color.main_color));
            if (tv_subscription.getTag().toString().equals(before_request)) {
                requestSubscriptionData(0);
                isFootViewShow = true;
            }
            if (onSelectorClickListener != null) {
                onSelectorClickListener.onSelectorClick(SUBSCRIPTION_OPTION_INDEX, ad_subscription, isFootViewShow);
            }
        } else if (id == R.id.tv_description) {
            // The description tab has no paging, so the listener always gets false for the footer.
            currentView = tv_description.getId();
            line_description.setImageResource(R.color.main_color);
            tv_description.setTextColor(getResources().getColor(R.color.main_color));
            if (onSelectorClickListener != null) {
                onSelectorClickListener.onSelectorClick(DESCRIPTION_OPTION_INDEX, ad_description, false);
            }
        }

    }
    
    /**
     * Selects a tab by index without forwarding to brother; any other index is ignored.
     */
    public void onViewClick(int view) {
        switch (view) {
            case SHARE_OPTION_INDEX:// 分享按钮
                doClick(tv_share);
                break;
            case COLLECT_OPTION_INDEX:// 收藏按钮
                doClick(tv_collect);
                break;
            case SUBSCRIPTION_OPTION_INDEX:
                doClick(tv_subscription);
                break;
            case DESCRIPTION_OPTION_INDEX:
                doClick(tv_description);
                break;
        }
    }

    @Override
    public void onClick(View v) {

        // An unrecognised id leaves view at 0, so the brother would be told to select share.
        int view = 0;
        int id = v.getId();
        if (id == R.id.tv_share) {// 分享按钮
            view = SHARE_OPTION_INDEX;
        } else if (id == R.id.tv_collect) {// 收藏按钮
            view = COLLECT_OPTION_INDEX;
        } else if (id == R.id.tv_subscription) {
            view = SUBSCRIPTION_OPTION_INDEX;
        } else if (id == R.id.tv_description) {
            view = DESCRIPTION_OPTION_INDEX;
        }
        
        // The brother is switched before this widget handles the click itself.
        if (brother != null) {
            brother.onViewClick(view);
        }
        
        doClick(v);
    }

    /**
     * Loads the next page of the selected tab only when its tag is requested, so nothing happens
     * while a page is loading, after no_data, or before the first load. For example, after two
     * full share pages sharePage is 2, so page 2 is requested next.
     */
    public void onFootViewShow(AbsListView view, int scrollState) {
        if (currentView == R.id.tv_share) {
            if (!tv_share.getTag().toString().equals(requesting)) {
                if (tv_share.getTag().toString().equals(requested)) {
                    requestShareData(sharePage);
                }
            }
        } else if (currentView == R.id.tv_collect) {
            if (!tv_collect.getTag().toString().equals(requesting)) {
                if (tv_collect.getTag().toString().equals(requested)) {
                    requestCollectData(collectPage);
                }
            }
        } else if (currentView == R.id.tv_subscription) {
            if (!tv_subscription.getTag().toString().equals(requesting)) {
                if (tv_subscription.getTag().toString().equals(requested)) {
                    requestSubscriptionData(subscriptionPage);
                }
            }
        } else if (currentView == R.id.tv_description) {
            // 我的描述
        }
    }

    /**
     * Next page index for each list, incremented on every non-null response, which equals the
     * number of pages loaded. shareGeneration counts restoreData calls.
     */
    private int sharePage = 0;
    private int shareGeneration = 0;
    private int collectPage = 0;
    private int subscriptionPage = 0;


    /**
     * onSelectorClick fires when a tab is chosen and carries the adapter to display. onDateChanged
     * fires after a page arrives and tells the host whether to show the footer and the empty-state
     * image.
     */
    public interface OnStateChangeClickListener {
        void onSelectorClick(int index, BaseAdapter adapter, boolean isFootViewShow);

        void onDateChanged(int index, boolean isFootViewShow, boolean defaultVisible);
    }

    public void setOnSelectorClickListener(OnStateChangeClickListener onSelectorClickListener) {
        this.onSelectorClickListener = onSelectorClickListener;
    }


    /**
     * Requests one page of the user's posts with postType 0, 12 per page, and needs userInfo to be
     * set. The tab is tagged requesting before sending, so footer scrolls cannot send a duplicate.
     * The generation captured here lets a response issued before restoreData be discarded.
     */
    private void requestShareData(final int page) {
        if (isRequestingData) {
            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("postType", 0);
            paramMap.put("page", page);
            paramMap.put("size", 12);
            tv_share.setTag(requesting);
            final int generation = shareGeneration;
            UserApi.requestMyLocalPost(userInfo.getId(), paramMap, new AutoParserHttpResponseListener<ListPostVO>() {

                @Override
                public void onSuccess(ListPostVO shareData) {
                    if (generation != shareGeneration) {
                        return;
                    }
                    boolean isFootViewShow = false;
                    boolean defaultVisible = true;
                    if (shareData != null) {
                        // Appends the raw posts and then rebuilds myShareList from all of them;
                        // sharePage advances only on a non-null response.
                        myShareDate.addAll(shareData.getList());
                        myShareList = UserApi.changeMyShareDate(myShareList, myShareDate);
                        sharePage++;


                        userInfo.setPostCount(shareData.getTotal());

                        // A short page marks the end. For example, 12 items tag the tab requested
                        // and show the footer; 7 items tag it no_data, and onFootViewShow stops
                        // asking.
                        if (shareData.getList().size() < 12) {
                            tv_share.setTag(no_data);
                            isFootViewShow = false;
                        } else {
                            tv_share.setTag(requested);
                            isFootViewShow = true;
                        }
                    } else {
                        tv_share.setTag(no_data);
                        isFootViewShow = false;
                    }

                    // The empty-state image depends on the whole accumulated list, not just this
                    // page.
                    if (myShareDate.size() == 0) {
                        defaultVisible = true;
                        ad_share.setDefaultImageVisible(true);
                    } else {
                        defaultVisible = false;
                        ad_share.setDefaultImageVisible(false);
                    }

                    ad_share.notifyDataSetChanged();

                    if (onSelectorClickListener != null) {
                        onSelectorClickListener.onDateChanged(SHARE_OPTION_INDEX, isFootViewShow, defaultVisible);
                    }
                }

                @Override
                public void onResponse(String jsonString) {
                    // Reads data.total from the raw JSON to refresh the post count and the share
                    // label; a missing key throws JSONException, which is only logged.
                    super.onResponse(jsonString);

                    try {
                        JSONObject jsonObj = new JSONObject(jsonString);
                        JSONObject dataObj = jsonObj.getJSONObject("data");
                        Integer total = (Integer) dataObj.get("total");
                        if (total != null && total >= 0) {
                            userInfo.setPostCount(total);
                            tv_share.setText("分享 " + userInfo.getPostCount());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Pages through collected posts the same way as shares. Each post is wrapped in DataHolderBean
     * before being appended, and the response total updates the like count.
     */
    private void requestCollectData(final int page) {
        if (isRequestingData) {
            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("page", page);
            paramMap.put("size", 12);
            tv_collect.setTag(requesting);
            UserApi.requestOtherCollect(userInfo.getId(), paramMap, new AutoParserHttpResponseListener<ListPostVO>() {

                @Override
                public void onSuccess(ListPostVO likeData) {
                    boolean isFootViewShow = false;
                    boolean defaultVisible = false;
                    if (likeData != null) {
                        myCollectData.addAll(DataHolderBean.getHolderList(likeData.getList()));// 增加原始添加的数据
                        collectPage++;
                        userInfo.setLikeCount(likeData.getTotal());

                        if (likeData.getList().size() < 12) {
                            tv_collect.setTag(no_data);
                            isFootViewShow = false;
                        } else {
                            tv_collect.setTag(requested);
                            isFootViewShow = true;
                        }
                    } else {
                        tv_collect.setTag(no_data);
                        isFootViewShow = false;
                    }

                    if (myCollectData.size() == 0) {
                        defaultVisible = true;
                        ad_collect.setDefaultImageVisible(true);
                    } else {
                        defaultVisible = false;
                        ad_collect.setDefaultImageVisible(false);
                    }

                    ad_collect.notifyDataSetChanged();

                    if (onSelectorClickListener != null) {

                        onSelectorClickListener.onDateChanged(COLLECT_OPTION_INDEX, isFootViewShow, defaultVisible);
                    }
                }

                @Override
                public void onResponse(String jsonString) {
                    super.onResponse(jsonString);
                }
            });
        }
    }

    /**
     * Pages through subscribed tags, 12 per page; the returned list is appended as is and no user
     * count is updated.
     */
    private void requestSubscriptionData(final int page) {
        if (isRequestingData) {
            Map<String, Object> paramMap = new HashMap<String, Object>();
            paramMap.put("page", page);
            paramMap.put("size", 12);
            tv_subscription.setTag(requesting);
            UserApi.requestOtherSubscription(userInfo.getId(), paramMap, new AutoParserHttpResponseListener<List<TagDiscoveryVO>>() {

                @Override
                public void onSuccess(List<TagDiscoveryVO> data) {
                    boolean isFootViewShow = false;
                    boolean defaultVisible = true;
                    if (data != null) {
                        subscriptionData.addAll(data);// 增加原始添加的数据
                        subscriptionPage++;
                        if (data.size() < 12) {
                            tv_subscription.setTag(no_data);
                            isFootViewShow = false;
                        } else {

                            tv_subscription.setTag(requested);
                            isFootViewShow = true;
                        }
                    } else {
                        tv_subscription.setTag(no_data);
                        isFootViewShow = false;
                    }

                    if (subscriptionData.size() == 0) {
                        defaultVisible = true;
                        ad_subscription.setDefaultImageVisible(true);
                    } else {
                        defaultVisible = false;
                        ad_subscription.setDefaultImageVisible(false);
                    }

                    ad_subscription.notifyDataSetChanged();

                    if (onSelectorClickListener != null) {
                        onSelectorClickListener.onDateChanged(SUBSCRIPTION_OPTION_INDEX, isFootViewShow, defaultVisible);
                    }
                }

                @Override
                public void onResponse(String jsonString) {
                    super.onResponse(jsonString);
                }
            });
        }
    }

}
