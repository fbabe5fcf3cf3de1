/*
 * Connects the current user to the RongCloud IM service and opens or feeds private conversations.
 * ConntectToRongServer sets the shared connetcFlag on a successful connect, and toChat refuses to
 * start a chat until that flag is true. Contact names and avatars are cached as RongAvatar rows,
 * which refreshUserInfo reads back, falling back to a server lookup, to refresh the SDK's user
 * cache. Posts are shared as rich-content or custom messages to the post author's private
 * conversation.
 */
package com.renlavan.twbase.utils;

import android.content.Context;
import android.net.Uri;

import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.renlavan.common.service.ServiceLocator;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.bean.RongAvatar;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.http.RenlaVanApi;
import com.renlavan.twbase.http.handler.AutoParserHttpResponseListener;
import com.renlavan.twbase.rong.CustomMessage;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.RichContentMessage;

import java.util.Arrays;
import java.util.List;

/**
 * 提供融云相关的方法
 */
public class RongCloudUtils {

    private static final String TAG = "RongCloudUtils";
    /**
     * Used by refreshUserInfo when the server returns a user without an avatar URL.
     */
    public static final String RONG_DEFAULT_AVATAR_URL = "http://image1.example/FhZX8hjDKVQaSgKKE9CpSHUZNi1L?imageView2/2/w/480/q/90";

    /**
     * Written by the connect success callback in this class and read by toChat before starting a
     * chat.
     */
    public static Boolean connetcFlag = false;
    /**
     * 连接融云
     * @param userInfo
     */
    public static void ConntectToRongServer(UserInfo userInfo) {
    	LogUtils.i(TAG, "ConntectToRongServer().");
    	if(userInfo!=null){
    		final String chatToken= userInfo.getChatToken();
    		// No connect is attempted without a chat token or once a connection has already
    		// succeeded. Errors and invalid tokens are only logged, leaving the flag unchanged.
    		if (chatToken == null || connetcFlag) {
    			return;
    		}
    		RongIM.connect(chatToken, new RongIMClient.ConnectCallback() {
    			@Override
    			public void onTokenIncorrect() {
    				LogUtils.e(TAG, "Connect Token 失效，需要重新获取 Token。");
    			}
    			@Override
    			public void onSuccess(String userId) {
    				LogUtils.d(TAG, "onSuccess().userId:"+userId);
    				connetcFlag = true;
    			}
    			@Override
    			public void onError(RongIMClient.ErrorCode errorCode) {
    				LogUtils.e(TAG, "onError().errorCode:"+errorCode);
    			}
    		});
    	}
    }

    public static boolean toChat(Context context, UserInfo userInfo) {
        LogUtils.i(TAG, "toChat() called with: " + "context = [" + context + "], userInfo = [" + userInfo + "]");
        boolean isSucess = false;
        if (userInfo == null) {
            ToastUtil.showToast("获取对方信息失败");
        } else {
           isSucess =  RongCloudUtils.toChat(context,userInfo.getId(),userInfo.getNick(),userInfo.getAvatarUrl());
        }
        return isSucess;
    }

    public static boolean toChat(Context context,String targetUserId,String nick,String avatarUrl) {
        LogUtils.i(TAG, "toChat() called with: " + "context = [" + context + "], targetUserId = [" + targetUserId + "], nick = [" + nick + "], avatarUrl = [" + avatarUrl + "]");
        boolean isSucess = false;
        // All three values are required, so a missing avatar URL also blocks the chat.
        if (StringUtils.isEmpty(targetUserId) || StringUtils.isEmpty(nick) || StringUtils.isEmpty(avatarUrl)) {
            ToastUtil.showToast("获取对方信息失败");
        } else {
            // When checkUserLogin returns false, this method returns false without showing a toast
            // itself.
            if(UserUtils.checkUserLogin(context)){
                if(UserUtils.isUserSelf(targetUserId)){
                    ToastUtil.showToast("不能和自己聊天哦");
                }else {
                    RongAvatar rongAvatar = new RongAvatar(targetUserId,nick,avatarUrl);
                    // Saved before the connection check, so the contact's name and avatar are
                    // cached even when the chat cannot start.
                    rongAvatar.save();
                    if(RongCloudUtils.connetcFlag){
                        // Returns true only on this path.
                        RongIM.getInstance().startPrivateChat(context, targetUserId,nick);
                        isSucess = true;
                    }else {
                        ToastUtil.showToast("连接融云失败");
                    }
                }
            }
        }
        return isSucess;
    }

