/*
 * Requests the new-message status and stores the reply through a listener that saves it under the
 * NEW_MSG data type. The single-item Gson type is NewMsg.
 */
package com.renlavan.xunbaozl.service;

import com.google.gson.reflect.TypeToken;
import com.renlavan.xunbaozl.common.Data;
import com.renlavan.xunbaozl.model.NewMsg;
import com.renlavan.xunbaozl.utils.HttpUtils;

public class NewMsgService extends BaseService<NewMsg>{
	private static final String URL_NEW_MSG = "http://api.service.example/v2/msg/newMsg/status";
	
	private NewMsg mewMsg;  
	
	public NewMsgService() {
		type = new TypeToken<NewMsg>() {}.getType();
	}
	
	public void requestNewMsg() {
		// No params are sent. The listener gets the data slot and a literal callback id.
		HttpUtils.post(URL_NEW_MSG, null,
				new SaveDataResponseListener(Data.DataType.NEW_MSG, 589830));
	}
}
