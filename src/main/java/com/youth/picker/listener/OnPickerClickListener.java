package com.youth.picker.listener;

import com.youth.picker.entity.PickerData;

/**
 * 基本的监听回调事件
 */
public interface OnPickerClickListener {
    /**
     * Click callback carrying the picker level (1-4) and the position within that level's list.
     */
    void OnPickerClick(PickerData entity, int level, int position);

    /**
     * Confirm callback; receives the data without positions.
     */
    void OnPickerConfirmClick(PickerData entity);
}
