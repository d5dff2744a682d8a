/*
 * Read-only holder: with no setters or constructor, token and userId only get values when the
 * response is deserialized into it.
 */
package com.example.jgxixin.bean;

/**
 * 登录、注册、验证码登录返回的数据
 */
public class LoginBean {

    private String token;
    private String userId;

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
