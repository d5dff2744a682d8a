/*
 * Read-only description of a document waiting to be signed: the PDF path, its cloud file, the page
 * images and the sender. ICFilesActivity puts it in a Bundle with putSerializable, which is why
 * this class and all three nested classes implement Serializable.
 */
package com.example.jgxixin.bean.sign;

import java.io.Serializable;
import java.util.List;

/**
 * 待签署文件：PDF 和它的各页图片，以 "pactbean" 放进 Bundle
 */
public class SignTemplates implements Serializable {

    private String pdfPath;
    private CloudFilesBean cloudFiles;
    private List<SignDocumentPagesBean> signDocumentPages;
    private PostUserResBean postUserRes;

    public String getPdfPath() {
        return pdfPath;
    }

    public CloudFilesBean getCloudFiles() {
        return cloudFiles;
    }

    public List<SignDocumentPagesBean> getSignDocumentPages() {
        return signDocumentPages;
    }

    public PostUserResBean getPostUserRes() {
        return postUserRes;
    }

    /**
     * A separate class from SignDetailBean.CloudFilesBean with the same simple name, holding only
     * id and fileName, so imports must pick the right one.
     */
    public static class CloudFilesBean implements Serializable {

        private int id;
        private String fileName;

        public int getId() {
            return id;
        }

        public String getFileName() {
            return fileName;
        }
    }

    public static class SignDocumentPagesBean implements Serializable {

        private String docPath;
        private String docThumbPath;

        public String getDocPath() {
            return docPath;
        }

        public String getDocThumbPath() {
            return docThumbPath;
        }
    }

    /**
     * 发件方
     */
    public static class PostUserResBean implements Serializable {

        private String entName;
        private String mobile;

        public String getEntName() {
            return entName;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
