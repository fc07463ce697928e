/*
 * Checks how company-chat messages that mention the logged-in admin are stored, badged and
 * consumed. The peer sends three texts to the company group; only the two that begin with the
 * admin's mention, the short form and the long-press form with level name and company alias, are
 * kept by the at-message store. The company chat is then opened through ContactsActivity, and each
 * tap on its badge removes one stored mention until the badge hides. Last, an "@" typed after
 * other text must start ChooseActivity.
 */
package com.eldaren.prints.engineer.chat;

import android.content.Intent;
import android.view.View;

import com.eldaren.prints.engineer.AppTestCase;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common2.AppState;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.ui.ChooseActivity;
import com.eldaren.prints.engineer.ui.ContactsActivity;
import com.eldaren.prints.engineer.ui.communicate.ChatMsgViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Shadows;

import static com.eldaren.prints.engineer.chat.ChatTravelTest.connect;
import static com.eldaren.prints.engineer.chat.ChatTravelTest.peerAndAdmin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A company-chat message that mentions me is kept, badged on the chat, and jumped to. */
public class AtMeTest extends AppTestCase {

    @Before
    public void freshChat() throws Exception {
        // Each test starts with no chat screen in front, using ChatTravelTest's own setup.
        new ChatTravelTest().noChatInFront();
    }

    @Test
    public void mentionIsBadgedAndJumpedTo() throws Exception {
        Peer peer = peerAndAdmin();
        int company = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser().getCompanyid();
        connect();
        // This text has no mention, which is why the wait below expects 2 stored mentions out of 3
        // texts.
        peer.sendText(1, company, 0, "a note for all");
        // AppState.separator closes the mentioned name before the rest of the text.
        peer.sendText(1, company, 0, "@Stand-in Admin" + AppState.separator + " please call the customer");
        // as a long press on the admin's avatar inserts the mention: the name with level and company alias
        UserModel me = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
        peer.sendText(1, company, 0, "@Stand-in Admin(" + me.getLevelname() + ")" + me.getCalias() + AppState.separator + " and the office");
        // Mentions arrive asynchronously over the connection, so the store is polled until both
        // are there.
        waitFor("the mentions kept", () -> PrintsDatabaseHelper.getInstance().getAtMsgDao().queryMessages(0, company).size() == 2);

        ContactsActivity contacts = launch(ContactsActivity.class,
                new Intent().putExtra("extra_contact_type", ContactsActivity.CONTACT_TYPE_COMPANY)).get();
        tap(contacts, R.id.next_step_layout);
        // The chat is started for a result, so its intent comes from the for-result queue after
        // nextStarted has drained the plain one.
        nextStarted(contacts);
        ChatMsgViewActivity chat = launch(ChatMsgViewActivity.class,
                Shadows.shadowOf(contacts).getNextStartedActivityForResult().intent).get();
        waitFor("the @ badge", () -> chat.findViewById(R.id.at_you_tv).getVisibility() == View.VISIBLE);
        tap(chat, R.id.at_you_tv);
        // The first tap jumps to one mention and deletes it, leaving 1 stored.
        waitFor("the first jump", () -> PrintsDatabaseHelper.getInstance().getAtMsgDao().queryMessages(0, company).size() == 1);
        tap(chat, R.id.at_you_tv);
        // The second tap consumes the last mention and the badge goes GONE.
        waitFor("the jump", () -> chat.findViewById(R.id.at_you_tv).getVisibility() == View.GONE);
        assertTrue(PrintsDatabaseHelper.getInstance().getAtMsgDao().queryMessages(0, company).isEmpty());
        // Another company id holds no mentions, so nothing was stored under the wrong company.
        assertEquals(0, PrintsDatabaseHelper.getInstance().getAtMsgDao().queryMessages(0, company + 1).size());
        // an "@" typed after other text opens the member picker
        android.text.Editable input = ((android.widget.EditText) chat.findViewById(R.id.msg_send_content)).getText();
        // Appending "h" and "@" separately makes the "@" arrive as a typed character that follows
        // text.
        input.append("h");
        input.append("@");
        assertEquals(ChooseActivity.class.getName(), waitForStart(chat).getComponent().getClassName());
    }
}
