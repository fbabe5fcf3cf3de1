/*
 * Parses the uploadImage parameters from JSON with Gson; the fields have only getters, so their
 * values come only from parsing.
 */
package com.renlavan.webmodule.model;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 页面调用uploadImage时的参数：type 为 "2" 时按 cropWidth:cropHeight 裁剪，maxCount 为最多可选图片数
 */
public class WebRequestParam implements Serializable {

    private static final long serialVersionUID = 1L;

    private String type;
    private int cropWidth;
    private int cropHeight;
    private int maxCount;

    public static WebRequestParam convertObjectFromJson(String json) {
        WebRequestParam ret = null;
        try {
            // Malformed JSON gives null; a key missing from the JSON leaves its int at 0 and type
            // at null.
            ret = new Gson().fromJson(json, WebRequestParam.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public String getType() {
        return type;
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    public int getMaxCount() {
        return maxCount;
    }
}
