/*
 * Keeps login state and user details in the private "user" preferences file through static getters
 * and setters over one shared SharedPreferences. init must run before any of them, or sp is null
 * and the first call throws. Writes use apply, so they reach disk later but are visible to reads
 * at once. saveObject and readObject open the same file from the Context they are given, so they
 * do not depend on init.
 */
package com.example.jgxixin.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 登录状态与用户信息，保存在 "user" 配置文件中。init(Context) 由 MyApplication 调用。
 */
public class SPUtils {
    /**
     * Every key below lives in this one file; renaming it leaves the stored values behind.
     */
    private static final String FILE_NAME = "user";

    private static final String TOKEN = "token";
    private static final String USER_ID = "userId";
    private static final String LOGIN_USER_NAME = "loginUserName";
    private static final String LOGIN_USER_PWD = "loginUserPwd";
    private static final String LOGIN_TOKEN_TIMES = "loginTokenTimes";
    private static final String IS_CLEAR_USER_LOGIN_OUT = "isClearUserLoginOut";
    private static final String IS_CLEAR_PWD_LOGIN_OUT = "isClearPwdLoginOut";
    private static final String HAS_SIGN_PSD = "hasSignPsd";
    private static final String IS_COMPANY = "isCompany";
    private static final String USER_INFO = "userInfo";

    /**
     * Built from the application context, so it does not hold on to an activity.
     */
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setToken(String token) {
        sp.edit().putString(TOKEN, token).apply();
    }

    public static String getToken() {
        // Missing string values come back as empty strings, never null, here and in the other
        // string getters.
        return sp.getString(TOKEN, "");
    }

    public static void setUserId(String userId) {
        sp.edit().putString(USER_ID, userId).apply();
    }

    public static String getUserId() {
        return sp.getString(USER_ID, "");
    }

    public static void setLoginUserName(String loginUserName) {
        sp.edit().putString(LOGIN_USER_NAME, loginUserName).apply();
    }

    public static String getLoginUserName() {
        return sp.getString(LOGIN_USER_NAME, "");
    }

    public static void setLoginUserPwd(String loginUserPwd) {
        sp.edit().putString(LOGIN_USER_PWD, loginUserPwd).apply();
    }

    public static String getLoginUserPwd() {
        return sp.getString(LOGIN_USER_PWD, "");
    }

    /**
     * 取得 token 的时间（毫秒），-1 表示已退出
     */
    public static void setLoginTokenTimes(long times) {
        sp.edit().putLong(LOGIN_TOKEN_TIMES, times).apply();
    }

    public static long getLoginTokenTimes() {
        // The -1 default makes a fresh install read the same as logged out.
        return sp.getLong(LOGIN_TOKEN_TIMES, -1);
    }

    /**
     * 账号已清除（退出账号）：启动时进入欢迎页。新安装时为 true，登录成功后为 false
     */
    public static void setIsClearUserLoginOut(boolean isClear) {
        sp.edit().putBoolean(IS_CLEAR_USER_LOGIN_OUT, isClear).apply();
    }

    public static boolean getIsClearUserLoginOut() {
        return sp.getBoolean(IS_CLEAR_USER_LOGIN_OUT, true);
    }

    /**
     * 密码已清除（退出登录）：启动时进入登录页
     */
    public static void setIsClearPwdLoginOut(boolean isClear) {
        sp.edit().putBoolean(IS_CLEAR_PWD_LOGIN_OUT, isClear).apply();
    }

    public static boolean getIsClearPwdLoginOut() {
        // Defaults to false, so the password is treated as kept until this is set.
        return sp.getBoolean(IS_CLEAR_PWD_LOGIN_OUT, false);
    }

    /**
     * 是否设置过签署密码："0" 未设置，"1" 已设置
     */
    public static void setHasSignPsd(String hasSignPsd) {
        sp.edit().putString(HAS_SIGN_PSD, hasSignPsd).apply();
    }

    public static String getHasSignPsd() {
        // Empty when never set, which is neither "0" nor "1".
        return sp.getString(HAS_SIGN_PSD, "");
    }

    /**
     * 注册流程是否已到企业阶段："0" 否，"1" 是
     */
    public static void setIsCompany(String isCompany) {
        sp.edit().putString(IS_COMPANY, isCompany).apply();
    }

    public static String getIsCompany() {
        return sp.getString(IS_COMPANY, "");
    }

    /**
     * 保存登录用户信息（可序列化对象，Base64 后存入配置文件）
     */
    public static void saveObject(Context context, Object object) {
        try {
            // The object must implement Serializable; otherwise writeObject throws
            // NotSerializableException, an IOException, which is caught, and nothing is stored.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            // Closing flushes the object stream, so the byte array holds the full record before it
            // is encoded.
            out.close();
            prefs(context).edit()
                    .putString(USER_INFO, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP))
                    .apply();
        } catch (IOException e) {
            // On failure the previously saved value stays in place.
            e.printStackTrace();
        }
    }

    /**
     * 读取保存的登录用户信息，没有时返回 null
     */
    public static Object readObject(Context context) {
        String text = prefs(context).getString(USER_INFO, null);
        if (text == null) {
            return null;
        }
        try {
            // Reverses saveObject: Base64 text back to bytes, then Java deserialization.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
            Object object = in.readObject();
            in.close();
            return object;
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uses the same file name as init, so the object and the single fields sit side by side.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
