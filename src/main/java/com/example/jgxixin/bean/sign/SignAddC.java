/*
 * Serializable reply made of a code string and a list of DataBean user records; the nested record
 * is Serializable too, so the list can be serialized whole.
 */
package com.example.jgxixin.bean.sign;

import java.io.Serializable;
import java.util.List;

public class SignAddC implements Serializable {

    public String code;
    public List<DataBean> data;

    /**
     * In this record, state and userExtType are Strings, while all ids, including the province,
     * city and county ids, are ints.
     */
    public static class DataBean implements Serializable{

        public String addTime;
        public String address;
        public int authentication;
        public String cardFront;
        public String cardInHand;
        public String cardReverse;
        public int cityId;
        public int countyId;
        public String entName;
        public int id;
        public String idCard;
        public String lastLoginTime;
        public String loginName;
        public String mobile;
        public int msgFlag;
        public String password;
        public String positionName;
        public int provinceId;
        public String signPassword;
        public String signSalt;
        public String state;
        public String updateTime;
        public String userExtType;
        public int userId;
        public String userName;
    }
}
