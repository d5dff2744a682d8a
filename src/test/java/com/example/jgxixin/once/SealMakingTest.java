/*
 * Tests the seal-making step. Steps.upTo(Steps.SEAL) brings the flow to that step, and the process
 * screen is polled until the signet tile is enabled. The test then opens a list of two company
 * seals, checks the first one and submits. It expects the home screen next, with the seal step's
 * business status "1" and the tax step's button status "0". Submitting with nothing checked must
 * give a toast and open no screen.
 */
package com.example.jgxixin.once;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.example.jgxixin.AppRunner;
import com.example.jgxixin.R;
import com.example.jgxixin.Screens;
import com.example.jgxixin.onlyrunone.activity.OnlyRegisterProcessActivity;
import com.example.jgxixin.onlyrunone.activity.SignetMakeActivity;
import com.example.jgxixin.view.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class SealMakingTest {

    @Test
    public void listsTheCompanySealsAndSubmitsTheChosenOne() {
        Steps.upTo(Steps.SEAL);
        final OnlyRegisterProcessActivity process = Robolectric.buildActivity(OnlyRegisterProcessActivity.class).setup().get();
        assertTrue(Screens.until(() -> process.findViewById(R.id.iv_signet).isEnabled()));
        Steps.tap(process.findViewById(R.id.iv_signet));
        Activity make = Screens.next(3000);
        assertTrue(make instanceof SignetMakeActivity);
        final RecyclerView list = Screens.view(make, R.id.recyclerView);
        // The rows load later, so the test waits for them to be laid out before taking child 0.
        Screens.until(() -> list.getChildCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount());

        Steps.tap(list.getChildAt(0).findViewById(R.id.CheckBox));
        Steps.tap(make.findViewById(R.id.text_right));
        // The long wait allows the submission to finish before the home screen is expected.
        assertTrue(Screens.next(20000) instanceof HomeActivity);
        assertEquals("1", Steps.flow().get(Steps.SEAL).getBusinessStatus());
        assertEquals("0", Steps.flow().get(Steps.TAX).getButtonStatus());
    }

    @Test
    public void submittingNoSealIsRefused() {
        Steps.upTo(Steps.SEAL);
        SignetMakeActivity make = Robolectric.buildActivity(SignetMakeActivity.class).setup().get();
        final RecyclerView list = Screens.view(make, R.id.recyclerView);
        Screens.until(() -> list.getChildCount() > 0);
        Steps.tap(make.findViewById(R.id.text_right));
        // The refusal toast is polled for rather than read at once after the tap.
        Screens.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请选择要刻制的印章", ShadowToast.getTextOfLatestToast());
        assertNull(Screens.next(500));
    }
}
