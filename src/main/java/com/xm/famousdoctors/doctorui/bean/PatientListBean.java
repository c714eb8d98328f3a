/*
 * Gson model for a doctor's patient list reply, holding the error code and a content array of
 * patients. Each Content implements IPickerViewData so it can go straight into a picker, which
 * then shows the patient's name.
 */
package com.xm.famousdoctors.doctorui.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * 医生的患者列表（user2/getMyPatientList）
 */
public class PatientListBean {

    private String ErrorCode;
    private List<Content> content;

    public String getErrorCode() {
        return ErrorCode;
    }

    public List<Content> getContent() {
        return content;
    }

    public static class Content implements IPickerViewData {
        private String user1Code;// 患者编码
        private String user1name;// 患者姓名
        private String account;// 患者账号
        private String pimg;// 头像

        public String getUser1Code() {
            return user1Code;
        }

        public String getUser1name() {
            return user1name;
        }

        public String getAccount() {
            return account;
        }

        public String getPimg() {
            return pimg;
        }

        @Override
        public String getPickerViewText() {
            // Text the picker shows for this entry. A null name gives null text.
            return user1name;
        }
    }
}
