/*
 * Nested holders only; ListBean exposes signetName and applyReason read-only, and neither outer
 * class has fields, so no field here holds a ListBean.
 */
package com.example.jgxixin.bean;

/**
 * 用印申请列表
 */
public class SealApplyListInfo {

    public static class DataBean {

        public static class ListBean {

            private String signetName;
            private String applyReason;

            public String getSignetName() {
                return signetName;
            }

            public String getApplyReason() {
                return applyReason;
            }
        }
    }
}
