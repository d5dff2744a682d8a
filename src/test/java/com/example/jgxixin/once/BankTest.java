/*
 * Covers the bank step of the registration flow. Steps.upTo(Steps.BANK) first prepares a user
 * whose flow has reached this step. One test picks a bank and a branch through the picker that
 * Flow.pick drives, submits, and checks the step statuses that the flow then reports. The other
 * submits an incomplete form and checks the toasts that refuse each missing choice.
 */
package com.example.jgxixin.once;

import android.app.Activity;
import android.widget.TextView;

import com.example.jgxixin.AppRunner;
import com.example.jgxixin.R;
import com.example.jgxixin.Screens;
import com.example.jgxixin.onlyrunone.activity.OnlyRegisterProcessActivity;
import com.example.jgxixin.onlyrunone.activity.OpenBankActivity;
import com.example.jgxixin.view.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class BankTest {

    @Test
    public void choosesBankAndBranchThenSubmits() {
        Steps.upTo(Steps.BANK);
        final OnlyRegisterProcessActivity process = Robolectric.buildActivity(OnlyRegisterProcessActivity.class).setup().get();
        // The bank icon becomes enabled only once the progress screen has loaded the steps from
        // the server, so the test waits for that before tapping.
        assertTrue(Screens.until(() -> process.findViewById(R.id.iv_bank).isEnabled()));
        Steps.tap(process.findViewById(R.id.iv_bank));
        Activity bank = Screens.next(3000);
        assertTrue(bank instanceof OpenBankActivity);

        Steps.tap(bank.findViewById(R.id.layout_choose_bank));
        // A branch can be chosen only after a bank, so the bank choice must come first.
        Flow.pick("平安银行");
        Steps.tap(bank.findViewById(R.id.layout_choose_branch));
        Flow.pick("平安银行城西支行");
        assertEquals("平安银行城西支行", ((TextView) bank.findViewById(R.id.tv_branch)).getText().toString());
        Steps.tap(bank.findViewById(R.id.text_right));
        // Submitting goes through the server, hence the long wait; on success the app returns to
        // the home screen.
        assertTrue(Screens.next(20000) instanceof HomeActivity);
        // After the submit, the bank step's business status reads "1" and the society step's
        // button status reads "0".
        assertEquals("1", Steps.flow().get(Steps.BANK).getBusinessStatus());
        assertEquals("0", Steps.flow().get(Steps.SOCIETY).getButtonStatus());
    }

    @Test
    public void bankAndBranchAreRequired() {
        Steps.upTo(Steps.BANK);
        OpenBankActivity bank = Robolectric.buildActivity(OpenBankActivity.class).setup().get();
        Steps.tap(bank.findViewById(R.id.text_right));
        // Submitting with nothing chosen is refused for the bank first.
        assertEquals("请选择银行", ShadowToast.getTextOfLatestToast());
        Steps.tap(bank.findViewById(R.id.layout_choose_branch));
        // Opening the branch chooser before a bank is chosen is refused with its own toast and
        // opens no picker.
        assertEquals("请先选择银行", ShadowToast.getTextOfLatestToast());

        Steps.tap(bank.findViewById(R.id.layout_choose_bank));
        Flow.pick("上海银行");
        Steps.tap(bank.findViewById(R.id.text_right));
        assertEquals("请选择网点", ShadowToast.getTextOfLatestToast());
        // After a refused submit, no screen is started within 300 ms.
        assertNull(Screens.next(300));
    }
}