    public static void refreshUserInfo(String targetId){
        try {
            // If the cached row cannot be read or turned into a user, the catch falls back to
            // fetching the user from the server.
            RongAvatar rongAvatar  = new Select().from(RongAvatar.class).where("targetId = ?",targetId).executeSingle();
            io.rong.imlib.model.UserInfo user  = new io.rong.imlib.model.UserInfo(rongAvatar.targetId,rongAvatar.title, Uri.parse(rongAvatar.userUrl));
            RongIM.getInstance().refreshUserInfoCache(user);
        }catch (Exception e){
            e.printStackTrace();
            if(!StringUtils.isEmpty(targetId)){
                RenlaVanApi.getUserInfoById(targetId, new AutoParserHttpResponseListener<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        // The fetched user is cached as a RongAvatar and pushed to the SDK's user
                        // cache, with the default avatar when its URL is null.
                        if(userInfo!=null){
                            if(userInfo.getAvatarUrl()==null){
                                userInfo.setAvatarUrl(RONG_DEFAULT_AVATAR_URL);
                            }
                            RongAvatar rongAvatar = new RongAvatar(userInfo.getId(),userInfo.getNick(),userInfo.getAvatarUrl());
                            rongAvatar.save();
                            RongIM.getInstance().refreshUserInfoCache(new io.rong.imlib.model.UserInfo(userInfo.getId(), userInfo.getNick(), Uri.parse(userInfo.getAvatarUrl())));
                        }
                    }
                });
            }
        }
    }


    public static void sendMessage(final PostVO postVO,final RongIMClient.SendMessageCallback sendMessageCallback){
        if(postVO!=null&&postVO!=null&&postVO.getUserId()!=null){
            // Continues only when the post has an image URL or a first image with a URL. Otherwise
            // nothing is sent and the callback is not called.
            if(!StringUtils.isEmpty(postVO.getImgUrl())||(postVO.getImgs()!=null&&postVO.getImgs().size()>=1&&postVO.getImgs().get(0)!=null&&postVO.getImgs().get(0).getImgUrl()!=null)){//判断图片是否存在
                 String imgUrl = "";
                 // The URL sent comes from getPostImg when that is non-null, otherwise from
                 // getImgUrl. An empty result is logged and nothing is sent.
                 if(postVO.getPostImg()!=null){
                    imgUrl = postVO.getPostImg().getImgUrl();
                }else {
                    imgUrl = postVO.getImgUrl();
                }
                if(StringUtils.isEmpty(imgUrl)){
                    LogUtils.e(TAG,"sendMessage: imageUrl:"+imgUrl);
                }else {
                    // Title and description fall back to fixed texts when the post's own are
                    // empty.
                    String title = "寻玉";
                    if(!StringUtils.isEmpty(postVO.getTitle())){
                        title = postVO.getTitle();
                    }
                    String des = "暂无描述信息";
                    if(!StringUtils.isEmpty(postVO.getDescription())){
                        des = postVO.getDescription();
                    }
                    RichContentMessage richContentMessage = RichContentMessage.obtain(title,des, imgUrl);
                    // The message carries the post action from ActionBuildUtils as its URL and is
                    // sent to the private conversation with the post's author (getUserId).
                    richContentMessage.setUrl(ActionBuildUtils.getToPostAction(postVO.getId()));
                    RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, postVO.getUserId(), richContentMessage , "", "", sendMessageCallback); //发送分享消息
                }
            }

        }

    }

    public static void sendCustomMessage(final PostVO postVO, final RongIMClient.SendMessageCallback sendMessageCallback){
        // The whole post is serialized with Gson into the custom message body.
        final CustomMessage customMessage = new CustomMessage(new Gson().toJson(postVO));
        // Up to the 10 latest messages with the author are scanned, and any custom ones are
        // deleted before the new one is sent.
        deleteLastCustomMessages(postVO.getUserId(),10);   //清除融云缓存中最近的自定义消息
        UIHandler  uiHandler = ServiceLocator.GetInstance().getInstance(UIHandler.class);
        // The send runs 500 ms later on the UIHandler from ServiceLocator, after the deletion call
        // has been made.
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, postVO.getUserId(), customMessage , "", "", sendMessageCallback);
            }
        },500);
    }

    //清楚当前最后customMessage数据
    public static void deleteLastCustomMessages(String targetId,int count){
        LogUtils.i(TAG, "deleteLastCustomMessages() called with: targetId = [" + targetId + "], count = [" + count + "]");
        if(!StringUtils.isEmpty(targetId)){
            // Nothing is deleted for an empty targetId or when the SDK returns null. Only
            // CustomMessage ids are passed.
            List<Message> messageList = RongIM.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, targetId, count);
            if(messageList!=null){
                // Sized to count and trimmed with Arrays.copyOf to the n ids found. For example, 3
                // custom messages among the latest 10 give an array of 3 ids.
                int[] msgArr = new int[count];
                int n = 0;
                for (int i = 0; i < messageList.size(); i++) {
                    MessageContent msg = messageList.get(i).getContent();
                    if( msg instanceof CustomMessage){
                        msgArr[n++] = messageList.get(i).getMessageId();
                    }
                }
                // deleteMessages is not called when no custom message was found.
                if(n > 0)
                    RongIM.getInstance().deleteMessages(Arrays.copyOf(msgArr, n));
            }
        }
    }
}
