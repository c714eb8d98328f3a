/*
 * Static helpers for form and upload code: empty checks, matching mainland mobile numbers,
 * formatting dates as yyyy-MM-dd, a lazily made Gson, and reading files into Base64 text.
 * fileListToBase64 joins the per-file results of fileToBase64 with commas.
 */
package com.xm.famousdoctors.utils;

import android.util.Base64;

import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 字符串工具：判空、手机号校验、日期格式、图片转 Base64
 */
public class StringUtils {
    private static Gson gson;

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * 去掉首尾空格后是否为空
     */
    public static boolean isTrimEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * 大陆手机号：11 位，以 13-19 开头
     */
    public static boolean isChinaPhoneLegal(String phone) {
        // matches needs the whole string to fit the pattern. "13800000000" passes, "12800000000"
        // fails on its second digit, and a 12-digit number fails on length.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    public static Gson getGsonInstance() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * 日期 yyyy-MM-dd
     */
    public static String getTime2(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    /**
     * 生日 yyyy-MM-dd
     */
    public static String getDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    /**
     * 文件内容转 Base64；文件不存在或读不出时返回 null
     */
    public static String fileToBase64(File file) {
        if (!file.isFile()) {
            return null;
        }
        // The buffer is sized to the file's length at this moment; an empty file gives a
        // zero-length array and so an empty string.
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int off = 0;
            int n;
            // read may return fewer bytes than asked for, so the loop keeps filling from off until
            // the buffer is full or the stream ends. If the file shrank meanwhile, only the off
            // bytes actually read are encoded.
            while (off < bytes.length && (n = in.read(bytes, off, bytes.length - off)) > 0) {
                off += n;
            }
            // NO_WRAP keeps the output on one line, so it can sit inside the comma-joined list
            // built below.
            return Base64.encodeToString(bytes, 0, off, Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 多张图片转 Base64，用逗号隔开
     */
    public static String fileListToBase64(List<LocalMedia> list) {
        StringBuilder sb = new StringBuilder();
        for (LocalMedia media : list) {
            String base64 = fileToBase64(new File(media.getPath()));
            // A missing or unreadable file is skipped rather than failing the whole list. With
            // paths A, B and C where B is missing, the result is "A,C"; if every file is skipped,
            // the result is "".
            if (base64 == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(base64);
        }
        return sb.toString();
    }
}
