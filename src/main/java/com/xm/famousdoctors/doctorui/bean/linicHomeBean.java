/*
 * Gson model for the clinic home statistics reply. Each Content gives an order count and an
 * evaluation count as strings, so callers must parse them before any arithmetic.
 */
package com.xm.famousdoctors.doctorui.bean;

import java.util.List;

/**
 * 诊所首页统计（user2/getClinicHome）
 */
public class linicHomeBean {

    private List<Content> content;

    public List<Content> getContent() {
        return content;
    }

    public static class Content {
        private String orderCount;// 患者（订单）数
        private String evaluatecount;// 评价数

        public String getOrderCount() {
            return orderCount;
        }

        public String getEvaluatecount() {
            return evaluatecount;
        }
    }
}
