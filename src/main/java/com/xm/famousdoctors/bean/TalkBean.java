/*
 * Carries one chat message: its text, an image value, when it was added, a message type, and the
 * name and picture of each of two users. All eight fields are Strings with direct getters and
 * setters, so the type and the time arrive as text for the caller to interpret, and unset fields
 * read as null.
 */
package com.xm.famousdoctors.bean;

/**
 * 消息详情
 */

public class TalkBean {

    /**
     * msgContent and msgImg are independent, so a message may have text, an image value, both or
     * neither.
     */
    private String msgContent;
    private String msgImg;
    private String addTime;
    private String msgType;
    private String user1Name;
    private String user1Pimg;
    private String user2Name;
    private String user2Pimg;

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgImg() {
        return msgImg;
    }

    public void setMsgImg(String msgImg) {
        this.msgImg = msgImg;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getUser1Name() {
        return user1Name;
    }

    public void setUser1Name(String user1Name) {
        this.user1Name = user1Name;
    }

    public String getUser1Pimg() {
        return user1Pimg;
    }

    public void setUser1Pimg(String user1Pimg) {
        this.user1Pimg = user1Pimg;
    }

    public String getUser2Name() {
        return user2Name;
    }

    public void setUser2Name(String user2Name) {
        this.user2Name = user2Name;
    }

    public String getUser2Pimg() {
        return user2Pimg;
    }

    public void setUser2Pimg(String user2Pimg) {
        this.user2Pimg = user2Pimg;
    }
}
