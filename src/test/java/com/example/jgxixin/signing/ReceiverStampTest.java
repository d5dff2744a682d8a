/*
 * Checks the receiver's side of a document: the sender makes and stamps it, then the receiver logs
 * in, opens it from its details screen, and either stamps it or is refused. sentAndSignedBySender
 * returns the document id that open later uses. Documents.login must come between the two calls so
 * the details screen is read as the receiver.
 */
package com.example.jgxixin.signing;

import android.content.Intent;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.jgxixin.AppRunner;
import com.example.jgxixin.R;
import com.example.jgxixin.Screens;
import com.example.jgxixin.constant.ConstantIntent;
import com.example.jgxixin.view.activity.SignFileListActivity;
import com.example.jgxixin.view.activity.signpact.SignDetailStampActivity;
import com.example.jgxixin.view.activity.signpact.SignStampActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class ReceiverStampTest {

    @Test
    public void lastSignerSignsAndTheDocumentIsCompleted() {
        String receiver = Documents.user("李四");
        Documents.signPassword();
        Documents.user("张三");
        Documents.signPassword();
        // A suffix of nanoTime modulo 10000 makes the name differ from documents left by earlier
        // runs, so row 0 of the completed list can be matched by name.
        String name = "劳务合同" + System.nanoTime() % 10000;
        String id = sentAndSignedBySender(name, receiver);

        Documents.login(receiver);
        SignStampActivity stamp = open(id);
        // Stamping waits until iv_sign is shown, meaning the receiver's signature has loaded.
        Screens.until(() -> stamp.findViewById(R.id.iv_sign).isShown());
        Documents.stamp(stamp, Documents.SIGN_PASSWORD);
        // A finishing stamping screen means the last signature was accepted.
        assertTrue(stamp.isFinishing());

        SignFileListActivity done = Screens.open(new Intent(RuntimeEnvironment.getApplication(), SignFileListActivity.class)
                .putExtra(ConstantIntent.FROM_SIGNFILE_LIST_KEY, ConstantIntent.FROM_SIGNFILE_LIST_SUCCESS));
        RecyclerView list = Screens.view(done, R.id.recyclerView);
        Screens.until(() -> list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item_name) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(name, ((TextView) row.findViewById(R.id.tv_item_name)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_btn).getVisibility());

        // Edit mode deletes the completed document.
        Signers.click(done.findViewById(R.id.tv_change));
        Signers.click(Signers.row(done, R.id.recyclerView, 0).findViewById(R.id.rv_detele));
        // rows() does not count a load-more footer, so the wait ends once no document rows remain.
        Screens.until(() -> Signers.rows(done, R.id.recyclerView) == 0);
        assertEquals(0, Signers.rows(done, R.id.recyclerView));
    }

    @Test
    public void signerWithoutSignatureIsToldSo() {
        // The receiver is made with null and gets no sign password, unlike the sender. Opening the
        // document is expected to fail to load a signature.
        String receiver = Documents.user(null);
        Documents.user("张三");
        Documents.signPassword();
        String id = sentAndSignedBySender("劳务合同", receiver);
        Documents.login(receiver);
        // Toasts are counted first, so the wait ends on a new toast rather than on one left over
        // from sending.
        int toasts = ShadowToast.shownToastCount();
        open(id);
        Screens.until(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("获取签名失败,请重试", ShadowToast.getTextOfLatestToast());
    }

    private static String sentAndSignedBySender(String name, String receiver) {
        SignDetailStampActivity mine = Documents.send(name, receiver);
        Documents.stamp(mine, Documents.SIGN_PASSWORD);
        // The id is read from the sender's stamping screen after stamping, and it is the id the
        // receiver later opens.
        return Documents.id(mine);
    }

    /** The receiver's way in: the document's details, then 下一步. */
    private static SignStampActivity open(String id) {
        // The details screen is opened with "1", and its tv_right tap starts the stamping screen
        // that stampScreen() returns.
        Documents.detail(id, "1").findViewById(R.id.tv_right).performClick();
        return Documents.stampScreen();
    }
}
