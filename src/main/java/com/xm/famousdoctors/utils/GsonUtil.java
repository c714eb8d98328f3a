/*
 * Converts between JSON text and objects through one Gson instance made when the class loads;
 * malformed JSON makes fromJson throw.
 */
package com.xm.famousdoctors.utils;

import com.google.gson.Gson;

/**
 * Gson 转换
 */
public class GsonUtil {
    private static Gson gson = new Gson();

    /**
     * json 转成对象
     */
    public static <T> T GsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    /**
     * 对象转成 json
     */
    public static String GsonString(Object object) {
        return gson.toJson(object);
    }
}
