/*
 * Read-only profile of the logged-in user; it implements Serializable so SPUtils.saveObject can
 * store it, and all fields, including the certification flags, are strings compared as text rather
 * than as numbers or booleans.
 */
package com.example.jgxixin.bean.user;

import java.io.Serializable;

/**
 * 登录用户信息，登录后由 SPUtils.saveObject 缓存
 */
public class LoginUserInfoBean implements Serializable {

    private String userId;
    private String userName;
    private String mobile;
    private String userPic;
    /**
     * "0" 未实名认证
     */
    private String realNameCertification;
    /**
     * idCard and the other fields are null when the response leaves them out; nothing here masks
     * or checks them.
     */
    private String idCard;
    private String loginName;
    /**
     * "0" 未绑定邮箱
     */
    private String emailCertification;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUserPic() {
        return userPic;
    }

    public String getRealNameCertification() {
        return realNameCertification;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getEmailCertification() {
        return emailCertification;
    }
}
