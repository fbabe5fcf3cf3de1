/*
 * Shows the first auction activity of a feature's list in one of two templates picked by the
 * feature's tpl, with a gallery of its posts, a page counter, a status line, an enter button and a
 * link to past auctions. init() inflates the layout and looks up the views that initFeatureData
 * fills, so it must run before any data is bound. Each template is inflated from its ViewStub on
 * first use and reused on later binds. activityId and tpl are kept from the last bind for the
 * enter button and the click statistics.
 */
package com.renlavan.xunbaozl.module.postDetailModule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavan.common.utils.TimeUtils;
import com.renlavan.twbase.bean.ActivityCollectionVO;
import com.renlavan.twbase.bean.Feature;
import com.renlavan.twbase.constant.UrlConstant;
import com.renlavan.twbase.statistics.StatisticsApi;
import com.renlavan.twbase.ui.feature.FeatureView;
import com.renlavan.twbase.utils.ActionBuildUtils;
import com.renlavan.twbase.utils.ActionUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.UserApi;
import com.renlavan.twbase.utils.UserUtils;
import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.base.ui.galleryView.GalleryView;
import com.renlavan.xunbaozl.module.homeModule.activity.PastAuctionActivity;
import com.renlavan.xunbaozl.module.postDetailModule.activity.SaleRoomActivity;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 精品拍卖活动
 */
public class BoutiqueDisplayFeature extends FeatureView implements GalleryView.OnGalleryPageListener,View.OnClickListener {

    /**
     * Used only by the debug log in getStatisticsType.
     */
    private static final String TAG = BoutiqueDisplayFeature.class.getSimpleName();

    // 离开始距离显示时间
    private TextView tv_time;

    /**
     * Page indicator in the form "current/total", rewritten on bind and by onPositionChange.
     */
    private TextView tv_page;

    // 进入拍卖室按钮
    private Button bt_enter;

    // 往期精品 按钮
    private RelativeLayout rl_other_boutique;

    /**
     * Gallery of the activity's posts; its page callback drives tv_page and this view forwards
     * cache calls to it.
     */
    private GalleryView galleryView;

    /**
     * Id of the bound activity; the enter button opens the sale room only when it is non-empty.
     */
    private String activityId;

    /**
     * Post count of the bound activity, the denominator of the page text; stays 1 until a bind
     * sets it.
     */
    private int postSize=1;

    // tpl 不为 2 时的活动模板
    private ViewStub stub1;

    // tpl 为 2 时的活动模板
    private ViewStub stub2;

    /**
     * Set on the first bind whose tpl is not 2 and kept, because a ViewStub can be inflated only
     * once; later binds reuse this view.
     */
    private View view1;

    /**
     * Same as view1, for tpl 2.
     */
    private View view2;

    //模板类型
    private int tpl;

