/*
 * Post view model that adds to Post the display, auction, shop-shelf, discount, reply, like and
 * praise state a client shows for one post, plus two static Gson helpers that build one PostVO or
 * a list of them from JSON. Most getters turn a null boxed field into 0, 0L, false, "0" or an
 * empty list, so callers can read values without null checks, while several others return the raw
 * field. The praise and liked-user counts prefer an explicitly set count and fall back to the size
 * of the matching user-id set. Instances are plain mutable holders with no synchronization.
 */
package com.renlavan.xunbaozl.base.model;

import com.renlavan.twbase.bean.CustomTag;

import com.renlavan.twbase.bean.UserInfoShow;

import com.renlavan.twbase.bean.Post;

import com.renlavan.twbase.bean.PostBidPriceVo;

import com.renlavan.twbase.bean.PostImageEx;

import com.renlavan.twbase.bean.PostTag;

import com.renlavan.twbase.bean.GoodsType;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlavan.xunbaozl.bean.LikeOp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * @FileName PostVO.java
 * @description 帖子VO
 */
public class PostVO extends Post implements LikeOp, Serializable {

	/**
	 * Version of the serialized form; changing it makes streams written with the old value fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	
	private Long activityStartDiscountTime;//活动开始时间
	
	/**
	 * Primitive flag stored apart from isOnShelve; neither setter touches the other field, so the
	 * two can hold different answers.
	 */
	private boolean shopOnShelve;
	
	private Long activityEndDiscountTime;//活动结束时间
	
	private Integer isOnShelve;//0 未上架店铺 1已上架店铺

	/**
	 * A null status is reported as 0, the not-on-shelf value given in the field comment, so an
	 * unset post reads as not shelved.
	 */
	public Integer getIsOnShelve() {
		return isOnShelve == null ? 0 : isOnShelve;
	}

	public void setIsOnShelve(Integer isOnShelve) {
		this.isOnShelve = isOnShelve;
	}

	/**
	 * Unlike getStartTime and getBidLimitTime, the activity discount times have no default and
	 * return null when unset.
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
	
	private Integer contentType;//内容类型(0文字 1声音)
	private String content;//语音内容(加了标签#XXX#)
	
	private Boolean isDelay;
	private GoodsType goodsTypeObject;

	/**
	 * Maps a null isDelay to false; because the accessors are getDelay and setDelay, bean
	 * introspection sees a property named delay while Gson, which reads fields, uses isDelay.
	 */
	public Boolean getDelay() {
		return isDelay == null ? false : isDelay;
	}

	public GoodsType getGoodsTypeObject() {
		return goodsTypeObject;
	}

	public void setGoodsTypeObject(GoodsType goodsTypeObject) {
		this.goodsTypeObject = goodsTypeObject;
	}

	public void setDelay(Boolean isDelay) {
		this.isDelay = isDelay;
	}
	/**
	 * 库存数量
	 */
	private Integer inventoryCount;

	/**
	 * An unset inventory reads as 0, so a missing count looks the same as an empty stock.
	 */
	public Integer getInventoryCount() {
		return inventoryCount == null ? 0 : inventoryCount;
	}

	public void setInventoryCount(Integer inventoryCount) {
		this.inventoryCount = inventoryCount;
	}

	private Integer price;
	
	
	/**
	 * 折扣价
	 */
	private Integer discountPrice;

	public Integer getPrice() {
		return price == null ? 0 : price;
	}

	public void setPrice(Integer price) {
		this.price = price;
	}

	/**
	 * Returns null when no discount was set, unlike getPrice, which turns null into 0; callers can
	 * tell an absent discount from one of zero.
	 */
	public Integer getDiscountPrice() {
		return discountPrice;
	}

	public void setDiscountPrice(Integer discountPrice) {
		this.discountPrice = discountPrice;
	}

	/**
	 * Primitive ints start at 0 and have no null state, so an absent JSON value and an explicit 0
	 * look the same.
	 */
	private int bidExtendPeriod;
	private int viewCount;
	private int bidCount;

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

	private int type;
	private Long startTime;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Null start time reads as 0L, so comparisons against a clock value never unbox null.
	 */
	public Long getStartTime() {
		return startTime == null ? 0L : startTime;
	}

	public void setStartTime(Long startTime) {
		this.startTime = startTime;
	}

	public Long getStartBidLimitTime() {
		return startBidLimitTime == null ? 0L : startBidLimitTime;
	}

	public void setStartBidLimitTime(Long startBidLimitTime) {
		this.startBidLimitTime = startBidLimitTime;
	}
	
	

	/**
	 * Returns the raw field, so callers must check for null before unboxing.
	 */
	public Integer getStartloadAuctionIntervalTime() {
		return startloadAuctionIntervalTime;
	}

	public void setStartloadAuctionIntervalTime(Integer startloadAuctionIntervalTime) {
		this.startloadAuctionIntervalTime = startloadAuctionIntervalTime;
	}

