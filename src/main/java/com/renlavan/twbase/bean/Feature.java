/*
 * Describes one module of a feed page: a module id that selects how it is built and drawn, raw
 * data that FeatureBuild re-parses into typed objects, display options, and up to two posts when
 * it stands for a paired row. Options come either from setters or from the extData JSON string,
 * which getShowHeader and getTpl parse afresh on every call.
 */
package com.renlavan.twbase.bean;

import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Feature implements Serializable {

    /**
     * Holds whatever was deserialized first. getStringData turns it back into JSON so it can be
     * parsed again into a concrete type.
     */
    private Object data;
    private int moduleId;
    private String name;
    private String id;

    private boolean showHeader;
    private String flag;

    private String extData;

    private Integer showLine; //0或空都不显示

    private String noResultText;
    private Integer noResultImg;
    /**
     * Filled only for paired rows built by FeatureBuild.getHolderList, and postVO2 stays null when
     * a pair is incomplete.
     */
    private PostVO postVO1;
    private PostVO postVO2;

    public PostVO getPostVO1() {
        return postVO1;
    }

    public void setPostVO1(PostVO postVO1) {
        this.postVO1 = postVO1;
    }

    public PostVO getPostVO2() {
        return postVO2;
    }

    public void setPostVO2(PostVO postVO2) {
        this.postVO2 = postVO2;
    }

    public String getNoResultText() {
        return noResultText;
    }

    public void setNoResultText(String noResultText) {
        this.noResultText = noResultText;
    }

    public Integer getNoResultImg() {
        return noResultImg;
    }

    public void setNoResultImg(Integer noResultImg) {
        this.noResultImg = noResultImg;
    }

    public Integer getShowLine() {
        return showLine;
    }

    public void setShowLine(Integer showLine) {
        this.showLine = showLine;
    }

    public String getExtData() {
        return extData;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * Reads the header flag from extData, not from the showHeader field. {"showHeader":1} gives
     * true. Any other number, a missing key, null extData or malformed JSON gives false, and
     * malformed JSON also prints its stack trace.
     */
    public boolean getShowHeader() {
        boolean show = false;
        int i = 0;
        if (extData != null) {
            try {
                JSONObject jobj = new JSONObject(extData);
                if (jobj.has("showHeader"))
                    i = jobj.getInt("showHeader");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (i == 1)
            show = true;
        return show;
    }

    /**
     * Parses the tpl key the same way getShowHeader parses its key, returning 0 when extData is
     * null, lacks the key or fails to parse.
     */
    public int getTpl() {
        int i = 0;
        if (extData != null) {
            try {
                JSONObject jobj = new JSONObject(extData);
                if (jobj.has("tpl"))
                    i = jobj.getInt("tpl");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return i;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStringData() {
        Gson gson = new Gson();
        return gson.toJson(data);
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * Returns the field set by setShowHeader, which can differ from the extData-based answer of
     * getShowHeader.
     */
    public boolean isShowHeader() {
        return showHeader;
    }

    @Override
    public String toString() {
        return "Feature{" +
                "moduleId=" + moduleId +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", data=" + data +
                ", showHeader=" + showHeader +
                ", flag='" + flag + '\'' +
                ", extData='" + extData + '\'' +
                ", showLine=" + showLine +
                ", noResultText='" + noResultText + '\'' +
                ", noResultImg=" + noResultImg +
                '}';
    }
}
