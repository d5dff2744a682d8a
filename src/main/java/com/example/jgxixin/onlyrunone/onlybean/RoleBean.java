/*
 * Picker option with a public id and msg, where msg is the text shown. Callers here map a chosen
 * text back to its id by comparing msg, so duplicate msg values resolve to the first match.
 */
package com.example.jgxixin.onlyrunone.onlybean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 选择器中的一个选项：id 和显示的文字
 */
public class RoleBean implements IPickerViewData {

    public int id;
    public String msg;

    public RoleBean(int id, String msg) {
        this.id = id;
        this.msg = msg;
    }

    @Override
    public String getPickerViewText() {
        return msg;
    }
}