	private Long startBidLimitTime;//(线上拍起拍时间)
	private Integer startloadAuctionIntervalTime;//起拍每次加价间隔时长(线上拍起拍时间/分钟)
	private Boolean commented;

	/**
	 * Null reads as false; isCommented gives the same answer as a primitive boolean.
	 */
	public Boolean getCommented() {
		return commented == null ? false : commented;
	}

	public Integer getLoadAuctionInterval() {
		return loadAuctionInterval;
	}

	public void setLoadAuctionInterval(Integer loadAuctionInterval) {
		this.loadAuctionInterval = loadAuctionInterval;
	}

	private Integer loadAuctionInterval;//每次加价间隔时长(线上拍/分钟)
	public void setCommented(Boolean commented) {
		this.commented = commented;
	}

	private Boolean praised;

	public Boolean getPraised() {
		return praised == null ? false : praised;
	}

	public void setPraised(Boolean praised) {
		this.praised = praised;
	}

	private Integer praiseUsersCount;

	/**
	 * An explicit count wins even if it disagrees with the set: with praiseUsersCount null and
	 * praiseUsers holding 3 ids this returns 3, but after setPraiseUsersCount(10) it returns 10
	 * whatever the set holds.
	 */
	public Integer getPraiseUsersCount() {
		return praiseUsersCount != null ? praiseUsersCount : (praiseUsers == null ? 0 : praiseUsers.size());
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
	 * Created eagerly along with replyList; Gson builds PostVO through its no-argument
	 * constructor, so these defaults survive unless the JSON carries the field, and an explicit
	 * JSON null replaces them with null.
	 */
	private PostBidPriceVo maxBidPriceUser = new PostBidPriceVo();

	private List<PostReplyVO> replyList = new ArrayList<>();

	public Long getBidLimitTime() {
		return bidLimitTime == null ? 0L : bidLimitTime;
	}

	public void setBidLimitTime(Long bidLimitTime) {
		this.bidLimitTime = bidLimitTime;
	}

	private Long bidLimitTime;

	private String description;
	private String img;
	/**
	 * A string value kept on its own; no accessor links it to likeUsers or getLikedUsersCount.
	 */
	private String likeCount;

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

	private Boolean verified;

	public Boolean getVerified() {
		return verified == null ? false : verified;
	}

	public void setVerified(Boolean verified) {
		this.verified = verified;
	}

	private Double userScore;

	public Double getUserScore() {
		return userScore;
	}

	public void setUserScore(Double userScore) {
		this.userScore = userScore;
	}

	private int userLevel;

	public int getUserLevel() {
		return userLevel;
	}

	public void setUserLevel(int userLevel) {
		this.userLevel = userLevel;
	}

	private int level;// 距离评论用户级别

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

	private String replyTime;
	/**
	 * Both sets start empty, but the setters store whatever reference they are given, including
	 * null, which is why the count getters check for null before calling size.
	 */
	private Set<String> likeUsers = new HashSet<>();
	private Set<String> praiseUsers = new HashSet<>();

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

	public boolean isCommented() {
		return commented != null && commented;
	}

	/**
	 * Boolean overload of setCommented; the value is autoboxed into the same Boolean field that
	 * the Boolean overload writes.
	 */
	public void setCommented(boolean commented) {
		this.commented = commented;
	}

	private String nick;
	private String avatar;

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

	private List<PostImageEx> imgs;
	
	
	public List<PostImageEx> getImgs() {
		return imgs;
	}

	public void setImgs(List<PostImageEx> imgs) {
		this.imgs = imgs;
	}

	private String avatarUrl;

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	private List<UserInfoShow> likedUsers;

	public List<UserInfoShow> getLikedUsers() {
		return likedUsers;
	}

	public void setLikedUsers(List<UserInfoShow> likedUsers) {
		this.likedUsers = likedUsers;
	}


	private String rank;

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	private Integer replyCount;

	public Integer getReplyCount() {
		return replyCount == null ? 0 : replyCount;
	}

	public void setReplyCount(Integer replyCount) {
		this.replyCount = replyCount;
	}

	private List<PostTag> tags;

	public List<PostTag> getTags() {
		// When tags is null a new empty list is returned each call and not stored, so adding to it
		// does not change the post; use setTags to attach tags.
		return tags == null ? new ArrayList<PostTag>() : tags;
	}

	public void setTags(List<PostTag> tags) {
		this.tags = tags;
	}

	private Integer likedUsersCount;

	@Override
	public Integer getLikedUsersCount() {
		// Overrides a supertype method and works like getPraiseUsersCount: with likedUsersCount
		// null and 2 ids in likeUsers it returns 2, while any explicit count is returned as set.
		return likedUsersCount != null ? likedUsersCount : (likeUsers == null ? 0 : likeUsers.size());
	}

	@Override
	public void setLikedUsersCount(Integer likedUsersCount) {
		this.likedUsersCount = likedUsersCount;
	}

	private Boolean self;

	/**
	 * Returns the raw field, which may be null, unlike getInterested and getLiked, which default
	 * to false.
	 */
	public Boolean getSelf() {
		return self;
	}

	public void setSelf(Boolean self) {
		this.self = self;
	}

	private Boolean interested;
	private Boolean beInterested;

	public Boolean getInterested() {
		return interested == null ? false : interested;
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

	private Boolean liked;

	@Override
	public Boolean getLiked() {
		// Null reads as false, so a post with no like state reports not liked.
		return liked == null ? false : liked;
	}

	@Override
	public void setLiked(Boolean liked) {
		this.liked = liked;
	}

	private List<CustomTag> customTags;

	public List<CustomTag> getCustomTags() {
		return customTags;
	}

	public void setCustomTags(List<CustomTag> customTags) {
		this.customTags = customTags;
	}

	private Integer imgCount;

	/**
	 * Null reads as 0; the count is stored separately and is not derived from the size of imgs.
	 */
	public Integer getImgCount() {
		return imgCount == null ? 0 : imgCount;
	}

	public void setImgCount(Integer imgCount) {
		this.imgCount = imgCount;
	}

	/**
	 * Plain ints with no range checks; any value, including negatives, is stored as given.
	 */
	private int selectedIndex;
	private int scrollOffset;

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

	private Long createdAt;

	/**
	 * Renders the Long as a decimal string, for example 1500 becomes "1500", and an unset value
	 * becomes "0"; the setter takes a Long, so this getter and setter pair differ in type.
	 */
	public String getCreatedAt() {
		return createdAt == null ? "0" : (createdAt + "");
	}

	public void setCreatedAt(Long createdAt) {
		this.createdAt = createdAt;
	}

	private Long updatedAt;

	/**
	 * Same conversion as getCreatedAt: null gives "0" and otherwise the number's decimal text.
	 */
	public String getUpdatedAt() {
		return updatedAt == null ? "0" : (updatedAt + "");
	}

	public void setUpdatedAt(Long updatedAt) {
		this.updatedAt = updatedAt;
	}

	private PostImageEx postImg;

	public PostImageEx getPostImg() {
		return postImg;
	}

	public void setPostImg(PostImageEx postImg) {
		this.postImg = postImg;
	}

	/**
	 * Separate from replyList: replyList starts as an empty list, while postReplyVOs stays null
	 * until set.
	 */
	private List<PostReplyVO> postReplyVOs;

	public List<PostReplyVO> getPostReplyVOs() {
		return postReplyVOs;
	}

	public void setPostReplyVOs(List<PostReplyVO> postReplyVOs) {
		this.postReplyVOs = postReplyVOs;
	}
	
	private List<UserInfo> praiselist;


	public List<UserInfo> getPraiselist() {
		return praiselist;
	}

	public void setPraiselist(List<UserInfo> praiselist) {
		this.praiselist = praiselist;
	}

	private Boolean hasMore;//是否显示查看更多

	public Boolean getHasMore() {
		// Null reads as false, so a missing flag behaves like false.
		return hasMore == null ? false : hasMore;
	}

	public void setHasMore(Boolean hasMore) {
		this.hasMore = hasMore;
	}

	private Integer isExamplePost;//是否为示例贴（看到&喜欢过的）0：否；1：是

	public Integer getIsExamplePost() {
		// Null reads as 0, the not-an-example value given in the field comment.
		return isExamplePost == null ? 0 : isExamplePost;
	}

	public void setIsExamplePost(Integer isExamplePost) {
		this.isExamplePost = isExamplePost;
	}

	/**
	 * 将json转换为List<PostVO>
	 * 
	 * @param json
	 * @return
	 */
	public static List<PostVO> convertListFromJson(String json) {
		// A new Gson is built on each call, and the result stays null unless parsing succeeds.
		List<PostVO> posts = null;
		try {
			Gson gson = new Gson();
			// The anonymous TypeToken subclass keeps the generic element type, so list elements
			// become PostVO objects rather than generic maps.
			posts = gson.fromJson(json, (new TypeToken<List<PostVO>>() {
			}).getType());
		} catch (Exception e) {
			// Any parse failure, such as malformed JSON, is printed and swallowed, so callers get
			// null instead of an exception and must check for it.
			e.printStackTrace();
		}
		return posts;
	}
	
	/**
	 * 将json转换为PostVO
	 * @param json
	 * @return
	 */
	
	public static PostVO convertObjectFromJson(String json){
		PostVO postVO = null;
		try{
			Gson gson = new Gson();
			// For a non-generic class this TypeToken yields the same Type as PostVO.class.
			postVO = gson.fromJson(json, (new TypeToken<PostVO>(){}).getType());
		}catch(Exception e){
			// Failures are printed and null is returned, as in convertListFromJson.
			e.printStackTrace();
		}
		return postVO;
	}
	
}
