/*
 * Mutable row with public fields. Gson reads and writes these field names as they are, so renaming
 * one changes the "listjson" format that ICRegistActivity parses.
 */
package com.example.jgxixin.onlyrunone.onlybean;

/**
 * 股东或法人的一行，整个列表用 Gson 转成 JSON（"listjson"）
 */
public class IndustryListBean {

    /**
     * 角色，MyApplication.role 中的 id
     */
    public int role;
    /**
     * 职务，MyApplication.position 中的 id
     */
    public int position;
    public String holderName;
    public String cardNo;
}
