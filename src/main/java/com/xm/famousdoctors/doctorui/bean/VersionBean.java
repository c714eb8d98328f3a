/*
 * Reply holder for a list of entries, each pairing a version name with an installer address;
 * nothing here assigns the fields, so each stays null unless set from outside.
 */
package com.xm.famousdoctors.doctorui.bean;

import java.util.List;

/**
 * 最新版本（user1/getNewVersion）
 */
public class VersionBean {

    private List<Content> content;

    public List<Content> getContent() {
        return content;
    }

    public static class Content {
        private String version;// 版本名
        private String fileURL;// 安装包地址

        public String getVersion() {
            return version;
        }

        public String getFileURL() {
            return fileURL;
        }
    }
}
