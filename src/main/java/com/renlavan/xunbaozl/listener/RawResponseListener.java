/*
 * Parses a Volley string reply into a ResponseMessageBean. A bean with code 200 and non-null data
 * has its data passed to onSuccess. Any other bean, including null after a parse failure, goes to
 * the FailedListener, which defaults to DefaultFailedListener.
 */
package com.renlavan.xunbaozl.listener;

import com.android.volley.Response;
import com.renlavan.xunbaozl.bean.ResponseMessageBean;
import com.renlavan.xunbaozl.utils.ResponseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RawResponseListener implements Response.Listener<String>{

	protected FailedListener failedListener;
	
	public RawResponseListener() {
		failedListener = new DefaultFailedListener();
	}
	
	public RawResponseListener(FailedListener failedListener) {
		this.failedListener = failedListener;
	}

	@Override
	public void onResponse(String response) {
		ResponseMessageBean msgBean = getMsgBean(response);
		if(msgBean != null && msgBean.errorCode == 200){
			// A code-200 reply with null data reaches neither onSuccess nor the failed listener.
			if(msgBean != null && msgBean.data != null){
				onSuccess(msgBean.data);
			}
			
		}else{
			failedListener.onFailed(msgBean);
		}
	}
	
	/**
	 * Does nothing by default, so a successful reply is dropped unless this method is overridden.
	 */
	public void onSuccess(Object data){
		
	}
	
	/**
	 * 解析响应字符串，解析失败时返回 null
	 */
	protected ResponseMessageBean getMsgBean(String jsonString){
		ResponseMessageBean msgBean = null;
		try {
			JSONObject responseObj = new JSONObject(jsonString);
			msgBean = ResponseUtils.analyseReponse(responseObj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return msgBean;
	}
	
}
