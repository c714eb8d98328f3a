/*
 * Gson model for the doctor's order list reply. The outer object exposes only the content array,
 * and each Content holds one order's fields as strings, with getters and no setters, so values
 * come only from deserialization.
 */
package com.xm.famousdoctors.doctorui.bean;

import java.util.List;

/**
 * 医生的订单列表（user2/getMyOrderByUser2Code）
 */
public class OrderLlistBean {

    private List<Content> content;

    public List<Content> getContent() {
        return content;
    }

    public static class Content {
        private String orderCode;// 订单号
        private String patients_name;// 就诊人姓名
        private String addTime;// 提交时间
        private String orderNature;// 预约内容编码
        private String orderNatureName;// 预约内容名称
        /**
         * The capitalised name must match the reply's key exactly, because Gson maps fields by
         * name by default.
         */
        private String OrderState;// 订单状态
        private String pimg;// 头像

        public String getOrderCode() {
            return orderCode;
        }

        public String getPatients_name() {
            return patients_name;
        }

        public String getAddTime() {
            return addTime;
        }

        public String getOrderNature() {
            return orderNature;
        }

        public String getOrderNatureName() {
            return orderNatureName;
        }

        public String getOrderState() {
            return OrderState;
        }

        public String getPimg() {
            return pimg;
        }
    }
}
