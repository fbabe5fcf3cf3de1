/*
 * Carries one item inside an order: how many were bought, the post it refers to with its title,
 * type, owner, description and images, its price and price type, the owning order id, and any
 * evaluation comment with cropped images. Every member is a plain getter or setter over its own
 * field, and the class does no validation or conversion. Each value stays at its Java default
 * (null or 0) until its setter is called.
 */
package com.renlavan.twbase.bean.payModule;

import com.renlavan.twbase.bean.BaseModel;
import com.renlavan.twbase.bean.CropImageVO;
import com.renlavan.twbase.bean.PostImageEx;

import java.util.List;

public class OrderPost extends BaseModel {

	private static final String TAG = OrderPost.class.getSimpleName();
    private int buyNum;
    private String description;
    private String postAvatarUrl;
    private String postId;
    /**
     * postImg holds an image object while postImgUrl holds a separate URL string, and neither
     * setter touches the other field.
     */
    private PostImageEx postImg;
    private String postImgUrl;
    private String postTitle;
    private int postType;
    private String postUserId;
    /**
     * price is an int with no unit conversion here. priceType is stored beside it, and nothing in
     * this class interprets either value.
     */
    private int price;
    private int priceType;
    private String userOrderId;
    private String evaluationComment;//评论内容
    /**
     * Cropped images attached to the item alongside the evaluation comment; the field stays null
     * until setCropImageVOs is called.
     */
    private List<CropImageVO> cropImageVOs;
    //用于存储转换价格
    private String stringPrice;

	/**
	 * stringPrice is a formatted copy of the price supplied by the caller. setPrice does not
	 * update it, so the two must be set together to stay consistent.
	 */
	public String getStringPrice() {
		return stringPrice;
	}

	public void setStringPrice(String stringPrice) {
		this.stringPrice = stringPrice;
	}

    public void setBuyNum(int buyNum){
        this.buyNum = buyNum;
    }
    public int getBuyNum(){
        return buyNum;
    }
    public void setDescription(String description){
        this.description = description;
    }
    public String getDescription(){
        return description;
    }
    public void setPostAvatarUrl(String url){
        this.postAvatarUrl = url;
    }
    public String getPostAvatarUrl(){
        return postAvatarUrl;
    }
    public void setPostId(String postId){
        this.postId = postId;
    }
    public String getPostId(){
        return postId;
    }
    public void setPostImg(PostImageEx img){
        this.postImg = img;
    }
    public PostImageEx getPostImg(){
        return postImg;
    }
    public void setPostImgUrl(String url){
        this.postImgUrl = url;
    }
    public String getPostImgUrl(){
        return postImgUrl;
    }
    public void setPostTitle(String title){
        this.postTitle = title;
    }
    public String getPostTitle(){
        return postTitle;
    }
    public void setPostType(int type){
        this.postType = type;
    }
    public int getPostType(){
        return postType;
    }
    public void setPostUserId(String userId){
        this.postUserId = userId;
    }
    public String getPostUserId(){
        return postUserId;
    }
    public void setPrice(int price){
        this.price = price;
    }
    public int getPrice(){
        return price;
    }
    public void setPriceType(int priceType){
        this.priceType = priceType;
    }
    public int getPriceType(){
        return priceType;
    }
    public void setUserOrderId(String orderId){
        this.userOrderId = orderId;
    }
    public String getUserOrderId(){
        return userOrderId;
    }

    public List<CropImageVO> getCropImageVOs() {
        return cropImageVOs;
    }

    public void setCropImageVOs(List<CropImageVO> cropImageVOs) {
        this.cropImageVOs = cropImageVOs;
    }

    public String getEvaluationComment() {
        return evaluationComment;
    }

    public void setEvaluationComment(String evaluationComment) {
        this.evaluationComment = evaluationComment;
    }
}
