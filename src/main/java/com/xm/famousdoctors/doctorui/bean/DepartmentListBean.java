/*
 * Holds a server reply listing departments as Content entries of ID and name, together with an
 * error code and message. Content implements the pickerview library's IPickerViewData, so the
 * content list can be handed to a picker directly.
 */
package com.xm.famousdoctors.doctorui.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

public class DepartmentListBean {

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

    public class Content implements IPickerViewData{

        private String subjectRoomID;
        private String subjectRoomName;

        public void setSubjectRoomID(String subjectRoomID) {
            this.subjectRoomID = subjectRoomID;
        }

        public String getSubjectRoomID() {
            return subjectRoomID;
        }

        public void setSubjectRoomName(String subjectRoomName) {
            this.subjectRoomName = subjectRoomName;
        }

        public String getSubjectRoomName() {
            return subjectRoomName;
        }

        /**
         * The picker shows this text for each entry, so an entry whose subjectRoomName was never
         * set returns null here.
         */
        @Override
        public String getPickerViewText() {
            return subjectRoomName;
        }
    }
}
