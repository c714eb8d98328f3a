/*
 * Holds one VIP upgrade record as text: the account, service content, a planned time, a state,
 * system content, the time it succeeded, a grade name and a grade, plus the fields fwnr, zzfw and
 * qyfw. Each getter and setter reads or writes its field directly, with no validation or
 * conversion, so state and vipGrade have to be compared as strings and unset fields are null.
 */
package com.xm.famousdoctors.bean;

/**
 * VIP升级
 */

public class VipBean {
    private String account;
    private String serverContent;
    private String planTime;
    private String state;
    private String sysContent;
    private String succeedTime;
    /**
     * vipGradeName and vipGrade are separate fields; setting one does not update the other, so
     * keep them consistent when filling the bean.
     */
    private String vipGradeName;
    private String fwnr;
    private String zzfw;
    private String qyfw;
    private String vipGrade;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getServerContent() {
        return serverContent;
    }

    public void setServerContent(String serverContent) {
        this.serverContent = serverContent;
    }

    public String getPlanTime() {
        return planTime;
    }

    public void setPlanTime(String planTime) {
        this.planTime = planTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getSysContent() {
        return sysContent;
    }

    public void setSysContent(String sysContent) {
        this.sysContent = sysContent;
    }

    public String getSucceedTime() {
        return succeedTime;
    }

    public void setSucceedTime(String succeedTime) {
        this.succeedTime = succeedTime;
    }

    public String getVipGradeName() {
        return vipGradeName;
    }

    public void setVipGradeName(String vipGradeName) {
        this.vipGradeName = vipGradeName;
    }

    public String getFwnr() {
        return fwnr;
    }

    public void setFwnr(String fwnr) {
        this.fwnr = fwnr;
    }

    public String getZzfw() {
        return zzfw;
    }

    public void setZzfw(String zzfw) {
        this.zzfw = zzfw;
    }

    public String getQyfw() {
        return qyfw;
    }

    public void setQyfw(String qyfw) {
        this.qyfw = qyfw;
    }

    public String getVipGrade() {
        return vipGrade;
    }

    public void setVipGrade(String vipGrade) {
        this.vipGrade = vipGrade;
    }
}
