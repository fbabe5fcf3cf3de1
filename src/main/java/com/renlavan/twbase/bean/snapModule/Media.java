/*
 * Models one section of a post being composed (text, image or video), with the local paths used
 * before upload, the keys set after upload, the crop region and the tags. The type int stores an
 * ordinal of the nested Type enum, so reordering that enum changes the meaning of stored values.
 * convertPostImageToMedia builds image sections from images that are already published and marks
 * them fully uploaded. getDataFromCrop copies a crop result into an existing section. The crop
 * bitmap is transient and is lost when the object is serialized.
 */
package com.renlavan.twbase.bean.snapModule;

import android.graphics.Bitmap;

import com.renlavan.twbase.bean.CropImageVO;
import com.renlavan.twbase.bean.ImgTagVo;
import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.twbase.bean.PostTag;
import com.renlavan.twbase.interfac.IImage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 图文发布中的一段：文字、图片或视频。type为Type的序号。
 */
public class Media implements Serializable, IImage {

	private static final long serialVersionUID = 1L;

	public enum Type {
		TEXT, IMAGE, VEDIO, ATUSER, TAG, PREVIEW;

		public int getType() {
			// Because this returns the ordinal, TEXT is 0, IMAGE is 1 and VEDIO is 2. Inserting a
			// constant before them would shift every stored type.
			return ordinal();
		}
	}

	private int type;
	private String desc; // 文字内容
	private String imagePath; // 本地图片(视频为封面)路径
	private String imgUrl; // 上传后图片的key
	private String videoPath; // 本地视频路径
	private String video; // 上传后视频的key
	private String videoImage; // 上传后视频封面的key
	private Double cropx; // 裁剪区域，原图坐标
	private Double cropy;
	private Double cropWidth;
	private Double cropHeight;
	private List<PostTag> imgTagObjs; // 已发布图片上的标签
	private List<ImgTagVo> imgTagVos; // 本地编辑的标签
	private int uploadProgress; // 0-100
	private transient Bitmap cropBitmap;
	private boolean isNew; // 刚加入、还未编辑

	public Media(int type) {
		this.type = type;
	}

	/** 已发布宝贝的图片转成图片段，视为已上传 */
	public static List<Media> convertPostImageToMedia(List<PostImageEx> images) {
		List<Media> medias = new ArrayList<Media>();
		// A null list gives an empty result, not null, and null entries are skipped.
		if (images == null) {
			return medias;
		}
		for (PostImageEx image : images) {
			if (image == null) {
				continue;
			}
			Media media = new Media(Type.IMAGE.getType());
			media.imgUrl = image.getImgUrl();
			media.imgTagObjs = image.getImgTags();
			// The size is copied only when both width and height exist, so one crop dimension is
			// never set without the other.
			if (image.getWidth() != null && image.getHeight() != null) {
				media.cropWidth = image.getWidth();
				media.cropHeight = image.getHeight();
			}
			media.cropx = image.getCropx();
			media.cropy = image.getCropy();
			// Set to 100 to mark these images as already uploaded.
			media.uploadProgress = 100;
			medias.add(media);
		}
		return medias;
	}

	public int getType() {
		return type;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	@Override
	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getVideoPath() {
		return videoPath;
	}

	public void setVideoPath(String videoPath) {
		this.videoPath = videoPath;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public String getVideoImage() {
		return videoImage;
	}

	public void setVideoImage(String videoImage) {
		this.videoImage = videoImage;
	}

	/** 裁剪页的结果：裁剪区域和裁剪后的图 */
	public void getDataFromCrop(CropImageVO vo) {
		// A null result leaves the current crop untouched.
		if (vo == null) {
			return;
		}
		cropx = vo.getCropx();
		cropy = vo.getCropy();
		cropWidth = vo.getCropWidth();
		cropHeight = vo.getCropHeight();
		cropBitmap = vo.getCropBitmap();
	}

	@Override
	public Double getCropx() {
		return cropx;
	}

	@Override
	public Double getCropy() {
		return cropy;
	}

	@Override
	public Double getCropWidth() {
		return cropWidth;
	}

	/**
	 * Both setters take a primitive, so they cannot clear a dimension back to null.
	 */
	public void setCropWidth(double cropWidth) {
		this.cropWidth = cropWidth;
	}

	@Override
	public Double getCropHeight() {
		return cropHeight;
	}

	public void setCropHeight(double cropHeight) {
		this.cropHeight = cropHeight;
	}

	public List<PostTag> getImgTagObjs() {
		return imgTagObjs;
	}

	public List<ImgTagVo> getImgTagVos() {
		return imgTagVos;
	}

	public void setImgTagVos(List<ImgTagVo> imgTagVos) {
		this.imgTagVos = imgTagVos;
	}

	public int getUploadProgress() {
		return uploadProgress;
	}

	public void setUploadProgress(int uploadProgress) {
		this.uploadProgress = uploadProgress;
	}

	public Bitmap getCropBitmap() {
		return cropBitmap;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}
}
