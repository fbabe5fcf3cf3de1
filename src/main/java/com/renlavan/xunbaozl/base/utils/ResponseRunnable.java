/*
 * Handles one reply string for a ResponseListener by parsing the JSON into a ResponseMessageBean.
 * On code 200 it posts a SyncParam whose data is converted to the listener's type, under the
 * listener's uid. Any other code posts the raw data and moreInfo under the fixed id 4001. The
 * exception is 401, which opens the unauthorized-user dialog instead.
 */
package com.renlavan.xunbaozl.base.utils;

import com.renlavan.twbase.utils.DialogUtils;

import android.util.Log;

import com.google.gson.Gson;
import com.renlavan.xunbaozl.bean.ResponseMessageBean;
import com.renlavan.xunbaozl.bean.SyncParam;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

class ResponseRunnable implements Runnable{ 
	final String response;
	final ResponseListener outer;
	ResponseRunnable(ResponseListener listener,String reson){
		this.outer = listener;
		this.response = reson;
	}
	@Override
	public void run() {
		// Replies starting with this text are dropped with no callback.
		if(!response.startsWith("This session has")){
			ResponseMessageBean responseMessage = null;
			Log.v("test", response);
			try {
				// A parse failure leaves responseMessage null, so nothing is posted.
				responseMessage = ResponseUtils.analyseReponse(new JSONObject(response)); 
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			if(responseMessage!=null){
				if(responseMessage.errorCode==200){
					// A uid of -1 means success results are not delivered.
					if(outer.uid!=-1){
						SyncParam syncParam = new SyncParam();
						if (responseMessage.data != null)
						try {
							 if (outer.type != null) {
								// If the Gson conversion fails, data stays unset but the callback
								// is still posted.
								syncParam.data = new Gson().fromJson(responseMessage.data.toString(),(Type) outer.type);
							}
						} catch (Exception e) {
							 
							e.printStackTrace();
						}
						syncParam.fromView = outer.fromView;
						syncParam.flag = outer.flag;
						syncParam.fromContext = outer.context;
						if(outer.uiHandler != null){
							Log.v("test", Thread.currentThread().getName());
							outer.uiHandler.postCallback(outer.uid, syncParam);
						}
					 }
				}else	{
					SyncParam syncParam = new SyncParam();
					if(responseMessage.moreInfo != null){
						syncParam.moreInfo = (String) responseMessage.moreInfo;
					}
					if(responseMessage.data != null){
						syncParam.data = responseMessage.data.toString();
					}
					
					syncParam.fromView = outer.fromView;
					// On the error path, flag carries the uid rather than outer.flag.
					syncParam.flag = outer.uid;
					syncParam.fromContext = outer.context;
					
					if (responseMessage.errorCode == 401) {
						DialogUtils.alertUserUnauthorized();
					} else if (outer.uiHandler != null) {
						outer.uiHandler.postCallback(4001, syncParam);
					}
				}
			}
		}
	}
}
