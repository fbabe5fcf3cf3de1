/*
 * Converts a server JSON reply into a ResponseMessageBean, copying each known key only when it is
 * present.
 */
package com.renlavan.twbase.utils;

import com.renlavan.twbase.bean.ResponseMessageBean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseUtils {

    public static final String ERROR = "error";
    public static final String ERROR_CODE = "errorCode";
    public static final String DATA = "data";
    public static final String MORE_INFO = "moreInfo";
    public static final String SUB_ERROR_CODE = "subErrorCode";
    public static final String SERVERIPS = "serverIps";

    /**
     * Fields are read in a fixed order. A JSONException, such as a non-numeric errorCode or an
     * empty serverIps array, stops reading and returns the bean with only the earlier fields set.
     */
    public static ResponseMessageBean analyseReponse(JSONObject response) {
        ResponseMessageBean responseMessage = new ResponseMessageBean();

        try {
            if (response.has(ResponseUtils.ERROR)) {
                responseMessage.error = response.getString(ResponseUtils.ERROR);
            }
            if (response.has(ResponseUtils.ERROR_CODE)) {
                responseMessage.errorCode = response.getInt(ResponseUtils.ERROR_CODE);
            }
            if (response.has(ResponseUtils.DATA)) {
                responseMessage.data = response.get(ResponseUtils.DATA);
            }
            if (response.has(ResponseUtils.MORE_INFO)) {
                responseMessage.moreInfo = response.get(ResponseUtils.MORE_INFO);
            }
            // subErrorCode and serverIps are also skipped when the value is JSON null, since
            // getInt and getJSONArray would throw on it.
            if (response.has(ResponseUtils.SUB_ERROR_CODE)&&!response.isNull(ResponseUtils.SUB_ERROR_CODE)) {
                responseMessage.subErrorCode = response.getInt(ResponseUtils.SUB_ERROR_CODE);
            }
            if (response.has(ResponseUtils.SERVERIPS)&&!response.isNull(ResponseUtils.SERVERIPS)) {
                responseMessage.serverIps = new ArrayList<>();
                // Only the first address is kept, so {"serverIps":["a","b"]} yields the
                // one-element list ["a"].
                String ip = response.getJSONArray(ResponseUtils.SERVERIPS).getString(0);
                responseMessage.serverIps.add(ip);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return responseMessage;
    }
}
