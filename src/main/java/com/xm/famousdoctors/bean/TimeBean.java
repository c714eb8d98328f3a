/*
 * A weekday option with a mutable checked flag; the one-argument constructor leaves it false.
 */
package com.xm.famousdoctors.bean;

/**
 * 出诊时间：星期项
 */
public class TimeBean {
    private boolean check;// 是否选中
    private String name;// 星期名称

    public TimeBean(boolean check, String name) {
        this.check = check;
        this.name = name;
    }

    public TimeBean(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getName() {
        return name;
    }
}
