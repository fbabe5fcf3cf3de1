/*
 * Receives push callbacks from the XG push SDK and turns them into app actions. When a
 * notification is shown, a logged-in user triggers a new-message status request through
 * RenlaVanApi. When a notification is opened, its custom content is parsed from JSON into
 * TWContent, and its action and message id become a push statistics event. Registration,
 * unregistration and tag results are only logged. The constructor resolves the shared
 * ServiceLocator and UIHandler once, so every callback can use them.
 */
package com.renlavan.xunbaozl.receiver;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renlavan.xunbaozl.Statistics.PushActionParam;
import com.renlavan.twbase.bean.TWContent;
import com.renlavan.twbase.utils.UIHandler;
import com.renlavan.twbase.http.RenlaVanApi;
import com.renlavan.xunbaozl.service.ServiceLocator;
import com.renlavan.xunbaozl.base.utils.UserUtils;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import java.lang.reflect.Type;

public class TWMessageReceiver extends XGPushBaseReceiver {

	protected ServiceLocator serviceLocator = null;
	protected UIHandler uiHandler  = null;
	
    /**
     * Runs when the SDK creates the receiver, so the locator lookup happens before any callback.
     * The cast assumes the locator returns a UIHandler for that class key.
     */
    public TWMessageReceiver() {
    	serviceLocator = ServiceLocator.GetInstance();
        uiHandler = (UIHandler) serviceLocator.getInstance(UIHandler.class);
	}

	private static final String TAG = "TWMessageReceiver";

	@Override
	public void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt) {
		if (context == null || notifiShowedRlt == null) {
			return;
		}
		notifiShowedRlt.getCustomContent();
		// Every shown notification triggers a status refresh, whatever its custom content holds,
		// but only after both arguments pass the null check.
		requestNewMsg(context);
	}

	@Override
	public void onUnregisterResult(Context context, int errorCode) {
		if (context == null) {
			return;
		}
		String text = "";
		// The SDK result callbacks here treat 0 as success; any other code is appended to the log
		// text, so 3 produces the failure text ending in 3.
		if (errorCode == 0) {
			text = "反注册成功";
		} else {
			text = "反注册失败" + errorCode;
		}
		Log.d(TAG, text);
	}

	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = "\"" + tagName + "\"设置成功";
		} else {
			text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
		}
		Log.d(TAG, text);
	}

	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = "\"" + tagName + "\"删除成功";
		} else {
			text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
		}
		Log.d(TAG, text);
	}

	@Override
	// 通知被点击
	public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
		if (context == null || message == null) {
			return;
		}
		String text = "";
		// Action type 0 is handled as opened and 2 as cleared; any other value leaves text empty.
		// Only an opened notification whose custom content parses to a TWContent produces a
		// statistics event.
		if (message.getActionType() == 0L) {
			text = "通知被打开 :" + message;
			String customContent = message.getCustomContent();
			TWContent tWContent =onGetMessage(context, customContent);
			// The numeric message id is turned into its decimal string, so 12345 becomes "12345"
			// for the event.
			String msgId = String.valueOf(message.getMsgId());
			if (tWContent != null) {
				mtaPushActionEvent(tWContent.getAction(), msgId);
			}
		} else if (message.getActionType() == 2L) {
			text = "通知被清除 :" + message;
		}
		// Logs the message's own string form, whichever branch ran.
		Log.i(TAG, message.toString());
	}

	@Override
	public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
		if (context == null || message == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = message + "注册成功";
			// 在这里拿token
			message.getToken();
		} else {
			text = message + "注册失败，错误码：" + errorCode;
		}
		Log.d(TAG, text);
	}

	@Override
	// 消息透传
	public void onTextMessage(Context context, XGPushTextMessage message) {
		String text = "收到消息:" + message.toString();
		// 获取自定义key-value
		String customContent = message.getCustomContent();
		// Parses the pass-through custom content through the same path as opened notifications.
		onGetMessage(context, customContent);
		Log.d(TAG, text);
	}
	
	/**
	 * Returns null when content is null, empty or malformed JSON. JsonSyntaxException is caught
	 * and printed, so callers only see null; other runtime exceptions are not caught. The closing
	 * log line runs on every path.
	 */
	private TWContent  onGetMessage(Context context, String customContent) {
		TWContent  tWContent = null;
		if(customContent != null && customContent.length() != 0) {
			try {
				// The anonymous TypeToken subclass captures TWContent as the target type for Gson.
				Type type = new TypeToken<TWContent>(){}.getType();
				Gson gson = new Gson();
				tWContent = gson.fromJson(customContent, type);
			}catch(JsonSyntaxException e) {
				e.printStackTrace();
			}
		}
		Log.i(TAG, "customContent end");
		return tWContent;
	}
	
	private void requestNewMsg(Context mContext){
		// Guests never send the status request.
		if(UserUtils.checkUserLogin(mContext)){
			// The new-message status request stands in twbase's RenlaVanApi (the older NewMsgService
			// and its NewMsg model are left out).
			RenlaVanApi.requestNewMsgStatus();
		}
	}
	
	/**
	 * 统计push的到条的用户点击的消息，并发送统计事件
	 * 
	 * @param Action
	 * @param msgId
	 */
	private void mtaPushActionEvent(int Action, String msgId) {
		// Both fields are set before mtaEvent is called, so the event carries the push action id
		// and the message id string.
		PushActionParam event = new PushActionParam();
		event.setActionId(Action);
		event.setMsgId(msgId);
		event.mtaEvent();
	}
}
