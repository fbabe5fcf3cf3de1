/*
 * Shows the dynamic tab: two pull-to-refresh lists (notify and focus), selected by two tab labels.
 * It also shows a panel of four entry rows with red-dot badges, which onClick shows only for the
 * focus tab. initContent reads controller, so initController must have run first. Sync code 305
 * toggles the tab badge from a count, and 307 reloads the four row badges from the shared NEW_MSG
 * data. The fragment registers with UIHandler under 1048577 in initData and unregisters in
 * onDestroy.
 */
package com.renlavan.xunbaozl.module.dynamicModule;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.adapter.FocusAdapter;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.common.Data;
import com.renlavan.xunbaozl.common.ISynCallback;
import com.renlavan.xunbaozl.common.UIHandler;
import com.renlavan.xunbaozl.controller.MultiListController;
import com.renlavan.xunbaozl.fragment.MultiListFragment;
import com.renlavan.xunbaozl.model.NewMsg;
import com.renlavan.xunbaozl.ui.SimpleListPullRefresh;

import io.rong.imkit.fragment.ConversationListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>类描述： 动态 Fragment </p>
 */
public class DynamicFragment extends MultiListFragment implements View.OnClickListener, ISynCallback {


    private static final String TAG = DynamicFragment.class.getSimpleName();

    public SimpleListPullRefresh lv_notify = null;
    public SimpleListPullRefresh lv_focus = null;
    private MultiListController controller = null;
    private TextView tv_notify = null;
    private TextView tv_focus = null;
    /**
     * Tab labels in option order: notify at index 0, focus at 1. onClick uses the position as
     * mOptionIndex.
     */
    private List<TextView> tv_list = null;
    private View view = null;
    public NotifyAdapter ad_notify = null;
    public FocusAdapter ad_focus = null;
    private static final int DISPLAY_OPTION_NUM = 2;// 选项卡个数
    private static final int NOTIFY_OPTION_INDEX = 0;// 信息选项索引
    private static final int FOCUS_OPTION_INDEX = 1;// 关注选项索引

    UIHandler uiHandler;
    ConversationListFragment conversationListFragment;
    private ImageView iv_badge;

    private LinearLayout llDynamic, llLike, llNewFans, llFriendsDynamic, llNewCommit;
    // 对应小红点
    private ImageView ivLikeBadge, ivNewFansBadge, ivFriendsDynamicBadge, ivNewCommitBadge;

    public DynamicFragment() {
        // Tells the base fragment there are two options.
        super(DISPLAY_OPTION_NUM);
    }

    @Override
    public MultiListController getController() {
        return controller;
    }

