/*
 * Gson target for the city list: ErrorCode plus a list of city name and id pairs, read only
 * through getters.
 */
package com.xm.famousdoctors.bean;

import java.util.List;

/**
 * 城市列表（region/getAppCityList）
 */
public class CityBean {
    private String ErrorCode;
    private List<Content> content;

    public String getErrorCode() {
        return ErrorCode;
    }

    public List<Content> getContent() {
        return content;
    }

    public static class Content {
        private String city;
        private String cityid;

        public String getCity() {
            return city;
        }

        public String getCityid() {
            return cityid;
        }
    }
}
