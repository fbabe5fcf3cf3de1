/*
 * Collects every imgUrl from a JSON string shaped as data[] items, each holding data.imgs[].
 */
package com.renlavan.xunbaozl.utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
	
	
	
	/**
	 * URLs are added in order. On a JSONException it returns those gathered so far, so a malformed
	 * item cuts off all later ones.
	 */
	public static List<String> parseImgUrls(String postDiscovery) {
		List<String> imgUrls = new ArrayList<String>();
		try {
			System.out.println(postDiscovery);
			JSONArray jsonArrayData = new JSONObject(postDiscovery).getJSONArray("data");
			for (int i = 0; i < jsonArrayData.length(); i++) {
				JSONArray jsonArrayImgs = ((JSONObject)jsonArrayData.opt(i)).getJSONObject("data").getJSONArray("imgs");
				
				 for (int j = 0; j < jsonArrayImgs.length(); j++) {
					 JSONObject jsonObjImg = jsonArrayImgs.getJSONObject(j);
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
