/*
 * Tests SignFileListActivity with documents made through Signers, logged in as the user registered
 * second, who acts as the sender. The tests cover a waiting row that starts
 * NewSignDetailStampActivity with the "picbean" bean, edit mode revealing each row's delete
 * button, two deletes tapped in quick succession, and an entry with no folder set. Rows only
 * change after the server answers, so each check waits with Screens.until.
 */
package com.example.jgxixin.signing;

import android.app.Activity;
import android.view.View;

import com.example.jgxixin.AppRunner;
import com.example.jgxixin.R;
import com.example.jgxixin.Users;
import com.example.jgxixin.Screens;
import com.example.jgxixin.bean.sign.PicRequstBean;
import com.example.jgxixin.constant.ConstantIntent;
import com.example.jgxixin.onlyrunone.activity.NewSignDetailStampActivity;
import com.example.jgxixin.view.activity.SignFileListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class FileListTest {

    @Test
    public void aWaitingRowOpensTheDocumentForSigning() {
        // The receiver is registered first, so the second registration leaves the sender logged in
        // for send.
        String other = Users.register();
        Users.register();
        Signers.send(false, other);
        Signers.login(other);
        SignFileListActivity list = Signers.folder(ConstantIntent.FROM_SIGNFILE_LIST_WAITME);
        assertEquals(1, Signers.rows(list, R.id.recyclerView));
        Signers.click(Signers.row(list, R.id.recyclerView, 0).findViewById(R.id.ly_item));
        // Waits until a screen has been started; peek leaves the intent in the queue so the next
        // line can take it.
        Screens.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        android.content.Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewSignDetailStampActivity.class.getName(), started.getComponent().getClassName());
        PicRequstBean.DataBean bean = (PicRequstBean.DataBean) started.getSerializableExtra("picbean");
        // The bean must carry exactly one page, the single page the sent document has.
        assertEquals(1, bean.signDocumentPages.size());
    }

    @Test
    public void editModeDeletesADraft() {
        String other = Users.register();
        Users.register();
        Signers.draft(other);
        SignFileListActivity drafts = Signers.folder(ConstantIntent.FROM_SIGNFILE_LIST_DRAFT);
        // Delete buttons stay hidden until tv_change turns on edit mode.
        assertEquals(View.GONE, Signers.row(drafts, R.id.recyclerView, 0).findViewById(R.id.rv_detele).getVisibility());
        Signers.click(drafts.findViewById(R.id.tv_change));
        View delete = Signers.row(drafts, R.id.recyclerView, 0).findViewById(R.id.rv_detele);
        assertEquals(View.VISIBLE, delete.getVisibility());
        Signers.click(delete);
        // The row disappears only after the server confirms the delete.
        Screens.until(() -> Signers.rows(drafts, R.id.recyclerView) == 0);
        assertEquals(0, Signers.rows(drafts, R.id.recyclerView));

        Activity again = Signers.folder(ConstantIntent.FROM_SIGNFILE_LIST_DRAFT);
        // A freshly opened draft folder must show the empty-list text, proving the server no
        // longer returns the draft.
        assertTrue(Screens.text(again).contains("没有数据"));
    }

    @Test
    public void twoDeletesTappedTogetherRemoveBothDrafts() {
        String other = Users.register();
        Users.register();
        Signers.draft(other);
        Signers.draft(other);
        SignFileListActivity drafts = Signers.folder(ConstantIntent.FROM_SIGNFILE_LIST_DRAFT);
        Signers.click(drafts.findViewById(R.id.tv_change));
        View first = Signers.row(drafts, R.id.recyclerView, 0).findViewById(R.id.rv_detele);
        View second = Signers.row(drafts, R.id.recyclerView, 1).findViewById(R.id.rv_detele);
        // Both taps happen before any waiting, so the second lands while the first delete is still
        // running, and both drafts must still go.
        first.performClick();
        second.performClick();
        Screens.until(() -> Signers.rows(drafts, R.id.recyclerView) == 0);
        assertEquals(0, Signers.rows(drafts, R.id.recyclerView));
    }

    @Test
    public void anEntryWithoutAFolderClosesWithoutLoading() {
        // state is static and may hold a folder left by another test; with null the screen must
        // finish during setup.
        SignFileListActivity.state = null;
        assertTrue(Robolectric.buildActivity(SignFileListActivity.class).setup().get().isFinishing());
    }
}
