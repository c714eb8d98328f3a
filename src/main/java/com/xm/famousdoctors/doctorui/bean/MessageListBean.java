/*
 * Holds a server reply with an error code, an error message and a list of Content entries
 * describing messages. Each entry carries two parties, numbered 1 and 2, each with a code, a name
 * and an image, plus the message's name, content, class, add time and unread count. The class is
 * plain storage: every getter returns its field as it was set, or null if it was never set.
 */
package com.xm.famousdoctors.doctorui.bean;

import java.util.List;

public class MessageListBean {

    private String ErrorCode;
    private String ErrorContent;
    private List<Content> content;

    public void setErrorCode(String ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public String getErrorCode() {
        return ErrorCode;
    }

    public void setContent(List<Content> content) {
        this.content = content;
    }

    public List<Content> getContent() {
        return content;
    }

    public void setErrorContent(String ErrorContent) {
        this.ErrorContent = ErrorContent;
    }

    public String getErrorContent() {
        return ErrorContent;
    }

    /**
     * Content is a non-static inner class, so Java code that creates one needs a MessageListBean
     * instance. Its getters and setters appear in a different order from the fields, but each one
     * pairs with the field of the same name.
     */
    public class Content {

        /**
         * user1Code, user1Name and user1Img form one party, and user2Code, user2Name and user2Img
         * form the other; userimg and pimg are separate image fields with no link to either party
         * in this class.
         */
        private String user2Code;
        private String user1Code;
        private String msgName;
        private String msgContent;
        private String userimg;
        private String user1Img;
        private String user1Name;
        private String user2Name;
        private String user2Img;
        /**
         * addTime is a String, and no date format is parsed or checked here.
         */
        private String addTime;
        private String msgClass;
        /**
         * The unread count is kept as a String, so a caller that needs a number must parse it and
         * handle null or non-numeric text itself.
         */
        private String notReadCount;
        private String pimg;

        public String getUser1Name() {
            return user1Name;
        }

        public void setUser1Name(String user1Name) {
            this.user1Name = user1Name;
        }

        public String getUser2Img() {
            return user2Img;
        }

        public void setUser2Img(String user2Img) {
            this.user2Img = user2Img;
        }

        public String getUser2Code() {
            return user2Code;
        }

        public void setUser2Code(String user2Code) {
            this.user2Code = user2Code;
        }

        public String getUser2Name() {
            return user2Name;
        }

        public void setUser2Name(String user2Name) {
            this.user2Name = user2Name;
        }

        public String getUser1Img() {
            return user1Img;
        }

        public void setUser1Img(String user1Img) {
            this.user1Img = user1Img;
        }

        public String getMsgContent() {
            return msgContent;
        }

        public void setMsgContent(String msgContent) {
            this.msgContent = msgContent;
        }

        public String getPimg() {
            return pimg;
        }

        public void setPimg(String pimg) {
            this.pimg = pimg;
        }

        public void setUserimg(String userimg) {
            this.userimg = userimg;
        }

        public String getUserimg() {
            return userimg;
        }

        public String getMsgName() {
            return msgName;
        }

        public void setMsgName(String msgName) {
            this.msgName = msgName;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setMsgClass(String msgClass) {
            this.msgClass = msgClass;
        }

        public String getMsgClass() {
            return msgClass;
        }

        public void setNotReadCount(String notReadCount) {
            this.notReadCount = notReadCount;
        }

        public String getNotReadCount() {
            return notReadCount;
        }

        public void setUser1Code(String user1Code) {
            this.user1Code = user1Code;
        }

        public String getUser1Code() {
            return user1Code;
        }
    }
}
