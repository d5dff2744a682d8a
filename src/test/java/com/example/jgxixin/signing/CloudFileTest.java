/*
 * Checks the cloud file list for a fresh user. It starts empty, gains one document after a tap on
 * add, and tapping that document opens PactSignActivity for it.
 */
package com.example.jgxixin.signing;

import android.app.Activity;
import android.widget.TextView;

import com.example.jgxixin.AppRunner;
import com.example.jgxixin.R;
import com.example.jgxixin.Users;
import com.example.jgxixin.Screens;
import com.example.jgxixin.view.activity.signpact.PactSignActivity;
import com.example.jgxixin.view.activity.yunfile.YunFileListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class CloudFileTest {

    @Test
    public void addsACloudFileAndATapStartsItsSigning() {
        Users.register();
        YunFileListActivity list = Robolectric.buildActivity(YunFileListActivity.class).setup().get();
        Signers.loaded(list, R.id.recyclerView);
        assertTrue(Screens.text(list).contains("没有数据"));

        // Adding does not refresh this list, so the activity is built again after the gateway
        // answers.
        Signers.click(list.findViewById(R.id.img_add));
        Signers.answered();
        list = Robolectric.buildActivity(YunFileListActivity.class).setup().get();
        Signers.loaded(list, R.id.recyclerView);
        assertEquals(1, Signers.rows(list, R.id.recyclerView));
        TextView name = Signers.row(list, R.id.recyclerView, 0).findViewById(R.id.tv_name);
        assertTrue(name.getText().toString().startsWith("文档"));

        Signers.click(name);
        Activity pact = Screens.next(15000);
        assertTrue(pact instanceof PactSignActivity);
        Signers.answered();
        // The signing screen shows the same name as the tapped row and lists exactly one row.
        assertEquals(name.getText().toString(), ((TextView) pact.findViewById(R.id.tv_file_name)).getText().toString());
        assertEquals(1, Signers.rows(pact, R.id.recyclerView));
    }
}
