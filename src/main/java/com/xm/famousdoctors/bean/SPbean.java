/*
 * Shared-preference key names; each constant's value repeats its own name, so changing a value
 * changes the stored key.
 */
package com.xm.famousdoctors.bean;

/**
 * sharedpreference 常量key
 */

public class SPbean {
    public static final String User2Code = "User2Code";
    public static final String isSysCheck = "isSysCheck";
    public static final String UserType = "UserType";//用户类型
    public static final String user2Account = "user2Account";
    public static final String deviceToken = "deviceToken";
}
