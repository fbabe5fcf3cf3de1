/*
 * Serializable holder for one launch-image entry: its image URL, saved file path, jump URL, update
 * and show times, and a type number. TaskManager picks entries by launchType and keeps them whole
 * in shared preferences.
 */
package com.renlavan.twbase.task;

import java.io.Serializable;

public class TaskItemVO implements Serializable {
    private String filePath;
    private long updateAt;
    private String launchImgUrl;
    private String jumpUrl;
    /**
     * TaskManager compares this with System.currentTimeMillis, so it is read as epoch
     * milliseconds; 0 means no show time and the entry is never promoted.
     */
    private long showAt;
    /**
     * TaskManager reads 1 as the current image and 2 as the further image.
     */
    private int launchType;


    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    public String getLaunchImgUrl() {
        return launchImgUrl;
    }

    public void setLaunchImgUrl(String launchImgUrl) {
        this.launchImgUrl = launchImgUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public long getShowAt() {
        return showAt;
    }

    public void setShowAt(long showAt) {
        this.showAt = showAt;
    }

    public int getLaunchType() {
        return launchType;
    }

    public void setLaunchType(int launchType) {
        this.launchType = launchType;
    }
}
