/*
 * Wraps the RongIM chat client for the app. connetcFlag is set only after a successful connect
 * with the user's chat token, and toChat refuses to open a chat until it is set. Opening a chat
 * stores the partner's nick and avatar in the RongAvatar table. refreshUserInfo reads that table
 * to feed RongIM's user cache, and if the local lookup fails it fetches the user from the server
 * and saves the result. Posts are sent to their owner either as a rich message or as a JSON custom
 * message; before a custom message goes out, older custom messages among the latest ten are
 * deleted.
 */
package com.renlavan.xunbaozl.base.utils;

import com.renlavan.twbase.utils.ActionBuildUtils;
import com.renlavan.twbase.utils.StringUtils;

import android.content.Context;
import android.net.Uri;

import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.renlavan.xunbaozl.base.db.table.RongAvatar;
import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.xunbaozl.base.model.PostVO;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.xunbaozl.http.RenlaVanApi;
import com.renlavan.xunbaozl.http.handler.AutoParserHttpResponseListener;
import com.renlavan.twbase.rong.CustomMessage;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.twbase.service.UserService;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.RichContentMessage;

import java.util.Arrays;
import java.util.List;

public class RongCloudUtils {


	private static final String TAG = "RongCloudUtils";
	/**远程地址失效时的默认头像地址*/
	public static final String RONG_DEFAULT_AVATAR_URL = "http://images.example/default-avatar?imageView2/2/w/480/q/90";
	
	/**是否已连接融云服务器*/
	public static  Boolean  connetcFlag = false;

	/**
	 * 链接融云服务器
	 * @param userInfo
	 */
	public static void ConntectToRongServer(UserInfo userInfo){
		// A null user means nothing to connect, so the call is a no-op.
		if (userInfo == null) {
			return;
		}
		String RongCloudToken = userInfo.getChatToken();
		// Connects only with a token and only while not yet connected. An incorrect token or an
		// error leaves the flag false, so a later call tries again.
		if(RongCloudToken != null&&!connetcFlag){
			RongIM.connect(RongCloudToken, new RongIMClient.ConnectCallback() {
				@Override
				public void onTokenIncorrect() {
				}
				@Override
				public void onSuccess(String userId) {
					connetcFlag = true;
				}
				@Override
				public void onError(RongIMClient.ErrorCode errorCode) {
				}
			});
		}
	}
	
	/**
	 * 打开聊天界面
	 * @param context
	 * @param userInfo 用户
	 * @return
	 */
	public static boolean toChat(Context context,UserInfo userInfo) {
		// Shows the failure toast and returns false without trying to open a chat.
		if(userInfo == null){
			ToastUtil.showToast("获取对方信息失败");
			return false;
		}else{
			return toChat(context, userInfo.getId(), userInfo.getNick(), userInfo.getAvatarUrl());	
		}
	}
	/**
	 * 打开聊天界面
	 * @param context
	 * @param userId 对方用户ID
	 * @param nickName 对方昵称
	 * @param avatarUrl 对方头像地址
	 * @return
	 */
	public static boolean toChat(Context context,String userId,String nickName,String avatarUrl) {
		boolean result = false;
		// An empty id, nick or avatar URL aborts with a toast, and the result stays false.
		if(StringUtils.isEmpty(userId)  || StringUtils.isEmpty(nickName) || StringUtils.isEmpty(avatarUrl)){
			ToastUtil.showToast("获取对方信息失败");
		}else{
			// The result stays false unless the login check passes and a current user exists.
			if(UserUtils.checkUserLogin(context)){
				UserService userservice = ServiceLocator.GetInstance().getInstance(UserService.class);
				UserInfo  currentUser = userservice.getCurrentUser();
				if(currentUser!= null){
					// Chatting with oneself is refused with a toast.
					if(StringUtils.equals(currentUser.getId(), userId)) {
						ToastUtil.showToast("不能和自己聊天哦");
					}else{
						// Saved before the connection check, so the partner's nick and avatar are
						// stored by targetId for refreshUserInfo even when the chat cannot open.
						RongAvatar targetAvatar = new RongAvatar(userId, nickName, avatarUrl);
						targetAvatar.save();
						// Only a successful connect sets this flag, so before that no chat opens
						// and the method returns false.
						if(connetcFlag){
							RongIM.getInstance().startPrivateChat(context, userId,nickName);
							result = true;
						}else{
							ToastUtil.showToast("连接融云失败");
						}
					}
				}
			}
		}
		return result;
	}

