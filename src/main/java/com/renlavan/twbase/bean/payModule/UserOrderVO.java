/*
 * Extends UserOrder with the fields an order display needs: post and shop details, buyer and
 * seller info, address, refund, cancel, coupon and timing data, plus the items of a multi-item
 * order. Order status codes are int constants that are declared out of numeric order and leave
 * gaps (7–9 and 17–19), so compare against the names. Several getters substitute defaults for
 * missing values. Two converters build a PostVO from the order, one attributed to the seller side
 * and one to the customer.
 */
package com.renlavan.twbase.bean.payModule;

import com.renlavan.twbase.bean.PostImageEx;
import com.renlavan.twbase.bean.PostVO;
import com.renlavan.twbase.bean.UserInfo;
import com.renlavan.twbase.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The post id and price used by the converters come from the inherited getPostId() and getPrice(),
 * not from fields declared here.
 */
public class UserOrderVO extends UserOrder {


    /**
     * 待付款 订单状态
     */
    public static final int PENDING_PAY = 1;
    /**
     * 待发货 订单状态
     */
    public static final int PENDING_DELIVERY = 2;
    /**
     * 待收货 订单状态
     */
    public static final int PENDING_RECIPIENT = 3;
    /**
     * 已完成 订单状态
     */
    public static final int SUCCESS = 6;

    /**
     * 已收货 订单状态
     */
    public static final int ALREADY_RECIPIENT = 4;

    /**
     * 待退货 订单状态
     */
    public static final int RETURN_GOODS = 5;
    /**
     * 交易失败 订单状态
     */
    public static final int FAILED = 10;

    /**
     * 订单已取消
     */
    public static final int CANCELLED = 11;
    /**
     * 拒绝退款 订单状态
     */
    public static final int CHARGEBACK = 12;
    /**
     * 用户已申请退款 订单状态
     */
    public static final int USER_REFUND = 13;
    /**
     * 系统执行退款 订单状态
     */
    public static final int SYSTEM_FAILED = 14;
    /**
     * 系统退款成功
     */
    public static final int ADMIN_REFUND = 15;
    /**
     * 商家拒绝退款
     */
    public static final int MERCHANT_REFUND = 16;

    /**
     * 退款成功
     */
    public static final int REFUND_SUCCESS = 20;

    /***
     * 获取原订单状态
     * 通过原订单判断是普通交易还是含有拍卖或者代买
     */
    private Integer sourceOrderStatus;
    /**
     * post 图片Url
     */
    private String postImgUrl;
    private String shopName;

    /**
     * postNick, postUserId, postTitle and postAvatarUrl describe the post and its publisher for
     * display. postUserId is the fallback user id in convertToPostVO.
     */
    private String postNick;

    private String postUserId;

    private String postTitle;

    private String postAvatarUrl;

    /**
     * 封装后端包含原生价格的对象
     */
    private String payPrice;

    /**
     * 1：卖，0:买 or 拍卖和卖家取消的订单是我卖
     * 判断用户处于买入还是卖出状态
     * 0 是买, 1是卖家 专场的时候 是否是代购订单   该字段不准确，不参与 买卖判断
     */
    private Integer type;

    /**
     * 0 means not a refund order and 1 means it is; null is passed through unchanged.
     */
    public Integer getIsRefundOrder() {
        return isRefundOrder;
    }

    public void setIsRefundOrder(Integer isRefundOrder) {
        this.isRefundOrder = isRefundOrder;
    }

    /**
     * 是否是退款订单
     * 0不是，1是
     */
    private Integer isRefundOrder;


    /**
     * 发布用户的信息
     */
    private UserInfo customer;

    /**
     * Items of a multi-item order. Single-post fields such as postTitle and postImage are separate
     * values and are not derived from this list.
     */
    private List<OrderPost> postList;//多商品信息

    public void setIsUseDiscountCoupon(Integer isUseDiscountCoupon) {
        this.isUseDiscountCoupon = isUseDiscountCoupon;
    }

    /**
     * 1 means a discount coupon was used and 0 that none was; null is returned as is when unset.
     */
    public Integer getIsUseDiscountCoupon() {
        return isUseDiscountCoupon;
    }

    /**
     * 是否使用优惠
     * 1是使用优惠
     * 0是不使用
     */
    private Integer isUseDiscountCoupon;

    /**
     * postImage is the single image that both converters copy into their PostVO.
     */
    public PostImageEx getPostImage() {
        return postImage;
    }

    public void setPostImage(PostImageEx postImage) {
        this.postImage = postImage;
    }

    /**
     * 交易的post
     */
    private PostImageEx postImage;
    /**
     * 收货地址
     */
    private UserAddressInfo address;

    /**
     * 退款金额
     */
    private Float refundMoney;

    /**
     * 取消原因
     */
    private String cancleReason;

