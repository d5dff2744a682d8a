/*
 * Checks the error, loading and empty state views that a list screen shows in place of its list.
 * The first load runs with no logged-in user, so the server refuses and the network-error view
 * appears. The test then registers a user, taps that view and follows the screen through its
 * loading and empty states.
 */
package com.example.jgxixin.app;

import android.app.Activity;
import android.view.View;

import com.example.jgxixin.AppRunner;
import com.example.jgxixin.Users;
import com.example.jgxixin.Screens;
import com.example.jgxixin.view.activity.yunfile.YunFileListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The base library's network view on a list screen: a tap on it asks the server again. */
@RunWith(AppRunner.class)
public class BaseLibraryTest {

    @Test
    public void listScreenRetriesAfterANetworkError() {
        YunFileListActivity screen = Robolectric.buildActivity(YunFileListActivity.class).setup().get();
        // Not logged in: the server refuses, and the list's place shows the network view.
        assertTrue(shows(screen, "网络异常，点击重试"));
        // While a state view stands in for the list, the refresh view stays hidden.
        assertFalse(screen.getCheckCanDoRefreshView().isShown());

        // Registering logs a user in, so the retried request succeeds, and the new account has no
        // files yet.
        Users.register();
        tapState(screen, "网络异常，点击重试");
        // The loading text is checked at once, before any wait, because it shows only between the
        // tap and the server's answer.
        assertTrue(Screens.text(screen).contains("数据加载中..."));
        assertTrue(shows(screen, "没有数据"));
        assertFalse(Screens.text(screen).contains("网络异常，点击重试"));
    }

    private static boolean shows(Activity activity, String text) {
        // Polls the screen's visible text until it contains the given text, and reports whether it
        // ever did.
        return Screens.until(() -> Screens.text(activity).contains(text));
    }

    /** Taps the state view that shows the given text. */
    private static void tapState(Activity activity, String text) {
        // Screens.find returns the view that holds the text, which is usually a child of the
        // clickable state view rather than the state view itself.
        View view = Screens.find(activity.getWindow().getDecorView(), text);
        // The climb needs some ancestor with a click listener; past the view tree, getParent
        // returns a non-View and the cast fails.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
