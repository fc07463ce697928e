/*
 * Logs in as the admin and opens InviteActivity, then waits until unassigned contacts reach the
 * local database, which shows the member list was fetched and stored. Tapping the invite link must
 * show the copied toast and leave on the clipboard a link ending in engineerid= followed by the
 * current uid.
 */
package com.eldaren.prints.engineer.entry;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.ListView;

import com.eldaren.prints.engineer.AppTestCase;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.ui.approve.InviteActivity;
import com.eldaren.prints.engineer.util.AppPrefs;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Invite colleagues; the company's members are listed and the invite link is copied. */
public class InviteTest extends AppTestCase {

    @Test
    public void membersLoadAndTheLinkIsCopied() {
        Sessions.loginAdmin();
        InviteActivity invite = launch(InviteActivity.class).get();
        waitFor("the members stored", () -> !PrintsDatabaseHelper.getInstance().getDepartmentContactDao().queryUnassigned().isEmpty());
        tap(invite, R.id.invite_link);
        assertEquals(invite.getString(R.string.text_copied_success), lastToast());
        // Reads the text of the primary clip's first item.
        String link = ((ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(link, link.endsWith("engineerid=" + AppPrefs.getUid()));
    }
}