    @Override
    public View initLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.fragment_dynamic, container, false);
        return view;
    }

    @Override
    public void initController() {
        controller = new DynamicController(this);
        // OnSynCalled reacts to 305 and 307 itself. Every code is first passed to the base
        // handler.
        initSyncCode(
                new int[]{303,
                        304, 305, 307
                });
    }


    @Override
    public void initContent() {
        ad_notify = new NotifyAdapter(getActivity());
        // The notify adapter gets the controller's list for option 0, and the focus adapter gets
        // the list for option 1.
        ad_notify.setDataList(controller.getDataList(NOTIFY_OPTION_INDEX));
        ad_focus = new FocusAdapter(getActivity());
        ad_focus.setDataList(controller.getDataList(FOCUS_OPTION_INDEX));
        lv_notify = new SimpleListPullRefresh(getActivity());
        lv_notify.setAdapter(ad_notify);
        lv_notify.getRefreshableView().setDividerHeight(0);
        lv_notify.setIpager(this);
        lv_notify.getRefreshableView().setSelector(R.color.white);
        lv_focus = new SimpleListPullRefresh(getActivity());
        lv_focus.setAdapter(ad_focus);
        lv_focus.getRefreshableView().setDividerHeight(0);
        lv_focus.setIpager(this);
        lv_focus.getRefreshableView().setSelector(R.color.white);

        tv_notify = (TextView) view.findViewById(R.id.tv_notify);
        tv_focus = (TextView) view.findViewById(R.id.tv_focus);
        iv_badge = (ImageView) view.findViewById(R.id.iv_badge);

        // Labels must be added in NOTIFY_OPTION_INDEX then FOCUS_OPTION_INDEX order, because
        // onClick and afterInit index this list by those constants.
        tv_list = new ArrayList<TextView>();
        tv_list.add(tv_notify);
        tv_list.add(tv_focus);
        llDynamic = (LinearLayout) view.findViewById(R.id.llDynamic);
        llLike = (LinearLayout) view.findViewById(R.id.llLike);
        llNewFans = (LinearLayout) view.findViewById(R.id.llNewFans);
        llFriendsDynamic = (LinearLayout) view.findViewById(R.id.llFriendsDynamic);
        llNewCommit = (LinearLayout) view.findViewById(R.id.llNewCommit);
        ivLikeBadge = (ImageView) view.findViewById(R.id.ivLikeBadge);
        ivNewFansBadge = (ImageView) view.findViewById(R.id.ivNewFansBadge);
        ivFriendsDynamicBadge = (ImageView) view.findViewById(R.id.ivFriendsDynamicBadge);
        ivNewCommitBadge = (ImageView) view.findViewById(R.id.ivNewCommitBadge);
    }


    @Override
    public void initData() {
        uiHandler = serviceLocator.getInstance(UIHandler.class);
        uiHandler.registerCallback(this, 1048577);
    }

    @Override
    public void afterInit() {
        super.afterInit();
        // Row badges are set from cached NEW_MSG data before any 307 arrives.
        initBadge();
        for (TextView tv : tv_list) {
            tv.setOnClickListener(this);
        }
        // The simulated click runs onClick, so the focus tab starts highlighted with mOptionIndex
        // 1.
        tv_list.get(FOCUS_OPTION_INDEX).performClick();
        // This runs after the click above, so the panel starts hidden while the focus tab is
        // highlighted. The next tab click sets the panel's visibility again. Each entry row is
        // then handed to toDynamicDetailActivity with its type 0 to 3.
        llDynamic.setVisibility(View.GONE);
        ((DynamicController) controller).toDynamicDetailActivity(llLike,
                0);
        ((DynamicController) controller).toDynamicDetailActivity(llNewFans,
                1);
        ((DynamicController) controller).toDynamicDetailActivity(llFriendsDynamic,
                2);
        ((DynamicController) controller).toDynamicDetailActivity(llNewCommit,
                3);
    }

    @Override
    public void onClick(View v) {
        // Only the tab labels get this listener in afterInit, so index is 0 for notify or 1 for
        // focus.
        int index = tv_list.indexOf(v);// 动态信息的选项卡
        mOptionIndex = index;
        switch (v.getId()) {
            case R.id.tv_notify:
                llDynamic.setVisibility(View.GONE);
                break;
            case R.id.tv_focus:
                llDynamic.setVisibility(View.VISIBLE);
                break;
        }
        // All labels are greyed first and then the chosen one is recolored, so exactly one label
        // stays highlighted.
        for (TextView tv : tv_list) {
            tv.setTextColor(getResources().getColor(R.color.gray_unselect));
        }
        tv_list.get(index).setTextColor(getResources().getColor(R.color.main_color));

    }

    @Override
    public void OnSynCalled(int ulID, SyncParam param) {
        super.OnSynCalled(ulID, param);
        switch (ulID) {
            case 305:// 新动态，小红点显示
                // param.data must be an Integer count. For example, 3 shows the tab dot, and 0 or
                // a negative count hides it.
                int count = (Integer) param.data;
                if (count > 0) iv_badge.setVisibility(View.VISIBLE);
                else iv_badge.setVisibility(View.GONE);
                break;
            case 307:
                initBadge();// 初始化二级界面
                break;
        }
    }

    private void initBadge() {
        // When NEW_MSG is null, every row badge keeps its current visibility.
        NewMsg newMsg = (NewMsg) Data.getData(Data.DataType.NEW_MSG);
        if (newMsg != null) {
            // Each flag controls one dot: like, interested (new fans), friend moments, and
            // comment.
            if (newMsg.getLike()) ivLikeBadge.setVisibility(View.VISIBLE);
            else ivLikeBadge.setVisibility(View.GONE);
            if (newMsg.getInterested()) ivNewFansBadge.setVisibility(View.VISIBLE);
            else ivNewFansBadge.setVisibility(View.GONE);
            if (newMsg.getFriendMoments()) ivFriendsDynamicBadge.setVisibility(View.VISIBLE);
            else ivFriendsDynamicBadge.setVisibility(View.GONE);
            if (newMsg.getComment()) ivNewCommitBadge.setVisibility(View.VISIBLE);
            else ivNewCommitBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the UIHandler registration made in initData under the same code.
        uiHandler.unRegisterCallback(1048577);
    }

}
