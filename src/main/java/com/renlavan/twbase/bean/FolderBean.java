/*
 * Mutable photo album folder: name, path, cover image path, photo count and a checked flag, each
 * with a getter and setter.
 */
package com.renlavan.twbase.bean;

import java.io.Serializable;

/**
 * 相册文件夹
 */
public class FolderBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String folderName;
	private String folderPath;
	/**
	 * Holds the cover image as a string, not as a loaded image.
	 */
	private String folderAvatar;
	private int folderCount;
	/**
	 * Starts false, so no folder is checked until a caller marks one.
	 */
	private boolean checked;

	public String getFolderName() {
		return folderName;
	}

	public void setFolderName(String folderName) {
		this.folderName = folderName;
	}

	public String getFolderPath() {
		return folderPath;
	}

	public void setFolderPath(String folderPath) {
		this.folderPath = folderPath;
	}

	public String getFolderAvatar() {
		return folderAvatar;
	}

	public void setFolderAvatar(String folderAvatar) {
		this.folderAvatar = folderAvatar;
	}

	public int getFolderCount() {
		return folderCount;
	}

	public void setFolderCount(int folderCount) {
		this.folderCount = folderCount;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
