/*
 * Opens the profile from home and checks the fields shown for a user who has only a mobile. It
 * then changes the avatar through pick and crop, and checks that home's drawer shows the new
 * picture only after home receives the profile's result.
 */
package com.example.jgxixin.account;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jgxixin.AppRunner;
import com.example.jgxixin.R;
import com.example.jgxixin.Users;
import com.example.jgxixin.Screens;
import com.example.jgxixin.view.activity.HomeActivity;
import com.example.jgxixin.view.activity.user.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class ProfileTest {

    private static String text(UserInfoActivity profile, int id) {
        return ((TextView) profile.findViewById(id)).getText().toString();
    }

    /** Whether the avatar shows a picture (not the placeholder) once the loading is over. */
    private static boolean showsAPicture(ImageView avatar) {
        // Polls 30 times with 100 ms of idling each, about three seconds. Any drawable not created
        // from ic_head_default counts as a picture, and a null drawable keeps it polling.
        for (int i = 0; i < 30; i++) {
            Screens.idle(100);
            Drawable d = avatar.getDrawable();
            if (d != null && shadowOf(d).getCreatedFromResId() != R.mipmap.ic_head_default) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void showsTheProfileAndChangesTheAvatar() {
        Accounts.grantPhotoPermissions();
        String mobile = Users.register();
        HomeActivity home = Accounts.logIn(mobile, Users.PASSWORD);
        Accounts.click(home.findViewById(R.id.img_next));
        // The profile is started for a result, so its intent is taken from home and the activity
        // is built here. This lets the test hand the result back itself later.
        ShadowActivity.IntentForResult open = shadowOf(home).getNextStartedActivityForResult();
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, open.intent).setup().get();
        assertEquals(mobile, text(profile, R.id.tv_phone));
        assertEquals(mobile, text(profile, R.id.tv_account));
        assertEquals(mobile, text(profile, R.id.tv_name));
        assertEquals("", text(profile, R.id.tv_email));

        Accounts.click(profile.findViewById(R.id.civ_head));
        Accounts.pickAndCrop(profile, Accounts.photo(48));
        assertEquals("修改成功", Accounts.awaitToast(15000));
        assertTrue(showsAPicture((ImageView) profile.findViewById(R.id.civ_head)));

        // Back in the drawer, which asks for the profile again on the screen's result.
        ImageView drawer = (ImageView) home.findViewById(R.id.img_head);
        // Before any result arrives, the drawer shows no picture, so the picture seen later comes
        // from the result.
        assertFalse(showsAPicture(drawer));
        profile.finish();
        // The result code set by the profile, 1, is passed to home unchanged and with no data.
        assertEquals(1, shadowOf(profile).getResultCode());
        shadowOf(home).receiveResult(open.intent, shadowOf(profile).getResultCode(), null);
        assertTrue(showsAPicture(drawer));
    }
}
