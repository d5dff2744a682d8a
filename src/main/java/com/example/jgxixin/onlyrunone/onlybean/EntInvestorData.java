/*
 * Investor entry with a name, an ID type and an ID number. The whole list is serialized with Gson
 * for submission, so the field names become the JSON keys. idType has a setter but no getter.
 */
package com.example.jgxixin.onlyrunone.onlybean;

/**
 * 投资人，整个列表用 Gson 转成 JSON 提交
 */
public class EntInvestorData {

    private String investorName;
    private String idType;
    private String idNo;

    public String getInvestorName() {
        return investorName;
    }

    public void setInvestorName(String investorName) {
        this.investorName = investorName;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }
}
