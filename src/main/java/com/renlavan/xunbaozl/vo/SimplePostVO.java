/*
 * Bundles a reply text, a list of reminded users and a list of images as plain get/set fields,
 * each null until set.
 */
package com.renlavan.xunbaozl.vo;

import com.renlavan.twbase.bean.PostImageEx;

import com.renlavan.twbase.bean.SimpleUserInfo;

import java.io.Serializable;
import java.util.List;

public class SimplePostVO implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable across compatible changes to
     * the class; changing it makes older serialized forms fail to deserialize.
     */
    private static final long serialVersionUID = -8318522913907954570L;
    private List<SimpleUserInfo> remindUserList;
    private List<PostImageEx> imgs;
    private String replyContent;

    public List<SimpleUserInfo> getRemindUserList() {
        return remindUserList;
    }
    public void setRemindUserList(List<SimpleUserInfo> remindUserList) {
        this.remindUserList = remindUserList;
    }
    public List<PostImageEx> getImgs() {
        return imgs;
    }
    public void setImgs(List<PostImageEx> imgs) {
        this.imgs = imgs;
    }
    public String getReplyContent() {
        return replyContent;
    }
    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

}
