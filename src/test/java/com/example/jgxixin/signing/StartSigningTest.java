/*
 * Covers starting a signing from a cloud file: sending opens the sender's stamping screen,
 * in-order signing holds back a later signer, saving keeps a draft, and a missing signer or name
 * is refused. The user registered last is the sender, and Signers.login switches to another user
 * before that user's folder is read.
 */
package com.example.jgxixin.signing;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.jgxixin.AppRunner;
import com.example.jgxixin.R;
import com.example.jgxixin.Users;
import com.example.jgxixin.Screens;
import com.example.jgxixin.bean.sign.PicRequstBean;
import com.example.jgxixin.constant.ConstantIntent;
import com.example.jgxixin.view.activity.SignFileListActivity;
import com.example.jgxixin.view.activity.signpact.PactSignActivity;
import com.example.jgxixin.view.activity.signpact.SignDetailStampActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class StartSigningTest {

    @Test
    public void sendingOpensTheSendersStampingScreen() {
        String other = Users.register();
        Users.register();
        PactSignActivity pact = Signers.newSigning();
        Signers.addSigner(pact, other);
        // rv_list is the signing screen's own signer list, so one added signer shows as one row.
        assertEquals(1, Signers.rows(pact, R.id.rv_list));
        Signers.click(pact.findViewById(R.id.text_right));
        // The stamping screen starts only after the send is answered, so the test waits for it to
        // reach the queue.
        Screens.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent stamp = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SignDetailStampActivity.class.getName(), stamp.getComponent().getClassName());
        PicRequstBean.DataBean doc = (PicRequstBean.DataBean) stamp.getSerializableExtra("picbean");
        // A single cloud file gives the document one page.
        assertEquals(1, doc.signDocumentPages.size());
    }

    @Test
    public void inOrderWaitsForTheEarlierSignerIndependentDoesNot() {
        // Registration order matters: second and first are receivers, and the last user registered
        // does the sending.
        String second = Users.register();
        String first = Users.register();
        Users.register();
        // The independent document goes to both signers at once. The next document is made in
        // order, with ly_shun tapped, so first signs before second.
        String independent = Signers.send(true, first, second);
        PactSignActivity pact = Signers.newSigning();
        Signers.addSigner(pact, first);
        Signers.addSigner(pact, second);
        Signers.click(pact.findViewById(R.id.ly_shun));
        Signers.click(pact.findViewById(R.id.text_right));
        Signers.answered();

        Signers.login(second);
        SignFileListActivity waiting = Signers.folder(ConstantIntent.FROM_SIGNFILE_LIST_WAITME);
        // second sees only the independent document as one row, because the in-order document is
        // waiting for first.
        assertEquals(1, Signers.rows(waiting, R.id.recyclerView));
        assertEquals(independent, ((TextView) Signers.row(waiting, R.id.recyclerView, 0).findViewById(R.id.tv_item_name)).getText().toString());
    }

    @Test
    public void aDraftAppearsAmongTheDrafts() {
        String other = Users.register();
        Users.register();
        String name = Signers.draft(other);
        // The save's toast is checked before the drafts list is opened.
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        SignFileListActivity drafts = Signers.folder(ConstantIntent.FROM_SIGNFILE_LIST_DRAFT);
        assertEquals(1, Signers.rows(drafts, R.id.recyclerView));
        assertEquals(name, ((TextView) Signers.row(drafts, R.id.recyclerView, 0).findViewById(R.id.tv_item_name)).getText().toString());
    }

    @Test
    public void refusesWithoutNameOrSigner() {
        String other = Users.register();
        Users.register();
        PactSignActivity pact = Signers.newSigning();
        Signers.click(pact.findViewById(R.id.text_right));
        // With no signer the send is refused, even though the file name is prefilled.
        assertEquals("请添加收件人", ShadowToast.getTextOfLatestToast());
        Signers.addSigner(pact, other);
        ((EditText) pact.findViewById(R.id.tv_file_name)).setText("");
        Signers.click(pact.findViewById(R.id.tv_next));
        assertEquals("请输入文件名称", ShadowToast.getTextOfLatestToast());
        // Neither refusal may start another screen.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
