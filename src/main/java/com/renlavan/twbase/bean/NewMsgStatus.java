/*
 * Holds one flag per message category for the new-message indicator, as serializable Boolean
 * wrappers. Every accessor passes the stored value through unchanged.
 */
package com.renlavan.twbase.bean;

import java.io.Serializable;

public class NewMsgStatus implements Serializable {
    /**
     * Each flag is a Boolean wrapper, so it stays null when never set; that is distinct from
     * false, and unboxing it into a boolean throws.
     */
    private Boolean interested;
    private Boolean transShip;
    private Boolean like;
    private Boolean comment;
    private Boolean friendMoments;
    private Boolean official;

    public Boolean getTransShip() {
        return transShip;
    }

    public void setTransShip(Boolean transShip) {
        this.transShip = transShip;
    }

    public Boolean getComment() {
        return comment;
    }

    public void setComment(Boolean comment) {
        this.comment = comment;
    }

    public Boolean getFriendMoments() {
        return friendMoments;
    }

    public void setFriendMoments(Boolean friendMoments) {
        this.friendMoments = friendMoments;
    }

    public Boolean getInterested() {
        return interested;
    }

    public void setInterested(Boolean interested) {
        this.interested = interested;
    }

    public Boolean getLike() {
        return like;
    }

    public void setLike(Boolean like) {
        this.like = like;
    }

    public Boolean getOfficial() {
        return official;
    }

    public void setOfficial(Boolean official) {
        this.official = official;
    }

}
