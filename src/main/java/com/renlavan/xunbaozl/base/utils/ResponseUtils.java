/*
 * Copies the known fields of a server JSON reply into a ResponseMessageBean.
 */
package com.renlavan.xunbaozl.base.utils;

import com.renlavan.xunbaozl.bean.ResponseMessageBean;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseUtils {

	/**
	 * Missing keys leave the bean's defaults. A JSONException, such as a non-numeric errorCode,
	 * stops copying at that key, so earlier fields stay set and the partly filled bean is still
	 * returned.
	 */
	public static ResponseMessageBean analyseReponse(JSONObject response) {
		ResponseMessageBean responseMessage = new ResponseMessageBean();
		try {
			if(response.has("error")){
				responseMessage.error = response.getString("error");
			}
			if(response.has("errorCode")){
				responseMessage.errorCode = response.getInt("errorCode");
			}
			if(response.has("data")){
				// data and moreInfo are stored as the raw JSON value, which may be an object, an
				// array or a primitive.
				responseMessage.data = response.get("data");
			}
			if(response.has("moreInfo")){
				responseMessage.moreInfo = response.get("moreInfo");
			}
			if(response.has("subErrorCode")){
				responseMessage.subErrorCode = response.getInt("subErrorCode");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return responseMessage;
	}

}
