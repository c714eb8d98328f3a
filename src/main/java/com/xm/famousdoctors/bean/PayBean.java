package com.xm.famousdoctors.bean;

/**
 * 微信预下单（weixin/preOrder）：code 为 "0000" 时 content 是微信支付参数
 */
public class PayBean {
    private String code;// 返回状态编码
    private Object content;// 微信支付参数

    public String getCode() {
        return code;
    }

    public Object getContent() {
        return content;
    }
}
