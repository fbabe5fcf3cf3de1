/*
 * Holds a pulled record: an id, create and update times kept as strings, and seven Integer
 * counters named interested, like, post, remind, reply, replyUser and searchCertificate. Every
 * getter returns the stored value unchanged, so an unset counter reads as null rather than 0.
 */
package com.renlavan.xunbaozl.vo;

public class PullVO   {
    
    /**
     * Named createAt here while the update field is updatedAt; bean property names follow the
     * getters, so the two spellings differ.
     */
    private String createAt;
    private String id;
    /**
     * Boxed like the other counters; unboxing an unset one into an int throws
     * NullPointerException, so check for null first.
     */
    private Integer interested;
    private Integer like;
    private Integer post;
    private Integer remind;
    private Integer reply;
    private Integer replyUser;
    private Integer searchCertificate;
    private String updatedAt;
    public String getCreateAt() {
        return createAt;
    }
    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public Integer getInterested() {
        return interested;
    }
    public void setInterested(Integer interested) {
        this.interested = interested;
    }
    public Integer getLike() {
        return like;
    }
    public void setLike(Integer like) {
        this.like = like;
    }
    public Integer getPost() {
        return post;
    }
    public void setPost(Integer post) {
        this.post = post;
    }
    public Integer getRemind() {
        return remind;
    }
    public void setRemind(Integer remind) {
        this.remind = remind;
    }
    public Integer getReply() {
        return reply;
    }
    public void setReply(Integer reply) {
        this.reply = reply;
    }
    public Integer getReplyUser() {
        return replyUser;
    }
    public void setReplyUser(Integer replyUser) {
        this.replyUser = replyUser;
    }
    public Integer getSearchCertificate() {
        return searchCertificate;
    }
    public void setSearchCertificate(Integer searchCertificate) {
        this.searchCertificate = searchCertificate;
    }
    public String getUpdatedAt() {
        return updatedAt;
    }
    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }
   
    
}
