/*
 * Hosts a two-tab pager: the activity feed and a Rong conversation list. It turns sync events into
 * badge dots on those tabs. Code 307 sets the feed dot from the NEW_MSG data flags, and code 36865
 * sets the chat dot from an unread count. Rong asks for user profiles through a provider that
 * returns null at once and starts a UserService fetch. The reply arrives later as code 1048577 and
 * is pushed into Rong's cache. The callback registered in initData is removed in onDestroy.
 */
package com.renlavan.xunbaozl.module.dynamicModule;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.app.RenlaVanApplication;
import com.renlavan.xunbaozl.adapter.ViewPageFragmentAdapter;
import com.renlavan.xunbaozl.bean.SyncParam;
import com.renlavan.xunbaozl.common.Data;
import com.renlavan.xunbaozl.common.ISynCallback;
import com.renlavan.xunbaozl.common.UIHandler;
import com.renlavan.xunbaozl.fragment.ActiviteFragment;
import com.renlavan.xunbaozl.fragment.BaseViewPagerFragment;
import com.renlavan.xunbaozl.model.NewMsg;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.xunbaozl.service.UserService;
import com.renlavan.xunbaozl.utils.RongCloudUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;

public class DynamicViewPagerFragment extends BaseViewPagerFragment implements ISynCallback{

	/**
	 * These tab indices match the order of the addTab calls and are used to pick which badge to
	 * toggle.
	 */
	private final static int DYNAMIC = 0;
	private final static int CHAT = 1;
	String id, title, avatarUrl; 
	/**
	 * Profiles received on code 1048577, keyed by user id. A repeated id replaces the earlier
	 * entry.
	 */
	private HashMap<String, UserInfo> userInfos = new HashMap<>();
	@Override
	public View initLayout(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.dynamic_viewpage_fragment, null);
	}

	@Override
	public void initData() {
		// Subscribes to the feed-badge and chat-count codes handled in OnSynCalled.
		this.initSyncCode(new int[]{307,36865});
	    uiHandler = serviceLocator.getInstance(UIHandler.class);
	    // UserService replies to the provider's lookups arrive under this code. The registration
	    // is undone in onDestroy.
	    uiHandler.registerCallback(this,1048577); //get UserInfo
	    final UserService userService = ServiceLocator.GetInstance().getInstance(UserService.class);
	    if(RongCloudUtils.connetcFlag){
        	// The provider is installed only if Rong is already connected. Each lookup returns
        	// null immediately and relies on the later refreshUserInfoCache call in OnSynCalled.
        	RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
				@Override
				public UserInfo getUserInfo(String userId) {
					userService.getUserInfoById(userId,null,1048577);
					return null;
				}
			},true);
        }
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onSetupTabAdapter(ViewPageFragmentAdapter adapter) {
		adapter.addTab("动态","dynamic" ,ActiviteFragment.class,null);
		adapter.addTab("聊天","chart" ,ConversationListFragment.class,null);
		adapter.setIBeforeAddFragment(new ViewPageFragmentAdapter.IBeforeAddFragment() {
			
			@Override
			public void beforeAdd(int position) {
			// Rong is initialized and connected with the current user only when the chat tab is
			// about to be added and no connection flag is set yet.
			if(!RongCloudUtils.connetcFlag && position==CHAT){
    			RongIM.init(RenlaVanApplication.getInstance());
    			UserService userService = ServiceLocator.GetInstance().getInstance(UserService.class);
		    	if(userService != null) {
		    		com.renlavan.xunbaozl.model.UserInfo userInfo = userService.getCurrentUser();
	    			RongCloudUtils.ConntectToRongServer(userInfo);
		    	}
    		}
	  }
});
		adapter.setIafter(new ViewPageFragmentAdapter.IAfterNewFragment() {
			@Override
			public void afterNew(Fragment f) {
				// The list URI uses the rong scheme with the app's package name as host and a
				// conversationlist path, followed by one aggregation flag per conversation type.
				if(f instanceof ConversationListFragment){
					 Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
				                .appendPath("conversationlist")
				                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") //设置私聊会话是否聚合显示
				                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "true")//群组
				                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")//讨论组
				                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "true")//系统
				                .build();

					((ConversationListFragment) f).setUri(uri);
				}
			}
		});
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void OnSynCalled(int ulID, SyncParam param) {
		// Base handling runs before this fragment's own cases.
		super.OnSynCalled(ulID,param);
		switch (ulID) {
		case 307:
			// The feed dot lights if any of the like, friend-moments, comment or interested flags
			// is true. It clears when all are false or no NEW_MSG data exists.
			NewMsg newMsg = (NewMsg)Data.getData(Data.DataType.NEW_MSG);
			if(newMsg != null){
				if(newMsg.getLike() || newMsg.getFriendMoments() || newMsg.getComment() || newMsg.getInterested()){
					mTabsAdapter.setImageViewVisible(DYNAMIC, true);
				}else{
					mTabsAdapter.setImageViewVisible(DYNAMIC, false);
				}
			}else{
				mTabsAdapter.setImageViewVisible(DYNAMIC, false);
			}
			break;
		case 36865:
			// param.data must be an Integer. For example, a count of 3 shows the chat dot, and 0
			// hides it.
			int count = (Integer) param.data;
			if(count > 0){
				mTabsAdapter.setImageViewVisible(CHAT, true);
			}else{
				mTabsAdapter.setImageViewVisible(CHAT, false);
			}
			break;	
		case 1048577:
				com.renlavan.xunbaozl.model.UserInfo userInfo = (com.renlavan.xunbaozl.model.UserInfo) param.data;
			 	id = userInfo.getId();
			 	title = userInfo.getNick();
			 	avatarUrl = userInfo.getAvatarUrl();
	            Log.i("userInfo444:", "avatar: "+ avatarUrl + " id: "+id + " title: "+title);
	            // A profile without an avatar URL gets a fixed default image, so Uri.parse always
	            // receives a non-null string.
	            if(avatarUrl==null){
	            	avatarUrl = "http://cdn.example/FhZX8hjDKVQaSgKKE9CpSHUZNi1L?imageView2/2/w/480/q/90";
	            }
	            Uri uri = Uri.parse(avatarUrl);
	            UserInfo user = new UserInfo(id, title, uri);
	     	    Log.i("userInfo444:", "Rong avatar:"+user.getPortraitUri()+ " id:"+user.getUserId() + " title:" +user.getName());
	     	    // Updates Rong's cache with the fetched profile, so entries that the provider
	     	    // answered with null can show the name and avatar.
	     	    RongIM.getInstance().refreshUserInfoCache(user);
	     	    userInfos.put(id, user);
	        break;
		default:
			break;
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		uiHandler.unRegisterCallback(1048577);
	}
	
}
