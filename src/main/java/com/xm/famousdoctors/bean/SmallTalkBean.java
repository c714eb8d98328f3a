/*
 * Pairs a category label (infoClass) with its list of BannerBean items; the getter returns the
 * stored list itself, and it is null until set.
 */
package com.xm.famousdoctors.bean;

import java.util.List;

/**
 * 小事大聊
 */

public class SmallTalkBean {
    private String infoClass;
    private List<BannerBean> infoClassContent;

    public String getInfoClass() {
        return infoClass;
    }

    public void setInfoClass(String infoClass) {
        this.infoClass = infoClass;
    }

    public List<BannerBean> getInfoClassContent() {
        return infoClassContent;
    }

    public void setInfoClassContent(List<BannerBean> infoClassContent) {
        this.infoClassContent = infoClassContent;
    }
}
