package com.renlavan.xunbaozl.module.dynamicModule.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.activeandroid.query.Select;
import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.adapter.ViewPageFragmentAdapter;
import com.renlavan.twbase.app.RenlaVanApplication;
import com.renlavan.xunbaozl.base.db.table.RongAvatar;
import com.renlavan.twbase.fragment.BaseViewPagerFragment;
import com.renlavan.xunbaozl.base.model.NewMsgStatus;
import com.renlavan.xunbaozl.base.utils.LogUtils;
import com.renlavan.xunbaozl.base.utils.RongCloudUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.common.Data;
import com.renlavan.xunbaozl.common.UIHandler;
import com.renlavan.xunbaozl.http.handler.AutoParserHttpResponseListener;
import com.renlavan.xunbaozl.module.userModule.UserApi;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.xunbaozl.service.UserService;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;

/**
 * Two tabs, dynamic and chat. Each has a red dot driven by its own event.
 */
public class DynamicViewPagerFragment extends BaseViewPagerFragment{


    /**
     * Scratch fields reused by every user info lookup and server reply below.
     */
    String id;
    String title;
    String avatarUrl;
    public final static String NEW_MSG = "DynamicViewPagerFragment_New_Msg";
    private HashMap<String,UserInfo> userInfos=new HashMap<String,UserInfo>();

    /**
     * Tab positions. They must match the order of the addTab calls in onSetupTabAdapter.
     */
    private final static int DYNAMIC = 0;
    private final static int CHAT = 1;

