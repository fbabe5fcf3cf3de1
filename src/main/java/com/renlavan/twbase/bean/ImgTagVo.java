/*
 * Describes one tag drawn on an image: its kind, display name, position, the size of the view it
 * was placed on, an image key and a direction flag. Positions and sizes are kept as strings and
 * are never parsed here.
 */
package com.renlavan.twbase.bean;

import java.io.Serializable;

public class ImgTagVo implements Serializable{

	private String imgViewW;//drawweb or deawmobil 上图片的宽度
	private String imgViewH;//drawneb or draweb上图片的高度
	private String type;//category(分类)、subCategory(子分类)、brand(品牌)、model (型号)、userName(用户名)、price(价格)、time(日期)、name(名称)、title(文本框)、line(划线)
    private String nameStr;//中文名称
	private String imgX;//在图片中的x位置
    private String imgY;//在图片中的y位置
    private String imgKey;//图片标识
    /**
     * An int, so it reads 0 when never set.
     */
    private int reversal;//0正向 1反向

	/**
	 * Builds a brace-wrapped debug string with the values inserted unquoted; reversal is left out,
	 * so two tags that differ only in direction print the same.
	 */
	@Override
	public String toString() {
		return "{" +
				"nameStr:" + nameStr +
				", imgX:" + imgX +
				", imgY:" + imgY +
				", imgKey:" + imgKey +
				", type:" + type +
				", imgViewW:" + imgViewW +
				", imgViewH:" + imgViewH +
				'}';
	}

	public String getImgViewW() {
		return imgViewW;
	}
	public void setImgViewW(String imgViewW) {
		this.imgViewW = imgViewW;
	}
	public String getImgViewH() {
		return imgViewH;
	}
	public void setImgViewH(String imgViewH) {
		this.imgViewH = imgViewH;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getNameStr() {
		return nameStr;
	}
	public void setNameStr(String nameStr) {
		this.nameStr = nameStr;
	}
	public String getImgX() {
		return imgX;
	}
	public void setImgX(String imgX) {
		this.imgX = imgX;
	}
	public String getImgY() {
		return imgY;
	}
	public void setImgY(String imgY) {
		this.imgY = imgY;
	}
	public String getImgKey() {
		return imgKey;
	}
	public void setImgKey(String imgKey) {
		this.imgKey = imgKey;
	}

	public int getReversal() {
		return reversal;
	}

	public void setReversal(int reversal) {
		this.reversal = reversal;
	}
}
