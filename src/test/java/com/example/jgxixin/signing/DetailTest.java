/*
 * Drives SignDetailAct against the server, using users and documents made through Documents. A
 * sender sends a document to one receiver, and the tests reopen its details under different logins
 * and state extras to check the title, the signer rows and what tv_right and tv_confuse_red do.
 * Each new user is logged in as it is made, so the user registered last is the one logged in; that
 * is why the sender comes after the receiver. Server answers are awaited by polling toasts or
 * dialogs with Screens.until, and states reads each signer row's icon so whole rows can be
 * compared as a list.
 */
package com.example.jgxixin.signing;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jgxixin.AppRunner;
import com.example.jgxixin.R;
import com.example.jgxixin.Screens;
import com.example.jgxixin.view.activity.signpact.SignDetailAct;
import com.example.jgxixin.view.activity.signpact.SignDetailStampActivity;
import com.example.jgxixin.view.activity.signpact.SignStampActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class DetailTest {

    @Test
    public void showsSignersAndStatesAndReminds() {
        // The receiver is made first, so the second user, the sender, stays logged in when send
        // runs.
        String receiver = Documents.user("李四");
        Documents.user("张三");
        String id = Documents.id(Documents.send("补充协议", receiver));
        // State "2" is the value these tests use when the sender opens a document that is still
        // waiting on others.
        SignDetailAct detail = Documents.detail(id, "2");
        assertEquals("待他人签署", text(detail, R.id.tv_name));
        assertEquals("补充协议", text(detail, R.id.tv_item_name));
        assertEquals("发件人:张三", text(detail, R.id.tv_item_username));
        // Expects the sender's icon on the first row and the waiting icon on the next two, in list
        // order.
        assertEquals(Arrays.asList(R.mipmap.ic_fqqs, R.mipmap.ic_dqs, R.mipmap.ic_dqs), states(detail));
        assertTrue(Screens.text(detail).contains("李四"));

        // On this screen tv_right sends a reminder, and the toast only comes once the server
        // answers, so the wait polls for that exact text.
        detail.findViewById(R.id.tv_right).performClick();
        Screens.until(() -> "催办成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("催办成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signerRefusesAndTheSenderSeesItRefused() {
        String receiver = Documents.user("李四");
        String sender = Documents.user("张三");
        String id = Documents.id(Documents.send("补充协议", receiver));
        Documents.login(receiver);
        // The receiver opens the document with "1", and confirmTwice refuses it; success shows a
        // toast and closes the screen.
        SignDetailAct detail = Documents.detail(id, "1");
        confirmTwice(detail);
        assertEquals("退回成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());

        Documents.login(sender);
        SignDetailAct seen = Documents.detail(id, "4");
        // No reason was typed when refusing, so the sender's view shows the placeholder text for a
        // missing reason.
        assertEquals("未填写原因", text(seen, R.id.tv_content));
        // The third row's icon must switch to the refused icon.
        assertEquals(R.mipmap.ic_qsrw, (int) states(seen).get(2));
    }

    @Test
    public void senderCancelsAndTheSignerCanNoLongerRefuse() {
        String receiver = Documents.user("李四");
        String sender = Documents.user("张三");
        String id = Documents.id(Documents.send("补充协议", receiver));
        Documents.login(receiver);
        // Opened before the sender cancels, so this screen still offers the refuse action after
        // the document is no longer the receiver's to sign.
        SignDetailAct theirs = Documents.detail(id, "1");

        Documents.login(sender);
        SignDetailAct mine = Documents.detail(id, "2");
        confirmTwice(mine);
        assertEquals("撤销成功", ShadowToast.getTextOfLatestToast());
        assertTrue(mine.isFinishing());
        // Reopened with "4", the cancelled document shows the sender-cancelled message in
        // tv_content.
        assertEquals("发起人已撤销", text(Documents.detail(id, "4"), R.id.tv_content));

        Documents.login(receiver);
        confirmTwice(theirs);
        // The refusal is made from the stale screen, so the server rejects it and the toast says
        // the receiver is no longer a pending signer.
        assertEquals("您不是该文件的待签署人", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void completedDocumentDownloadsItsPdf() throws Exception {
        String receiver = Documents.user("李四");
        // Called right after each user(), because signPassword sets the password of whoever is
        // logged in at that moment.
        Documents.signPassword();
        String sender = Documents.user("张三");
        Documents.signPassword();
        SignDetailStampActivity mine = Documents.send("补充协议", receiver);
        String id = Documents.id(mine);
        Documents.stamp(mine, Documents.SIGN_PASSWORD);
        // Opened while the receiver has not yet signed, so its tv_right still offers a reminder
        // when it is tapped later.
        SignDetailAct waiting = Documents.detail(id, "2");

        Documents.login(receiver);
        // The receiver's tv_right starts the stamping screen, and iv_sign must be showing before
        // stamping is tried.
        Documents.detail(id, "1").findViewById(R.id.tv_right).performClick();
        SignStampActivity theirs = Documents.stampScreen();
        Screens.until(() -> theirs.findViewById(R.id.iv_sign).isShown());
        Documents.stamp(theirs, Documents.SIGN_PASSWORD);

        Documents.login(sender);
        // The document is now complete, so a reminder from the stale waiting screen is refused
        // with a toast.
        waiting.findViewById(R.id.tv_right).performClick();
        Screens.until(() -> "该文件当前不能催办".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("该文件当前不能催办", ShadowToast.getTextOfLatestToast());

        SignDetailAct done = Documents.detail(id, "3");
        assertEquals(Arrays.asList(R.mipmap.ic_fqqs, R.mipmap.ic_yqs, R.mipmap.ic_yqs), states(done));
        // On a completed document tv_right downloads the PDF, and the result dialog only appears
        // after the download, so the wait polls until it exists with tv_msg.
        done.findViewById(R.id.tv_right).performClick();
        Screens.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("下载完成", ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
        // The download is saved under external storage as electronicCentre/<id>_sign.pdf; reading
        // its first four bytes as ISO-8859-1 maps each byte to one char, so they must spell the
        // PDF signature.
        byte[] pdf = Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "electronicCentre/" + id + "_sign.pdf").toPath());
        assertEquals("%PDF", new String(pdf, 0, 4, "ISO-8859-1"));
    }

    /** The signer rows' state icons, as the list shows them. */
    private static List<Integer> states(SignDetailAct detail) {
        // Builds each row with getView and no recycled view, then matches the row's drawable
        // against the four known icons by ConstantState. A row that matches none adds nothing, so
        // the list can be shorter than the row count.
        ListView list = detail.findViewById(R.id.listView);
        ListAdapter adapter = list.getAdapter();
        List<Integer> icons = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Drawable shown = ((ImageView) adapter.getView(i, null, list).findViewById(R.id.iv_state)).getDrawable();
            for (int icon : new int[]{R.mipmap.ic_fqqs, R.mipmap.ic_yqs, R.mipmap.ic_dqs, R.mipmap.ic_qsrw}) {
                if (shown.getConstantState() == detail.getResources().getDrawable(icon, null).getConstantState()) {
                    icons.add(icon);
                }
            }
        }
        return icons;
    }

    /** tv_confuse_red, then both confirmations. */
    private static void confirmTwice(SignDetailAct detail) {
        // Recording the toast count before the click makes the wait end on a new toast rather than
        // one already shown.
        int toasts = ShadowToast.shownToastCount();
        detail.findViewById(R.id.tv_confuse_red).performClick();
        // Two confirmation dialogs follow one another; each lookup takes the newest dialog, so the
        // second click confirms the second dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.neadpay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.neadpay).performClick();
        Screens.until(() -> ShadowToast.shownToastCount() > toasts);
    }

    private static String text(SignDetailAct detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }
}