    @Override
    public void initData() {
    	uiHandler = serviceLocator.getInstance(UIHandler.class);
        // Both registrations are removed in onDestroy with the same keys.
        twHandler.registerCallback(this, NEW_MSG);
        uiHandler.registerCallback(this, 36865);
        // The provider is installed only if RongCloud is already connected when initData runs.
        if(RongCloudUtils.connetcFlag){
            RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                @Override
                public UserInfo getUserInfo(String s) {
                    // The local RongAvatar table is checked by targetId before asking the server.
                    RongAvatar rongAvatar = new Select().from(RongAvatar.class).where("targetId = ?",s).executeSingle();
                    UserInfo user = null;
                    if(rongAvatar == null){
                        // Not cached locally: fetch from the server, cache it and refresh RongIM later
                        UserApi.getUserInfoById(s,new AutoParserHttpResponseListener<com.renlavan.xunbaozl.base.model.UserInfo>() {
                            @Override
                            public void onSuccess(com.renlavan.xunbaozl.base.model.UserInfo userInfo) {
                                if(userInfo != null) {
                                    id = userInfo.getId();
                                    title = userInfo.getNick();
                                    avatarUrl = userInfo.getAvatarUrl();
                                    Log.i("RongCloud", "avatar: " + avatarUrl + " id: " + id + " title: " + title);
                                    // A null avatar gets a placeholder image so Uri.parse has a
                                    // value.
                                    if(avatarUrl==null){
                                        avatarUrl = "http://images.example/FhZX8hjDKVQaSgKKE9CpSHUZNi1L?imageView2/2/w/480/q/90";
                                    }
                                    UserInfo rongUser = new UserInfo(id, title, Uri.parse(avatarUrl));
                                    RongAvatar rongAvatar = new RongAvatar(id,title,avatarUrl);
                                    rongAvatar.save();
                                    Log.i("RongCloud", "Rong avatar:" + rongUser.getPortraitUri() + " id:" + rongUser.getUserId() + " title:" + rongUser.getName());
                                    RongIM.getInstance().refreshUserInfoCache(rongUser);
                                    userInfos.put(id, rongUser);
                                }
                            }
                        });

                    }else{
                        id = rongAvatar.targetId;
                        title = rongAvatar.title;
                        avatarUrl = rongAvatar.userUrl;
                        // Cached rows use the same placeholder when the stored URL is empty.
                        if(StringUtils.isEmpty(avatarUrl)){
                            avatarUrl = "http://images.example/FhZX8hjDKVQaSgKKE9CpSHUZNi1L?imageView2/2/w/480/q/90";
                        }
                        LogUtils.d("RongCloud", "RongIM.setUserInfoProvider(new RongIM.UserInfoProvider())");
                        user = new UserInfo(id, title, Uri.parse(avatarUrl));
                    }

                    // Null on a cache miss. RongIM gets the user later through
                    // refreshUserInfoCache.
                    return user;
                }
            }, true);
        }
    }


    @Override
    protected void onSetupTabAdapter(ViewPageFragmentAdapter mTabsAdapter) {
        mTabsAdapter.addTab("动态","dynamic", ActiviteFragment.class, null);

        mTabsAdapter.addTab("聊天","chart", ConversationListFragment.class, null);
        mTabsAdapter.setIBeforeAddFragment(new ViewPageFragmentAdapter.IBeforeAddFragment() {
            @Override
            public void beforeAdd(int p) {
                // If the chat tab is created before RongCloud is connected, RongIM is initialised
                // and connected as the current user before the fragment is added. Without a
                // UserService no connection is made.
                if(!RongCloudUtils.connetcFlag && p == CHAT){
                    RongIM.init(RenlaVanApplication.getInstance());
                    UserService userService = (UserService) ServiceLocator.GetInstance().getInstance(UserService.class);
                    if (userService != null) {
                        com.renlavan.xunbaozl.base.model.UserInfo userInfo=userService.getCurrentUser();
                        RongCloudUtils.ConntectToRongServer(userInfo);
                    }
                }
            }
        });
        mTabsAdapter.setIafter(new ViewPageFragmentAdapter.IAfterNewFragment() {
            @Override
            public void afterNew(Fragment fragment) {
                if(fragment instanceof ConversationListFragment) {
                    Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                            .appendPath("conversationlist")
                            .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话非聚合显示
                            .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "true")//设置群组会话聚合显示
                            .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")//设置讨论组会话非聚合显示
                            .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")//设置系统会话聚合显示
                            .build();
                    ((ConversationListFragment)fragment).setUri(uri);
                }
            }
        });
        // After both tabs exist, the chat dot is set from the stored unread count.
        mTabsAdapter.notifyDataSetChanged();
        initChatRedDot();
    }

    @Override
    public View initLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dynamic_viewpage_fragment,null);
    }


    @Override
    public void onSynCalled(int ulID, SyncParam param) {
        super.onSynCalled(ulID, param);
        switch (ulID){
            // 36865 re-reads the unread count to update the chat dot.
            case 36865:
                initChatRedDot();
                break;
        }
    }

    private void initChatRedDot(){
        Integer rongUnRead = (Integer) Data.getData(Data.DataType.RONG_UNREAD);
        // A null or zero unread count hides the chat dot.
        if(rongUnRead != null && rongUnRead > 0) {
            mTabsAdapter.setImageViewVisible(CHAT, true);
        } else {
            mTabsAdapter.setImageViewVisible(CHAT, false);
        }
    }

    @Override
    public void onTWSyncCalled(String ulID, Bundle bundle) {
        if (NEW_MSG.equals(ulID)) {
            NewMsgStatus msg = (NewMsgStatus) bundle.getSerializable("NEW_MSG");
            if (msg != null ) {
                // Any of the like, friend moments, comment or interested flags shows the dynamic
                // dot. A missing status hides it.
                if(msg.getLike() || msg.getFriendMoments() || msg.getComment() || msg.getInterested()) {
                    mTabsAdapter.setImageViewVisible(DYNAMIC, true);
                } else {
                    mTabsAdapter.setImageViewVisible(DYNAMIC, false);
                }
            }else {
                mTabsAdapter.setImageViewVisible(DYNAMIC, false);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Callbacks are removed before the base class tears down.
        twHandler.unRegisterCallback(this, DynamicViewPagerFragment.NEW_MSG);
        uiHandler.dischargeCallback(this, 36865);
        super.onDestroy();
    }



}
