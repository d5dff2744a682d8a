/*
 * Static helpers that test code calls from the test thread to drive the app. idle is the basic
 * step: it runs the main looper while the server's answers arrive in real time, and until, next,
 * view, type and toast build on it to wait for a condition, a new screen, a view or a toast. next
 * and settle turn started-activity intents into running activities, and text and find walk the
 * shown view tree.
 */
package com.example.jgxixin;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Drives the app as a user would: runs the main looper while the server answers, follows started screens. */
public final class Screens {
    private Screens() {
    }

    /** Runs the main looper for about ms milliseconds, letting server answers and timers arrive. */
    public static void idle(long ms) {
        // The loop runs at least once, alternating a looper run with a 20 ms sleep. The last idle
        // after the deadline runs whatever was posted during the final sleep, so ms = 0 still
        // gives two looper runs.
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, at most a minute (the server may be slow on a busy machine); whether it holds. */
    public static boolean until(BooleanSupplier condition) {
        // The condition is checked before each 50 ms step, and the returned value is a fresh
        // check, so the caller learns whether it held at the deadline.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(50);
        }
        return condition.getAsBoolean();
    }

    /** Runs the main looper's tasks one at a time until the condition holds, at most 20 s: answers are taken in their order. */
    public static void step(BooleanSupplier condition) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Tasks run one by one, with the condition checked after each. When the queue is empty
            // the thread sleeps 10 ms so other threads can post, and on timeout the method just
            // returns, leaving the caller to check again.
            if (looper.isIdle()) Thread.sleep(10); else looper.runOneTask();
        }
    }

    @SuppressWarnings("unchecked")
    public static <A extends Activity> A open(Intent intent) {
        try {
            // The intent must name an explicit component, or getComponent() is null and this
            // throws. setup() takes the activity through create, start, resume and visible.
            Class<A> type = (Class<A>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** The next screen the app started within ms milliseconds, opened; null when none. */
    public static Activity next(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (true) {
            // Each call takes the next intent off the started-activity queue, so an intent without
            // a component is consumed and skipped.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null) {
                return open(intent);
            }
            if (System.currentTimeMillis() >= end) {
                return null;
            }
            idle(50);
        }
    }

    /** Follows every screen the app starts until none starts for ms milliseconds; returns the last. */
    public static Activity settle(Activity current, long ms) {
        // Every next call waits up to ms, so settle only returns after a full ms passes with no
        // new screen; with ms = 3000 the last 3 s are always spent waiting.
        for (Activity next = next(ms); next != null; next = next(ms)) {
            current = next;
        }
        return current;
    }

    /** Types text into the first text field at or inside the view with the given id. */
    public static void type(Activity activity, int id, String text) {
        View view = activity.findViewById(id);
        // The id must name a TextView or a group with an EditText as a direct child, which is
        // taken because EditText is a TextView. A group without one leaves view null, and the next
        // pass fails.
        while (!(view instanceof TextView)) {
            ViewGroup group = (ViewGroup) view;
            View field = null;
            for (int i = 0; i < group.getChildCount() && field == null; i++) {
                if (group.getChildAt(i) instanceof android.widget.EditText) {
                    field = group.getChildAt(i);
                }
            }
            view = field;
        }
        ((TextView) view).setText(text);
        // The idle lets the work posted by text watchers run before the caller goes on.
        idle(100);
    }

    /**
     * The view with the given id once it stands on the screen: a list stands behind its loading
     * view until the server has answered.
     */
    @SuppressWarnings("unchecked")
    public static <V extends View> V view(Activity activity, int id) {
        long end = System.currentTimeMillis() + 20000;
        // The lookup is polled every 50 ms for up to 20 s, and the method returns null if the view
        // is still absent.
        while (activity.findViewById(id) == null && System.currentTimeMillis() < end) {
            idle(50);
        }
        return (V) activity.findViewById(id);
    }

    /** The text a user sees on the screen, one piece a line. */
    public static String text(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // isShown also checks the ancestors, so a hidden view skips its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Text is preferred, and an empty field shows its hint in brackets: an empty field
            // with hint "Phone" gives the line "[Phone]".
            if (text != null && text.length() > 0) {
                out.append(text).append('\n');
            } else if (hint != null && hint.length() > 0) {
                out.append('[').append(hint).append("]\n");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** The first view shown at or under view whose text is the given text; null when none. */
    public static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        // The match must be exact, with no trimming. The search goes depth-first in child order,
        // so the first match in layout order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper until a toast shows after this call (at most ms milliseconds); returns the latest toast's text. */
    public static String toast(long ms) {
        // Counting the toasts first means a toast shown before this call does not end the wait. On
        // timeout the latest text is still returned, which may be an older toast or null.
        int before = org.robolectric.shadows.ShadowToast.shownToastCount();
        long end = System.currentTimeMillis() + ms;
        while (org.robolectric.shadows.ShadowToast.shownToastCount() == before && System.currentTimeMillis() < end) {
            idle(50);
        }
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }
}
