/*
 * Parses a feature's extData JSON into an object carrying only the right-hand text field.
 */
package com.renlavan.twbase.bean;

import com.google.gson.Gson;
import com.renlavan.twbase.utils.LogUtils;
import com.renlavan.twbase.utils.StringUtils;

import java.io.Serializable;

public class FeatureExtData implements Serializable {

    public final static String TAG = FeatureExtData.class.getSimpleName();

    private String rightText;

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
    }


    /**
     * Logs the input, then returns null for text that StringUtils.isEmpty rejects. It also returns
     * null when Gson fails, after printing the stack trace. Unknown JSON keys are ignored.
     */
    public static FeatureExtData fromJson(String extData) {
        LogUtils.d(TAG, "main() called with: " + "extData = [" + extData + "]");
        FeatureExtData data = null;
        if (StringUtils.isEmpty(extData)) {
            return data;
        }
        try {
            Gson gson = new Gson();
            data = gson.fromJson(extData, FeatureExtData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }
}
