/*
 * Base Volley string listener that parses the body into a ResponseMessageBean and routes it.
 * Errorcode 200 with non-null data goes to onSuccess; anything else, including a parse failure,
 * goes to failedListener.
 */
package com.renlavan.xunbaozl.base.listener;

import com.android.volley.Response;
import com.renlavan.xunbaozl.base.utils.ResponseUtils;
import com.renlavan.xunbaozl.bean.ResponseMessageBean;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RawResponseListener implements Response.Listener<String>{

	protected FailedListener failedListener;

	public RawResponseListener() {
		this.failedListener = new DefaultFailedListener();
	}

	public RawResponseListener(FailedListener failedListener) {
		this.failedListener = failedListener;
	}
	
	@Override
	public void onResponse(String jsonStr) {
		ResponseMessageBean msgBean = getMsgBean(jsonStr);
		// A 200 response with null data calls neither onSuccess nor failedListener.
		if (msgBean != null && msgBean.errorCode == 200) {
			if (msgBean.data != null) {
				onSuccess(msgBean.data);
			}
		} else {
			failedListener.onFailed(msgBean);
		}
	}

	public void onSuccess(Object obj){
		
	};
	

	/**
	 * Returns null when the text is not valid JSON; the exception is only printed.
	 */
	protected ResponseMessageBean getMsgBean(String jsonString) {
		ResponseMessageBean msgBean = null;
		try {
			JSONObject jb = new JSONObject(jsonString);
			msgBean = ResponseUtils.analyseReponse(jb);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return msgBean;
	}

}
