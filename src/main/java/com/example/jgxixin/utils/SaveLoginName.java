/*
 * Lazy singleton that hands out the login token from SPUtils. It keeps no state, and getInstance
 * does not use the Context passed to it.
 */
package com.example.jgxixin.utils;

import android.content.Context;

/**
 * 签名相关请求使用的 token，即登录 token
 */
public class SaveLoginName {

    private static SaveLoginName instance;

    /**
     * synchronized, so two threads cannot each create an instance on first use.
     */
    public static synchronized SaveLoginName getInstance(Context context) {
        if (instance == null) {
            instance = new SaveLoginName();
        }
        return instance;
    }

    public String getSignToken() {
        return SPUtils.getToken();
    }
}