    /**
     * 交易备注
     */
    private String note;
    /**
     * 交易时间
     */
    private Long dealTime;
    /**
     * 交易名字
     */
    private String dealNum;

    /**
     * 付款时间
     */
    private Long payTime;

    /**
     * 预计发货时间
     */
    private Long deliverTime;

    /**
     * 卖家信息
     */
    private UserInfo seller;

    /**
     * 交易失败时间
     */
    private Long failTime;

    /**
     * post类型名称(普通,拍卖,代购),用于交易详情显示
     */
    private String postTypeName;

    /**
     * 折扣券金额
     */
    private Integer discountCouponPrice;
    /**
     * couponType and createdAt have only getters here. createdAt is a primitive long and reads 0
     * until it is populated.
     */
    private String couponType;//优惠券类型
    private long createdAt;//创建时间


    /**
     * 是否已评论
     *0未评论 1已评论
     */
    private Integer isCommented;

    /**
     * 快递名称
     */
    private String expressName;


    /**
     * stringPayPrice and stringPrice are client-side text forms of the amounts, kept apart from
     * payPrice. No method here derives one from another, so whoever formats a price must also set
     * the matching string.
     */
    public String getStringPayPrice() {
        return stringPayPrice;
    }

    public void setStringPayPrice(String stringPayPrice) {
        this.stringPayPrice = stringPayPrice;
    }

    /**
     *  客户端封装后端返回String类型的对象    price
     */
    private String stringPayPrice;
    private String stringPrice;

    public String getStringPrice() {
		return stringPrice;
	}
	public void setStringPrice(String stringPrice) {
		this.stringPrice = stringPrice;
	}
	/**
	 * 0 means not yet commented and 1 means commented; null stays null.
	 */
	public Integer getIsCommented() {
        return isCommented;
    }

    public void setIsCommented(Integer isCommented) {
        this.isCommented = isCommented;
    }


    /**
     * 淘玩券金额
     */
    private Integer officialPrivilegePrice;
    /**
     * 淘玩券id
     */
    private String officialPrivilegeId;

