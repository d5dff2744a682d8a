/*
 * Bean for one node of a tree read from assets JSON. It holds an id, a title and child nodes in
 * son, each of which is itself an AddressData, so levels can nest to any depth. The picker
 * displays title.
 */
package com.example.jgxixin.onlyrunone.onlybean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * 地址或行业的一级，从 assets 的 JSON 解析：{id, title, son:[…]}
 */
public class AddressData implements IPickerViewData {

    private String id;
    private String title;
    /**
     * This field has no setter and no initializer, so it stays null unless the parser fills it.
     */
    private List<AddressData> son;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<AddressData> getSon() {
        return son;
    }

    @Override
    public String getPickerViewText() {
        return title;
    }
}
