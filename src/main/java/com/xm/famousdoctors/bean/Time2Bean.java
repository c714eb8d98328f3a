/*
 * Wraps a reply that lists visiting schedule entries: ErrorCode and ErrorContent carry the reply
 * status and its message, and content holds the list of Content rows. Each row records a hospital,
 * a week number, a time type, an out-call type, two out-call hospitals and an isOutCall flag, all
 * as Strings. Nothing here links the status to the list, so content stays null unless it is set,
 * whatever the code says.
 */
package com.xm.famousdoctors.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 医院出诊时间/（个人信息）
 */

public class Time2Bean {
    private String ErrorCode;
    private String ErrorContent;
    private List<Content> content;
    public void setErrorCode(String ErrorCode) {
        this.ErrorCode = ErrorCode;
    }
    public String getErrorCode() {
        return ErrorCode;
    }

    public void setContent(List<Content> content) {
        this.content = content;
    }
    public List<Content> getContent() {
        return content;
    }

    public void setErrorContent(String ErrorContent) {
        this.ErrorContent = ErrorContent;
    }
    public String getErrorContent() {
        return ErrorContent;
    }

    /**
     * Non-static inner class, so a Content can only be created through an enclosing Time2Bean
     * instance (outer.new Content()), and it keeps a reference to that instance.
     */
    public class Content implements Serializable{
        private String hospital;
        /**
         * weekNumber and timeType are text, so any day or slot numbering is whatever was set;
         * nothing here checks a range.
         */
        private String weekNumber;
        private String timeType;
        private String outCallType;
        private String outCallHospital1;
        private String outCallHospital2;
        /**
         * isOutCall is a String rather than a boolean, so test its text; an unset value is null,
         * not false.
         */
        private String isOutCall;

        public String getHospital() {
            return hospital;
        }

        public void setHospital(String hospital) {
            this.hospital = hospital;
        }

        public String getWeekNumber() {
            return weekNumber;
        }

        public void setWeekNumber(String weekNumber) {
            this.weekNumber = weekNumber;
        }

        public String getTimeType() {
            return timeType;
        }

        public void setTimeType(String timeType) {
            this.timeType = timeType;
        }

        public String getOutCallType() {
            return outCallType;
        }

        public void setOutCallType(String outCallType) {
            this.outCallType = outCallType;
        }

        public String getOutCallHospital1() {
            return outCallHospital1;
        }

        public void setOutCallHospital1(String outCallHospital1) {
            this.outCallHospital1 = outCallHospital1;
        }

        public String getOutCallHospital2() {
            return outCallHospital2;
        }

        public void setOutCallHospital2(String outCallHospital2) {
            this.outCallHospital2 = outCallHospital2;
        }

        public String getIsOutCall() {
            return isOutCall;
        }

        public void setIsOutCall(String isOutCall) {
            this.isOutCall = isOutCall;
        }
    }

}
