/*
 * One page of sign records: list is a public field of ListBean rows; in each row id, fileName and
 * sdoAddTime are public, while sdoSignType and usersData are reachable only through getters.
 */
package com.example.jgxixin.bean.sign;

import java.util.List;

/**
 * 签署文件列表（一页）
 */
public class SignData {

    public List<ListBean> list;

    public static class ListBean {

        public int id;
        public String fileName;
        public String sdoAddTime;
        private String sdoSignType;
        /**
         * 签署人
         */
        private String usersData;

        public int getId() {
            return id;
        }

        public String getSdoAddTime() {
            return sdoAddTime;
        }

        public String getSdoSignType() {
            return sdoSignType;
        }

        public String getUsersData() {
            return usersData;
        }
    }
}
