/*
 * Walks the social security step through its screens, starting at a user whose steps up to the
 * bank are done. It checks that submitting with no file signed only shows a toast and opens
 * nothing. It then signs the registry form from the file list and checks that the next submit
 * reaches HomeActivity and marks both this step and the final step done.
 */
package com.example.jgxixin.once;

import android.app.Activity;

import com.example.jgxixin.AppRunner;
import com.example.jgxixin.R;
import com.example.jgxixin.Screens;
import com.example.jgxixin.onlyrunone.activity.OnlyPactSignActivity;
import com.example.jgxixin.onlyrunone.activity.OnlyRegisterProcessActivity;
import com.example.jgxixin.onlyrunone.activity.SelectCompanyFilesActivity;
import com.example.jgxixin.onlyrunone.activity.SocietyBaoActivity;
import com.example.jgxixin.view.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class SocialSecurityTest {

    @Test
    public void signsTheSocialSecurityFormThenSubmits() {
        // upTo(SOCIETY) does every step through the bank and stops before the social security
        // registry, so its file is still unsigned.
        Steps.upTo(Steps.SOCIETY);
        final OnlyRegisterProcessActivity process = Robolectric.buildActivity(OnlyRegisterProcessActivity.class).setup().get();
        // The process screen enables this entry only once its step data has loaded, so tapping
        // earlier would do nothing.
        assertTrue(Screens.until(() -> process.findViewById(R.id.iv_society).isEnabled()));
        Steps.tap(process.findViewById(R.id.iv_society));
        Activity society = Screens.next(3000);
        assertTrue(society instanceof SocietyBaoActivity);

        Steps.tap(society.findViewById(R.id.text_right));
        assertEquals("您还有文件未上传，请全部上传", ShadowToast.getTextOfLatestToast());
        // A null from Screens.next within 300 ms means the refused submit started no screen.
        assertNull(Screens.next(300));

        Steps.tap(society.findViewById(R.id.layout_sbdj));
        Activity files = Screens.next(3000);
        assertTrue(files instanceof SelectCompanyFilesActivity);
        Activity pact = Steps.openFile(files, "社会保险登记表");
        assertTrue(pact instanceof OnlyPactSignActivity);
        Flow.stampAndSign(pact);
        // The society screen shows its state marker once the form's signing has returned to it.
        assertTrue(society.findViewById(R.id.iv_state).isShown());

        Steps.tap(society.findViewById(R.id.text_right));
        assertTrue(Screens.next(20000) instanceof HomeActivity);
        assertEquals("1", Steps.flow().get(Steps.SOCIETY).getBusinessStatus());
        // Completing this step also sets the status of FINISH, the step after it.
        assertEquals("1", Steps.flow().get(Steps.FINISH).getBusinessStatus());
    }
}
