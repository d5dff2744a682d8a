/*
 * Stores and reads one string, the sending user, in a private "setting" preferences file kept
 * apart from the "user" file that SPUtils uses.
 */
package com.example.jgxixin.utils;

import android.content.Context;

/**
 * 当前发起人（登录用户）的手机号，用于不让收件人与发起人相同
 */
public class SettingHelper {
    private static final String FILE_NAME = "setting";
    private static final String SEND_USER = "sendUser";

    public static void setSendUser(Context context, String sendUser) {
        // apply writes to disk in the background, but a getSendUser call right after already sees
        // the new value.
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putString(SEND_USER, sendUser).apply();
    }

    /**
     * 没有保存时返回 null
     */
    public static String getSendUser(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getString(SEND_USER, null);
    }
}
