/*
 * Holds one post as shown to a client, extending the shared Post bean with display data such as
 * the author's nick and avatar, images, tags, replies, the top bid and like and praise state. Most
 * members are plain get/set pairs that share no state and need no call order. A few getters derive
 * or default their result: the like and praise counts fall back to the sizes of the likeUsers and
 * praiseUsers sets when no explicit count was set, several Boolean flags read null as false, and
 * getTags returns an empty list instead of null.
 */
package com.renlavan.xunbaozl.vo;

import com.renlavan.twbase.bean.UserInfoShow;

import com.renlavan.twbase.bean.PostBidPriceVo;

import com.renlavan.twbase.bean.Post;

import com.renlavan.twbase.bean.PostImageEx;

import com.renlavan.xunbaozl.bean.LikeOp;
import com.renlavan.twbase.bean.CustomTag;
import com.renlavan.twbase.bean.PostTag;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 帖子vo
 */
public class PostVO extends Post implements LikeOp{

    private static final long serialVersionUID = 1L;
    /**
     * User ids that liked the post; being a Set, adding the same id twice counts once. It starts
     * empty, so getLikedUsersCount returns 0 before anything is set.
     */
    private Set<String> likeUsers = new HashSet<String>();
    private Set<String> praiseUsers = new HashSet<String>();
    /**
     * Starts empty so callers can iterate or append without a null check, until setReplyList
     * replaces it.
     */
    private List<PostReplyVO> replyList = new ArrayList<PostReplyVO>();
    /**
     * Starts as an empty PostBidPriceVo, so getMaxBidPriceUser returns non-null until it is set to
     * null.
     */
    private PostBidPriceVo maxBidPriceUser = new PostBidPriceVo();
    private String createdAt;//创建时间
    private Long bidLimitTime;
    /**
     * Boxed, so it can be null. isCommented reads null as false.
     */
    private Boolean commented;

    private String description;
    private String img;

    /**
     * Kept as text and set on its own; getLikedUsersCount never reads it, so the two can disagree.
     */
    private String likeCount;

    private String nick;
    private String avatar;
    private Boolean verified;

    private List<PostImageEx> imgs;//帖子里面的图片
    private String updatedAt;//更新时间
    private Double userScore;
    /**
     * Primitive, so an unset level reads as 0.
     */
    private int userLevel;//帖子的用户等级
    private String rank;
    private String postId;
    private String avatarUrl;
    private Integer replyCount;
    private List<UserInfoShow> likedUsers;
    private Integer likedUsersCount;
    private Boolean liked;
    private List<PostTag> tags;
    private Boolean self;
    private Boolean interested;
    private Boolean beInterested;

    private Integer imgCount;
    private List<CustomTag> customTags;
    private Boolean praised;
    private Integer praiseUsersCount;
    private Integer startloadAuctionIntervalTime;
    private Integer loadAuctionInterval;
    /**
     * Primitives, so both read as 0 until set.
     */
    private int selectedIndex;
    private int scrollOffset;


    public Integer getStartloadAuctionIntervalTime() {
        return startloadAuctionIntervalTime;
    }

    public void setStartloadAuctionIntervalTime(Integer startloadAuctionIntervalTime) {
        this.startloadAuctionIntervalTime = startloadAuctionIntervalTime;
    }

    /**
     * Returns the stored Boolean as is, null included; isCommented gives the null-safe primitive
     * view of the same field.
     */
    public Boolean getCommented() {
        return commented;
    }

    public Integer getLoadAuctionInterval() {
        return loadAuctionInterval;
    }

    public void setLoadAuctionInterval(Integer loadAuctionInterval) {
        this.loadAuctionInterval = loadAuctionInterval;
    }

    /**
     * Boxed overload; a call with a literal true or false picks the primitive overload below, and
     * both write the same field.
     */
    public void setCommented(Boolean commented) {
        this.commented = commented;
    }

    /**
     * Reads null as false, so the result can be unboxed without a null check.
     */
    public Boolean getPraised() {
        return praised == null? false : praised;
    }

    public void setPraised(Boolean praised) {
        this.praised = praised;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * An explicit count from setPraiseUsersCount wins; otherwise the size of praiseUsers is used,
     * or 0 when that set is null. With no count set and praiseUsers holding "a" and "b" this
     * returns 2; after setPraiseUsersCount(5) it returns 5 whatever the set holds.
     */
    public Integer getPraiseUsersCount() {
        if(praiseUsersCount != null) {
            return praiseUsersCount;
        }
        return praiseUsers == null ? 0 : praiseUsers.size();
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

    public Long getBidLimitTime() {
        return bidLimitTime;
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

    /**
     * Null reads as false, as with getPraised.
     */
    public Boolean getVerified() {
        return verified ==null?false:verified;
    }

    public void setVerified(Boolean verfied) {
        this.verified = verfied;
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

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    /**
     * Declared after its accessors; like the other object fields it stays null until set.
     */
    private String replyTime;

    public Set<String> getLikeUsers() {
        return likeUsers;
    }

    /**
     * Replaces the whole set; passing null makes getLikedUsersCount fall back to 0.
     */
    public void setLikeUsers(Set<String> jsonArray) {
        this.likeUsers = jsonArray;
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
     * Autoboxes into the same field the Boolean overload writes, so after this call getCommented
     * never returns null.
     */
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
        return replyCount;
    }

    public void setReplyCount(Integer replyCount) {
        this.replyCount = replyCount;
    }

    /**
     * A null field yields a new empty list on each call that is not stored back, so items added to
     * it are lost; use setTags to keep them.
     */
    public List<PostTag> getTags() {
        if(tags == null) {
            return new ArrayList<PostTag>();
        }
        return tags;
    }

    public void setTags(List<PostTag> tags) {
        this.tags = tags;
    }

    /**
     * Same fallback as getPraiseUsersCount, but it counts the likeUsers id set, not the likedUsers
     * list: with no count set and three ids in likeUsers it returns 3 even when likedUsers is
     * null.
     */
    public Integer getLikedUsersCount() {
        if(likedUsersCount != null) {
            return likedUsersCount;
        }else {
            return likeUsers == null ? 0: likeUsers.size();
        }
        
    }

    public void setLikedUsersCount(Integer likedUsersCount) {
        this.likedUsersCount = likedUsersCount;
    }

    /**
     * Unlike getInterested and getLiked, returns null when unset.
     */
    public Boolean getSelf() {
        return self;
    }

    public void setSelf(Boolean self) {
        this.self = self;
    }

    /**
     * Null reads as false.
     */
    public Boolean getInterested() {
        return interested==null ? false : interested;
    }

    public void setInterested(Boolean interested) {
        this.interested = interested;
    }

    /**
     * Returns the raw value, so it may be null.
     */
    public Boolean getBeInterested() {
        return beInterested;
    }

    public void setBeInterested(Boolean beInterested) {
        this.beInterested = beInterested;
    }

    /**
     * Null reads as false, matching getPraised.
     */
    public Boolean getLiked() {
        return liked ==null ? false : liked;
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
        return imgCount;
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

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

}
