/*
 * Carries one upload request from whoever creates it to whoever handles it: the media type, the
 * image paths, a video path and a runBack flag. All four are fixed at construction and only read
 * afterwards.
 */
package com.renlavan.twbase.bean.event;

import java.io.Serializable;
import java.util.List;

/**
 * 开始上传图片(type 0)或视频(type 1)
 */
public class UploadEvent implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<String> imageList;
	private boolean runBack;
	private String videoPath;
	private int type;

	public UploadEvent(List<String> imageList, boolean runBack, String videoPath, int type) {
		this.imageList = imageList;
		this.runBack = runBack;
		this.videoPath = videoPath;
		this.type = type;
	}

	public List<String> getImageList() {
		return imageList;
	}

	public boolean isRunBack() {
		return runBack;
	}

	public String getVideoPath() {
		return videoPath;
	}

	public int getType() {
		return type;
	}
}
