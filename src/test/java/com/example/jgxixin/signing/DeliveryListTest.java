/*
 * Checks that the two entry forms, Sign_form1Activity and Sign_form2Activity, store what is typed
 * into the static lists MyApplication.formlist1 and forml2. Each test first reads the list's size,
 * because those lists keep entries from earlier tests in the same process, and then uses that size
 * as the index of the new entry. A form opened with the "state" extra at an index fills its fields
 * from the entry stored there. Leaving a form through the back key or layout_return is what saves
 * it, so list assertions only follow one of those two exits.
 */
package com.example.jgxixin.signing;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.example.jgxixin.AppRunner;
import com.example.jgxixin.R;
import com.example.jgxixin.Screens;
import com.example.jgxixin.bean.sign.SignFormBean1;
import com.example.jgxixin.bean.sign.SignFormBean2;
import com.example.jgxixin.view.activity.base.MyApplication;
import com.example.jgxixin.view.activity.signpact.Sign_form1Activity;
import com.example.jgxixin.view.activity.signpact.Sign_form2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AppRunner.class)
public class DeliveryListTest {

    @Test
    public void itemListKeepsWhatIsTypedAndSkipsABlankForm() {
        // Taken before anything is opened, so a list already holding entries from other tests
        // still gives the right index for the entry this test adds.
        int before = MyApplication.formlist1.size();
        Sign_form1Activity blank = Screens.open(form(Sign_form1Activity.class));
        // A form left with nothing typed must close without adding anything, so the size must
        // still equal before.
        blank.findViewById(R.id.layout_return).performClick();
        assertTrue(blank.isFinishing());
        assertEquals(before, MyApplication.formlist1.size());

        Sign_form1Activity form = Screens.open(form(Sign_form1Activity.class));
        type(form, R.id.tv_name, "冰箱");
        type(form, R.id.tv_pp, "海尔");
        type(form, R.id.tv_sl, "1");
        type(form, R.id.tv_dj, "2999");
        type(form, R.id.tv_spe, "完好");
        back(form);
        assertEquals(before + 1, MyApplication.formlist1.size());

        // The "state" extra points at the entry just added, so with before = 3 the form reloads
        // index 3 and its fields must show what was typed.
        Sign_form1Activity again = Screens.open(form(Sign_form1Activity.class).putExtra("state", before));
        assertEquals("冰箱", text(again, R.id.tv_name));
        assertEquals("2999", text(again, R.id.tv_dj));
        type(again, R.id.tv_sl, "2");
        // Leaving an existing entry through layout_return overwrites it in place, so the count
        // stays before + 1, sl changes to "2" and the untouched spe keeps its value.
        again.findViewById(R.id.layout_return).performClick();
        SignFormBean1 kept = MyApplication.formlist1.get(before);
        assertEquals(before + 1, MyApplication.formlist1.size());
        assertEquals("2", kept.getSl());
        assertEquals("完好", kept.getSpe());
    }

    @Test
    public void keyListAddsANewEntryAndKeepsWhatIsTyped() {
        // The current size is one past the last index, which the form takes as a new entry to
        // append on exit.
        int index = MyApplication.forml2.size();
        Sign_form2Activity form = Screens.open(form(Sign_form2Activity.class).putExtra("state", index));
        type(form, R.id.tv_dw, "房门钥匙");
        type(form, R.id.tv_dj, "3");
        type(form, R.id.tv_ds, "王五");
        // Tapping tv_sj opens a date picker; accepting it unchanged keeps its preset date, which
        // the assertion expects to be today in yyyy-MM-dd.
        form.findViewById(R.id.tv_sj).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the main looper run what the dialog click posted before the field is read.
        Screens.idle(50);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(today, text(form, R.id.tv_sj));
        back(form);
        assertEquals(index + 1, MyApplication.forml2.size());
        SignFormBean2 kept = MyApplication.forml2.get(index);
        assertEquals("房门钥匙", kept.getDw());
        assertEquals(today, kept.getQjsj());

        // Reopening at the same index must refill every field from the saved bean, including the
        // date picked from the dialog.
        Sign_form2Activity again = Screens.open(form(Sign_form2Activity.class).putExtra("state", index));
        assertEquals("王五", text(again, R.id.tv_ds));
        assertEquals(today, text(again, R.id.tv_sj));
    }

    private static Intent form(Class<? extends Activity> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /**
     * Sets the text directly rather than through key events, so each field changes once.
     */
    private static void type(Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private static String text(Activity form, int id) {
        return ((EditText) form.findViewById(id)).getText().toString();
    }

    /** The back key, which these screens take to save and close. */
    private static void back(Activity form) {
        // Only ACTION_DOWN is sent, so the screen must begin finishing on that event alone for the
        // assertion below to hold.
        form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(form.isFinishing());
    }
}