	public static void refreshUserInfo(final String targetId) {
			try {
			// When the lookup or the construction of the UserInfo throws, for example because no
			// row exists for the id, control falls to the catch, which tries the server.
			RongAvatar avatar = new Select().from(RongAvatar.class).where("targetId = ?", targetId).executeSingle();
			io.rong.imlib.model.UserInfo user = new io.rong.imlib.model.UserInfo(avatar.targetId, avatar.title, Uri.parse(avatar.userUrl));
			RongIM.getInstance().refreshUserInfoCache(user);
		} catch (Exception e) {
			e.printStackTrace();
			//尝试根据id获取用户
			if(!StringUtils.isEmpty(targetId)){
				// On success a missing avatar URL is replaced by the default, then the user is
				// saved locally and pushed into RongIM's cache, so later calls can use the local
				// path.
				RenlaVanApi.getUserInfoById(targetId, new AutoParserHttpResponseListener<UserInfo>() {
					@Override
					public void onSuccess(UserInfo userInfo) {
						if(userInfo != null){
							if(userInfo.getAvatarUrl() == null){
								userInfo.setAvatarUrl(RONG_DEFAULT_AVATAR_URL);
							}
							RongAvatar targetAvatar = new RongAvatar(userInfo.getId(),userInfo.getNick(), userInfo.getAvatarUrl());
							targetAvatar.save();
							RongIM.getInstance().refreshUserInfoCache(new io.rong.imlib.model.UserInfo(userInfo.getId(), userInfo.getNick(), Uri.parse(userInfo.getAvatarUrl())));
							
						}
				}});
			}
		}
	}
	
	
	public static void sendMessage(final PostVO postVO,RongIMClient.SendMessageCallback callback) {
		// Needs the post owner's id and a first image with a URL; if any is missing, nothing is
		// sent and the callback is never invoked.
		if(postVO == null || postVO == null || postVO.getUserId() == null || postVO.getImgs() == null || postVO.getImgs().size() < 1 || postVO.getImgs().get(0) == null || ((PostImageEx) postVO.getImgs().get(0)).getImgUrl() == null) {
			return;
		}
		String title;
		if(StringUtils.isEmpty(postVO.getTitle())){
			// Fallback title used when the post has no title.
			title = "寻宝之旅";
		}else{
			title = postVO.getTitle();
		}
		RichContentMessage content = RichContentMessage.obtain(
				title,
				StringUtils.isEmpty(postVO.getDescription()) ? "暂无描述信息" : postVO.getDescription(),
				((PostImageEx) postVO.getImgs().get(0)).getImgUrl());
		// The message link is the app action that opens this post by id.
		content.setUrl(ActionBuildUtils.getToPostAction(postVO.getId()));
		RongIM.getInstance()
		.getRongIMClient()
		.sendMessage(Conversation.ConversationType.PRIVATE,  //会话类型
							postVO.getUserId(),  //会话ID
										content,
										"",
										"",
										callback);
	}
	/**
	 * 发送自定义消息
	 * @param postVO
	 * @param callback
	 */
	public static void sendCustomMessage(final PostVO postVO,final RongIMClient.SendMessageCallback callback) {
		// The whole PostVO is serialized to JSON with Gson and carried as the custom message body.
		final CustomMessage customMessage = new CustomMessage(new Gson().toJson(postVO));
		//融云自定义消息
		deleteLastCustomMessages(postVO.getUserId(), 10);
		// The send is posted with a 500 ms delay on the UI handler, while the deletion above runs
		// immediately, before this method returns.
		UIHandler uiHandler = ServiceLocator.GetInstance().getInstance(UIHandler.class);
		uiHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				RongIM.getInstance()
				.getRongIMClient()
				.sendMessage(Conversation.ConversationType.PRIVATE, //会话类型
						postVO.getUserId(),           //会话ID
						customMessage,
						"",
						"",
						callback);
				
			}
		}, 500);
	}
	
	/**
	 * 删除用户和自己最后的若干条消息 为 CustomMessage
	 * @param targetUserId
	 * @param lastCount
	 */
	public static void deleteLastCustomMessages(String targetUserId , int lastCount) {
		// Fetches at most lastCount of the newest messages in the private conversation with the
		// target user.
		List<Message> messages = RongIM.getInstance()
		.getRongIMClient()
		.getLatestMessages(Conversation.ConversationType.PRIVATE, //会话类型
				targetUserId, //会话ID
				lastCount);
		// A null list means nothing to delete.
		if(messages == null) 
			return ; 
		//取出最近 lastCount 条记录中 CustomMessage 的 id
		int [] ids = new int[lastCount];
		int count = 0;
		for(int i = 0 ; i < messages.size() ; ++i) {
			MessageContent message = messages.get(i).getContent();
			if(message instanceof CustomMessage ) {
				ids[count++] = messages.get(i).getMessageId(); 
			}			
		}
		// deleteMessages is called only when at least one custom message was found.
		if(count > 0)
			RongIM.getInstance().getRongIMClient().deleteMessages(Arrays.copyOf(ids, count));
	}
}
