/*
 * Read-only personal details returned for an ID card number: real name, gender text, ethnicity,
 * birthday, address, card number and personId. There are no setters, so these fields are set by
 * deserialization.
 */
package com.example.jgxixin.onlyrunone.onlybean;

/**
 * 按身份证号查到的个人信息
 */
public class PersonData {

    private String realName;
    private String genderDesc;
    private String nation;
    private String birthday;
    private String address;
    private String idCardNo;
    private String personId;

    public String getRealName() {
        return realName;
    }

    public String getGenderDesc() {
        return genderDesc;
    }

    public String getNation() {
        return nation;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getAddress() {
        return address;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getPersonId() {
        return personId;
    }
}
