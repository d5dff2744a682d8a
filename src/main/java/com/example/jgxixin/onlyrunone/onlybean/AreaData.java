/*
 * Picker entry holding an id and the area name used as its display text. areaName has only a
 * setter and is read back through getPickerViewText.
 */
package com.example.jgxixin.onlyrunone.onlybean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 选择器第三级（区县）的一项
 */
public class AreaData implements IPickerViewData {

    private String id;
    private String areaName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    @Override
    public String getPickerViewText() {
        return areaName;
    }
}
