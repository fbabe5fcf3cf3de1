/*
 * Shows the article list page in a web view whose client loads a list of Topic objects from the
 * "msg/loadTopic" request, and opens a detail screen for a tapped item.
 */
package com.renlavan.xunbaozl.web.article;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.renlavan.twbase.bean.Topic;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.xunbaozl.manager.IntentManager;
import com.renlavan.xunbaozl.web.base.BaseWebActivity;
import com.renlavan.xunbaozl.web.base.BaseWebPageClient;
import com.renlavan.xunbaozl.web.base.BaseWebPageFragment;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ArticleListFragment extends BaseWebPageFragment {


	@Override
	public String getUrl() {
		return "http://m2.webapp.example/nativeApp/articleList.html";
	}

	protected void initWebViewClient(BaseWebPageClient webViewClient) {
		// The type token makes the client parse the response as a list of Topic, which is why a
		// found item can be cast to Topic below.
		webViewClient.setDataType(new TypeToken<List<Topic>>(){}.getType());
		webViewClient.setRequestUrl("msg/loadTopic");
		webViewClient.onReload();
	}

	@Override
	public void onItemClick(Object obj) {
		Object data = null;
		try {
			// The clicked item's "id" is passed with the loaded list to ListUtils.getSafeItem; if
			// reading "id" throws, data stays null and nothing opens.
			data = ListUtils.getSafeItem(webViewClient.getDataList(), ((JSONObject)obj).getInt("id"));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		if(data != null) {
			Bundle bundle = new Bundle();
			// The bundle carries the chosen Topic and the detail fragment's class name to
			// BaseWebActivity.
			bundle.putSerializable("DATA", (Topic)data);
   			bundle.putString("DETAIL_FRAGMENT", ArticleDetailFragment.class.getName());
			IntentManager.toActivity(webView.getContext(), BaseWebActivity.class, bundle);
		}
	}
}
