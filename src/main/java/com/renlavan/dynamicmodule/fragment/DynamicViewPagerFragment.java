package com.renlavan.dynamicmodule.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.activeandroid.query.Select;
import com.renlavan.common.service.ServiceLocator;
import com.renlavan.common.utils.ApkUtils;
import com.renlavan.dynamicmodule.R;
import com.renlavan.dynamicmodule.adapter.LoginViewPageFragmentAdapter;
import com.renlavan.twbase.adapter.ViewPageFragmentAdapter;
import com.renlavan.twbase.app.RenlaVanApplication;
import com.renlavan.twbase.bean.NewMsgStatus;
import com.renlavan.twbase.bean.RongAvatar;
import com.renlavan.twbase.bean.SyncParam;
import com.renlavan.twbase.fragment.BaseViewPagerFragment;
import com.renlavan.twbase.http.handler.AutoParserHttpResponseListener;
import com.renlavan.twbase.service.UserService;
import com.renlavan.twbase.ui.PagerSlidingTabStrip;
import com.renlavan.twbase.utils.Data;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.RongCloudUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.twbase.utils.UserApi;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;

/**
 * 动态信息Fragment
 */
public class DynamicViewPagerFragment extends BaseViewPagerFragment {


    public static final String TAG = "DynamicViewPagerFragment";



    private static final int DYNAMIC = 0;
    private static final int CHAT = 1;




    private ImageView iv_back;

