/*
 * Read-only tree for one signed document: the cloud file, a list of signer states, and the pages
 * with their original and signed images. Nothing has setters, so all values come from
 * deserialization. The outer class and every nested class implement Serializable because Java
 * serialization walks each field; a nested value that is not Serializable would make writing the
 * whole object fail with NotSerializableException.
 */
package com.example.jgxixin.bean.sign;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 签署文件详情：文件、各签署人状态和页面
 */
public class SignDetailBean implements Serializable {

    private CloudFilesBean cloudFiles;
    private ArrayList<PostStateResListBean> postStateResList;
    private List<SignDocumentPagesListBean> signDocumentPagesList;
    /**
     * signDocumentsId is an int, so a missing value reads as 0 rather than null, and callers
     * cannot tell absent from zero.
     */
    private int signDocumentsId;
    private String sendUserName;
    /**
     * backReason, like the other String fields, stays null when the response leaves it out, so
     * check it before display.
     */
    private String backReason;

    public CloudFilesBean getCloudFiles() {
        return cloudFiles;
    }

    public ArrayList<PostStateResListBean> getPostStateResList() {
        return postStateResList;
    }

    public List<SignDocumentPagesListBean> getSignDocumentPagesList() {
        return signDocumentPagesList;
    }

    public int getSignDocumentsId() {
        return signDocumentsId;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public String getBackReason() {
        return backReason;
    }

    /**
     * 云文件
     */
    public static class CloudFilesBean implements Serializable {

        private int id;
        private String fileName;
        private String filePath;
        /**
         * addTime and updateTime stay plain strings; no parsing or time zone handling happens
         * here.
         */
        private String addTime;
        private String updateTime;

        public int getId() {
            return id;
        }

        public String getFileName() {
            return fileName;
        }

        public String getFilePath() {
            return filePath;
        }

        public String getAddTime() {
            return addTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }
    }

    /**
     * 签署人及其状态
     */
    public static class PostStateResListBean implements Serializable {

        private String userPic;
        private String userName;
        private String addTime;
        /**
         * "1" 到 "4"，见 SignDetailAdapter
         */
        private String userState;

        public String getUserPic() {
            return userPic;
        }

        public String getUserName() {
            return userName;
        }

        public String getAddTime() {
            return addTime;
        }

        public String getUserState() {
            return userState;
        }
    }

    /**
     * 文件的一页：原页面和签署后的页面
     */
    public static class SignDocumentPagesListBean implements Serializable {

        private int id;
        private int signDocId;
        /**
         * Each page comes in two forms, the sign* paths and the doc* paths, and each form has a
         * full path and a thumbnail path, so pick the pair that matches the page state being
         * shown.
         */
        private String signDocPath;
        private String signThumbPath;
        private String docPath;
        private String docThumbPath;
        private String signTime;

        public int getId() {
            return id;
        }

        public int getSignDocId() {
            return signDocId;
        }

        public String getSignDocPath() {
            return signDocPath;
        }

        public String getSignThumbPath() {
            return signThumbPath;
        }

        public String getDocPath() {
            return docPath;
        }

        public String getDocThumbPath() {
            return docThumbPath;
        }

        public String getSignTime() {
            return signTime;
        }
    }
}
