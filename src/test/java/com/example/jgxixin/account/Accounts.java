/*
 * Test helpers that build up account state by using the screens as a user would. newUser registers
 * through Users and then logs in, verify runs real-name verification, and messageTitles, rows and
 * text read lists. photo and pickAndCrop feed a picture through the gallery and crop requests, and
 * tap, tapInDialog and click press things. Every click goes through click, so the main looper runs
 * after each one.
 */
package com.example.jgxixin.account;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.example.jgxixin.R;
import com.example.jgxixin.Users;
import com.example.jgxixin.Screens;
import com.example.jgxixin.view.activity.HomeActivity;
import com.example.jgxixin.view.activity.user.IdentityCardInfoActivity;
import com.example.jgxixin.view.activity.user.LoginActivity;
import com.yalantis.ucrop.UCrop;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A logged-in user for the account tests, made through the app's own screens. */
final class Accounts {
    /**
     * One random source serves both the ID number digits and the photo file names.
     */
    private static final Random RANDOM = new Random();

    private Accounts() {
    }

    /** Logs in through LoginActivity; returns the HomeActivity it opens. */
    static HomeActivity logIn(String mobile, String password) {
        // A fresh login screen is built each time, and the fields are filled directly without
        // typing.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_login_name)).setText(mobile);
        ((EditText) login.findViewById(R.id.edit_login_pwd)).setText(password);
        click(login.findViewById(R.id.btn_login));
        // Logging in must open HomeActivity within 5 s, or the assertion fails.
        Activity home = Screens.next(5000);
        assertTrue("logged in", home instanceof HomeActivity);
        // The short idle lets the home screen's first loads run before the caller uses it.
        Screens.idle(300);
        return (HomeActivity) home;
    }

    /** A fresh user, registered and then logged in with its password, on HomeActivity. */
    static HomeActivity newUser() {
        return logIn(Users.register(), Users.PASSWORD);
    }

    /** Real-name verification through IdentityCardInfoActivity; the server then gives the user a name seal. */
    static void verify(String name) {
        // The fields are set directly, and the ID number is 14 fixed characters plus 4 random
        // digits from 1000 to 9998, 18 characters in all.
        IdentityCardInfoActivity screen = Robolectric.buildActivity(IdentityCardInfoActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.edit_name)).setText(name);
        ((EditText) screen.findViewById(R.id.edit_idcard)).setText("11010119900307" + (1000 + RANDOM.nextInt(8999)));
        click(screen.findViewById(R.id.btn_confirm));
        // The only check is that some screen starts within 5 s.
        assertNotNull("verified", Screens.next(5000));
    }

    /** The rows a list shows, laid out on a tall screen so that every row (and a paged list's footer) is bound. */
    static List<View> rows(RecyclerView list) {
        return rows(list, View.NO_ID);
    }

    /** The rows a list shows that hold a view with the id (the item rows, not a paged list's footer). */
    static List<View> rows(RecyclerView list, int id) {
        // Idling first lets posted adapter updates bind before the list is measured.
        Screens.idle(100);
        // An exact 1080×6000 px size makes the list lay out every row that fits: rows of 150 px
        // give 40 children, and rows past 6000 px are not returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // View.NO_ID keeps every child, including a footer.
            if (id == View.NO_ID || list.getChildAt(i).findViewById(id) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    /** The text of the view with the id in a row. */
    static String text(View row, int id) {
        // The row must hold a TextView with this id, or the call throws.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The message titles the 消息 tab shows after the user selects it; empty when it shows none. */
    static List<String> messageTitles(HomeActivity home) {
        ((BottomNavigationBar) home.findViewById(R.id.bottom_navigation_bar)).selectTab(1);
        // Index 1 of fragmentList is assumed to be the page of tab 1 selected above.
        View page = home.fragmentList.get(1).getView();
        // The list stands behind its loading view until the messages have come.
        Screens.until(() -> page.findViewById(R.id.recyclerView) != null || Screens.find(page, "没有数据") != null);
        List<String> titles = new ArrayList<>();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recyclerView);
        // A list that is missing or not attached, such as when the empty-data view shows instead,
        // counts as no messages.
        if (list == null || !list.isAttachedToWindow()) {
            return titles;
        }
        // Only rows holding a title view are read, so a footer row is left out.
        for (View row : rows(list, R.id.tv_msg_title)) {
            titles.add(text(row, R.id.tv_msg_title));
        }
        return titles;
    }

    /** Lets the app use the camera and the storage, as the user would when asked. */
    static void grantPhotoPermissions() {
        // The permissions are granted at the application level, so later permission checks pass
        // without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** A square PNG photo of the given size, as the album would hand it over. */
    static File photo(int size) {
        try {
            // Each call writes a new file with a random name in the app's cache directory.
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album-" + RANDOM.nextInt(1000000) + ".png");
            BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // The left half (x*2 < size) gets one color and the right half another, so for
                    // size 100 columns 0 to 49 get the first and 50 to 99 the second.
                    image.setRGB(x, y, x * 2 < size ? 0xc40001 : 0x1565c0);
                }
            }
            ImageIO.write(image, "png", file);
            return file;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * In the photo sheet the screen has just shown, the user taps 从相册选取 and picks the photo;
     * then crops it (the crop screen writes the square picture to the file it was given).
     */
    static void pickAndCrop(Activity screen, File photo) {
        Screens.idle(200);
        // The latest dialog is taken to be the photo sheet the screen just opened.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.editheadpicture_from_photos));
        Screens.idle(200);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        // The next activity started for a result must be a content pick, or the test fails.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The gallery's answer carries the photo's file Uri as its data.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Screens.idle(200);
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        // Picking must be followed by a crop request from UCrop.
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        Uri out = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            // The photo is copied unchanged to the crop's output path, overwriting any file there,
            // so the app reads the square photo back.
            Files.copy(photo.toPath(), new File(out.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        // The crop result hands back the same output Uri under UCrop's extra.
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
    }

    /** Runs the looper until the app shows a toast (at most ms); its text, or null. Call ShadowToast.reset() before the action. */
    static String awaitToast(long ms) {
        long end = System.currentTimeMillis() + ms;
        // Any toast since the last reset ends the wait at once, unlike Screens.toast, which waits
        // for a new one.
        while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < end) {
            Screens.idle(100);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Clicks what shows the text in the latest dialog (the text itself or the clickable around it). */
    static void tapInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.getWindow().getDecorView(), text);
    }

    /** Clicks what shows the text on the screen (the text itself or the clickable around it). */
    static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    private static void tap(View root, String text) {
        View view = Screens.find(root, text);
        assertNotNull("no \"" + text + "\" shown", view);
        // The search climbs to the first clickable ancestor; if none is clickable it stops at the
        // topmost view and clicks that.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /**
     * Clicks a view and lets the main looper run: the app's click handlers ignore a second click
     * until the looper has run after the first.
     */
    static void click(View view) {
        // performClick runs the listener at once on this thread, and the idle then runs what it
        // posted.
        view.performClick();
        Screens.idle(100);
    }
}
