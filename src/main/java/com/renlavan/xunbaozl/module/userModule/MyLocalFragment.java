/*
 * Shows the signed-in user's profile header above a pull-to-zoom list whose contents switch among
 * three tabs (shares, likes, favourites), each with its own adapter over one of the controller's
 * data lists. initController must run before initContent, because initContent hands the
 * controller's lists to the adapters; initData then fills the header from the current user held by
 * UserService, and afterInit wires navigation, selects the first tab and asks the controller for
 * data. Results come back through OnSynCalled, which updates counts, adapters and the per-tab
 * "last page" and "needs refresh" flags. The scroll listener reads those flags to decide whether
 * reaching the bottom loads the next page.
 */
package com.renlavan.xunbaozl.module.userModule;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renlavan.xunbaozl.R;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.callback.ListDialogCallBack;
import com.renlavan.xunbaozl.controller.MultiListController;
import com.renlavan.xunbaozl.fragment.HeadMultiListFragment;
import com.renlavan.xunbaozl.model.UserInfo;
import com.renlavan.xunbaozl.module.friendModule.activity.FriendsActivity;
import com.renlavan.xunbaozl.module.settingModule.activity.SettingActivity;
import com.renlavan.xunbaozl.module.userModule.activity.QrCodeActivity;
import com.renlavan.usermodule.activity.UserInfoActivity;
import com.renlavan.xunbaozl.module.userModule.adapter.MyLocalCollectAdapter;
import com.renlavan.xunbaozl.module.userModule.adapter.MyLocalLikeAdapter;
import com.renlavan.xunbaozl.module.userModule.adapter.MyLocalShareAdapter;
import com.renlavan.xunbaozl.service.UserService;
import com.renlavan.xunbaozl.ui.PullToZoomListView;
import com.renlavan.xunbaozl.utils.DialogUtils;
import com.renlavan.xunbaozl.utils.ImageUtils;
import com.renlavan.xunbaozl.utils.StringUtils;
import com.renlavan.xunbaozl.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class MyLocalFragment extends HeadMultiListFragment implements View.OnClickListener {
    private static final String TAG = "MyLocalFragment";
    /**
     * Created in initController and used by nearly every other method, so anything that calls it
     * before initController would fail on null.
     */
    private MyLocalController controller = null; //控制层
    public TextView tv_mylocal_title = null; //本地昵称
    private LinearLayout ll_add_contact = null; //添加朋友
    public ImageView iv_head_image = null; //头像
    private ImageView iv_setting = null; //设置
    private TextView tv_area = null; //地区
    public TextView tv_focus_count = null; //关注数目
    public TextView tv_fans_count = null; //粉丝数目
    public TextView tv_signature = null; //签名
    private TextView tv_share = null; //分享
    private TextView tv_subscription = null; //订阅也就是收藏
    private TextView tv_collect = null; //收藏
    private View view = null; //视图
    private UserInfo userInfo = null; //本地信息
    /**
     * Tab labels in click order: share, collect, subscription. A tab's position in this list is
     * its option index, so index 1 (tv_collect) shows the like adapter and index 2
     * (tv_subscription) shows the collect adapter.
     */
    public List<TextView> tv_list = null; //视图列表
    public MyLocalShareAdapter ad_share = null; //分享的适配器 
    public MyLocalCollectAdapter ad_collect = null; //收藏的适配器 
    public MyLocalLikeAdapter ad_like = null; //喜欢的适配器
    public RelativeLayout ll_fans = null; //粉丝
    public RelativeLayout ll_focus = null; //关注
    public String userId = null; //用户ID

    /**
     * Set when a sync result for the tab reports isLast, and cleared by either refresh method;
     * while true, scrolling to the bottom hides the footer instead of calling next().
     */
    private boolean isShareLast; //分享是否为最后一条
    private boolean isLikeLast; //喜欢是否为最后一条
    private boolean isCollectLast; //收藏是否为最后一条

    private PullToZoomListView main_listview;
    private View mHeaderView;
    private View ll_footer;
    private RelativeLayout rl_avatar_back;

    /**
     * 分享图标选中
     */
    public final static int SHARE_OPTION_INDEX = 0;
    /**
     * 喜欢图标选中
     */
    public final static int LIKE_OPTION_INDEX = 1;
    /**
     * 收藏图标选中
     */
    public final static int COLLECT_OPTION_INDEX = 2;
    /**
     * 显示多少个option
     */
    private static final int DISPLAY_OPTION_NUM = 3;
    /**
     * 是否刷新
     */
    private boolean[] refresh;

    private ImageView iv_title_back;
    private RelativeLayout rl_title;

    private ImageView iv_qrcode;
    private ImageView iv_image_back;
    private RelativeLayout rl_concern;
    private ImageView iv_concern;
    private TextView tv_concern;
    private ImageView iv_praise;
    private TextView tv_praise_count;

    private ImageView iv_user_level;

    public MyLocalFragment() {
        // Passes the option count so the base class can keep three sets of list state.
        super(DISPLAY_OPTION_NUM);
    }

    @Override
    public View initLayout(LayoutInflater inflater, ViewGroup container) {
        view = inflater.inflate(R.layout.activity_user, container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        controller.updateLocation();
    }

    @Override
    public void initController() {
        controller = new MyLocalController(this);
        // Each code registered here has a matching case in OnSynCalled, so adding a code without a
        // case there means its events are received but ignored.
        initSyncCode(new int[] { 401, 4501, 1101, 406, 415, 407, 408, 411, 409, 410, 412, 414, 418, 3007 });
    }

    @Override
    public MultiListController getController() {
        return controller;
    }

    /**
     * 给视图列表赋值
     */
    @Override
    public void initContent() {
        main_listview = (PullToZoomListView) view.findViewById(R.id.main_listView);
        mHeaderView = LayoutInflater.from(view.getContext()).inflate(R.layout.fragment_mylocal, null);
        ll_footer = LayoutInflater.from(view.getContext()).inflate(R.layout.item_list_footer, null);
        // The profile layout becomes the list's zooming header, so header views are looked up
        // through the root view after this call.
        main_listview.addHeaderView(mHeaderView, 320);
        main_listview.addFooterView(ll_footer);

        iv_title_back = (ImageView) view.findViewById(R.id.iv_title_back);
        rl_avatar_back = (RelativeLayout) view.findViewById(R.id.rl_avatar_back);
        iv_qrcode = (ImageView) view.findViewById(R.id.iv_qrcode);
        rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
        ll_fans = (RelativeLayout) view.findViewById(R.id.ll_fans);
        ll_focus = (RelativeLayout) view.findViewById(R.id.ll_focus);
        tv_mylocal_title = (TextView) view.findViewById(R.id.tv_mylocal_title);
        ll_add_contact = (LinearLayout) view.findViewById(R.id.ll_add_contact);
        iv_head_image = (ImageView) view.findViewById(R.id.iv_head_image);
        iv_user_level = (ImageView) view.findViewById(R.id.iv_user_level);
        iv_setting = (ImageView) view.findViewById(R.id.iv_setting);
        tv_signature = (TextView) view.findViewById(R.id.tv_signature);
        tv_area = (TextView) view.findViewById(R.id.tv_area);
        tv_focus_count = (TextView) view.findViewById(R.id.tv_focus_num);
        tv_fans_count = (TextView) view.findViewById(R.id.tv_fans_num);
        iv_image_back = (ImageView) view.findViewById(R.id.iv_image_back);
        iv_praise = (ImageView) view.findViewById(R.id.iv_praise);
        tv_praise_count = (TextView) view.findViewById(R.id.tv_praise_count);
        rl_concern = (RelativeLayout) view.findViewById(R.id.rl_concern);
        iv_concern = (ImageView) view.findViewById(R.id.iv_concern);
        tv_concern = (TextView) view.findViewById(R.id.tv_concern);
        tv_signature = (TextView) view.findViewById(R.id.tv_signature);
        // Each adapter is bound to the controller list for its option index (share 0, like 1,
        // collect 2); only the share adapter is attached now, and onClick swaps the others in.
        ad_share = new MyLocalShareAdapter(getActivity());
        ad_share.setDataList(controller.getDataList(0));
        main_listview.setAdapter(ad_share);
        ad_collect = new MyLocalCollectAdapter(getActivity());
        ad_collect.setDataList(controller.getDataList(2));
        ad_like = new MyLocalLikeAdapter(getActivity());
        ad_like.setDataList(controller.getDataList(1));
        tv_share = (TextView) view.findViewById(R.id.tv_share);
        tv_subscription = (TextView) view.findViewById(R.id.tv_subscription);
        tv_collect = (TextView) view.findViewById(R.id.tv_collect);
        tv_list = new ArrayList<TextView>();
        tv_list.add(tv_share);
        tv_list.add(tv_collect);
        tv_list.add(tv_subscription);
        iv_head_image.setOnClickListener(this);

        // The title back arrow stays hidden until the user first scrolls past the header, and it
        // is then faded in by startAnimation.
        iv_title_back.setVisibility(View.INVISIBLE);
        iv_concern.setImageResource(R.drawable.edit);
        tv_concern.setText("编辑资料");
        // The tag records the title arrow's fade state, 0 for faded out and 1 for faded in, so the
        // scroll listener animates only when that state flips rather than on every scroll event.
        rl_title.setTag(0);

        rl_avatar_back.setOnClickListener(this);
        main_listview.setOnScrollListener(new AbsListView.OnScrollListener() {

            private boolean isLastShow;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Acts only once the finger is lifted (idle or fling) and the last row is on
                // screen; the tab's last flag then chooses between hiding the footer and showing
                // it while next() loads another page.
                if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL && isLastShow){
                    switch (mOptionIndex) {
                        case 0:
                            if (isShareLast){
                                ll_footer.setVisibility(View.GONE);
                            }else {
                                ll_footer.setVisibility(View.VISIBLE);
                                next();
                            }
                            break;
                        case 1:
                            if (isLikeLast){
                                ll_footer.setVisibility(View.GONE);
                            }else {
                                ll_footer.setVisibility(View.VISIBLE);
                                next();
                            }
                            break;
                        case 2:
                            if (isCollectLast){
                                ll_footer.setVisibility(View.GONE);
                            }else {
                                ll_footer.setVisibility(View.VISIBLE);
                                next();
                            }
                            break;
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount,int totalItemCount) {
                //判断是否到底部
                if(totalItemCount == (firstVisibleItem + visibleItemCount)){
                    isLastShow = true;
                }else{
                    isLastShow = false;
                }

                // Leaving the first row fades the title arrow in, and returning to row 0 fades it
                // out again, each once per transition because of the tag.
                if (firstVisibleItem != 0) {
                    if (((int)rl_title.getTag()) == 0) {
                        if (iv_title_back.getVisibility() == View.INVISIBLE) {
                            iv_title_back.setVisibility(View.VISIBLE);
                        }
                        startAnimation(0, 1);
                        rl_title.setTag(1);
                    }
                }
                if (firstVisibleItem == 0) {
                    if (((int) rl_title.getTag()) == 1){
                        startAnimation(1, 0);
                        rl_title.setTag(0);
                    }
                }
            }
        });
    }

    /**
     * 执行动画
     */
    private void startAnimation(float from, float to) {
        // setFillAfter keeps the end alpha after the 500 ms fade, so the arrow stays at 0 or 1
        // instead of snapping back to its old alpha.
        AlphaAnimation alphaAnimation = new AlphaAnimation(from, to);
        alphaAnimation.setDuration(500);
        alphaAnimation.setFillAfter(true);
        iv_title_back.startAnimation(alphaAnimation);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // Java already zeroes a new boolean array, so no tab starts out marked for refresh.
        refresh = new boolean[3];
        refresh[0] = false;
        refresh[2] = false;
        refresh[1] = false;
        // If the service or the current user is missing, userInfo stays null and the header keeps
        // whatever its layout defines.
        UserService userService = serviceLocator.getInstance(UserService.class);
        if(userService != null){
            userInfo = userService.getCurrentUser();
        }
        if (userInfo != null) {
            userId = userInfo.getId();
            tv_mylocal_title.setText(userInfo.getNick());
            // The location's presence decides the branch, but the text shown is the address.
            if (userInfo.getLocation() != null) {
                tv_area.setText(userInfo.getAddress());
            } else {
                tv_area.setText("未知地点");
            }
            if (userInfo.getSignature() != null){
                tv_signature.setText(userInfo.getSignature());
            }else {
                tv_signature.setText("寻宝之旅");
            }
            tv_focus_count.setText("" + userInfo.getInterestedCount());
            tv_fans_count.setText("" + userInfo.getFansCount());
            tv_share.setText("分享 " + userInfo.getPostCount());
            tv_subscription.setText("订阅 "+userInfo.getFavoritesCount());
            tv_collect.setText("收藏 " + userInfo.getLikeCount());
            // A blank or whitespace-only avatar URL skips loading and keeps the layout's default
            // image.
            if (userInfo.getAvatarUrl() !=null && !userInfo.getAvatarUrl().trim().equals("")){
                ImageUtils.loadBigHeadImage(iv_head_image,userInfo.getAvatarUrl(),getActivity());
            }else {
                iv_head_image.setVisibility(View.VISIBLE);
            }
            // Only an unpraised profile gets a click handler; the controller's reply arrives as
            // sync 401, which calls praise() to dismiss the dialog shown here.
            if (userInfo.getPraised() == 0){
                iv_praise.setImageDrawable(getResources().getDrawable(R.drawable.mylocal_support));
                iv_praise.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.progressDialog.show();
                        controller.praise(userInfo.getId());
                    }
                });
            }else {
                iv_praise.setImageDrawable(getResources().getDrawable(R.drawable.mylocal_support_white));
            }
            tv_praise_count.setText(StringUtils.convertCount(userInfo.getPraiseCount()));

            // The background image comes from the controller's user info, and sync 418 reloads it
            // the same way.
            ImageUtils.loadSourceImage(iv_image_back, controller.getUserInfo().getSelfhoodImg(), getActivity());

            Bundle b = new Bundle();
            b.putSerializable("userinfo", userInfo);
            // The QR code view opens QrCodeActivity with the current user serialized under the key
            // "userinfo".
            controller.toOtherActivity(iv_qrcode, QrCodeActivity.class, b);

            if (userInfo.getVerified()) {
                iv_user_level.setVisibility(View.VISIBLE);
            } else {
                iv_user_level.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void afterInit() {
        super.afterInit();
        //初始化粉丝和关注控件
        controller.initFocusAndFans(ll_fans, ll_focus);
        //跳转到设置
        controller.toOtherActivity(iv_setting, SettingActivity.class, null);
        //跳转到个人详情
        Bundle bundle = new Bundle();
        // The bundle is passed empty, so UserInfoActivity gets no user extras from here.
        controller.toOtherActivity(rl_concern, UserInfoActivity.class, bundle);
        //跳转到好友添加
        controller.toOtherActivity(ll_add_contact, FriendsActivity.class, null);
        for (TextView tv : tv_list) {
            tv.setOnClickListener(this);
        }
        // The simulated click runs onClick for the share tab, which attaches its adapter, colours
        // it and, if the base class has not marked it as requested, shows the progress dialog and
        // refreshes it.
        tv_list.get(0).performClick();
        controller.requestData();
    }

    @Override
    public void refresh() {
        // After the base refresh, the current tab's last flag is cleared, so that a fresh list can
        // page again when scrolled to the bottom.
        super.refresh();
        switch (mOptionIndex) {
            case SHARE_OPTION_INDEX:
                isShareLast = false;
                break;
            case LIKE_OPTION_INDEX:
                isLikeLast = false;
                break;
            case COLLECT_OPTION_INDEX:
                isCollectLast = false;
                break;

            default:
                break;
        }
    }
    @Override
    public void refresh(int optionIndex) {
        switch (optionIndex) {
            case SHARE_OPTION_INDEX:
                isShareLast = false;
                break;
            case LIKE_OPTION_INDEX:
                isLikeLast = false;
                break;
            case COLLECT_OPTION_INDEX:
                isCollectLast = false;
                break;

            default:
                break;
        }
        super.refresh(optionIndex);
    }

    @Override
    public void onClick(View v) {
        // The user is re-read before previewing so the latest avatar URL is shown; userInfo keeps
        // the previous value if the service is absent.
        if (v.getId() == R.id.iv_head_image){
            UserService userService = serviceLocator.getInstance(UserService.class);
            if(userService != null)
                userInfo = userService.getCurrentUser();
            ImageUtils.preview(getActivity(),iv_head_image,userInfo.getAvatarUrl());
        }else if (v.getId() == R.id.rl_avatar_back) {
            selectBackImage(v);
        }else {
            // Only the head image, the avatar background and the three tab labels use this
            // listener, so the index here is always 0 to 2.
            int index = tv_list.indexOf(v);
            mOptionIndex = index;
            for(TextView tv : tv_list){
                tv.setTextColor(getResources().getColor(R.color.gray_unselect));
            }
            switch (index) {
                case 0:
                    main_listview.setAdapter(ad_share);
                    tv_share.setTextColor(getResources().getColor(R.color.main_color));
                    // The tab reloads only if a sync changed its count and it has been loaded
                    // before; the flag is cleared so this happens once per change.
                    if(refresh[SHARE_OPTION_INDEX] && isRequested[mOptionIndex]){
                        refresh[SHARE_OPTION_INDEX] = false;
                        activity.progressDialog.show(true);
                        refresh();
                    }
                    break;
                case 1:
                    main_listview.setAdapter(ad_like);
                    tv_collect.setTextColor(getResources().getColor(R.color.main_color));
                    if(refresh[LIKE_OPTION_INDEX] && isRequested[mOptionIndex]){
                        refresh[LIKE_OPTION_INDEX] = false;
                        activity.progressDialog.show(true);
                        refresh();
                    }
                    break;
                case 2:
                    main_listview.setAdapter(ad_collect);
                    tv_subscription.setTextColor(getResources().getColor(R.color.main_color));
                    if(refresh[COLLECT_OPTION_INDEX] && isRequested[mOptionIndex]){
                        refresh[COLLECT_OPTION_INDEX] = false;
                        activity.progressDialog.show(true);
                        refresh();
                    }
                    break;
            }
            // A tab that has never been requested is loaded on its first selection whatever its
            // refresh flag says.
            if(!isRequested[mOptionIndex]){
                activity.progressDialog.show(true);
                refresh();
            }
        }
    }

    /**
     * Finishes a praise on success: it dismisses the dialog, shows the praised icon and disables
     * further clicks. The count is the cached value plus one, so a cached 9 displays as
     * convertCount(10) without refetching the user.
     */
    public void praise(){
        activity.progressDialog.dismiss();
        iv_praise.setImageDrawable(getResources().getDrawable(R.drawable.mylocal_support_white));
        iv_praise.setClickable(false);
        if (userInfo != null){
            tv_praise_count.setText(StringUtils.convertCount(userInfo.getPraiseCount() + 1));
        }
    }

    @Override
    public void OnSynCalled(int ulID, SyncParam param) {
        // The base class handles the sync first; the cases below then update only this screen's
        // views and flags.
        super.OnSynCalled(ulID, param);
        String text = null;
        UserService userService = serviceLocator.getInstance(UserService.class);
        switch (ulID) {
            case 401:
                praise();
                break;
            case 406:
                text = tv_list.get(0).getText().toString();
                // changeText works the new post count into the label, for example "分享 5" becoming
                // the new text; a differing label marks the share tab for reload the next time it
                // is selected.
                text = StringUtils.changeText(text, controller.getUserInfo().getPostCount());
                if(!tv_list.get(0).getText().equals(text)){
                    refresh[SHARE_OPTION_INDEX] = true;
                }
                tv_list.get(0).setText(text);
                controller.getDataList(0);
                ad_share.notifyDataSetChanged();
                // Clearing the requesting flag allows the base class to start the next page
                // request for this tab.
                isRequestings[SHARE_OPTION_INDEX] = false;
                // A null param is treated as not last, so paging stays enabled.
                if(param != null && param.isLast){
                    isShareLast = true;
                    ll_footer.setVisibility(View.GONE);
                }
                break;
            case 3007: //关注
                if(userService != null){
                    userInfo = userService.getCurrentUser();
                }
                if(userInfo != null)
                    tv_focus_count.setText("" + userInfo.getInterestedCount());
                break;
            case 412://粉丝
                if(userService != null){
                    userInfo = userService.getCurrentUser();
                }
                if(userInfo != null)
                    tv_fans_count.setText("" + userInfo.getFansCount());
                break;
            case 411: //头像更改
                if(userService != null){
                    userInfo = userService.getCurrentUser();
                }
                if(userInfo != null)
                    ImageUtils.loadBigHeadImage(iv_head_image,userInfo.getAvatarUrl(),getActivity());

                break;
            case 408:
                text = tv_list.get(1).getText().toString();
                // The like count updates tab index 1 (the tv_collect label), which matches ad_like
                // in onClick.
                text = StringUtils.changeText(text, controller.getUserInfo().getLikeCount());
                if(!tv_list.get(1).getText().equals(text)){
                    refresh[LIKE_OPTION_INDEX] = true;
                }
                tv_list.get(1).setText(text);
                ad_like.notifyDataSetChanged();
                isRequestings[LIKE_OPTION_INDEX] = false;
                if(param != null && param.isLast){
                    isLikeLast = true;
                    ll_footer.setVisibility(View.GONE);
                }
                break;
            case 407:
                text = tv_list.get(2).getText().toString();
                // The favourites count updates tab index 2 (the tv_subscription label), which
                // matches ad_collect.
                text = StringUtils.changeText(text, controller.getUserInfo().getFavoritesCount());
                if(!tv_list.get(2).getText().equals(text)){
                    refresh[COLLECT_OPTION_INDEX] = true;
                }
                tv_list.get(2).setText(text);
                ad_collect.notifyDataSetChanged();
                isRequestings[COLLECT_OPTION_INDEX] = false;
                if(param != null && param.isLast){
                    isCollectLast = true;
                    ll_footer.setVisibility(View.GONE);
                }
                break;
            case 1101:
                refresh(MyLocalFragment.SHARE_OPTION_INDEX);
                break;
            case 410://名字更改
                if(userService != null){
                    userInfo = userService.getCurrentUser();
                }
                if(userInfo != null)
                    tv_mylocal_title.setText(userInfo.getNick());
                break;
            case 414:
                // The updated user from the event replaces the service's current user, so later
                // getCurrentUser calls here and in other cases see the new address.
                if (param != null && userService != null && param.data != null) {
                    UserInfo newInfo = (UserInfo) param.data;
                    userService.setCurrentUser(newInfo);
                    tv_area.setText(newInfo.getAddress());
                }
                break;
            case 4501:
                // Uploads a new background using the no-argument overload; the default-image
                // choice in selectBackImage uses the Bitmap overload.
                controller.postBackImage();
                break;

            case 409:
                if (userService != null){
                    userInfo = userService.getCurrentUser();
                }
                if (userInfo != null)
                    tv_signature.setText(userInfo.getSignature());
                break;
            case 415:
                if (param != null && param.data != null) {
                    // Unlike case 414, this looks the service up again and does not check it for
                    // null.
                    serviceLocator.getInstance(UserService.class).setCurrentUser((UserInfo) param.data);
                    tv_area.setText(((UserInfo) param.data).getAddress());
                }
                break;
            case 418:
                ImageUtils.loadSourceImage(iv_image_back, controller.getUserInfo().getSelfhoodImg(), getActivity());
                break;
        }
    }

    /**
     * 图片来源
     */
    private enum  BackImageType {
        BY_CAMERA,
        BY_CROP,
        DEFAULT
    }

    /**
     * 选择头部背景图片来源
     */
    private void selectBackImage(View view) {
        // Dialog positions 0, 1 and 2 map to BY_CAMERA, BY_CROP and DEFAULT, in that order.
        String []items = {"拍照", "从相册中选择","恢复默认背景图"};
        DialogUtils.showHeadListDialog("更换背景图片", items, getActivity(), new ListDialogCallBack(){
            @Override
            public void okCallback(int which) {
                switch (BackImageType.values()[which]) {
                case BY_CAMERA:
                    ViewUtils.changeBackByCamera(getActivity());
                    break;
                case BY_CROP:
                    ViewUtils.changeBackByCrop(getActivity());
                    break;
                case DEFAULT:
                    // Restoring the default decodes the bundled background and uploads it through
                    // the controller, instead of only changing the image locally.
                    Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.default_selfhood_img);
                    controller.postBackImage(bitmap);
                    break;
                }
            }

            @Override
            public void cancelCallback() {
    
            }
        });
    }

    /**
     * 头像预览
     *
     */
    class TWPopupWindow extends PopupWindow {
        /**
         * 原生view
         */
        private View view = null;
        /**
         * 图片
         */
        private ImageView iv_preview_image = null;
        /**
         * 图片url
         */
        private String url = null;
        /**
         * 构造函数
         */
        public TWPopupWindow(View contentView, int width, int height) {
            // Only the content view goes to PopupWindow; width and height are not passed on, so
            // the popup uses its default size unless they are set elsewhere.
            super(contentView);
            // The view must be stored before initUI, which looks up the preview image inside it.
            view = contentView;
            initUI();
        }

        /**
         * 初始化UI
         */
        private void initUI() {
            iv_preview_image = (ImageView) view.findViewById(R.id.iv_preview_image);
        }

        /**
         * 设置图片
         */
        public void setUrl(String url) {
            // The URL is kept in the field, and ImageUtils.loadBabyImage loads the image into the
            // preview view.
            this.url = url;
            ImageUtils.loadBabyImage(iv_preview_image, url);
        }
    }
}
