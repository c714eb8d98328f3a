/*
 * Exposes GridImageAdapter's showDel flag. With it false, getItemCount drops the add slot and
 * binding hides delete marks, which gives a read-only grid.
 */
package com.xm.famousdoctors.adapter;

import android.content.Context;

/**
 * 图片九宫格，同 GridImageAdapter，图片路径可以是网络地址。
 * setShowDel(false) 为只读：不显示删除标记，也没有“添加”格（订单详情里查看服务器上的病情图片）
 */
public class GridImageAdapter2 extends GridImageAdapter {

    public GridImageAdapter2(Context context, onAddPicClickListener mOnAddPicClickListener) {
        super(context, mOnAddPicClickListener);
    }

    public void setShowDel(boolean showDel) {
        this.showDel = showDel;
    }
}
