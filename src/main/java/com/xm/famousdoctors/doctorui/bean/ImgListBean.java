/*
 * Holds a server reply with an error code, an error message and a list of Content entries, each
 * holding an id, an image value and a title, all as strings. The class only stores and returns
 * values; no field is checked or converted.
 */
package com.xm.famousdoctors.doctorui.bean;

import java.util.List;

public class ImgListBean {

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

    public class Content {

        /**
         * Content is a non-static inner class, so creating one in Java requires an ImgListBean
         * instance.
         */
        private String id;
        private String infoImg;
        private String info_tile;

        public void setInfoImg(String infoImg) {
            this.infoImg = infoImg;
        }

        public String getInfoImg() {
            return infoImg;
        }

        public void setInfo_tile(String info_tile) {
            this.info_tile = info_tile;
        }

        public String getInfo_tile() {
            return info_tile;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
