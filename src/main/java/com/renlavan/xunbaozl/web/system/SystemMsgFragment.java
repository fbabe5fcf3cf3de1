/*
 * Shows the system message page in a web view whose client loads a list of Topic objects via
 * "msg/loadSysMsg"; tapping an item runs the action named by its "protocol" field.
 */
package com.renlavan.xunbaozl.web.system;

import com.google.gson.reflect.TypeToken;
import com.renlavan.twbase.bean.Topic;
import com.renlavan.xunbaozl.base.utils.ActionUtils;
import com.renlavan.twbase.utils.StringUtils;
import com.renlavan.xunbaozl.web.base.BaseWebPageClient;
import com.renlavan.xunbaozl.web.base.BaseWebPageFragment;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemMsgFragment extends BaseWebPageFragment {

	@Override
	protected void initWebViewClient(BaseWebPageClient webViewClient) {
		webViewClient.setDataType(new TypeToken<List<Topic>>(){}.getType());
		webViewClient.setRequestUrl("msg/loadSysMsg");
		webViewClient.onReload();
	}

	@Override
	public String getUrl() {
		return "http://m2.webapp.example/nativeApp/sysMsg.html";
	}

	@Override
	public void onItemClick(Object obj) {
		if(obj != null) {
			String protocol = null;
			try {
				// A missing "protocol" field throws here, leaving protocol null, so the empty
				// check below skips the action.
				protocol = ((JSONObject)obj).getString("protocol");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			if(!StringUtils.isEmpty(protocol)) {
				ActionUtils.notificationAction(getActivity(), protocol);
			}
		}
	}
	

}
