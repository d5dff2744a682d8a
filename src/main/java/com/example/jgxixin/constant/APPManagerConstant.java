/*
 * Picks the API base URL: TEST_URL while the static isDebug is true, otherwise PUBLISH_URL.
 */
package com.example.jgxixin.constant;

/**
 * 关于最外边接口管理
 */

public class APPManagerConstant {


    public final static String PUBLISH_URL = "http://";
    public final static String TEST_URL = "http://192.168.2.85:8000/eh-web-api/";
    public final static String SERVICE_TAG="?url=";

    /***
     * 一键切换  环境
     * true 测试环境
     * false  正式环境
     */
    public static boolean isDebug = true;



    /**
     * Reads isDebug on every call, so changing it affects only later calls.
     */
    public static final String getURLAPI() {
        return isDebug ? TEST_URL : PUBLISH_URL;
    }

}
