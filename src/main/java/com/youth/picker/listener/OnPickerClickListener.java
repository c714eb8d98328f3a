package com.youth.picker.listener;

import com.youth.picker.entity.PickerData;

/**
 * 基本的监听回调事件
 */
public interface OnPickerClickListener {
    /**
     * Click callback carrying the first and second element positions.
     */
    void OnPickerClick(PickerData entity, int firstElementPos, int secondElementPos);

    /**
     * Confirm callback; receives the data without positions.
     */
    void OnPickerConfirmClick(PickerData entity);
}
