/*
 * Gson model for the doctor's payout account list. Each Content holds one account's id, bank, card
 * number and holder name as strings. There are getters and no setters, so values come only from
 * deserialization.
 */
package com.xm.famousdoctors.doctorui.bean;

import java.util.List;

/**
 * 医生收款账户列表（user2/getPayaccountList）
 */
public class PayaccountBean {

    private List<Content> content;

    public List<Content> getContent() {
        return content;
    }

    public static class Content {
        private String id;// 账户ID
        private String payBank;// 银行
        private String payAccount;// 卡号
        private String payName;// 户名

        public String getId() {
            return id;
        }

        public String getPayBank() {
            return payBank;
        }

        public String getPayAccount() {
            return payAccount;
        }

        public String getPayName() {
            return payName;
        }
    }
}
