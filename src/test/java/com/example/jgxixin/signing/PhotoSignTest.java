/*
 * Drives PicSignActivity's photo flow end to end: pick photos, add a signer, name the document and
 * tap the right header button, then check what reaches the stamping screen, or which toast or
 * dialog stops it. The receiver is made first, and the later Documents.user call leaves the sender
 * as the user the screens act as. This matches the login switch the receiver tests make. The
 * static controller is shared with the @After method, so every test assigns it, through open() or
 * directly, and leave() pauses, stops and destroys whichever screen was built last.
 */
package com.example.jgxixin.signing;

import android.app.ProgressDialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.jgxixin.AppRunner;
import com.example.jgxixin.R;
import com.example.jgxixin.Screens;
import com.example.jgxixin.bean.sign.PicRequstBean;
import com.example.jgxixin.view.activity.signpact.PicSignActivity;
import com.example.jgxixin.view.activity.signpact.SignDetailStampActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class PhotoSignTest {
    private static ActivityController<PicSignActivity> screen;

    /** The user leaves the screen, as the app's other screens expect before they are used. */
    @After
    public void leave() {
        screen.pause().stop().destroy();
    }

    @Test
    public void sendsPhotosAsADocumentToSign() throws Exception {
        String receiver = Documents.user("李四");
        Documents.user("张三");
        PicSignActivity pic = open();
        Documents.pick(pic, Documents.photo("p1"), Documents.photo("p2"));
        // Two picked files give two adapter items. The count is read from the adapter itself, so
        // it does not depend on the list having been laid out.
        assertEquals(2, ((RecyclerView) pic.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        Documents.addSigner(pic, receiver);
        ((EditText) pic.findViewById(R.id.tv_file_name)).setText("收货单");
        pic.findViewById(R.id.text_right).performClick();

        // The stamping screen receives the built document as the serializable "picbean" extra.
        // That extra must hold one page per photo and the typed name.
        SignDetailStampActivity stamp = Documents.stampScreen();
        PicRequstBean.DataBean doc = (PicRequstBean.DataBean) stamp.getIntent().getSerializableExtra("picbean");
        assertEquals(2, doc.signDocumentPages.size());
        assertEquals("收货单", doc.cloudFiles.fileName);
    }

    @Test
    public void refusesWhatIsMissingAndAFailedUploadClosesTheProgress() throws Exception {
        String receiver = Documents.user("李四");
        Documents.user("张三");
        PicSignActivity pic = open();
        // Each send() shows only the first missing field, so the checks go name, then receiver,
        // then files. Filling one field moves the toast on to the next.
        assertEquals("请输入文件名称", send(pic));
        ((EditText) pic.findViewById(R.id.tv_file_name)).setText("收货单");
        assertEquals("请添加收件人", send(pic));
        Documents.addSigner(pic, receiver);
        assertEquals("请上传所需签发文件", send(pic));

        File gone = Documents.photo("gone");
        Documents.pick(pic, gone);
        // The file is deleted after it is picked, so the screen holds a path that no longer exists
        // and the upload fails after the tap.
        assertTrue(gone.delete());
        pic.findViewById(R.id.text_right).performClick();
        // The upload's progress dialog must close on failure. The result of until is ignored here,
        // and the state is asserted on the next line.
        Screens.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("erro", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUploadRefusedTwiceClosesTheProgressUnderItsDialog() throws Exception {
        String receiver = Documents.user("李四");
        Documents.user("张三");
        PicSignActivity pic = open();
        // A zero-byte file in the cache directory is picked so the upload is refused. The test
        // then waits for a dialog carrying dialog_message and requires that no ProgressDialog
        // still shows beneath it.
        File empty = new File(RuntimeEnvironment.getApplication().getCacheDir(), "empty.png");
        new FileOutputStream(empty).close();
        Documents.pick(pic, empty);
        Documents.addSigner(pic, receiver);
        ((EditText) pic.findViewById(R.id.tv_file_name)).setText("收货单");
        pic.findViewById(R.id.text_right).performClick();
        assertTrue(Screens.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message) != null));
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    @Test
    public void theCameraOpensOnceItsPermissionsAreGranted() {
        Intent camera = new Intent(RuntimeEnvironment.getApplication(), PicSignActivity.class).putExtra("signCenter", "Camera");
        screen = Robolectric.buildActivity(PicSignActivity.class, camera).setup();
        PicSignActivity pic = screen.get();
        ShadowActivity.PermissionsRequest asked = shadowOf(pic).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // Earlier starts are cleared, so the next started activity can only come from the
        // permission result.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // A fresh int array is all zeros, and PackageManager.PERMISSION_GRANTED is 0, so every
        // requested permission is reported as granted.
        pic.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        Intent started = shadowOf(pic).getNextStartedActivity();
        // A null start maps to a null action, so the assert fails with a compared value instead of
        // a NullPointerException.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started == null ? null : started.getAction());
    }

    /** Taps 下一步 and returns the toast it gives. */
    private static String send(PicSignActivity pic) {
        pic.findViewById(R.id.text_right).performClick();
        // The idle lets the click's toast be posted before it is read. If the tap shows no toast,
        // an earlier one is returned.
        Screens.idle(50);
        return ShadowToast.getTextOfLatestToast();
    }

    /** PicSignActivity as a caller with no extras opens it, once the user's details are shown. */
    private static PicSignActivity open() {
        screen = Robolectric.buildActivity(PicSignActivity.class).setup();
        PicSignActivity pic = screen.get();
        // open() returns only after tv_phone has text, so tests act on a screen whose user details
        // have loaded.
        Screens.until(() -> ((TextView) pic.findViewById(R.id.tv_phone)).length() > 0);
        return pic;
    }
}
