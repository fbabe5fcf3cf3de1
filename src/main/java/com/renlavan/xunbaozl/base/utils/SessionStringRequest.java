/*
 * A Volley string request with the same form fields and the same cookie, content-type and
 * user-agent headers as the request built in HttpUtils.post. On reply it stores any LBSESSIONID
 * and lbAuthToken headers through CookieUtils. When a token arrives it also calls
 * UserService.saveUserTokenAndSession, and only then lets StringRequest decode the body.
 */
package com.renlavan.xunbaozl.base.utils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.renlavan.twbase.service.UserService;

import java.util.HashMap;
import java.util.Map;

final class SessionStringRequest extends StringRequest {
    /**
     * Form fields to send; a null map sends none.
     */
    final Map<String, Object> paramMap;

    SessionStringRequest(int i, String s, Response.Listener listener, Response.ErrorListener errorListener, Map<String, Object> map) {
        super(i, s, listener, errorListener);
        paramMap = map;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        Map<String, String> param = new HashMap<String, String>();
        if(paramMap != null){
            for(Map.Entry<String, Object> e : paramMap.entrySet()){
                if(e.getValue() != null){
                    param.put(e.getKey(), e.getValue().toString());
                }
            }
        }
        return param;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError  {
        Map<String, String> headerMap = new HashMap<String, String>();
        Map<String, String > cookieMap = CookieUtils.getCookies();
        if(cookieMap.size() > 0){
            StringBuilder cookieStr = new StringBuilder();
            // Each cookie is prefixed with ';' and the first one is removed below, giving
            // "a=1;b=2" for {a=1, b=2}.
            for(Map.Entry<String, String> cookie : cookieMap.entrySet()){
                cookieStr.append(";").append(cookie.getKey()).append("=").append(cookie.getValue());
            }
            if(cookieStr.length() > 0){
                cookieStr.deleteCharAt(0);
                headerMap.put("Cookie", cookieStr.toString());
            }
        }
        headerMap.put("Content-Type", "application/x-www-form-urlencoded");
        headerMap.put("User-Agent", SharePerferenceHelper.getUserAgent().toString());
        return headerMap;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        Response<String> result = null;
        try {
            String sessionId = response.headers.get("LBSESSIONID");
            // Headers are saved before decoding, so a new session is kept even if the body fails
            // to decode.
            if(sessionId != null){
                CookieUtils.saveSessionId(sessionId);
            }
            String lbAuthToken = response.headers.get("lbAuthToken");
            if(lbAuthToken != null){
                CookieUtils.savelbAuthToken(lbAuthToken);
                UserService.saveUserTokenAndSession();
            }
            result = super.parseNetworkResponse(response);
        } catch (Exception e) {
            // Exceptions become a ParseError for the error listener instead of propagating to
            // Volley's dispatcher.
            result =  Response.error(new ParseError(e));
        }
        return result;
    }
}
