/*
 * Plain model that ApiNormal's agreeSign and getCG return as their BaseEntity data. It holds one
 * document, its cloud file, a PDF path, a signature file, a page list, a receiver list and one
 * user record. Unlike PicRequstBean, neither this class nor its nested classes implement
 * Serializable, so it cannot go through Java serialization.
 */
package com.example.jgxixin.bean.sign;

import java.util.List;

public class SignCG {

    public SignDocumentsBean signDocuments;
    public CloudFilesBean cloudFiles;
    public String pdfPath;
    public SignFileBean signFile;
    public List<SignDocumentPagesBean> signDocumentPages;
    public List<ToUserExtVoListBean> toUserExtVoList;
    public UserExtVoBean userExtVo;

    /**
     * This class has both sendType (an int) and sendtype (a String); Java treats them as two
     * separate fields, so code must pick the one it means.
     */
    public static class SignDocumentsBean {

        public int id;
        public int state;
        public String uuid;
        public String pdfPath;
        public int sendType;

        public String addTime;
        public int fileId;
        public int sendState;
        public String sendtype;
        public int userId;
    }

    public static class CloudFilesBean {

        public int id;
        public int userId;
        public int fileType;
        public int state;
        public String updateTime;
        public String fileName;
        public String filePath;
        public String fileSuffix;

        public String addTime;
    }

    /**
     * state is kept as a String here, while isDel and certificationNum are ints.
     */
    public static class SignFileBean {

        public int id;
        public int userId;
        public String color;
        public String filePath;
        public String isDefault;

        public String addTime;
        public int certificationNum;
        public int isDel;
        public String signName;
        public String state;

    }

    public static class UserExtVoBean {

        public int id;
        public int userId;
        public int authentication;
        public int msgFlag;
        public String userName;
        public String mobile;
        public String entName;
        public String state;
        public String addTime;
        public String idCard;
        public String loginName;
        public String updateTime;
        public String password;
        public String signStatus;

        public String lastLoginTime;
        public String userExtType;
    }


    public static class SignDocumentPagesBean {

        public int id;
        public int signDocId;

        public String signTime;
        public String docPath;
        public String docThumbPath;
    }

    /**
     * This receiver record adds signerId and userId and has no address or card fields, so it
     * cannot stand in for PicRequstBean's receiver bean.
     */
    public static class ToUserExtVoListBean {

        public String userName;
        public String loginName;
        public String mobile;
        public String entName;
        public String idCard;


        public int authentication;
        public int typestate;
        public int userId;
        public int id;

        public int signerId;
        public int msgFlag;

        public String addTime;
        public String updateTime;
    }
}