    @Override
    public View initLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dynamic_viewpage_fragment,null);
    }

    @Override
    public void initContent() {
        super.initContent();
        iv_back = (ImageView) view.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
    }

    @Override
    public void initData() {
        uiHandler = serviceLocator.getInstance(UIHandler.class);
        twHandler.registerCallback(this,NEW_MSG);
        // 36865: new chat message received
        uiHandler.registerCallback(this, 36865);
        if(RongCloudUtils.connetcFlag == true) {
            RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                @Override
                public UserInfo getUserInfo(String id) {
                    UserInfo userinfo = null;
                    RongAvatar rongAvatar = new Select().from(RongAvatar.class)
                            .where("targetId = ?", id).executeSingle();
                    if (rongAvatar == null) {
                        UserApi.getUserInfoById(id, new AutoParserHttpResponseListener<com.renlavan.twbase.bean.UserInfo>() {

                            @Override
                            public void onSuccess(com.renlavan.twbase.bean.UserInfo responseInfo) {
                                if (responseInfo != null) {
                                    userId = responseInfo.getId();
                                    title = responseInfo.getNick();
                                    avatarUrl = responseInfo.getAvatarUrl();
                                    Log.i("RongCloud", "avatar: " + avatarUrl + " id: " + userId + " title: " + title);
                                    if (avatarUrl == null) {
                                        avatarUrl = "http://image1.cdn.example/FhZX8hjDKVQaSgKKE9CpSHUZNi1L?imageView2/2/w/480/q/90";
                                    }
                                    UserInfo userInfo = new UserInfo(userId, title, Uri.parse(avatarUrl));
                                    RongAvatar rongAvatar = new RongAvatar(userId, title, avatarUrl);
                                    rongAvatar.save();
                                    Log.i("RongCloud", "Rong avatar:" + userInfo.getPortraitUri() + " id:" + userInfo.getUserId() + " title:" + userInfo.getName());
                                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                                    userInfos.put(userId, userInfo);

                                }
                            }
                        });

                    } else {
                        userId = rongAvatar.targetId;
                        title = rongAvatar.title;
                        avatarUrl = rongAvatar.userUrl;
                        if (StringUtils.isEmpty(avatarUrl)) {
                            avatarUrl = "http://image1.cdn.example/FhZX8hjDKVQaSgKKE9CpSHUZNi1L?imageView2/2/w/480/q/90";

                        }
                        LogUtils.d("RongCloud",  "RongIM.setUserInfoProvider(new RongIM.UserInfoProvider())" );
                        userinfo = new UserInfo(userId, title,
                                Uri.parse(avatarUrl));
                    }
                    return userinfo;
                }
            }, true);
        }
    }

    private HashMap<String, UserInfo> userInfos = new HashMap<>();
    String userId;

    String title ;
    String avatarUrl;

    @Override
    protected void onSetupTabAdapter(ViewPageFragmentAdapter mTabsAdapter) {
        Bundle news = new Bundle();
        news.putString("textInfo", String.format(getString(R.string.login_tip), "动态信息"));
        mTabsAdapter.addTab("动态", "dynamic", ActiviteFragment.class, news);
        Bundle chat = new Bundle();
        chat.putString("textInfo", String.format(getString(R.string.login_tip), "聊天记录"));
        mTabsAdapter.addTab("聊天", "rongChart", ConversationListFragment.class,chat);

        mTabsAdapter.setIBeforeAddFragment(new ViewPageFragmentAdapter.IBeforeAddFragment() {

            @Override
            public void beforeAdd(int index) {
                if (RongCloudUtils.connetcFlag == false && index == CHAT) {
                    RongIM.init(RenlaVanApplication.getInstance());
                    UserService userService = ServiceLocator.GetInstance().getInstance(UserService.class);
                    if (userService != null) {
                        com.renlavan.twbase.bean.UserInfo userInfo = userService.getCurrentUser();
                        RongCloudUtils.ConntectToRongServer(userInfo);
                    }
                }
            }
        });

        mTabsAdapter.setIafter(new ViewPageFragmentAdapter.IAfterNewFragment() {
            @Override
            public void afterNew(Fragment fragment) {
                if(fragment instanceof ConversationListFragment){
                    Uri uri = Uri.parse("rong://" + ApkUtils.getPackageName(getContext())).buildUpon()
                            .appendPath("conversationlist")
                            .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                            .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "true")
                            .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")
                            .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")
                            .build();
                    ((ConversationListFragment)fragment).setUri(uri);

                }
            }
        });
        mTabsAdapter.notifyDataSetChanged();
        initChatRedDot();
    }

    @Override
    protected ViewPageFragmentAdapter initViewPageFragmentAdapter(FragmentManager fm, PagerSlidingTabStrip pageStrip, ViewPager pager) {
        return new LoginViewPageFragmentAdapter(fm,pageStrip,pager);
    }



    @Override
    public void onSynCalled(final int syncId, SyncParam param) {
        super.onSynCalled(syncId, param);
        switch (syncId){
            case 36865:
                initChatRedDot();
                break;
        }
    }

    private void initChatRedDot() {
        Integer num = (Integer) Data.getData(Data.DataType.RONG_UNREAD);
        if (num != null && num > 0) {
            mTabsAdapter.setImageViewVisible(CHAT, true);
        } else {
            mTabsAdapter.setImageViewVisible(CHAT, false);
        }
    }




    public static final String NEW_MSG = "DynamicViewPagerFragment_New_Msg";

    @Override
    public void onTWSyncCalled(String actionCode, Bundle param) {
        if(NEW_MSG.equals(actionCode)){
            NewMsgStatus newMsgStatus = (NewMsgStatus) param.getSerializable("NEW_MSG");
            if(newMsgStatus != null){
                //判断是否有未读消息
                if(newMsgStatus.getLike() || newMsgStatus.getFriendMoments() || newMsgStatus.getComment() ||
                        newMsgStatus.getInterested()){
                    mTabsAdapter.setImageViewVisible(DYNAMIC,true);
                }else{
                    mTabsAdapter.setImageViewVisible(DYNAMIC,false);
                }
            }else{
                mTabsAdapter.setImageViewVisible(DYNAMIC,false);
            }
        }
    }

    @Override
    public void onDestroy() {
        twHandler.unRegisterCallback(this,NEW_MSG);
        uiHandler.dischargeCallback(this,36865);
        super.onDestroy();
    }

    @Override
    public void refresh() {
        LogUtils.i(TAG,"refresh()."+this);
        super.refresh();
        if(mTabsAdapter != null){
            mTabsAdapter.notifyDataSetChanged();
        }
    }



    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            getActivity().onBackPressed();
        }
    }


}
