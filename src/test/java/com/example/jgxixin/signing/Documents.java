/*
 * Builds users and documents through the app's own screens and the live server, for the signing
 * tests. user registers a user and logs in, send goes from the cloud file list to PactSignActivity
 * and AddContactsActivity and ends on a stamping screen, stamp signs there, and detail opens
 * SignDetailAct. Screens are followed by taking intents from the application's queue of started
 * activities, so most flows call forget first to empty that queue; otherwise Screens.next could
 * pick up a stale screen. Every server step is awaited with WAIT or Screens.until, because answers
 * arrive asynchronously.
 */
package com.example.jgxixin.signing;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.jgxixin.R;
import com.example.jgxixin.Screens;
import com.example.jgxixin.Users;
import com.example.jgxixin.bean.sign.PicRequstBean;
import com.example.jgxixin.constant.ConstantIntent;
import com.example.jgxixin.view.activity.signpact.AddContactsActivity;
import com.example.jgxixin.view.activity.signpact.PactSignActivity;
import com.example.jgxixin.view.activity.signpact.SignDetailAct;
import com.example.jgxixin.view.activity.signpact.SignDetailStampActivity;
import com.example.jgxixin.view.activity.user.LoginActivity;
import com.example.jgxixin.view.activity.user.ResetSignAndLoginPwdActivity;
import com.example.jgxixin.view.activity.yunfile.YunFileListActivity;



import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Users and documents made through the app's own screens, for the signing tests. */
final class Documents {
    /**
     * The sign password that signPassword sets; tests pass it back to stamp.
     */
    static final String SIGN_PASSWORD = "246810";
    /** How long a screen may take to come up while the server answers (the machine may be busy). */
    static final long WAIT = 60000;

    private Documents() {
    }

    /**
     * Registers a fresh user, with a real name (which gives a personal seal to sign with) unless
     * realName is null, then logs in as that user. Returns the mobile.
     */
    static String user(String realName) {
        // Empties the started-activity queue, so Screens.next below follows the screen this
        // registration starts.
        forget();
        String mobile = Users.register();
        // Without a real name only the dialog's other button is pressed, and the method returns
        // without the later login call.
        if (realName == null) {
            ShadowDialog.getLatestDialog().findViewById(R.id.unneadpay).performClick();
            Screens.next(WAIT);
            return mobile;
        }
        // neadpay leads on to the screen where the name and card number are typed.
        ShadowDialog.getLatestDialog().findViewById(R.id.neadpay).performClick();
        Activity card = Screens.next(WAIT);
        ((EditText) card.findViewById(R.id.edit_name)).setText(realName);
        ((EditText) card.findViewById(R.id.edit_idcard)).setText("3301061990" + (10000000 + (int) (Math.random() * 89999999)));
        card.findViewById(R.id.btn_confirm).performClick();
        Screens.next(WAIT);
        // Ends with a full login, so the new user is logged in whatever screen the real-name step
        // left open.
        login(mobile);
        return mobile;
    }

    /** Logs in through LoginActivity, which opens Home. */
    static void login(String mobile) {
        forget();
        // Built directly rather than through the started-activity queue, which forget has just
        // emptied.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edit_login_name)).setText(mobile);
        ((EditText) login.findViewById(R.id.edit_login_pwd)).setText(Users.PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        Screens.next(WAIT);
    }

    /** Drops the screens started so far, so that the next one followed is the one asked for. */
    static void forget() {
        // getNextStartedActivity removes one intent per call, so the loop drains the queue; idling
        // between calls lets posted work run, and any screen that work starts is drained too.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            Screens.idle(0);
        }
    }

    /** Sets the logged-in user's sign password on the screen the stamping screen offers (type 3). */
    static void signPassword() {
        // The extra value 3 makes ResetSignAndLoginPwdActivity set the sign password, the same
        // mode the stamping screen opens it in.
        setPassword(Screens.open(new Intent(RuntimeEnvironment.getApplication(), ResetSignAndLoginPwdActivity.class)
                .putExtra(ConstantIntent.FROM_USER_CENTRE_KEY, 3)));
    }

