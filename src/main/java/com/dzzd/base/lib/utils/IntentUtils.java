/*
 * Opens this app's details page in the system settings for a result, so the caller's
 * onActivityResult fires with requestCode when the user returns.
 */
package com.dzzd.base.lib.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class IntentUtils {

    /**
     * 打开本应用的系统设置页（开启权限用）
     */
    public static void IntentAppSetting(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }
}
