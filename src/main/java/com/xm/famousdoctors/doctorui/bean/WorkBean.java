/*
 * Gson model for the practice experience list reply. ErrorCode and ErrorContent let callers check
 * the outcome before reading content. Only Content is Serializable, so single entries can travel
 * in an Intent but the whole reply cannot.
 */
package com.xm.famousdoctors.doctorui.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 执业经历列表（user2/getWorkExperienceList）
 */
public class WorkBean {

    private String ErrorCode;
    /**
     * Message text meant for display when ErrorCode does not signal success.
     */
    private String ErrorContent;
    private List<Content> content;

    public String getErrorCode() {
        return ErrorCode;
    }

    public String getErrorContent() {
        return ErrorContent;
    }

    public List<Content> getContent() {
        return content;
    }

    /**
     * 修改时经 Intent（"work"）传给 AddWorkExperienceActivity
     */
    public static class Content implements Serializable {
        /**
         * Identifies the entry on the server, so an edited entry has to keep this id.
         */
        private String id;// 执业经历ID
        private String hospitalid;// 医院ID
        private String hospitalName;// 医院名称
        private String subjectRoomid;// 科室ID
        private String subjectRoomName;// 科室名称
        private String jobTitle;// 职称名称
        private String jobTitleId;// 职称编码（修改时带回）
        private String beginTime;// 入职时间
        private String endTime;// 离职时间
        /**
         * The flag is a string, so compare it with equals("1") rather than parsing it.
         */
        private String isNowWork;// 是否当前在职 1是 0否

        public String getId() {
            return id;
        }

        public String getHospitalid() {
            return hospitalid;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public String getSubjectRoomid() {
            return subjectRoomid;
        }

        public String getSubjectRoomName() {
            return subjectRoomName;
        }

        public String getJobTitleId() {
            return jobTitleId;
        }

        public String getJobTitle() {
            return jobTitle;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getIsNowWork() {
            return isNowWork;
        }
    }
}
