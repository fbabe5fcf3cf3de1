/*
 * A Volley string listener that parses the body into a ResponseMessageBean. When errorCode is 200
 * and data is present, the data is converted by Gson into the given Type and passed to onSuccess,
 * which subclasses override; with a null type onSuccess gets null. An errorCode of 200 with null
 * data calls nothing, and every other case goes to DefaultFailedListener.
 */
package com.renlavan.xunbaozl.web.base;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.renlavan.xunbaozl.base.listener.DefaultFailedListener;
import com.renlavan.xunbaozl.base.utils.ResponseUtils;
import com.renlavan.xunbaozl.bean.ResponseMessageBean;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseResponseListener implements Response.Listener<String> {
	
	private Type type;
	private DefaultFailedListener defaultFailedListener = new DefaultFailedListener();
	
	public BaseResponseListener(Type type) {
		this.type = type;
	}

	@Override
	public void onResponse(String str) { 
		ResponseMessageBean msgBean = getMsgBean(str);
		if(msgBean != null && msgBean.errorCode == 200) {
			if(msgBean.data != null) {
				if(type != null) {
					onSuccess(parseJsonToModel(msgBean.data.toString()));
				} else {
					onSuccess(null);
				}
			}
		} else if(msgBean != null && msgBean.errorCode == 200) {
            onSuccess(null);
        } else {
			// Reached for any code other than 200, and also when the body is not valid JSON, in
			// which case msgBean is null.
			defaultFailedListener.onFailed(msgBean);
		}
	}
	
	public void onSuccess(Object obj) {
		
	}
	

	/**
	 * The cast is unchecked, so the caller's T must match the Type given to the constructor;
	 * returns null when no type was set.
	 */
	public <T> T parseJsonToModel(String str) {
		if(type != null) {
			Gson gson = new Gson();
			Object obj = gson.fromJson(str, type);
			return (T) obj;
		}
        return null;
	}
	
	/**
	 * 消息转换
	 */
	protected ResponseMessageBean getMsgBean(String str) {
		// Returns null when the string does not parse as a JSON object; the exception is only
		// printed.
		ResponseMessageBean msgBean =null;
		try {
			JSONObject jsonObject = new JSONObject(str);
			msgBean = ResponseUtils.analyseReponse(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return msgBean;
	}

}
