/*
 * Loads host search data with a single parameterless post. The constructor sets the single and
 * list Gson types to HostSearch.
 */
package com.renlavan.xunbaozl.service;

import com.google.gson.reflect.TypeToken;
import com.renlavan.xunbaozl.bean.HostSearch;
import com.renlavan.xunbaozl.utils.HttpUtils;

import java.util.List;

public class HostSearchService extends BaseService<HostSearchService>{
	
	private static final String URL_LOAD_HOST_SEARCH = "http://api.service.example/v2/loadHostSearch";
	private static final String TAG = "HostSearchService";
	
	public HostSearchService() {
		type = new TypeToken<HostSearch>() {}.getType();
		listType = new TypeToken<List<HostSearch>>() {}.getType();
	}
	
	public void requestLoadHostSearch() {
		// No params are sent. The reply goes to the default listener under the fixed
		// LOAD_HOST_SEARCH type.
		HttpUtils.post(URL_LOAD_HOST_SEARCH, null,
				new DefaultResponseListener(LOAD_HOST_SEARCH));
	}
}
