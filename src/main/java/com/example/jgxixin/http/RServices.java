/*
 * All five getters return one cached ApiNormal built by api(). It compares Config.server() with
 * the address the cache was built for and rebuilds the OkHttp client and Retrofit instance only
 * when that address changed, so fetching the service for each request stays cheap.
 */
package com.example.jgxixin.http;

import android.content.Context;

import com.dzzd.base.lib.gsonconverter.GsonConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * ApiNormal 的获取。网关、上传、下载和印章查询都在同一台服务器上（见 Config），
 * 所以各方法返回同一个实例；服务器地址在每次获取时读取，变了就重建。
 */
public class RServices {

    private static String apiServer;
    private static ApiNormal api;

    /**
     * 网关接口（gateway）
     */
    public static ApiNormal get(Context context) {
        return api();
    }

    /**
     * 印章接口（signatures/…）
     */
    public static ApiNormal getTest(Context context) {
        return api();
    }

    /**
     * 印章备案查询（signets…）
     */
    public static ApiNormal getH5(Context context) {
        return api();
    }

    /**
     * 文件上传（files/）
     */
    public static ApiNormal upload_down(Context context) {
        return api();
    }

    /**
     * 按完整地址下载文件
     */
    public static ApiNormal downFile(Context context) {
        return api();
    }

    /**
     * synchronized guards the two static fields, so concurrent callers neither build twice nor see
     * api paired with the wrong apiServer.
     */
    private static synchronized ApiNormal api() {
        String server = Config.server();
        if (api == null || !server.equals(apiServer)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(50, TimeUnit.SECONDS)
                    .readTimeout(50, TimeUnit.SECONDS)
                    .writeTimeout(50, TimeUnit.SECONDS)
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(server)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            api = retrofit.create(ApiNormal.class);
            apiServer = server;
        }
        return api;
    }
}
