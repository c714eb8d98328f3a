/*
 * Holds either a local icon menu item (resourceId, title) or a dictionary entry (fcode, fname).
 * Neither constructor sets fcode, so it stays null for items built locally.
 */
package com.xm.famousdoctors.bean;

/**
 * 图标菜单项（本地图标 + 标题），也用作字典项（Dict/getAppDictList 返回的 fcode / fname）
 */
public class PublishBean {
    private int resourceId;// 本地图标，或本地选项的编号（如性别 1/2、排序方式）
    private String title;// 本地标题
    private String fcode;// 字典编码
    private String fname;// 字典名称

    public PublishBean(int resourceId, String title) {
        this.resourceId = resourceId;
        this.title = title;
    }

    /**
     * 本地选项：fname 为显示的名称，fcode 不设（为 null）
     */
    public PublishBean(int resourceId, String title, String fname) {
        this.resourceId = resourceId;
        this.title = title;
        this.fname = fname;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getTitle() {
        return title;
    }

    public String getFcode() {
        return fcode;
    }

    public String getFname() {
        return fname;
    }
}
