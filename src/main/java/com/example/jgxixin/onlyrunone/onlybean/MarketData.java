/*
 * Immutable picker entry for a market entity type, built in code with an int id and a name. The
 * picker displays the name, and getId returns the id of the chosen item.
 */
package com.example.jgxixin.onlyrunone.onlybean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 市场主体类型
 */
public class MarketData implements IPickerViewData {

    private int id;
    private String name;

    public MarketData(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
