/*
 * Serializable model of a reply that holds a code string and one DataBean, whose nested beans
 * carry the document, cloud-file, page, receiver and signer records. Every nested class also
 * implements Serializable, because Java serialization of the outer object fails if any reachable
 * field value is not serializable. ApiNormal's getPicRequst and getWaitMe return DataBean directly
 * inside BaseEntity, so those calls do not use the outer code and data wrapper.
 */
package com.example.jgxixin.bean.sign;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PicRequstBean implements Serializable {

    public String code;
    public DataBean data;

    /**
     * DataBean has a pdfPath of its own and signDocuments has another; they are separate fields,
     * and nothing in this class keeps them equal.
     */
    public static class DataBean implements Serializable{

        public SignDocumentsBean signDocuments;
        public CloudFilesBean cloudFiles;
        public String pdfPath;
        public String docFlag;
        /**
         * Declared as ArrayList, which is serializable; the two List fields below serialize only
         * if the list object stored in them is a serializable implementation.
         */
        public ArrayList<SignDocumentPagesBean> signDocumentPages;
        public List<ToUserExtVoListBean> toUserExtVoList;
        public List<SignerListBean> signerList;

        public static class SignDocumentsBean implements Serializable{

            public int id;
            public int userId;
            public String uuid;
            public String pdfPath;
            public int state;
            public int sendType;
            public String addTime;
        }

        public static class SignDocumentPagesBean implements Serializable{

            public int id;
            public String docPath;
            public String docThumbPath;
            public String signDocPath;
        }

        public static class CloudFilesBean implements Serializable{

            public int id;
            public int userId;
            public String fileName;
            public String filePath;
            public String fileSuffix;
            public int state;
            public int fileType;
            public String addTime;
            public String updateTime;
        }

        /**
         * This receiver record carries identity, card-image, location and login fields; it has no
         * userId or signerId, unlike the receiver bean in SignCG.
         */
        public static class ToUserExtVoListBean implements Serializable{

            public int id;
            public String userName;
            public String mobile;
            public int authentication;
            public int typestate;
            public String entName;
            public String positionName;
            public String idCard;
            public String loginName;
            public String cardFront;
            public String cardReverse;
            public String cardInHand;
            public String signSalt;
            public String signPassword;
            public String updateTime;
            public String addTime;
            public int countyId;
            public String address;
            public int provinceId;
            public int cityId;
            public String provinceName;
            public String cityName;
            public String countyName;
            public int msgFlag;
        }

        /**
         * orderBy is a plain int, and nothing here sorts signerList by it.
         */
        public static class SignerListBean implements Serializable{

            public int id;
            public int signObjectId;
            public int userId;
            public int optType;
            public int state;
            public String addTime;
            public int orderBy;
        }
    }
}
