/*
 * Base Volley listener for string responses and for errors. Both callbacks are empty, so
 * subclasses override only what they need, and calls to super do nothing.
 */
package com.renlavan.twbase.http.handler;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class HttpResponseHandler implements Response.Listener<String>,Response.ErrorListener{

	@Override
	public void onErrorResponse(VolleyError error) {
		
		
	}

	@Override
	public void onResponse(String response) {
		
	}

}
