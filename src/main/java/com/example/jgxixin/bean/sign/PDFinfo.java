/*
 * Single read-only field holding the whole response's data string.
 */
package com.example.jgxixin.bean.sign;

/**
 * 签署后 PDF 的下载地址（这个接口的返回不带 BaseEntity 外壳）
 */
public class PDFinfo {

    private String data;

    public String getData() {
        return data;
    }
}
