/*
 * Carries one post's display and commerce state on top of Post: author display data, images and
 * media, likes and replies, and price, discount and auction fields. Many accessors pass fields
 * through, but many getters turn null into a default (0, false, "0" or an empty collection), so
 * callers can unbox or iterate without checks. Some of those getters also write the default back
 * into the field, and getPostImg caches a value taken from imgs, so a read can change state that
 * is later serialized. Instances come from setters or from Gson through the two static JSON
 * converters, which return null when parsing fails.
 */
package com.renlavan.twbase.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlavan.common.utils.ListUtils;
import com.renlavan.twbase.bean.payModule.UserDiscountCoupon;
import com.renlavan.twbase.bean.snapModule.Media;
import com.renlavan.twbase.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PostVO extends Post implements Serializable{

	/**
	 * Kept fixed so streams written through Serializable stay readable; changing it makes earlier
	 * serialized instances fail to load with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	public static final int NORMAL_TYPE = 0;
	public static final int BID_TYPE = 1;
	public static final int FIXED_TYPE = 2;

	private String avatar;//本人头像
	private List<PostImageEx> imgs;

	private String nick;
	private String avatarUrl;
	private List<UserInfoShow> likedUsers;
	private String rank;
	private Integer replyCount;
	private List<PostTag> tags;

	private Integer likedUsersCount;
	private String likeCount;
	private Boolean beInterested;
	private Boolean interested;
	private Boolean self;

	private Boolean verified;
	private Double userScore;
	private int userLevel;
	private int level;

	private List<CustomTag> customTags;
	private Integer imgCount;

	//-- 客户端参数
	private int selectedIndex;
	private int scrollOffset;

	private int commentCount;
	private boolean isEdit;



	private List<UserDiscountCoupon> discountCoupons;  //折扣卷的

	private List<UserVo> userVos;  //@的好友

	private String buybackDeadlineMsg;

	public boolean isEdit() {
		return isEdit;
	}

	public void setEdit(boolean edit) {
		isEdit = edit;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public List<UserDiscountCoupon> getDiscountCoupons() {
		return discountCoupons;
	}

	public void setDiscountCoupons(List<UserDiscountCoupon> discountCoupons) {
		this.discountCoupons = discountCoupons;
	}

	/**
	 * When unset, this returns a new empty map without storing it, so entries put into that
	 * returned map are lost; attach a map with setTagListMap first if it must be filled in place.
	 */
	public HashMap<String, List<ImgTagVo>> getTagListMap() {
		return tagListMap == null ? new HashMap<>() : tagListMap;
	}

	public void setTagListMap(HashMap<String, List<ImgTagVo>> tagListMap) {
		this.tagListMap = tagListMap;
	}

	private HashMap<String,List<ImgTagVo>> tagListMap; //拖图

	/**
	 * Same rule as getTagListMap: a null field yields a fresh, unstored list, so adding to it does
	 * not change this object.
	 */
	public List<UserVo> getUserVos() {
		return userVos==null?new ArrayList<>():userVos;
	}

	public String getBuybackDeadlineMsg() {
		return buybackDeadlineMsg;
	}

	public void setBuybackDeadlineMsg(String buybackDeadlineMsg) {
		this.buybackDeadlineMsg = buybackDeadlineMsg;
	}

	public void setUserVos(List<UserVo> userVos) {
		this.userVos = userVos;
	}

	// --
	private String description;	//描述
	private Long bidLimitTime;

	/**
	 * Both user-id sets start empty so the count getters can fall back to their sizes; a setter
	 * may still store null, which those getters map to 0.
	 */
	private Set<String> likeUsers = new HashSet<String>();		// 点赞用户
	private Set<String> praiseUsers = new HashSet<String>(); 	// 点赞用户
	private List<UserInfo> praiselist;
	private String replyTime;
	private Boolean commented;
	/**
	 * Starts as an empty list, unlike postReplyVOs, which stays null until set; the two lists are
	 * independent and nothing here copies one into the other.
	 */
	private List<PostReplyVO> replyList = new ArrayList<PostReplyVO>();
	private List<PostReplyVO> postReplyVOs;

	public boolean isActivityStart() {
		return isActivityStart;
	}

	public void setActivityStart(boolean activityStart) {
		isActivityStart = activityStart;
	}

	private boolean isActivityStart;

	/**
	 * Unset price reads as 0 and the field itself stays null.
	 */
	public Integer getAuctionPrice() {
		return auctionPrice==null?Integer.valueOf(0):auctionPrice;
	}

	/**
	 * The first read that finds null stores 0 into the field, so after any read the object carries
	 * 0L instead of null, and a later Gson or Serializable write includes that 0.
	 */
	public Long getActivityStartTime() {
		if(activityStartTime==null){
			activityStartTime = 0L;
		}
		return activityStartTime;
	}

	private Long activityStartTime;
	private String content;			//内容
	private String img;			//帖子展示图片
	private Double price;			//价格
	private Double discountPrice;	//活动折扣价
	private Double vipPrice;	//vip折扣价
	private int type; 		//帖子 背后根据竞拍开始时间和结束时间自己判断
	private Long startTime;
	private Long startBidLimitTime;			//竞价开始 时间
	private Integer startloadAuctionIntervalTime;
	private Integer loadAuctionInterval;
	private int bidCount; 		//竞价次数
	private int viewCount;		//查看次数
	private Boolean hasMore;

	/**
	 * Null maps to false without being stored, unlike getIsStartAuction, which writes its default
	 * back.
	 */
	public Boolean getHasMore() {
		return hasMore == null ? false : hasMore;
	}

	public void setHasMore(Boolean hasMore) {
		this.hasMore = hasMore;
	}

	private int bidExtendPeriod;
	private Boolean isDelay;
	private Boolean isStartAuction;
	private Integer contentType;
	private Integer inventoryCount;
	private String videoImageUrl;	//视频第一帧图片
	private String videoUrl;		//	视频地址
	private Boolean hasVideo;
	private GoodsType goodsTypeObject; //商品类型详情


	public List<GoodsAttrItem> getAttrItems() {
		return attrItems;
	}

	public void setAttrItems(List<GoodsAttrItem> attrItems) {
		this.attrItems = attrItems;
	}

	private List<GoodsAttrItem> attrItems = new ArrayList<>();

	private Long updatedAt;


	private Integer payCount; //支付人数
	private Long createdAt;
	private Boolean isSetAuctionRemind;

	private String cashDepositMoney;

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	private String activityId;

	public List<PostBidPriceVo> getBidList() {
		return bidList;
	}

	public void setBidList(List<PostBidPriceVo> bidList) {
		this.bidList = bidList;
	}

	private List<PostBidPriceVo> bidList;
	private Integer auctionPrice;
	private Integer auctionStatus;//竞拍状态。0：竞拍尚未开始。1：竞拍进行中。2：竞拍成功。3：竞拍流拍。
	private Boolean isPayAuctionDeposit;//竞拍者是否缴纳保证金
	private Boolean auctionOnShelve;	//竞拍上架的作品如果竞拍成功（竞拍状态为2的时候），还需要查看作品是否处于上架状态，上架状态 true上架，false 未上架
	private Integer isOnShelve;			//商城作品是否处于上架状态。0未上架，1上架.

	/**
	 * Null maps to false, so an unset flag and an explicit false look the same to callers.
	 */
	public Boolean getAuctionOnShelve() {
		return auctionOnShelve==null?false:auctionOnShelve;
	}

	public void setAuctionOnShelve(Boolean auctionOnShelve) {
		this.auctionOnShelve = auctionOnShelve;
	}

	public String getCashDepositMoney() {
		return cashDepositMoney;
	}

	public void setCashDepositMoney(String cashDepositMoney) {
		this.cashDepositMoney = cashDepositMoney;
	}

	/**
	 * Reports true in two cases: the flag is unset, or it is false while cashDepositMoney counts
	 * as empty to StringUtils.isEmpty. Only an explicit false with a non-empty amount gives false.
	 * For example, false with "100" gives false, while false with no amount gives true.
	 */
	public Boolean getPayAuctionDeposit() {
		if(isPayAuctionDeposit==null){
			return true;
		}else {
			if(!isPayAuctionDeposit&&StringUtils.isEmpty(cashDepositMoney)){
				return true;
			}
			return isPayAuctionDeposit;
		}
	}

	public void setPayAuctionDeposit(Boolean payAuctionDeposit) {
		isPayAuctionDeposit = payAuctionDeposit;
	}

	/**
	 * Null maps to 0, so callers cannot tell an unset auction type from an explicit 0.
	 */
	public Integer getAuctionType() {
		return auctionType==null?0:auctionType;
	}

	public void setAuctionType(Integer auctionType) {
		this.auctionType = auctionType;
	}

	private Integer auctionType;//有值就是定价



	public String getVideoImageUrl() {
		return videoImageUrl;
	}

	public void setVideoImageUrl(String videoImageUrl) {
		this.videoImageUrl = videoImageUrl;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public Boolean getHasVideo() {
		return hasVideo==null?false:hasVideo;
	}

	public void setHasVideo(Boolean hasVideo) {
		this.hasVideo = hasVideo;
	}

	/**
	 * Unset status reads as 0, the same as an explicit 0; the field keeps its null.
	 */
	public Integer getAuctionStatus() {
		return auctionStatus==null?0:auctionStatus;
	}

	public void setAuctionStatus(Integer auctionStatus) {
		this.auctionStatus = auctionStatus;
	}

	public Integer getLoadAuctionInterval() {
		return loadAuctionInterval;
	}

	public void setLoadAuctionInterval(Integer loadAuctionInterval) {
		this.loadAuctionInterval = loadAuctionInterval;
	}

	private List<Media> medias;

	public List<Media> getMedias() {
		return medias;
	}

	public void setMedias(List<Media> medias) {
		this.medias = medias;
	}

	public List<UserInfo> getPraiselist() {
		return praiselist;
	}

	public void setPraiselist(List<UserInfo> praiselist) {
		this.praiselist = praiselist;
	}

	public List<PostReplyVO> getPostReplyVOs() {
		return postReplyVOs;
	}

	public void setPostReplyVOs(List<PostReplyVO> postReplyVOs) {
		this.postReplyVOs = postReplyVOs;
	}

	private Boolean liked;
	private Boolean praised;
	private Integer praiseUsersCount;	//点赞用户数 java端自己设置，没有就按照集合内的大小处理

	private Integer isExamplePost;
	private PostImageEx postImg;



	public Integer getIsExamplePost() {
		return isExamplePost==null?0:isExamplePost;
	}

	public void setIsExamplePost(Integer isExamplePost) {
		this.isExamplePost = isExamplePost;
	}


	/**
	 * Lazily caches whatever ListUtils.getSafeItem returns for index 0 of imgs. If that comes back
	 * null, nothing sticks and the lookup runs again on the next call. Once a value is cached,
	 * later changes to imgs are not reflected until setPostImg replaces it.
	 */
	public PostImageEx getPostImg() {
		if(postImg==null){
			postImg =  ListUtils.getSafeItem(imgs,0);
		}
		return postImg;
	}

	public void setPostImg(PostImageEx postImg) {
		this.postImg = postImg;
	}

	/**
	 * Null maps to 0, so unset and explicit 0 read the same.
	 */
	public Integer getIsOnShelve() {
		return isOnShelve==null?0:isOnShelve;
	}

	public void setIsOnShelve(Integer isOnShelve) {
		this.isOnShelve = isOnShelve;
	}

	/**
	 * Returns the raw Long, so unlike getStartTime or getBidLimitTime, this and
	 * getActivityEndDiscountTime can return null.
	 */
	public Long getActivityStartDiscountTime() {
		return activityStartDiscountTime;
	}

	public void setActivityStartDiscountTime(Long activityStartDiscountTime) {
		this.activityStartDiscountTime = activityStartDiscountTime;
	}

	public boolean isShopOnShelve() {
		return shopOnShelve;
	}

	public void setShopOnShelve(boolean shopOnShelve) {
		this.shopOnShelve = shopOnShelve;
	}

	public Long getActivityEndDiscountTime() {
		return activityEndDiscountTime;
	}

	public void setActivityEndDiscountTime(Long activityEndDiscountTime) {
		this.activityEndDiscountTime = activityEndDiscountTime;
	}

	private Long activityStartDiscountTime;
	private boolean shopOnShelve;
	private Long activityEndDiscountTime;


	public Integer getContentType() {
		return contentType;
	}

	public void setContentType(Integer contentType) {
		this.contentType = contentType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * Shares isDelay with getIsDelay. This getter maps null to false, while getIsDelay returns the
	 * raw value, so pick by whether callers must see null.
	 */
	public Boolean getDelay() {
		return isDelay==null?false:isDelay;
	}

	public GoodsType getGoodsTypeObject() {
		return goodsTypeObject;
	}

	public void setGoodsTypeObject(GoodsType goodsTypeObject) {
		this.goodsTypeObject = goodsTypeObject;
	}

	public void setDelay(Boolean delay) {
		isDelay = delay;
	}

	public Integer getInventoryCount() {
		return inventoryCount==null?0:inventoryCount;
	}

	public void setInventoryCount(Integer inventoryCount) {
		this.inventoryCount = inventoryCount;
	}

	/**
	 * Null price becomes 0.0, but getDiscountPrice and getVipPrice below return their raw values
	 * and may be null.
	 */
	public Double getPrice() {
		return price==null?0:price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public Double getDiscountPrice() {
		return discountPrice;
	}

	public void setDiscountPrice(Double discountPrice) {
		this.discountPrice = discountPrice;
	}
	public Double getVipPrice() {
		return vipPrice;
	}
	public void setVipPrice(Double vipPrice) {
		this.vipPrice = vipPrice;
	}

	public int getBidExtendPeriod() {
		return bidExtendPeriod;
	}

	public void setBidExtendPeriod(int bidExtendPeriod) {
		this.bidExtendPeriod = bidExtendPeriod;
	}

	public int getViewCount() {
		return viewCount;
	}

	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}

	public int getBidCount() {
		return bidCount;
	}

	public void setBidCount(int bidCount) {
		this.bidCount = bidCount;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Null start times become 0L here and in getStartBidLimitTime, without storing the default.
	 */
	public Long getStartTime() {
		return startTime==null?0:startTime;
	}

	public void setStartTime(Long startTime) {
		this.startTime = startTime;
	}

	public Long getStartBidLimitTime() {
		return startBidLimitTime==null?0:startBidLimitTime;
	}

	public void setStartBidLimitTime(Long startBidLimitTime) {
		this.startBidLimitTime = startBidLimitTime;
	}

	public Integer getStartloadAuctionIntervalTime() {
		return startloadAuctionIntervalTime;
	}

	public void setStartloadAuctionIntervalTime(Integer startloadAuctionIntervalTime) {
		this.startloadAuctionIntervalTime = startloadAuctionIntervalTime;
	}

	public Boolean getCommented() {
		return commented==null?false:commented;
	}

	public void setCommented(Boolean commented) {
		this.commented = commented;
	}

	public Boolean getPraised() {
		return praised==null?false:praised;
	}

	public void setPraised(Boolean praised) {
		this.praised = praised;
	}

	/**
	 * An explicitly set count wins; otherwise the size of praiseUsers is used, and 0 if that set
	 * is null. For example, a null count with three ids in praiseUsers gives 3, while a set count
	 * of 10 gives 10 whatever the set holds.
	 */
	public Integer getPraiseUsersCount() {
		return praiseUsersCount!=null?praiseUsersCount:praiseUsers==null?0:praiseUsers.size();
	}

	public void setPraiseUsersCount(Integer praiseUersCount) {
		this.praiseUsersCount = praiseUersCount;
	}

	public PostBidPriceVo getMaxBidPriceUser() {
		return maxBidPriceUser;
	}

	public void setMaxBidPriceUser(PostBidPriceVo maxBidPriceUser) {
		this.maxBidPriceUser = maxBidPriceUser;
	}

	public List<PostReplyVO> getReplyList() {
		return replyList;
	}

	public void setReplyList(List<PostReplyVO> replyList) {
		this.replyList = replyList;
	}

	/**
	 * Starts as a new PostBidPriceVo, so getMaxBidPriceUser is non-null until a setter stores
	 * null.
	 */
	private PostBidPriceVo maxBidPriceUser = new PostBidPriceVo();



	public Long getBidLimitTime() {
		return bidLimitTime==null?0:bidLimitTime;
	}

	public void setBidLimitTime(Long bidLimitTime) {
		this.bidLimitTime = bidLimitTime;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(String likeCount) {
		this.likeCount = likeCount;
	}

	public Boolean getVerified() {
		return verified==null?false:verified;
	}

	public void setVerified(Boolean verified) {
		this.verified = verified;
	}

	public Double getUserScore() {
		return userScore;
	}

	public void setUserScore(Double userScore) {
		this.userScore = userScore;
	}

	public int getUserLevel() {
		return userLevel;
	}

	public void setUserLevel(int userLevel) {
		this.userLevel = userLevel;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getReplyTime() {
		return replyTime;
	}

	public void setReplyTime(String replyTime) {
		this.replyTime = replyTime;
	}

	public Set<String> getLikeUsers() {
		return likeUsers;
	}

	public void setLikeUsers(Set<String> likeUsers) {
		this.likeUsers = likeUsers;
	}

	public Set<String> getPraiseUsers() {
		return praiseUsers;
	}

	public void setPraiseUsers(Set<String> praiseUsers) {
		this.praiseUsers = praiseUsers;
	}

	/**
	 * Gives the same result as getCommented. setCommented exists in Boolean and boolean forms, and
	 * only the Boolean one can clear the flag back to null.
	 */
	public boolean isCommented() {
		return commented != null && commented;
	}

	public void setCommented(boolean commented) {
		this.commented = commented;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public List<PostImageEx> getImgs() {
		return imgs;
	}

	/**
	 * Replacing the list after getPostImg has cached its first item leaves that cached image
	 * unchanged.
	 */
	public void setImgs(List<PostImageEx> imgs) {
		this.imgs = imgs;
	}


	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public List<UserInfoShow> getLikedUsers() {
		return likedUsers;
	}

	public void setLikedUsers(List<UserInfoShow> likedUsers) {
		this.likedUsers = likedUsers;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public Integer getReplyCount() {
		return replyCount==null?0:replyCount;
	}

	public void setReplyCount(Integer replyCount) {
		this.replyCount = replyCount;
	}

	/**
	 * A null field yields a fresh, unstored list, so tags added to it are lost.
	 */
	public List<PostTag> getTags() {
		return tags==null?new ArrayList<PostTag>():tags;
	}

	public void setTags(List<PostTag> tags) {
		this.tags = tags;
	}
	/**
	 * Falls back to the likeUsers id set, not the likedUsers list. For example, a null count with
	 * two ids in likeUsers gives 2, and a null set gives 0.
	 */
	public Integer getLikedUsersCount() {
		return likedUsersCount!=null?likedUsersCount:likeUsers==null?0:likeUsers.size();
	}

	public void setLikedUsersCount(Integer likedUsersCount) {
		this.likedUsersCount = likedUsersCount;
	}


	public Boolean getSelf() {
		return self;
	}

	public void setSelf(Boolean self) {
		this.self = self;
	}

	public Boolean getInterested() {
		return interested==null?false:interested;
	}

	public void setInterested(Boolean interested) {
		this.interested = interested;
	}

	public Boolean getBeInterested() {
		return beInterested;
	}

	public void setBeInterested(Boolean beInterested) {
		this.beInterested = beInterested;
	}

	public Boolean getLiked() {
		return liked==null?false:liked;
	}

	public void setLiked(Boolean liked) {
		this.liked = liked;
	}

	public List<CustomTag> getCustomTags() {
		return customTags;
	}

	public void setCustomTags(List<CustomTag> customTags) {
		this.customTags = customTags;
	}

	public Integer getImgCount() {
		return imgCount==null?0:imgCount;
	}

	public void setImgCount(Integer imgCount) {
		this.imgCount = imgCount;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public int getScrollOffset() {
		return scrollOffset;
	}

	public void setScrollOffset(int scrollOffset) {
		this.scrollOffset = scrollOffset;
	}

	/**
	 * Converts the stored Long to text: null gives "0" and 1500 gives "1500". The setter still
	 * takes a Long, so reading and writing use different types.
	 */
	public String getCreatedAt() {
		return createdAt==null?"0":""+ createdAt;
	}

	public void setCreatedAt(Long createdAt) {
		this.createdAt = createdAt;
	}

	/**
	 * Uses the same null-to-"0" text conversion as getCreatedAt.
	 */
	public String getUpdatedAt() {
		return updatedAt==null?"0":""+ updatedAt;
	}

	public void setUpdatedAt(Long updatedAt) {
		this.updatedAt = updatedAt;
	}

	/**
	 * The anonymous TypeToken subclass carries the List<PostVO> element type to Gson. Any
	 * exception is printed and swallowed, leaving null, so callers must check for null instead of
	 * catching.
	 */
	public static List<PostVO> convertListFromJson(String json) {
		List<PostVO> ret = null;
		try {
			ret = new Gson().fromJson(json, new TypeToken<List<PostVO>>(){}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * On any parse exception, returns null after printing the stack trace, as convertListFromJson
	 * does.
	 */
	public static PostVO convertObjectFromJson(String json) {
		PostVO ret = null;
		try {
			ret = new Gson().fromJson(json, new TypeToken<PostVO>(){}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public Integer getPayCount() {
		return payCount==null?0:payCount;
	}

	public void setPayCount(Integer payCount) {
		this.payCount = payCount;
	}

	/**
	 * Stores false into the field when it finds null, so later reads and serialization see false
	 * instead of null; getIsSetAuctionRemind below does the same.
	 */
	public Boolean getIsStartAuction() {
		if(isStartAuction==null){
			isStartAuction = false;
		}
		return isStartAuction;
	}

	public void setIsStartAuction(Boolean isStartAuction) {
		this.isStartAuction = isStartAuction;
	}

	public Boolean getIsDelay() {
		return isDelay;
	}

	public void setIsDelay(Boolean isDelay) {
		this.isDelay = isDelay;
	}

	public Boolean getIsSetAuctionRemind() {
		if(isSetAuctionRemind==null){
			isSetAuctionRemind = false;
		}
		return isSetAuctionRemind;
	}

	public void setIsSetAuctionRemind(Boolean isSetAuctionRemind) {
		this.isSetAuctionRemind = isSetAuctionRemind;
	}

	public List<AuctionRaisePriceRegion> getRaisePriceRanges() {
		return raisePriceRanges;
	}

	public void setRaisePriceRanges(List<AuctionRaisePriceRegion> raisePriceRanges) {
		this.raisePriceRanges = raisePriceRanges;
	}

	private List<AuctionRaisePriceRegion> raisePriceRanges;

	/**
	 * medias 为空时返回 null，否则返回一个空列表
	 */
	public List<CropImageVO> getCropImageListFromMedias()
	{
		if (null == medias)
			return null;

		return new ArrayList<>();
	}



	private int activityPostType;//1直播2秒杀

	public int getActivityPostType() {
		return activityPostType;
	}

	public void setActivityPostType(int activityPostType) {
		this.activityPostType = activityPostType;
	}

	public long getFavoriteTime() {
		return favoriteTime;
	}

	public void setFavoriteTime(long favoriteTime) {
		this.favoriteTime = favoriteTime;
	}

	private long favoriteTime;

	public boolean isVip() {
		return vip;
	}

	public void setVip(boolean vip) {
		this.vip = vip;
	}

	private boolean vip;//是否vip生市场


}
