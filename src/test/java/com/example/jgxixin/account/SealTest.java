/*
 * Checks the seal flow from start to finish. A new user verifies two names, and the settings
 * screen then shows the seal of the later name, 孙乙, as the one in use. The seal list shows both
 * seals, and tapping the other row makes it current. The settings activity is paused while the
 * list is on top and resumed afterwards. The test then waits for its label to show the new choice.
 */
package com.example.jgxixin.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.jgxixin.AppRunner;
import com.example.jgxixin.R;
import com.example.jgxixin.Screens;
import com.example.jgxixin.view.activity.HomeActivity;
import com.example.jgxixin.view.activity.NewSettingActivity;
import com.example.jgxixin.view.activity.SignetListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class SealTest {

    @Test
    public void showsTheSealInUseAndChoosesAnother() {
        HomeActivity home = Accounts.newUser();
        Accounts.verify("孙甲");
        Accounts.verify("孙乙");
        Accounts.click(home.findViewById(R.id.tv_setting));
        // The settings screen is only recorded as a started intent. The test takes that intent
        // from the application's record and builds the activity from it by hand.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<NewSettingActivity> setting = Robolectric.buildActivity(NewSettingActivity.class, open).setup();
        TextView inUse = (TextView) setting.get().findViewById(R.id.tv_name);
        // The label fills in later, so the test waits until it has any text before it compares.
        Screens.until(() -> inUse.length() > 0);
        assertEquals("孙乙印鉴", inUse.getText().toString());

        Accounts.click(setting.get().findViewById(R.id.layout_set_signet));
        Activity list = Screens.next(3000);
        assertTrue(list instanceof SignetListActivity);
        // Pausing settings matches its state while the list covers it, and the resume below is
        // what the later label check waits on.
        setting.pause();
        List<View> rows = Accounts.rows(Screens.view(list, R.id.recyclerView));
        assertEquals(2, rows.size());
        assertEquals("孙甲印鉴", Accounts.text(rows.get(0), R.id.tv_name));
        assertTrue(Accounts.text(rows.get(0), R.id.tv_sn).startsWith("序列号："));
        // The first row hides btn_select and the second row shows it.
        assertEquals(View.GONE, rows.get(0).findViewById(R.id.btn_select).getVisibility());
        assertEquals(View.VISIBLE, rows.get(1).findViewById(R.id.btn_select).getVisibility());

        // Tapping the whole row, not its button, is what chooses 孙甲. Success is seen as a toast
        // and the list finishing.
        Accounts.click(rows.get(0));
        Screens.until(list::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(list.isFinishing());
        setting.resume();
        Screens.until(() -> "孙甲印鉴".contentEquals(inUse.getText()));
        assertEquals("孙甲印鉴", inUse.getText().toString());
    }
}
