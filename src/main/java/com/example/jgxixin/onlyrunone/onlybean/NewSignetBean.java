/*
 * Read-only seal record from the seal list response, with an id, a name, a serial number and an
 * isUsed flag. ShowPerSignetActivity passes signetId to the verify screen.
 */
package com.example.jgxixin.onlyrunone.onlybean;

/**
 * 用户的一枚印章
 */
public class NewSignetBean {

    private String signetId;
    private String signetName;
    private String serialNo;
    /**
     * 1 当前使用中
     */
    private int isUsed;

    public String getSignetId() {
        return signetId;
    }

    public String getSignetName() {
        return signetName;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public int getIsUsed() {
        return isUsed;
    }
}
