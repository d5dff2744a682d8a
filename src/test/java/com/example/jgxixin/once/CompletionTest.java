/*
 * Checks the completion screen, which lists the new company's numbers and shows the licence image
 * in a dialog when the credit-code row is tapped. Steps.upTo picks how far the flow has gone: at
 * FINISH every row is filled, while at SEAL only the credit code is present and the empty rows
 * open nothing. The image check polls Glide's drawable until the real image has replaced the
 * placeholder.
 */
package com.example.jgxixin.once;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;

import com.example.jgxixin.AppRunner;
import com.example.jgxixin.R;
import com.example.jgxixin.Screens;
import com.example.jgxixin.onlyrunone.activity.CompleteActivity;
import com.example.jgxixin.onlyrunone.activity.OnlyRegisterProcessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class CompletionTest {

    @Test
    public void showsTheCompanyNumbersAndTheLicenceImage() {
        // upTo returns the mobile of the user it prepared, which Steps.company maps to that user's
        // company name.
        String mobile = Steps.upTo(Steps.FINISH);
        OnlyRegisterProcessActivity process = Robolectric.buildActivity(OnlyRegisterProcessActivity.class).setup().get();
        Steps.tap(process.findViewById(R.id.iv_finish));
        final Activity done = Screens.next(3000);
        assertTrue(done instanceof CompleteActivity);
        // The wait's result is not asserted, so a timeout shows up as the name mismatch below.
        Screens.until(() -> text(done, R.id.et_company_name).length() > 0);

        assertEquals(Steps.company(mobile), text(done, R.id.et_company_name));
        // The credit code is "91" followed by 16 digits, and tv_sn shows the same value.
        assertTrue(text(done, R.id.tv_shxydm).matches("91\\d{16}"));
        assertEquals(text(done, R.id.tv_shxydm), text(done, R.id.tv_sn));
        assertTrue(text(done, R.id.tv_banknumber).startsWith("62"));
        assertTrue(text(done, R.id.tv_gjjzh).startsWith("GJJ"));
        assertTrue(text(done, R.id.tv_zmmc).endsWith("章"));

        Steps.tap(done.findViewById(R.id.layout_shxydm));
        Dialog licence = ShadowDialog.getLatestDialog();
        assertTrue(licence.isShowing());
        ImageView image = licence.findViewById(R.id.iv_img);
        Drawable shown = null;
        // Polls for up to 20 seconds, because Glide loads the image in the background and first
        // shows a placeholder.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end && !loaded(shown); ) {
            Screens.idle(100);
            shown = image.getDrawable();
        }
        assertTrue("licence image not loaded: " + shown, loaded(shown));
    }

    /** The loaded image (not the placeholder), or Glide's cross-fade from the placeholder to it. */
    private static boolean loaded(Drawable shown) {
        // && binds tighter than ||, so a TransitionDrawable passes only when its second layer is
        // the loaded Glide drawable.
        return shown instanceof GlideDrawable || shown instanceof TransitionDrawable
                && ((TransitionDrawable) shown).getDrawable(1) instanceof GlideDrawable;
    }

    @Test
    public void beforeTheEndTheRowsAreEmptyAndShowNoImage() {
        Steps.upTo(Steps.SEAL);
        final CompleteActivity done = Robolectric.buildActivity(CompleteActivity.class).setup().get();
        // At the seal step the credit code still arrives from the server, which the test waits for
        // before checking the other rows.
        Screens.until(() -> text(done, R.id.tv_shxydm).length() > 0);
        assertTrue(text(done, R.id.tv_shxydm).length() > 0);
        assertEquals("", text(done, R.id.tv_banknumber));
        // The latest dialog is recorded before the taps; if it is the same afterwards, neither
        // empty row opened a dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        Steps.tap(done.findViewById(R.id.layout_banknumber));
        Steps.tap(done.findViewById(R.id.layout_sbzh));
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
