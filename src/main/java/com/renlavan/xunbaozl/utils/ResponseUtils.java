/*
 * Copies error, errorCode, data and moreInfo from the server's JSON envelope into a
 * ResponseMessageBean.
 */
package com.renlavan.xunbaozl.utils;

import com.renlavan.xunbaozl.bean.ResponseMessageBean;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseUtils {

	public static ResponseMessageBean analyseReponse(JSONObject response) {
		ResponseMessageBean responseMessage = new ResponseMessageBean();
		// Fields are read in order, and the first missing one stops the rest. For example, a
		// missing error leaves errorCode at its default. The bean is returned either way.
		try {
			responseMessage.error = response.getString("error");
			responseMessage.errorCode = response.getInt("errorCode");
			responseMessage.data = response.get("data");
			responseMessage.moreInfo = response.get("moreInfo");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return responseMessage;
	}
	
}
