/*
 * Connects to the RongIM chat server with a user's chat token and opens private chats. connetcFlag
 * is set only by a successful connect, and it gates both further connect attempts and starting a
 * chat.
 */
package com.renlavan.xunbaozl.utils;

import android.content.Context;
import android.widget.Toast;

import com.renlavan.xunbaozl.db.table.RongAvatar;
import com.renlavan.xunbaozl.model.UserInfo;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class RongCloudUtils {

	public static Boolean connetcFlag = false;

	/**
	 * A null token becomes an empty string. Connecting is tried only while the flag is false.
	 * Token and error callbacks leave the flag unset, so a later call tries again.
	 */
	public static void ConntectToRongServer(UserInfo userInfo) {
		if (userInfo == null)
			return;
		String token = userInfo.getChatToken();

		if (token == null) {
			token = "";
		}
		if (!connetcFlag) {
			RongIM.connect(token, new RongIMClient.ConnectCallback() {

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
	 * The avatar record is saved before the connection check, so it is stored even when only the
	 * failure toast is shown.
	 */
	public static void toChart(Context context, UserInfo userInfo) {
		String title = userInfo.getNick();
		String targetId = userInfo.getId();
		String userUrl = userInfo.getAvatarUrl();
		RongAvatar rongAvatar = new RongAvatar(targetId, title, userUrl);
		rongAvatar.save();
		if (RongCloudUtils.connetcFlag) {
			RongIM.getInstance().startPrivateChat(context, targetId, title);
		} else {
			Toast.makeText(context, "连接融云失败", Toast.LENGTH_SHORT).show();
		}
	}
}
