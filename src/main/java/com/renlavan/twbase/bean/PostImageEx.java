/*
 * Extends PostImage with a list of image tags, a total count and its own URL, and implements
 * IImage by falling back to the inherited image URL.
 */
package com.renlavan.twbase.bean;

import com.renlavan.twbase.interfac.IImage;
import com.renlavan.twbase.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子图片扩展
 * 
 */
public class PostImageEx extends PostImage implements IImage{

	private static final long serialVersionUID = 1L;
	/**
	 * Starts empty so addImgTag can append at once; after setImgTags(null), addImgTag throws.
	 */
	private List<PostTag> imgTags = new ArrayList<PostTag>(); // 图片标签
	private Integer total; // 全部图片数量
	private String imgUrl;//车集图片ｕｒｌ
	
	public void addImgTag(PostTag postTag) {
		this.imgTags.add(postTag);
	}

	public List<PostTag> getImgTags() {
		return imgTags;
	}

	public void setImgTags(List<PostTag> imgTags) {
		this.imgTags = imgTags;
	}

	public Integer getTotal() {
		return total;
	}

	public void setTotal(Integer total) {
		this.total = total;
	}

	@Override
	public String getImgUrl() {
		// If the own URL is empty by StringUtils.isEmpty, the inherited img value is returned
		// instead, so an image built only through PostImage still reports a URL.
		if(StringUtils.isEmpty(imgUrl)){
			return this.getImg();
		}else{
			return imgUrl;
		}
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
}
