package com.xm.famousdoctors.bean;

/**
 * 筛选菜单项（FilterDoctorActivity 只创建，不读取）
 */
public class FilterBean {
}
