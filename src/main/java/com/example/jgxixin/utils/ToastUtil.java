/*
 * Shows short or long toasts through one instance that holds no state; each call builds and shows
 * a new Toast from the Context passed in.
 */
package com.example.jgxixin.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final ToastUtil instance = new ToastUtil();

    public static ToastUtil getInstance() {
        return instance;
    }

    public void makeShortToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public void makeLongToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
