/*
 * Gson model for the feature service list reply. Only each service's price is read, and it stays
 * the string the server sent.
 */
package com.xm.famousdoctors.doctorui.bean;

import java.util.List;

/**
 * 特色服务列表（user1/getFeatureServiceList）
 */
public class Root {

    private List<Content> content;

    public List<Content> getContent() {
        return content;
    }

    public static class Content {
        private String serverPrice;// 服务价格

        public String getServerPrice() {
            return serverPrice;
        }
    }
}
