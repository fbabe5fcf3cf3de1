/*
 * A Volley string listener that holds a FailedListener. It uses DefaultFailedListener unless
 * another one is passed in, and onResponse does nothing with the reply.
 */
package com.renlavan.xunbaozl.listener;

import com.android.volley.Response;

public class DefaultResponseListener implements Response.Listener<String>{

	protected FailedListener failedListener = null;
	
	public DefaultResponseListener() {
		this.failedListener = new DefaultFailedListener();
	}
	
	public DefaultResponseListener(FailedListener failedListener) {
		this.failedListener = failedListener;
	}

	@Override
	public void onResponse(String response) {
		
	}

}