    public BoutiqueDisplayFeature(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BoutiqueDisplayFeature(Context context) {
        super(context);
    }


    /**
     * Takes the feature data as a list of activities; an empty list collapses the view, otherwise
     * only the first entry is shown.
     */
    @Override
    protected void initFeatureData(Feature feature) {
        final List<ActivityCollectionVO> CollectionVO = (List<ActivityCollectionVO>) feature.getData();
        if(CollectionVO.size()==0){
            this.setVisibility(GONE);
            // Zero height together with GONE removes the space; needs layout params, which the
            // view has once it sits in a parent.
            this.getLayoutParams().height=0;
            this.invalidate();
        }else {
            this.setVisibility(VISIBLE);
            // Restores wrap_content so a view collapsed by an earlier empty bind grows again.
            this.getLayoutParams().height=ViewGroup.LayoutParams.WRAP_CONTENT;
            this.invalidate();
            // Later entries in the list are ignored.
            final ActivityCollectionVO activityCollectionVO=CollectionVO.get(0);
            if(activityCollectionVO!=null){
                tpl=feature.getTpl();
                // tpl 2 uses the title-only template: the whole template opens the list page, and
                // the past-auctions link is hidden.
                if(tpl==2){
                    if(view2==null){
                        view2=stub2.inflate();
                    }
                    TextView tv_boutiquetitle= (TextView) view2.findViewById(R.id.tv_boutiquetitle);
                    tv_boutiquetitle.setText(activityCollectionVO.getName());
                    view2.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toListActivity(activityCollectionVO);
                        }
                    });
                    rl_other_boutique.setVisibility(GONE);
                }else{
                    // Any other tpl uses the detail template with view and join counts, a
                    // description and a remind title; the past-auctions link is shown.
                    if(view1==null){
                        view1=stub1.inflate();
                    }
                    TextView tv_look_count= (TextView) view1.findViewById(R.id.tv_look_count);
                    TextView tv_join_count= (TextView) view1.findViewById(R.id.tv_join_count);
                    TextView tv_salesroom= (TextView) view1.findViewById(R.id.tv_salesroom);
                    PostRemindTitleView postRemindTitleView= (PostRemindTitleView) view1.findViewById(R.id.postRemindTitleView);
                    postRemindTitleView.setDescreptionVisible(GONE);
                    // The counts are turned into strings first; passing a bare int to setText
                    // would be read as a string resource id.
                    tv_look_count.setText(activityCollectionVO.getViewCount()+"");
                    tv_join_count.setText(activityCollectionVO.getJoinCount()+"");
                    tv_salesroom.setText(activityCollectionVO.getDes());
                    postRemindTitleView.initData(activityCollectionVO);
                    // In this template only the detail area opens the list page, not the whole
                    // template.
                    view1.findViewById(R.id.rl_detail_boutique).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toListActivity(activityCollectionVO);
                        }
                    });
                    rl_other_boutique.setVisibility(VISIBLE);
                }
                // Stored for the enter button's click handler.
                activityId=activityCollectionVO.getId();
                galleryView.initData(activityCollectionVO.getPosts());
                galleryView.setOnGalleryPageListener(this);
                // The counter restarts at the first page on every bind, e.g. 5 posts give "1/5".
                postSize=activityCollectionVO.getPosts().size();
                tv_page.setText("1/"+postSize);
                bt_enter.setOnClickListener(this);
                // Status 0 and 1 show the time text built from the start time in blue, 2 and 3
                // show "拍卖中" (in auction) in the main color, and any other value shows "已结束"
                // (ended) in gray.
                switch (activityCollectionVO.getStatus()){
                    case 0:
                    case 1:
                        tv_time.setTextColor(getResources().getColor(R.color.blue_level_2));
                        tv_time.setText(TimeUtils.getSaleRoomTime(activityCollectionVO.getStartTime()));
                        break;
                    case 2:
                    case 3:
                        tv_time.setText("拍卖中");
                        tv_time.setTextColor(getResources().getColor(R.color.main_color));
                        break;
                    default:
                        tv_time.setTextColor(getResources().getColor(R.color.gray_level_1));
                        tv_time.setText("已结束");
                        break;
                }
            }

        }
    }

    /**
     * Runs only when checkUserLogin returns true; it then builds an action from the map and hands
     * it to ActionUtils to open the activity's list page.
     */
    private void toListActivity(ActivityCollectionVO activityCollectionVO) {
        if(UserUtils.checkUserLogin(getContext())) {
            // LinkedHashMap keeps insertion order, so the keys reach buildAction in the order they
            // are put here.
            LinkedHashMap<String, Object> param = new LinkedHashMap<String, Object>();
            param.put("actiontype", 300);
            // The page URL carries the current user's admin flag as a query value.
            param.put("url", UrlConstant.WEBURL + "topic/auctionView/elaborationAuction.html?identify=2&isAdmin=" + UserApi.getCurrentUserInfo().getAdmin());
            param.put("rightButtonType", 1);
            param.put("activityId", activityCollectionVO.getId());
            param.put("title", activityCollectionVO.getName());
            param.put("viewName", "elaborationAuction");
            String url = ActionBuildUtils.buildAction(param);
            ActionUtils.notificationAction(getContext(), url);
        }
    }

    /**
     * Only the enter button is handled; the click is counted before the login check, so it is
     * recorded even when the user is not logged in.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_enter:
                clickStatistics();
                if(UserUtils.checkUserLogin(getContext())){
                    // With no bound activity the click does nothing after the statistics call.
                    if(!StringUtils.isEmpty(activityId)){
                        SaleRoomActivity.toThisActivity(getContext(),activityId);
                    }
                }
                break;
        }
    }

    /**
     * position is zero-based: position 2 of 5 posts shows "3/5".
     */
    @Override
    public void onPositionChange(int position) {
        tv_page.setText((position+1)+"/"+postSize);
    }

    @Override
    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.feature_boutique_display, this);
        stub1 = (ViewStub) findViewById(R.id.vs_stub1);
        stub2 = (ViewStub) findViewById(R.id.vs_stub2);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_page = (TextView) findViewById(R.id.tv_page);
        bt_enter = (Button) findViewById(R.id.bt_enter);
        rl_other_boutique = (RelativeLayout) findViewById(R.id.rl_other_boutique);
        galleryView = (GalleryView) findViewById(R.id.gallery_boutique);
        // The past-auctions link does not depend on the bound data and is wired once here.
        rl_other_boutique.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PastAuctionActivity.toThisActivity(getContext(),PastAuctionActivity.class);
            }
        });
    }

    /**
     * Nothing to refresh; content changes only through initFeatureData.
     */
    @Override
    public void refresh() {
    }

    /**
     * Releases the gallery before the base class; reloadCache restores them in the opposite order.
     */
    @Override
    public void recycleCache() {
        galleryView.recycleCache();
        super.recycleCache();
    }

    @Override
    public void reloadCache() {
        super.reloadCache();
        galleryView.reloadCache();
    }

    /**
     * Uses tpl from the last bind; before any bind tpl is 0, which counts as 305.
     */
    private void clickStatistics() {
        StatisticsApi.featureClick(getStatisticsType(tpl));
    }

    /**
     * 获取当前的统计类型
     */
    private int getStatisticsType(int tpl) {
        int statisticsType = 305;
        if (tpl == 2) {
            statisticsType = 306;
        }
        Log.d(TAG, "getStatisticsType() returned: " + statisticsType);
        return statisticsType;
    }
}
