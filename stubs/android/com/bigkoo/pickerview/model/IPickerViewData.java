/*
 * Stand-in for the Android-PickerView library (not served by any registry here): an item that
 * tells the picker which text to show for it.
 */
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
