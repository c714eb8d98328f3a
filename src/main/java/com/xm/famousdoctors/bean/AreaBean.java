/*
 * Gson target for the district list: ErrorCode plus a list of district name and id pairs, read
 * only through getters.
 */
package com.xm.famousdoctors.bean;

import java.util.List;

/**
 * 区/县列表（region/getAppAreaList）
 */
public class AreaBean {
    private String ErrorCode;
    private List<Content> content;

    public String getErrorCode() {
        return ErrorCode;
    }

    public List<Content> getContent() {
        return content;
    }

    public static class Content {
        private String area;
        private String areaid;

        public String getArea() {
            return area;
        }

        public String getAreaid() {
            return areaid;
        }
    }
}
