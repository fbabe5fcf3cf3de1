/*
 * Base Volley listener for string responses and errors. Both callbacks do nothing, so subclasses
 * override only the ones they need.
 */
package com.renlavan.xunbaozl.http.handler;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class HttpResponseHandler extends com.renlavan.twbase.http.handler.HttpResponseHandler implements Response.Listener<String>,Response.ErrorListener{

    @Override
    public void onErrorResponse(VolleyError volleyError) {
    }

    @Override
    public void onResponse(String jsonString) {
    }

}