    public String getExpressName() {
        return expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    /**
     * officialPrivilegePrice and officialPrivilegeId describe the official coupon on the order and
     * are returned unchanged, including null.
     */
    public Integer getOfficialPrivilegePrice() {
        return officialPrivilegePrice;
    }

    public void setOfficialPrivilegePrice(Integer officialPrivilegePrice) {
        this.officialPrivilegePrice = officialPrivilegePrice;
    }

    public String getOfficialPrivilegeId() {
        return officialPrivilegeId;
    }

    public void setOfficialPrivilegeId(String officialPrivilegeId) {
        this.officialPrivilegeId = officialPrivilegeId;
    }

    /**
     * Returns an int, so a null field is replaced by 0 and stored, after which the field is no
     * longer null; an order read with no source status yields 0 on every call. Per the field's
     * note, this status tells whether the order was a normal trade or also involved an auction or
     * proxy purchase.
     */
    public int getSourceOrderStatus() {
        if (sourceOrderStatus == null){
            sourceOrderStatus = 0;
        }
        return sourceOrderStatus;
    }

    public void setSourceOrderStatus(Integer sourceOrderStatus) {
        this.sourceOrderStatus = sourceOrderStatus;
    }

    public Integer getDiscountCouponPrice() {
        return discountCouponPrice;
    }

    public void setDiscountCouponPrice(Integer discountCouponPrice) {
        this.discountCouponPrice = discountCouponPrice;
    }

    public String getCouponType() {
        return couponType;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    /**
     * Never returns null: an empty or null name becomes "", so the result can be shown directly in
     * the detail view.
     */
    public String getPostTypeName() {
        return StringUtils.isEmpty(postTypeName) ? "" : postTypeName;
    }

    public void setPostTypeName(String postTypeName) {
        this.postTypeName = postTypeName;
    }

    public Long getFailTime() {
        return failTime;
    }

    public void setFailTime(Long failTime) {
        this.failTime = failTime;
    }

    public UserInfo getSeller() {
        return seller;
    }

    public void setSeller(UserInfo seller) {
        this.seller = seller;
    }

    public Long getDealTime() {
        return dealTime;
    }

    public void setDealTime(Long dealTime) {
        this.dealTime = dealTime;
    }

    public Long getPayTime() {
        return payTime;
    }

    public void setPayTime(Long payTime) {
        this.payTime = payTime;
    }

    public Long getDeliverTime() {
        return deliverTime;
    }

    public void setDeliverTime(Long deliverTime) {
        this.deliverTime = deliverTime;
    }

    public String getDealNum() {
        return dealNum;
    }

    public void setDealNum(String dealName) {
        this.dealNum = dealName;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * A null refundMoney reads as 0.0f, but the field itself stays null, so toString still prints
     * refundMoney=null.
     */
    public Float getRefundMoney() {
        if (refundMoney != null){
            return refundMoney;
        }
        return Float.valueOf(0.0f);
    }

    /**
     * A null reason reads as an empty string; an empty string that was set explicitly is returned
     * unchanged.
     */
    public String getCancleReason() {
        return cancleReason != null ? cancleReason : "";
    }

    public void setCancleReason(String cancleReason) {
        this.cancleReason = cancleReason;
    }

    public void setRefundMoney(Float refundMoney) {
        this.refundMoney = refundMoney;
    }

    public UserAddressInfo getAddress() {
        return address;
    }

    public void setAddress(UserAddressInfo address) {
        this.address = address;
    }

    public UserInfo getCustomer() {
        return customer;
    }

    public void setCustomer(UserInfo customer) {
        this.customer = customer;
    }


    /**
     * Returns 0 (buy) when the field is unset, without storing it. The field's own note says this
     * flag should not be used to decide buying versus selling.
     */
    public Integer getType() {
        if (type == null) {
            return 0;
        }
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getPostAvatarUrl() {
        return postAvatarUrl;
    }

    public void setPostAvatarUrl(String postAvatarUrl) {
        this.postAvatarUrl = postAvatarUrl;
    }

    public String getPostImgUrl() {

        return postImgUrl;
    }

    public void setPostImgUrl(String postImgUrl) {
        this.postImgUrl = postImgUrl;
    }


    public String getPostNick() {
        return postNick;
    }

    public void setPostNick(String postNick) {
        this.postNick = postNick;
    }

    public void setPostUserId(String userId) {
        this.postUserId = userId;
    }

    public String getPostUserId() {
        return postUserId;
    }

    public String getPostTitle() {
        return postTitle;
    }

    public void setPostTitle(String postTitle) {
        this.postTitle = postTitle;
    }

    public List<OrderPost> getPostList() {
        return postList;
    }

    public void setPostList(List<OrderPost> postList) {
        this.postList = postList;
    }

    /**
     * Builds a PostVO for the seller's post. The user id comes from seller.getId() when a seller
     * is present and falls back to postUserId otherwise. Id, title and price come from the order,
     * with the price widened to double. The image list holds exactly one entry, the order's
     * postImage, which is added even when it is null.
     */
    public PostVO convertToPostVO(){
        PostVO result = new PostVO();
        if(getSeller() == null){
            result.setUserId(getPostUserId());
        }else{
            result.setUserId(getSeller().getId());
        }

        result.setId(getPostId());
        result.setTitle(getPostTitle());
        // The inherited price must be non-null here, since doubleValue() is called on it.
        result.setPrice(getPrice().doubleValue());
        List<PostImageEx> postImageExList = new ArrayList<PostImageEx>();
        result.setImgs(postImageExList);
        PostImageEx postImageEx = getPostImage();
        postImageExList.add(postImageEx);
        return result;
    }

    /**
     * Same mapping as convertToPostVO but attributed to the customer. It returns null when no
     * customer is set, so callers must check the result before use.
     */
    public PostVO convertToCustomerPostVO(){
        if(customer == null){
            return  null;
        }
        PostVO result = new PostVO();
        // Only the customer's id is used on this path; seller and postUserId are ignored.
        result.setUserId(getCustomer().getId());
        result.setId(getPostId());
        result.setTitle(getPostTitle());
        result.setPrice(getPrice().doubleValue());
        List<PostImageEx> postImageExList = new ArrayList<PostImageEx>();
        result.setImgs(postImageExList);
        PostImageEx postImageEx = getPostImage();
        postImageExList.add(postImageEx);

        return result;
    }





    /**
     * Prints the stored fields directly rather than through the getters, so unset values show as
     * null where the getters would give defaults; for example, type=null while getType() returns
     * 0.
     */
    @Override
    public String toString() {
        return "UserOrderVO{" +
                "postImgUrl='" + postImgUrl + '\'' +
                ", postNick='" + postNick + '\'' +
                ", postUserId='" + postUserId + '\'' +
                ", postTitle='" + postTitle + '\'' +
                ", postAvatarUrl='" + postAvatarUrl + '\'' +
                ", shopName='" + shopName + '\'' +
                ", payPrice='" + payPrice + '\'' +
                ", type=" + type +
                ", customer=" + customer +
                ", isUseDiscountCoupon=" + isUseDiscountCoupon +
                ", postImage=" + postImage +
                ", address=" + address +
                ", refundMoney=" + refundMoney +
                ", cancleReason='" + cancleReason + '\'' +
                ", note='" + note + '\'' +
                ", dealTime=" + dealTime +
                ", dealNum='" + dealNum + '\'' +
                ", payTime=" + payTime +
                ", deliverTime=" + deliverTime +
                ", seller=" + seller +
                ", failTime=" + failTime +
                ", postTypeName='" + postTypeName + '\'' +
                ", discountCouponPrice=" + discountCouponPrice +
                '}';
    }
}
