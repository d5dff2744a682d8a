/*
 * Shows a short toast with the given text; call it from the main thread.
 */
package com.dzzd.base.lib.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示
 */
public class T {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
