/*
 * Supplies the article detail page URL and the start-up JSON parameter to the base web detail
 * fragment. The parameter comes from the host activity's "DATA" extra: a Topic gives its object id
 * and a String is used as is, both under "actionid".
 */
package com.renlavan.xunbaozl.web.article;

import com.renlavan.xunbaozl.base.constant.UrlConstant;
import com.renlavan.twbase.bean.Topic;
import com.renlavan.xunbaozl.web.base.BaseWebDetailFragment;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleDetailFragment  extends BaseWebDetailFragment{
    @Override
	public String getUrl() {
		return UrlConstant.WEBURL + "nativeApp/v2/articleDetail.html";
	}
	
	@Override
	protected JSONObject getJsonParam() {
		// Stays null when there is no activity or no extra, or when the extra is neither a Topic
		// nor a String.
		JSONObject result = null;
		if(getActivity() != null) {
			Serializable obj = getActivity().getIntent().getSerializableExtra("DATA");
			if(obj != null) {
				if(obj instanceof Topic) {
					Topic topic = (Topic) obj;
					result = new JSONObject();
					try {
						result.put("actionid", topic.getObjectId());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else if(obj instanceof String) {
					result = new JSONObject();
					try {
						result.put("actionid", obj.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return result;
	}
}
