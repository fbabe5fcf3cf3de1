/*
 * Serializable record of one image, linked to a post by postId; every field is a String, including
 * imgOrder, and the accessors only read or write fields.
 */
package com.renlavan.xunbaozl.bean;

import java.io.Serializable;

public class ImgBean extends BaseBean implements Serializable{
    /**
     * A fixed version id keeps serialized instances readable after compatible changes to this
     * class.
     */
    private static final long serialVersionUID = 6208551279807192353L;
    private String id;
	private String createdAt;
	private String imgUrl;
	private String postId;
	private String img;
	/**
	 * Held as text, so numeric order needs parsing; compared as Strings, "10" sorts before "9".
	 */
	private String imgOrder;
	private String archive;
	private String belong;
	public void setId(String id) {
		this.id = id;
	}
	public String getId() {
		return id;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}
	public String getCreatedAt() {
		return createdAt;
	}

	public void setPostId(String postId) {
		this.postId = postId;
	}
	public String getPostId() {
		return postId;
	}

	public void setImg(String img) {
		this.img = img;
	}
	public String getImg() {
		return img;
	}

	public void setImgOrder(String imgOrder) {
		this.imgOrder = imgOrder;
	}
	public String getImgOrder() {
		return imgOrder;
	}

	public void setArchive(String archive) {
		this.archive = archive;
	}
	public String getArchive() {
		return archive;
	}

	public void setBelong(String belong) {
		this.belong = belong;
	}
	public String getBelong() {
		return belong;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	
}
