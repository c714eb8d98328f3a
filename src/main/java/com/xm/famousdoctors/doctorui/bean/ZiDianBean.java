/*
 * Gson model for a dictionary list reply. Each Content pairs a code with a display name and
 * implements IPickerViewData, so a picker shows the name while getFcode still gives the code for
 * the chosen entry.
 */
package com.xm.famousdoctors.doctorui.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * 字典列表（Dict/getAppDictList：payBank 银行、jobTitle 职称、outCallType 出诊类型）
 */
public class ZiDianBean {

    private List<Content> content;

    public List<Content> getContent() {
        return content;
    }

    public static class Content implements IPickerViewData {
        private String fcode;// 字典编码
        private String fname;// 字典名称

        public String getFcode() {
            return fcode;
        }

        public String getFname() {
            return fname;
        }

        @Override
        public String getPickerViewText() {
            // The name is what appears in the picker wheel. A null name gives null text.
            return fname;
        }
    }
}
