/*
 * Signed-document result holding the PDF path plus one SignDocumentPagesBean per page, each with a
 * docPath and a signDocPath. The getters return the deserialized values directly, so
 * signDocumentPages is null if the response omits it.
 */
package com.example.jgxixin.onlyrunone.onlybean;

import java.util.List;

/**
 * 签署后的文件：PDF 和各页
 */
public class SignData {

    private String pdfPath;
    private List<SignDocumentPagesBean> signDocumentPages;

    public String getPdfPath() {
        return pdfPath;
    }

    public List<SignDocumentPagesBean> getSignDocumentPages() {
        return signDocumentPages;
    }

    public static class SignDocumentPagesBean {

        private String docPath;
        private String signDocPath;

        public String getDocPath() {
            return docPath;
        }

        public String getSignDocPath() {
            return signDocPath;
        }
    }
}