    /** Types the new sign password twice on ResetSignAndLoginPwdActivity and confirms. */
    static void setPassword(Activity reset) {
        ((EditText) reset.findViewById(R.id.edit_pwd_new)).setText(SIGN_PASSWORD);
        ((EditText) reset.findViewById(R.id.edit_pwd_new_copy)).setText(SIGN_PASSWORD);
        reset.findViewById(R.id.text_right).performClick();
        // The confirm dialog's neadpay submits, and the screen only finishes after the server
        // answers, hence the wait.
        ShadowDialog.getLatestDialog().findViewById(R.id.neadpay).performClick();
        Screens.until(reset::isFinishing);
    }

    /**
     * Starts a signing as the logged-in user: a new cloud file, tapped in the cloud file list,
     * named and sent to the given signers from PactSignActivity. Returns the stamping screen.
     */
    static SignDetailStampActivity send(String name, String... signers) {
        forget();
        // The add button creates a new cloud file; the wait ends when its dialog is no longer
        // showing.
        YunFileListActivity yun = Robolectric.buildActivity(YunFileListActivity.class).setup().get();
        yun.findViewById(R.id.img_add).performClick();
        Screens.until(() -> !ShadowDialog.getLatestDialog().isShowing());
        // A second list is built so it loads afresh from the server, and its first row is the one
        // tapped.
        YunFileListActivity files = Robolectric.buildActivity(YunFileListActivity.class).setup().get();
        // The list stands in its place again only once the server has answered.
        Screens.until(() -> files.findViewById(R.id.recyclerView) != null
                && ((RecyclerView) files.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0) != null);
        ((RecyclerView) files.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.tv_name).performClick();
        PactSignActivity pact = (PactSignActivity) Screens.next(WAIT);
        // tv_phone gets text once PactSignActivity has loaded its data, and signers are only added
        // after that.
        Screens.until(() -> ((TextView) pact.findViewById(R.id.tv_phone)).length() > 0);
        for (String mobile : signers) {
            addSigner(pact, mobile);
        }
        ((EditText) pact.findViewById(R.id.tv_file_name)).setText(name);
        pact.findViewById(R.id.text_right).performClick();
        // Sending starts the stamping screen; stampScreen opens it, and iv_sign becoming visible
        // shows it is ready to stamp.
        SignDetailStampActivity stamp = stampScreen();
        Screens.until(() -> stamp.findViewById(R.id.iv_sign).getVisibility() == View.VISIBLE);
        return stamp;
    }

    /** Adds a signer on a sending screen through AddContactsActivity and hands the result back. */
    static void addSigner(Activity sending, String mobile) {
        sending.findViewById(R.id.tv_add_person).performClick();
        // AddContactsActivity is taken from the started-activity queue, so the queue must hold no
        // older screens at this point.
        AddContactsActivity add = (AddContactsActivity) Screens.next(WAIT);
        Screens.type(add, R.id.tv_number, mobile);
        // tv_name fills in once the mobile typed into tv_number has been looked up, and only then
        // is the contact confirmed.
        Screens.until(() -> ((TextView) add.findViewById(R.id.tv_name)).length() > 0);
        add.findViewById(R.id.text_right).performClick();
        // Robolectric does not pass the result back by itself, so add's own intent, result code
        // and result data are handed to the sending screen.
        shadowOf(sending).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        Screens.idle(100);
    }

