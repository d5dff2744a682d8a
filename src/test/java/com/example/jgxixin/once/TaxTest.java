/*
 * Walks the tax registration step through its screens, starting at a user whose seal step is done.
 * A submit with no signed file only toasts. Once the form is signed from the file list, tapping it
 * again only reports it uploaded, and the submit returns to HomeActivity with the tax step marked
 * done.
 */
package com.example.jgxixin.once;

import android.app.Activity;

import com.example.jgxixin.AppRunner;
import com.example.jgxixin.R;
import com.example.jgxixin.Screens;
import com.example.jgxixin.onlyrunone.activity.OnlyPactSignActivity;
import com.example.jgxixin.onlyrunone.activity.OnlyRegisterProcessActivity;
import com.example.jgxixin.onlyrunone.activity.SelectCompanyFilesActivity;
import com.example.jgxixin.onlyrunone.activity.TaxAuthorityActivity;
import com.example.jgxixin.view.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class TaxTest {

    @Test
    public void signsTheTaxFormThenSubmits() {
        // upTo(TAX) returns after the seal step, so the tax registry file is still unsigned.
        Steps.upTo(Steps.TAX);
        final OnlyRegisterProcessActivity process = Robolectric.buildActivity(OnlyRegisterProcessActivity.class).setup().get();
        // The tax entry becomes enabled only after the process screen loads its steps.
        assertTrue(Screens.until(() -> process.findViewById(R.id.iv_shuiwu).isEnabled()));
        Steps.tap(process.findViewById(R.id.iv_shuiwu));
        Activity tax = Screens.next(3000);
        assertTrue(tax instanceof TaxAuthorityActivity);

        Steps.tap(tax.findViewById(R.id.text_right));
        assertEquals("您还有文件未上传，请全部上传", ShadowToast.getTextOfLatestToast());
        // A null from Screens.next within 300 ms shows that the refused submit opened no screen.
        assertNull(Screens.next(300));

        Steps.tap(tax.findViewById(R.id.layout_swdj));
        Activity files = Screens.next(3000);
        assertTrue(files instanceof SelectCompanyFilesActivity);
        Activity pact = Steps.openFile(files, "税务登记表");
        assertTrue(pact instanceof OnlyPactSignActivity);
        Flow.stampAndSign(pact);
        // The tax screen's state marker shows once the signing returns to it.
        assertTrue(tax.findViewById(R.id.iv_state_shuiwu).isShown());

        Steps.tap(tax.findViewById(R.id.layout_swdj));
        // Once its file is signed, the entry no longer opens the file list and only shows this
        // toast.
        assertEquals("该文件已上传", ShadowToast.getTextOfLatestToast());
        Steps.tap(tax.findViewById(R.id.text_right));
        assertTrue(Screens.next(20000) instanceof HomeActivity);
        assertEquals("1", Steps.flow().get(Steps.TAX).getBusinessStatus());
    }
}
