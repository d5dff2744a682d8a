/*
 * Read-only entry for one document to sign, filled by deserialization. It holds the display name,
 * the signed flag and the checkId used to load its pages.
 */
package com.example.jgxixin.onlyrunone.onlybean;

/**
 * 注册流程中待签署的一份文件
 */
public class ICFileBean {

    private String fileName;
    /**
     * "1" 已签署上传
     */
    private String alreadFlag;
    /**
     * 文件编号，pdfToPages 的 flag
     */
    private String checkId;

    public String getFileName() {
        return fileName;
    }

    public String getAlreadFlag() {
        return alreadFlag;
    }

    public String getCheckId() {
        return checkId;
    }
}
