// Stand-in for the Android-PickerView library (com.bigkoo.pickerview), written from the app's calls.
package com.bigkoo.pickerview.model;

/**
 * An item that gives the text an OptionsPickerView shows for it.
 */
public interface IPickerViewData {
    String getPickerViewText();
}