    /**
     * Opens the stamping screen the app started. Its stamp pulses for ever, which Robolectric's
     * main looper would go on drawing without end, so the pulse is stopped before it is shown.
     */
    @SuppressWarnings("unchecked")
    static <A extends Activity> A stampScreen() {
        // Polls the started-activity queue for up to WAIT ms; an intent without a component is
        // taken and passed over.
        long end = System.currentTimeMillis() + WAIT;
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while ((intent == null || intent.getComponent() == null) && System.currentTimeMillis() < end) {
            Screens.idle(50);
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        try {
            ActivityController<A> screen = Robolectric.buildActivity(
                    (Class<A>) Class.forName(intent.getComponent().getClassName()), intent).create();
            // The pulse is cleared after create only, before start, resume and visible, so the
            // looper never draws it.
            screen.get().findViewById(R.id.iv_led).clearAnimation();
            return screen.start().postCreate(null).resume().visible().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** The id of the document a stamping screen was opened for. */
    static String id(SignDetailStampActivity stamp) {
        // The id comes from the "picbean" bean on the stamping screen's intent; appending an empty
        // string turns it into a String.
        return ((PicRequstBean.DataBean) stamp.getIntent().getSerializableExtra("picbean")).signDocuments.id + "";
    }

    /** Signs on a stamping screen with the given sign password. */
    static void stamp(Activity stamp, String password) {
        // text_right opens the password dialog and ly_next submits it. The wait also ends on a new
        // toast, so the call returns when the app answers with a toast instead of closing the
        // screen.
        stamp.findViewById(R.id.text_right).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_pwd)).setText(password);
        int toasts = ShadowToast.shownToastCount();
        dialog.findViewById(R.id.ly_next).performClick();
        Screens.until(() -> stamp.isFinishing() || ShadowToast.shownToastCount() > toasts);
    }

    /** A photo of a page (a PNG in the app's cache dir), as a camera or gallery would give. */
    static File photo(String name) throws IOException {
        // Draws a 600x800 white page with 16 black bars, each 480 by 6 pixels, starting at x 60
        // and at y 80, 120 and so on up to 680, the last y below 720.
        BufferedImage img = new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 600, 800);
        g.setColor(Color.BLACK);
        for (int y = 80; y < 720; y += 40) {
            g.fillRect(60, y, 480, 6);
        }
        g.dispose();
        // Written to the cache dir as name.png, so a second call with the same name overwrites the
        // first file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        ImageIO.write(img, "png", file);
        return file;
    }

    /** Picks photos on PicSignActivity: its add button, the sheet's album entry, the gallery's answer. */
    static void pick(Activity pic, File... photos) {
        // Storage permissions are granted first, so the album path does not stop at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        pic.findViewById(R.id.iv_add).performClick();
        Screens.idle(200);
        ShadowDialog.getLatestDialog().findViewById(R.id.editheadpicture_from_photos).performClick();
        Screens.idle(200);
        // Takes the gallery intent the app started for a result and answers it with every photo in
        // one ClipData. The first photo becomes the clip's initial item, so at least one must be
        // given.
        Intent gallery = shadowOf(pic).getNextStartedActivityForResult().intent;
        Intent answer = new Intent();
        ClipData clip = ClipData.newRawUri("photos", Uri.fromFile(photos[0]));
        for (int i = 1; i < photos.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(photos[i])));
        }
        answer.setClipData(clip);
        shadowOf(pic).receiveResult(gallery, Activity.RESULT_OK, answer);
        Screens.idle(200);
    }

    /** The details of a document, opened with the extras SignDetailAct reads. */
    static SignDetailAct detail(String id, String state) {
        forget();
        // The extras are "state" and "applyId", the two this screen reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignDetailAct.class)
                .putExtra("state", state).putExtra("applyId", id);
        int toasts = ShadowToast.shownToastCount();
        SignDetailAct detail = Screens.open(intent);
        // The wait ends when tv_right shows or when a new toast appears, such as a server error,
        // so callers get the screen back in either case.
        Screens.until(() -> detail.findViewById(R.id.tv_right).getVisibility() == View.VISIBLE || ShadowToast.shownToastCount() > toasts);
        return detail;
    }
}
