/*
 * A special-service entry with name and price as strings, plus a local selection flag that starts
 * false and changes only through setIscheck.
 */
package com.xm.famousdoctors.bean;

/**
 * 特色服务项（user1/getFeatureServiceList）
 */
public class TypeBean {
    private String serverName;// 服务名称
    private String serverPrice;// 服务价格
    private boolean ischeck;// 本地：是否选中

    public String getServerName() {
        return serverName;
    }

    public String getServerPrice() {
        return serverPrice;
    }

    public boolean ischeck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
