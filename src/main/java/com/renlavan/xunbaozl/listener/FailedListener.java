/*
 * Callback for a reply that did not succeed; RawResponseListener may pass a null bean.
 */
package com.renlavan.xunbaozl.listener;

import com.renlavan.xunbaozl.bean.ResponseMessageBean;

public interface FailedListener {

	public void onFailed(ResponseMessageBean msgBean);
	
}
