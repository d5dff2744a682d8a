/*
 * One page of seal usage records plus totalElements, the count across all pages, which lets a
 * caller tell whether more pages remain. Each record carries a data summary and a seal end time.
 */
package com.example.jgxixin.onlyrunone.onlybean;

import java.util.List;

/**
 * 印章使用记录（一页）和记录总数
 */
public class SignetCountData {

    private int totalElements;
    private List<ElementsBean> elements;

    public int getTotalElements() {
        return totalElements;
    }

    public List<ElementsBean> getElements() {
        return elements;
    }

    public static class ElementsBean {

        private String dataSummary;
        private String sealEndTime;

        public String getDataSummary() {
            return dataSummary;
        }

        public String getSealEndTime() {
            return sealEndTime;
        }
    }
}
