package com.example.jgxixin.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.example.jgxixin.AppRunner;
import com.example.jgxixin.Screens;
import com.example.jgxixin.Users;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(AppRunner.class)
public class AllScreensTest {

    /**
     * Screens whose own start-up reads what only their caller gives (a bean, an id, a static
     * folder state) and fails without it; for these the layout must still inflate and bind first.
     */
    private static final List<String> NEED_CALLER = Arrays.asList(
            "com.example.jgxixin.view.activity.SignFileListActivity",
            "com.example.jgxixin.onlyrunone.activity.OnlyPactSignActivity",
            "com.example.jgxixin.onlyrunone.activity.OnlySignStampActivity",
            "com.example.jgxixin.onlyrunone.activity.NewSignDetailStampActivity");

    /** Every activity of the manifest opens for a logged-in user with empty extras: its layout inflates and binds. */
    @Test
    public void everyScreenOfTheManifestOpens() throws Exception {
        Users.register();
        Application app = RuntimeEnvironment.getApplication();
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        StringBuilder faults = new StringBuilder();
        for (ActivityInfo info : activities) {
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.name);
                ActivityController<? extends Activity> screen =
                        Robolectric.buildActivity(type, new Intent().setClassName(app, info.name)).setup();
                Screens.idle(300);
                screen.pause().stop().destroy();
            } catch (Throwable e) {
                if (!(NEED_CALLER.contains(info.name) && afterBinding(e))) {
                    StringWriter trace = new StringWriter();
                    e.printStackTrace(new PrintWriter(trace));
                    faults.append(info.name).append(": ").append(trace).append('\n');
                }
            }
        }
        assertEquals("", faults.toString());
    }

    /** True when the failure came from the screen's init, which the base activity calls after binding. */
    private static boolean afterBinding(Throwable e) {
        StackTraceElement[] frames = e.getStackTrace();
        for (int i = 1; i < frames.length; i++) {
            if (frames[i].getClassName().equals("com.dzzd.base.lib.views.LibActivity")
                    && frames[i].getMethodName().equals("onCreate")) {
                return frames[i - 1].getMethodName().equals("init");
            }
        }
        return false;
    }
}
