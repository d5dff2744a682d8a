/*
 * Checks how AddContactsActivity finds a co-signer by mobile number or email, and how the signing
 * screen lists that signer. Each test registers the other user first and the sender last, so the
 * sender is the second registration; typing its number is refused as the sender's own. The first
 * test also reopens the add screen and checks that the kept contact cannot be chosen twice.
 */
package com.example.jgxixin.signing;

import android.app.Activity;
import android.widget.TextView;

import com.example.jgxixin.AppRunner;
import com.example.jgxixin.R;
import com.example.jgxixin.Users;
import com.example.jgxixin.Screens;
import com.example.jgxixin.view.activity.signpact.AddContactsActivity;
import com.example.jgxixin.view.activity.signpact.PactSignActivity;

import me.itangqi.greendao.SignContacts;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class AddSignerTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void findsAUserByMobileAndKeepsTheContactForNextTime() throws Exception {
        String other = Users.register();
        Users.register();
        PactSignActivity pact = Signers.newSigning();
        // Signers.addSigner returns the add screen, so its result intent can be checked after it
        // closes.
        AddContactsActivity add = Signers.addSigner(pact, other);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(other, ((SignContacts) shadowOf(add).getResultIntent().getSerializableExtra("signcontacts")).getUserPhone());
        assertEquals(1, Signers.rows(pact, R.id.rv_list));
        assertEquals(other, ((TextView) Signers.row(pact, R.id.rv_list, 0).findViewById(R.id.tv_phone)).getText().toString());

        Signers.click(pact.findViewById(R.id.tv_addnew));
        // The same add screen now lists the contact kept from the first addition.
        Activity again = Screens.next(15000);
        assertEquals(1, Signers.rows(again, R.id.rv_list));
        Signers.click(Signers.row(again, R.id.rv_list, 0).findViewById(R.id.ly_parent));
        // The row shows the kept name at once; 确定 checks the user that the look-up of its number finds.
        Field found = AddContactsActivity.class.getDeclaredField("foundContact");
        found.setAccessible(true);
        // A checked exception cannot leave the lambda, so it is wrapped in an AssertionError.
        Screens.until(() -> {
            try {
                return found.get(again) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(other, text(again, R.id.tv_number));
        Signers.click(again.findViewById(R.id.text_right));
        // The duplicate is refused because the pact screen already lists this signer.
        assertEquals("收件人不能多次选择同一个人", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void findsAUserByEmail() {
        String email = Signers.registerEmail();
        Users.register();
        PactSignActivity pact = Signers.newSigning();
        Signers.addSigner(pact, email);
        assertEquals(1, Signers.rows(pact, R.id.rv_list));
        assertEquals(email, ((TextView) Signers.row(pact, R.id.rv_list, 0).findViewById(R.id.tv_phone)).getText().toString());
    }

    @Test
    public void refusesTheSendersOwnNumberAndAnUnknownUser() {
        String other = Users.register();
        String me = Users.register();
        PactSignActivity pact = Signers.newSigning();
        Signers.click(pact.findViewById(R.id.tv_add_person));
        Activity own = Screens.next(15000);
        Screens.type(own, R.id.tv_number, me);
        assertEquals("文件签收人与发起人不能一致，请重新填写", ShadowToast.getTextOfLatestToast());
        // A refused number is also cleared from the input.
        assertEquals("", text(own, R.id.tv_number));

        // A user found, then a number nobody registered: nobody is left to add.
        Screens.type(own, R.id.tv_number, other);
        // Waiting for the name makes sure the first look-up has finished before the number
        // changes.
        Screens.until(() -> text(own, R.id.tv_name).length() > 0);
        Screens.type(own, R.id.tv_number, Users.mobile());
        assertTrue(Screens.until(() -> ShadowToast.showedToast("该用户未注册")));
        Signers.click(own.findViewById(R.id.text_right));
        assertEquals("信息获取失败", ShadowToast.getTextOfLatestToast());
        assertFalse(own.isFinishing());
        // Nothing was added, so the signing screen still lists no signer.
        assertEquals(0, Signers.rows(pact, R.id.rv_list));
    }

    @Test
    public void anEditedNumberDropsTheUserFoundBefore() {
        String other = Users.register();
        Users.register();
        // The add screen is opened on its own here, with no signing screen behind it.
        Activity add = Robolectric.buildActivity(AddContactsActivity.class).setup().get();
        Screens.type(add, R.id.tv_number, other);
        Screens.until(() -> text(add, R.id.tv_name).length() > 0);
        // A prefix of the found number must clear the earlier match, so confirming finds no user.
        Screens.type(add, R.id.tv_number, other.substring(0, 10));
        Signers.click(add.findViewById(R.id.text_right));
        assertEquals("信息获取失败", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }
}
