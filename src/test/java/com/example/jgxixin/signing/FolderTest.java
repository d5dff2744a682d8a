/*
 * Checks the per-folder count badges of SignFolderFragment, seen first by the sender and then by
 * the receiver, and that tapping a folder row starts SignFileListActivity for that folder. The
 * fragment is placed in Host with commitNow so its views exist at once. folders then waits until
 * the counts have loaded, and badge reads a hidden badge as empty text, so a zero count is
 * expected to be hidden rather than to show "0".
 */
package com.example.jgxixin.signing;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.example.jgxixin.AppRunner;
import com.example.jgxixin.R;
import com.example.jgxixin.Users;
import com.example.jgxixin.Screens;
import com.example.jgxixin.constant.ConstantIntent;
import com.example.jgxixin.view.activity.SignFileListActivity;
import com.example.jgxixin.view.fragment.home.SignFolderFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppRunner.class)
public class FolderTest {

    /** A plain screen to hold the fragment, as HomeActivity holds its pages. */
    public static class Host extends FragmentActivity {
    }

    private static SignFolderFragment folders() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        SignFolderFragment fragment = new SignFolderFragment();
        // commitNow adds the fragment synchronously, so getView is non-null as soon as it returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        int[] badges = {R.id.tv_waitme_count, R.id.tv_waitother_count, R.id.tv_success_count, R.id.tv_cance_count, R.id.tv_draft_count};
        // Counts have come once a badge shows.
        Screens.until(() -> {
            boolean shown = false;
            for (int id : badges) {
                if (badge(fragment, id).equals("0")) return false;
                shown |= !badge(fragment, id).isEmpty();
            }
            return shown;
        });
        return fragment;
    }

    private static String badge(SignFolderFragment f, int id) {
        TextView view = f.getView().findViewById(id);
        // A hidden badge reads as empty text, which the tests use to mean a count of zero.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    @Test
    public void countsEachFolderAndARowOpensItsList() {
        String other = Users.register();
        Users.register();
        Signers.send(false, other);
        Signers.draft(other);

        SignFolderFragment f = folders();
        // The sender sees one document waiting on others and one draft, and no count in the other
        // folders.
        assertEquals("", badge(f, R.id.tv_waitme_count));
        assertEquals("1", badge(f, R.id.tv_waitother_count));
        assertEquals("", badge(f, R.id.tv_success_count));
        assertEquals("", badge(f, R.id.tv_cance_count));
        assertEquals("1", badge(f, R.id.tv_draft_count));

        Signers.click(f.getView().findViewById(R.id.ly_sign_draft));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SignFileListActivity.class.getName(), started.getComponent().getClassName());
        // The draft row must start the list with the draft folder's value under
        // FROM_SIGNFILE_LIST_KEY.
        assertEquals(ConstantIntent.FROM_SIGNFILE_LIST_DRAFT, started.getStringExtra(ConstantIntent.FROM_SIGNFILE_LIST_KEY));
        SignFileListActivity drafts = Screens.open(started);
        Signers.loaded(drafts, R.id.recyclerView);
        assertEquals(1, Signers.rows(drafts, R.id.recyclerView));

        Signers.login(other);
        f = folders();
        // The receiver sees the same document as waiting on them, and none of the sender's drafts.
        assertEquals("1", badge(f, R.id.tv_waitme_count));
        assertEquals("", badge(f, R.id.tv_waitother_count));
        assertEquals("", badge(f, R.id.tv_draft_count));
    }

    @Test
    public void aCancelledDocumentCountsForBoth() {
        String other = Users.register();
        Users.register();
        Signers.send(false, other);
        // Ends the newest document in the waiting-on-others folder with the value "2", after which
        // both users must count it as cancelled and not as waiting.
        Signers.end(Signers.newest(ConstantIntent.FROM_SIGNFILE_LIST_WAITOTHER), "2");
        SignFolderFragment f = folders();
        assertEquals("1", badge(f, R.id.tv_cance_count));
        assertEquals("", badge(f, R.id.tv_waitother_count));
        Signers.login(other);
        f = folders();
        assertEquals("1", badge(f, R.id.tv_cance_count));
        assertEquals("", badge(f, R.id.tv_waitme_count));
    }
}
