/*
 * Checks the two tabs of CancelSignActivity. The helper sends two documents to another user, has
 * that user refuse one and the sender cancel the other, then logs the sender back in. The first
 * tab then lists only the refused document and the second only the cancelled one, and switching
 * tabs quickly does not mix their lists.
 */
package com.example.jgxixin.signing;

import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.example.jgxixin.AppRunner;
import com.example.jgxixin.R;
import com.example.jgxixin.Users;
import com.example.jgxixin.Screens;
import com.example.jgxixin.constant.ConstantIntent;
import com.example.jgxixin.view.activity.signpact.CancelSignActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

@RunWith(AppRunner.class)
public class CancelledTest {

    private static String name(CancelSignActivity screen) {
        return ((TextView) Signers.row(screen, R.id.listView, 0).findViewById(R.id.tv_item_name)).getText().toString();
    }

    /** Two documents sent to another user: the other refuses the first, I cancel the second; I am logged in. Their names. */
    private static String[] refusedByTheOtherAndCancelledByMe() {
        // The second registration is the sender, so me is the user who sends both documents.
        String other = Users.register();
        String me = Users.register();
        String refused = Signers.send(false, other);
        // The id is taken right after each send, because newest only reports the most recent
        // document waiting for the other user.
        String refusedId = Signers.newest(ConstantIntent.FROM_SIGNFILE_LIST_WAITOTHER);
        String cancelled = Signers.send(false, other);
        Signers.end(Signers.newest(ConstantIntent.FROM_SIGNFILE_LIST_WAITOTHER), "2");
        // The refusal has to be made as the receiving user, so the login switches before it and
        // back to the sender after it.
        Signers.login(other);
        Signers.end(refusedId, "1");
        Signers.login(me);
        return new String[]{refused, cancelled};
    }

    @Test
    public void tabsShowDocumentsCancelledByOthersAndByMe() {
        String[] names = refusedByTheOtherAndCancelledByMe();
        String refused = names[0], cancelled = names[1];
        CancelSignActivity screen = Robolectric.buildActivity(CancelSignActivity.class).setup().get();
        Signers.loaded(screen, R.id.listView);
        TabLayout tabs = screen.findViewById(R.id.tab_layou);
        assertEquals(1, Signers.rows(screen, R.id.listView));
        assertEquals(refused, name(screen));
        // The footer text shows that the first tab's load is complete before the tabs change.
        Screens.until(() -> Screens.text(screen).contains("没有更多了"));

        tabs.getTabAt(1).select();
        Signers.loaded(screen, R.id.listView);
        assertEquals(1, Signers.rows(screen, R.id.listView));
        assertEquals(cancelled, name(screen));

        // Going back to the first tab reloads it, and it still holds just the refused document.
        tabs.getTabAt(0).select();
        Signers.loaded(screen, R.id.listView);
        assertEquals(1, Signers.rows(screen, R.id.listView));
        assertEquals(refused, name(screen));
    }

    @Test
    public void aTabLeftBeforeItsAnswerAddsNothingToTheOther() {
        String refused = refusedByTheOtherAndCancelledByMe()[0];
        CancelSignActivity screen = Robolectric.buildActivity(CancelSignActivity.class).setup().get();
        Signers.loaded(screen, R.id.listView);
        TabLayout tabs = screen.findViewById(R.id.tab_layou);
        // The second tab is left before its answer arrives, so that late answer must not be added
        // to the first tab's list.
        tabs.getTabAt(1).select();
        tabs.getTabAt(0).select();
        Screens.until(() -> Screens.text(screen).contains("没有更多了"));
        assertEquals(1, Signers.rows(screen, R.id.listView));
        assertEquals(refused, name(screen));
    }
}
