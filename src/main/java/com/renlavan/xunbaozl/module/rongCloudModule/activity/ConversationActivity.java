/*
 * Hosts a one-to-one chat screen built on the RongIM kit. At construction, before onCreate, it
 * registers extra input buttons (photo collections, camera, my-publish, my-favourite) and a
 * message-click listener globally for private and customer-service conversations. setTitle reads
 * the peer id from the launching Intent's data URI and fetches that user's profile to set the
 * title and options menu. It also stores the name and avatar in a local RongAvatar table, which
 * the registered user-info provider reads back.
 */
package com.renlavan.xunbaozl.module.rongCloudModule.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.activeandroid.query.Select;
import com.renlavan.dynamicmodule.MineActivity;
import com.renlavan.twbase.activity.ToolbarActivity;
import com.renlavan.twbase.bean.RongAvatar;
import com.renlavan.twbase.bean.UserVo;
import com.renlavan.twbase.http.RenlaVanApi;
import com.renlavan.twbase.http.handler.AutoParserHttpResponseListener;
import com.renlavan.twbase.rong.PhotoCollectionsProvider;
import com.renlavan.twbase.rong.RongMyFavourite;
import com.renlavan.twbase.rong.RongMyPublish;
import com.renlavan.twbase.utils.ActionUtils;
import com.renlavan.twbase.utils.ImageUtils;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.RongCloudUtils;
import com.renlavan.usermodule.activity.OtherUserActivity;
import com.renlavan.usermodule.activity.ShopActivity;
import com.renlavan.xunbaozl.R;
import com.renlavan.twbase.utils.ViewUtils;
import com.renlavan.xunbaozl.module.otherModule.PreviewPicturesActivity;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;

import java.util.ArrayList;

/**
 * 会话界面
 * 
 */
public class ConversationActivity extends ToolbarActivity {

	/**
	 * Peer profile from the server, null until the request in setTitle succeeds; while it is null
	 * the options menu stays empty.
	 */
	private UserVo mUserVo;
	/**
	 * Peer id taken from the targetId query parameter of the Intent data URI in setTitle; null
	 * when that parameter is absent.
	 */
	private String mTargetId;
	private RongMyPublish mMyPublishProvider;
	private RongMyFavourite mMyFavouriteProvider;
	private MyConversationBehaviorListener mBehaviorListener;
	/**
	 * Shared by every instance and points at the instance whose listener RongIM currently holds,
	 * so destroying an older screen does not clear a newer screen's listener.
	 */
	private static ConversationActivity sBehaviorOwner;
   
    /**
     * Runs at construction, before onCreate or any other lifecycle callback.
     */
    public ConversationActivity() {
    	//先初始化会话的扩展输入和事件监听
    	initChat();
	}
    
	@Override
	public void onCreate(Bundle savedInstanceState){super.onCreate(savedInstanceState);}
	@Override
	protected void onResume() {
		super.onResume();
		// A conversation opened on top replaced the global listener and cleared it when closed.
		sBehaviorOwner = this;
		RongIM.setConversationBehaviorListener(mBehaviorListener);
	}
	@Override
	protected void onDestroy() {
		// Detaches the shared ClickListener from the providers; as an inner class it holds a
		// reference to this Activity.
		mMyPublishProvider.setMyPublishListener(null);
		mMyFavouriteProvider.setFavouriteListener(null);
		// Only the current owner clears the global listener; a conversation resumed later keeps
		// its own.
		if (sBehaviorOwner == this) {
			RongIM.setConversationBehaviorListener(null);
			sBehaviorOwner = null;
		}
		super.onDestroy();
	}
    @Override
    public void initLayout() {
        setContentView(R.layout.conversation);
    }

