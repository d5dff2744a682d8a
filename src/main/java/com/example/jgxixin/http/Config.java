/*
 * server() reads the property on every call, but UPLOAD and LoadImg copy it once at class load. If
 * the property changes later, RServices moves to the new server while these fields keep the old
 * address.
 */
package com.example.jgxixin.http;

/**
 * 服务器地址。所有地址都来自系统属性 jgxixin.server（默认 http://127.0.0.1:8080/），
 * 本类的字段在类加载时取值。
 */
public class Config {

    /**
     * 服务器根地址，以 "/" 结尾；网关为 根地址 + "gateway"
     */
    static String server() {
        String server = System.getProperty("jgxixin.server", "http://127.0.0.1:8080/");
        return server.endsWith("/") ? server : server + "/";
    }

    /**
     * 上传：根地址 + "files/"（ApiNormal 的 @POST("files/")）
     */
    public static String UPLOAD = server();

    /**
     * 图片与文件：LoadImg + 路径 + LoadImg_END
     */
    public static String LoadImg = server() + "files/";
    public static String LoadImg_END = "";

    /**
     * 是否连接线上的初始化数据服务（设置页的清除数据），这里没有该服务
     */
    public static boolean isOnline = false;
}
