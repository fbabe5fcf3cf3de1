/*
 * Collects every "imgUrl" from the "imgs" array inside each element's "data" object of the
 * top-level "data" array, in order. On a JSONException, such as a missing key, it stops and
 * returns the URLs gathered up to that point. It prints the input and each URL to standard output
 * as it goes.
 */
package com.renlavan.xunbaozl.base.utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

	public static List<String> parseImgUrls(String postDiscovery) {
		List<String> imgUrls = new ArrayList<String>();
		JSONObject jsonObj = null;
		try {
			System.out.println(postDiscovery);
			jsonObj = new JSONObject(postDiscovery);
			JSONArray jsonArrayData = jsonObj.getJSONArray("data");

			 for(int index = 0; index < jsonArrayData.length(); index++){
				 JSONObject jsonObjData = (JSONObject) jsonArrayData.opt(index);
				 JSONArray jsonArrayImgs = jsonObjData.getJSONObject("data").getJSONArray("imgs");
				 for(int i = 0; i < jsonArrayImgs.length(); i++){
					 JSONObject jsonObjImg = jsonArrayImgs.getJSONObject(i);
					 imgUrls.add(jsonObjImg.getString("imgUrl"));
					 System.out.println(jsonObjImg.getString("imgUrl"));
				 }
			 }
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return imgUrls;
	}

}
