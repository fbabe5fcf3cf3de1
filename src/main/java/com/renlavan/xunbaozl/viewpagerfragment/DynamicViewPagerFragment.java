/*
 * Pager fragment with two tabs: a Rong conversation list for chat and an ActiviteFragment for
 * dynamic updates. It subscribes to sync codes 307 and 36865 to toggle a badge on each tab, and
 * registers for code 1048577 so that fetched user profiles come back through OnSynCalled. When
 * Rong is already connected, initData installs a user info provider that returns null and starts a
 * profile request. The profile then arrives under 1048577 and is pushed into Rong's cache. When
 * Rong is not yet connected, creating the chat tab's fragment first initializes RongIM and
 * connects with the current user.
 */
package com.renlavan.xunbaozl.viewpagerfragment;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.app.RenlaVanApplication;
import com.renlavan.twbase.adapter.ViewPageFragmentAdapter;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.common.Data;
import com.renlavan.xunbaozl.common.ISynCallback;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.xunbaozl.fragment.ActiviteFragment;
import com.renlavan.xunbaozl.model.NewMsg;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.twbase.service.UserService;
import com.renlavan.xunbaozl.utils.RongCloudUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;

/**
 * 动态fragment
 */
public class DynamicViewPagerFragment extends BaseViewPagerFragment implements ISynCallback {

    
    /**
     * Rong user records built from fetched profiles, keyed by user id; a later fetch for the same
     * id replaces the earlier entry.
     */
    private HashMap<String, UserInfo> userInfos = new HashMap<String, UserInfo>();
    /**
     * Tab positions, matching the order tabs are added in onSetupTabAdapter (chat first, dynamic
     * second); they pick which tab's badge to toggle.
     */
    private static final int CHAT = 0;
    private static final int DYNAMIC = 1;
    String id;
    String title;
    String avatarUrl;

    @Override
    public View initLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dynamic_viewpage_fragment, null);
    }

    @Override
    public void initData() {
        // 307: 新消息状态, 36865: 未读聊天数
        initSyncCode(new int[]{307, 36865});
        // Registering here routes results of requests tagged 1048577 to OnSynCalled; onDestroy
        // removes this registration.
        uiHandler = serviceLocator.getInstance(UIHandler.class);
        // 1048577: 获取用户信息
        uiHandler.registerCallback(this, 1048577);
        final UserService userService = ServiceLocator.GetInstance().getInstance(UserService.class);
        // The provider is installed here only when the Rong connection flag is already set.
        if(RongCloudUtils.connetcFlag){
        	RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {

    			@Override
    			public UserInfo getUserInfo(String userId) {
    				// Returns null at once; the requested profile comes back through OnSynCalled
    				// case 1048577, which refreshes Rong's cache with it.
    				userService.getUserInfoById(userId, null, 1048577);
    				
    				return null;
    			}


    		}, true);
    	}
        
    }

    @Override
    public void onClick(View v) {

    }


	@Override
	protected void onSetupTabAdapter(ViewPageFragmentAdapter adapter) {
		// Added first so its position equals CHAT (0).
		adapter.addTab("聊天", "chart", ConversationListFragment.class, null);

		adapter.setIBeforeAddFragment(new ViewPageFragmentAdapter.IBeforeAddFragment() {

			@Override
			public void beforeAdd(int idx) {
				// Only the chat tab, and only while not connected, triggers RongIM initialization
				// and a connection using the current user's info.
				if (!RongCloudUtils.connetcFlag) {
					if (idx == CHAT) {
					    RongIM.init(RenlaVanApplication.getInstance());
					    UserService userService = ServiceLocator.GetInstance().getInstance(UserService.class);
				        // Without a UserService no connection attempt is made, although RongIM has
				        // already been initialized.
				        if(userService != null) {
				        	com.renlavan.xunbaozl.model.UserInfo userInfo = userService.getCurrentUser();
				        	RongCloudUtils.ConntectToRongServer(userInfo);
				        }
					}
				}
				

			}
		});
		adapter.setIafter(new ViewPageFragmentAdapter.IAfterNewFragment() {

				@Override
				public void afterNew(Fragment f) {
					if(f instanceof ConversationListFragment){
						Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
					            .appendPath("conversationlist")
					            .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
					// 设置私聊会话非聚合显示
					            .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "true")
					// 设置群组会话聚合显示
					            .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")
					// 设置讨论组会话非聚合显示
					            .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")
					// 设置系统会话聚合显示
					            .build();
						((ConversationListFragment) f).setUri(uri);
					}
					
					
				
	            }
		});
       
		// Added second so its position equals DYNAMIC (1); notifyDataSetChanged then makes the
		// pager pick up both tabs.
		adapter.addTab("动态", "dynamic", ActiviteFragment.class, null);
		adapter.notifyDataSetChanged();
	}
	
		
	@Override
	public void OnSynCalled(int ulID, SyncParam param) {
		super.OnSynCalled(ulID, param);
		switch (ulID) {
		case 36865:
			// The payload is cast to Integer and unboxed, so it must be a non-null Integer; a
			// count of 1 or more shows the chat badge, while 0 or less hides it.
			int unreadCount = (Integer) param.data;
			if(unreadCount > 0){
				mTabsAdapter.setImageViewVisible(CHAT, true);
			}else {
				mTabsAdapter.setImageViewVisible(CHAT, false);
			}
			break;
		case 307:
			// The flags are read from shared Data, not from the sync param; any one of like,
			// friend moments, comment or interested shows the badge, and missing NEW_MSG data
			// hides it.
			NewMsg newMsg = (NewMsg)Data.getData(Data.DataType.NEW_MSG);
			if(newMsg != null){
				if(newMsg.getLike() || newMsg.getFriendMoments() || newMsg.getComment() || newMsg.getInterested()){
					mTabsAdapter.setImageViewVisible(DYNAMIC, true);
				}else {
					mTabsAdapter.setImageViewVisible(DYNAMIC, false);
				}
			}else {
				mTabsAdapter.setImageViewVisible(DYNAMIC, false);
			}

			break;
		case 1048577:
			// The payload must be the app's own UserInfo model; its id, nick and avatar URL are
			// copied into the fields and then into a Rong UserInfo.
			com.renlavan.xunbaozl.model.UserInfo userInfo= (com.renlavan.xunbaozl.model.UserInfo)param.data;
			// String id, String title, Uri portraitUri
			  id = userInfo.getId();
			  title = userInfo.getNick();
 			  avatarUrl = userInfo.getAvatarUrl();
 			  Log.i("userInfo444:","avatar: "+avatarUrl+" id: "+id+" title: "+title);
 			  // A profile without an avatar gets a fixed default image URL, so Uri.parse receives
 			  // a non-null string.
 			  if (avatarUrl == null) {
 				avatarUrl = "http://image1.app.example/FhZX8hjDKVQaSgKKE9CpSHUZNi1L?imageView2/2/w/480/q/90";
			}
			  UserInfo rongUser=new UserInfo(id, title, Uri.parse(avatarUrl));
			  Log.i("userInfo444:", "Rong avatar:" + rongUser.getPortraitUri() + " id:"
					  + rongUser.getUserId() + " title:" + rongUser.getName());
			  // Refreshing the cache lets Rong show the name and avatar for a user whose provider
			  // lookup returned null.
			  RongIM.getInstance().refreshUserInfoCache(rongUser);
			  userInfos.put(id, rongUser);
			break;
		default:
			break;
		}
	}

	@Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the 1048577 registration made in initData, so the UI handler stops delivering
        // profiles to this destroyed fragment.
        uiHandler.unRegisterCallback(1048577);
    }

}
