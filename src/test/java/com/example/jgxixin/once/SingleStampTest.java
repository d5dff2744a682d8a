/*
 * Drives OnlySignStampActivity in Robolectric. Steps first brings a fresh user to a registration
 * step by gateway calls. sign then opens the screen with the extras from Steps.signing, taps the
 * sign button and expects the screen to close with a completion dialog.
 */
package com.example.jgxixin.once;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.jgxixin.AppRunner;
import com.example.jgxixin.R;
import com.example.jgxixin.Screens;
import com.example.jgxixin.onlyrunone.activity.ICFilesActivity;
import com.example.jgxixin.onlyrunone.activity.OnlySignStampActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import java.time.Duration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class SingleStampTest {

    @Test
    public void signsAnIcDocumentWithTheCompanySeal() {
        // upTo(IC) returns right after Steps.sign("250"), so document "257" is still unsigned and
        // is signed here through the screen.
        Steps.upTo(Steps.IC);
        sign("257");

        ICFilesActivity files = Robolectric.buildActivity(ICFilesActivity.class).setup().get();
        final RecyclerView list = Screens.view(files, R.id.recyclerView);
        // The result of until is not checked; the assertion below reports a count that never
        // reached 3.
        Screens.until(() -> list.getChildCount() == 3);
        assertEquals(3, list.getChildCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            String name = ((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString();
            // The row name is the assertion message: only the row named "公司章程" shows its upload
            // marker, and every other row hides it.
            assertEquals(name, "公司章程".equals(name), list.getChildAt(i).findViewById(R.id.tv_upload_status_house).isShown());
        }
    }

    @Test
    public void signsTheApplicationWithThePersonalSeal() {
        // upTo(COMPANY) stops after registration and the identity call, so the application and the
        // "250" signature are left to this test.
        String me = Steps.upTo(Steps.COMPANY);
        Steps.application(me);
        sign("250");
        // The list from Steps.flow is indexed by the step constants.
        assertEquals("1", Steps.flow().get(Steps.COMPANY).getBusinessStatus());
    }

    /** Opens the screen with the extras OnlyPactSignActivity gives NewSignDetailStampActivity, and taps 签章. */
    private static OnlySignStampActivity sign(String checkId) {
        Intent intent = Steps.signing(OnlySignStampActivity.class, checkId);
        // The screen pulses its stamp from the start (see Steps.stopPulses): open it with frames held back.
        ShadowChoreographer.setPaused(true);
        final OnlySignStampActivity stamp = Screens.open(intent);
        // Clearing the animations before frames resume lets the looper go idle again.
        Steps.stopPulses(stamp.getWindow().getDecorView());
        ShadowChoreographer.setPaused(false);
        // Gives the resumed frames 50 ms of looper time to lay out the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertTrue(Screens.until(() -> stamp.findViewById(R.id.iv_sign).isShown()));
        Steps.tap(stamp.findViewById(R.id.text_right));
        assertTrue(Screens.until(stamp::isFinishing));
        assertTrue(Steps.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "已完成签署") != null);
        return stamp;
    }
}