	@Override
	public void initUI() {
		// Asks the server whether the chat with mTargetId is VIP-authorized. A true answer sets
		// the private conversation to do-not-disturb, while null or false changes nothing.
		RenlaVanApi.checkChatAuthority(mTargetId, new AutoParserHttpResponseListener<Boolean>() {

			@Override
			public void onSuccess(Boolean isVipAuth) {
				if(isVipAuth!=null && isVipAuth){
					RongIM.getInstance().setConversationNotificationStatus(
							io.rong.imlib.model.Conversation.ConversationType.PRIVATE,
							mTargetId,
							io.rong.imlib.model.Conversation.ConversationNotificationStatus.DO_NOT_DISTURB,
							null);
				}
			}
		});
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Shop owners (shop status 1) get the store menu, and any other loaded user gets the
		// person menu with their avatar drawn on item 0. With no profile yet nothing is inflated,
		// and the profile callback calls invalidateOptionsMenu to rebuild the menu.
		if(mUserVo!=null && mUserVo.getId()!=null
				&& mUserVo.getShop()!=null && mUserVo.getShop().getStatus()==1){
			getMenuInflater().inflate(R.menu.menu_conversation, menu);
		}else if(mUserVo!=null){
			getMenuInflater().inflate(R.menu.menu_conversation_person, menu);
			ImageUtils.loadMenuItemImage(this,mUserVo.getAvatarUrl(),menu.getItem(0));
		}
		return true;
	}
		
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch(id){
			case R.id.action_person:{
				// Both actions open the page by mTargetId, not by the id inside mUserVo.
				OtherUserActivity.toThisActivity(this, mTargetId);
				break;
			}
			case R.id.action_store:{
				ShopActivity.toThisActivity(this,mTargetId);
				break;
			}
			default:
		}
		// Returns true for every item, including ids it does not handle.
		return true;
	}
    @Override
    public void initData() {
    	
		// Answers RongIM user lookups from local RongAvatar rows written by setTitle, so it only
		// knows users whose profile was fetched earlier; an unknown id yields null.
		RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
			@Override
			public UserInfo getUserInfo(String targetId) {
				UserInfo userInfo = null;
				//从数据库获取相应的RongAvatar
				RongAvatar rongAvatar = new Select().from(RongAvatar.class).where("targetId = ?", targetId).executeSingle();
				if (rongAvatar != null){
					// A row saved without an avatar gets a default image URL before it is parsed
					// into a Uri; the changed row is not saved again.
					if(rongAvatar.userUrl == null){
						rongAvatar.userUrl = "http://images.example/avatar_default.png";
					}
					userInfo = new UserInfo(rongAvatar.targetId, rongAvatar.title, Uri.parse(rongAvatar.userUrl));
					RongIM.getInstance().refreshUserInfoCache(userInfo);
				}
				return userInfo;
			}
		}, true);

    	setTitle();
    }
    
    private void setTitle() {
	    Intent it = getIntent();
	    // The launching Intent must carry a data URI; a query of targetId=42 gives mTargetId "42".
	    mTargetId = it.getData().getQueryParameter("targetId");
	    //删除最近的自定义消息
	    RongCloudUtils.deleteLastCustomMessages(mTargetId,10);
	    if (mTargetId  == null) {
	    	LogUtils.e("RongCloud","聊天界面对象id为null");
	    } else {
			RenlaVanApi.getUserInfoById(mTargetId, new AutoParserHttpResponseListener<UserVo>() {
				@Override
				public void onSuccess(UserVo user) {
					if(user!=null){
						mUserVo = user;
						//设置标题
						String nickName = user.getNick();
						String avatarUrl = user.getAvatarUrl();
						// The saved row and the cache entry use the id the server returned, not
						// mTargetId.
						final String targetId = user.getId();
						if(nickName!=null){
							getSupportActionBar().setTitle(nickName);
						}
						// Rebuilds the menu now that mUserVo is set, so onPrepareOptionsMenu can
						// pick the shop or person layout.
						invalidateOptionsMenu();
						//保存UserInfo
						RongAvatar rongAvatar = new RongAvatar(targetId, nickName, avatarUrl);
						// Saves the raw avatarUrl, which may be null; the default set below only
						// affects the in-memory UserInfo.
						rongAvatar.save();
						if(avatarUrl == null){
							avatarUrl = "http://images.example/FhZX8hjDKVQaSgKKE9CpSHUZNi1L?imageView2/2/w/480/q/90";
						}
						UserInfo userInfo = new UserInfo(targetId, nickName, Uri.parse(avatarUrl));
						//刷新融云用户信息缓存
						RongIM.getInstance().refreshUserInfoCache(userInfo);
						invalidateOptionsMenu();// 重置Options Menu
					}
				}
			});
	    }
    }
    
    private void initChat() {
		// Providers take RongContext as their Context because this Activity has not yet been
		// created when the constructor calls this.
		final RongMyPublish myPublishProvider = new RongMyPublish(RongContext.getInstance());
		final RongMyFavourite myFavouriteProvider = new RongMyFavourite(RongContext.getInstance());
		// One ClickListener serves both custom buttons and reads mTargetId only when clicked, so
		// it picks up the id that setTitle assigns later.
		ClickListener listener = new ClickListener();
		myPublishProvider.setMyPublishListener(listener);
		myFavouriteProvider.setFavouriteListener(listener);
		mMyPublishProvider = myPublishProvider;
		mMyFavouriteProvider = myFavouriteProvider;
		// The same four providers replace the input extensions for both private and
		// customer-service conversations.
		InputProvider.ExtendProvider[] privateProvider = {
				new PhotoCollectionsProvider(RongContext.getInstance()),
				new CameraInputProvider(RongContext.getInstance()), myPublishProvider,myFavouriteProvider };
		RongIM.resetInputExtensionProvider(Conversation.ConversationType.PRIVATE,privateProvider);
		RongIM.resetInputExtensionProvider(Conversation.ConversationType.CUSTOMER_SERVICE,privateProvider);
		// Claims ownership at construction so that this instance's onDestroy may later clear the
		// listener.
		sBehaviorOwner = this;
		mBehaviorListener = new MyConversationBehaviorListener();
		RongIM.setConversationBehaviorListener(mBehaviorListener);
	}

	/**
	 * 点击事件
	 */
	protected class ClickListener implements
			RongMyPublish.MyPublishListener,RongMyFavourite.MyFavouriteListener {
	
		@Override
		public void onMyFavouriteClick(View v) {
			Log.i("test!!!", "myfavourite clicked");   
			// Request code 1 marks a favourite click and 0 a publish click; both pass the peer id.
			MineActivity.toThisActivityForResult(v.getContext(), 1, mTargetId);
		}
	
		@Override
		public void onMyPublishClick(View v) {
			Log.i("test!!!", "myPublish clicked");
			MineActivity.toThisActivityForResult(v.getContext(), 0, mTargetId);
		}
	
	}
	private class MyConversationBehaviorListener implements RongIM.ConversationBehaviorListener {
		@Override
		public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user) {
			return false;
		}
	
		@Override
		public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
			return false;
		}
	
		@Override
		public boolean onMessageClick(Context context, View view, Message message) {
			// Returns true only for rich content messages; image clicks open a preview but still
			// return false, as do all other types.
			boolean isDispose = false;
			LogUtils.e("onMessageClick","aaaaaaa:"+message.getContent() + ":" + message.getExtra() +":"+ message.getObjectName());
			if (message != null && message.getContent()!=null) {
				MessageContent obj = message.getContent();
				//消息内容
				if(obj instanceof RichContentMessage){
					RichContentMessage richContentMessage = (RichContentMessage)obj;
					String url = richContentMessage.getUrl();
					ActionUtils.notificationAction(ConversationActivity.this,url);
					isDispose = true;
				} else if(obj instanceof ImageMessage){//图片点击
					// Any exception, such as a null remote URI, is printed and the click is
					// otherwise ignored.
					try{
						ImageMessage imageMessage  = (ImageMessage) obj;
						ArrayList<String> imageUrls = new ArrayList<>();
						// A local copy is preferred over the remote URI; the preview gets a
						// one-item list opened at index 0.
						if(imageMessage.getLocalUri()!=null){
							String localImageUrl = imageMessage.getLocalUri().toString();
							imageUrls.add(localImageUrl);
						}else{
							String remoteImageUrl = imageMessage.getRemoteUri().toString();
							imageUrls.add(remoteImageUrl);
						}
						//显示图片
						PreviewPicturesActivity.toThisActivity(ConversationActivity.this, imageUrls, 0);
					}catch (Exception e){
						e.printStackTrace();
					}
				}
			}
			return isDispose;
		}
	
		@Override
		public boolean onMessageLongClick(Context context, View view, Message message) {
			return false;
		}
	
		@Override
		public boolean onMessageLinkClick(Context context, String link) {
			return false;
		}
	}
    
    @Override
    public void onBackPressed() {
    	//收起键盘
    	if(getCurrentFocus()!=null && getCurrentFocus() instanceof EditText){
    		ViewUtils.hideKeyboard((EditText)getCurrentFocus(), this);
    	}
        finish();
    }
    
}
