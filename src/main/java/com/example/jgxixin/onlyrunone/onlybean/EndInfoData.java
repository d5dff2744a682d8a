/*
 * Read-only summary shown once registration is complete. With no setters or constructor, its
 * fields can only be set reflectively, for example by a JSON parser. It holds the enterprise name,
 * a card number, the social credit, tax, bank, social security and provident fund numbers, a seal
 * name, and five picture URL fields.
 */
package com.example.jgxixin.onlyrunone.onlybean;

/**
 * 完成注册后的汇总信息
 */
public class EndInfoData {

    private String entName;
    private String cardNo;
    private String socialCode;
    private String taxNum;
    private String bankNum;
    private String socialSecurityNum;
    private String providentFundNum;
    private String sealName;
    private String yyzzPicUrl;
    private String sNPicUrl;
    private String ukeyPicUrl;
    private String bankPicUrl;
    private String sealPicUrl;

    public String getEntName() {
        return entName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getSocialCode() {
        return socialCode;
    }

    public String getTaxNum() {
        return taxNum;
    }

    public String getBankNum() {
        return bankNum;
    }

    public String getSocialSecurityNum() {
        return socialSecurityNum;
    }

    public String getProvidentFundNum() {
        return providentFundNum;
    }

    public String getSealName() {
        return sealName;
    }

    public String getYyzzPicUrl() {
        return yyzzPicUrl;
    }

    /**
     * The getter is named getsNPicUrl, following the field name sNPicUrl.
     */
    public String getsNPicUrl() {
        return sNPicUrl;
    }

    public String getUkeyPicUrl() {
        return ukeyPicUrl;
    }

    public String getBankPicUrl() {
        return bankPicUrl;
    }

    public String getSealPicUrl() {
        return sealPicUrl;
    }
}
