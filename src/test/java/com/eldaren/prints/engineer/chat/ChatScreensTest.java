/*
 * Drives the chat screens under Robolectric with a Peer as the second member of the admin's
 * company. Each test opens a screen, acts on its views, and then checks what the chat list shows,
 * which intent was started, or the frame the Peer received. The shared steps (peerAndAdmin,
 * connect, openChat, runStarted, shown) come from ChatTravelTest. The reset in freshChat runs
 * before every test, so no EventBus subscribers, guide flag or open socket carry over from an
 * earlier test. A send reaches the server only after runStarted runs SendMsgService, because the
 * host only records started services.
 */
package com.eldaren.prints.engineer.chat;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.eldaren.prints.engineer.AppTestCase;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.common2.AppState;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.services.SendMsgService;
import com.eldaren.prints.engineer.ui.ChooseActivity;
import com.eldaren.prints.engineer.ui.ContactsActivity;
import com.eldaren.prints.engineer.ui.MainActivity;
import com.eldaren.prints.engineer.ui.communicate.ChatMsgViewActivity;
import com.eldaren.prints.engineer.ui.communicate.ChatMsgViewHalfActivity;
import com.eldaren.prints.engineer.ui.company_home.SearchCommunityActivity;
import com.eldaren.prints.engineer.ui.personservice.GroupChatSettingsActivity;
import com.eldaren.prints.engineer.ui.personservice.AddFriendActivity;
import com.eldaren.prints.engineer.ui.personservice.DevelopCustomerActivity;
import com.eldaren.prints.engineer.ui.view.chat.ChatAddButton;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.AppPrefs;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import static com.eldaren.prints.engineer.chat.ChatTravelTest.connect;
import static com.eldaren.prints.engineer.chat.ChatTravelTest.openChat;
import static com.eldaren.prints.engineer.chat.ChatTravelTest.peerAndAdmin;
import static com.eldaren.prints.engineer.chat.ChatTravelTest.runStarted;
import static com.eldaren.prints.engineer.chat.ChatTravelTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The chat screens on top of the message path. */
public class ChatScreensTest extends AppTestCase {

    @Before
    public void freshChat() throws Exception {
        // A new ChatTravelTest instance is made only to call its @Before reset, which works on
        // static state alone, so the instance is then dropped.
        new ChatTravelTest().noChatInFront();
    }

    /** A conversation with no local rows pulls its history (65543, pull_msg_manually) when opened. */
    @Test
    public void openingAConversationPullsItsHistory() throws Exception {
        Peer peer = peerAndAdmin();
        // Both texts go out before connect(), so neither can reach an open chat over the app's
        // websocket; the assertions below also check that they keep the order in which they were
        // sent.
        peer.sendText(0, AppPrefs.getUid(), 0, "Your order is ready");
        peer.sendText(0, AppPrefs.getUid(), 0, "Pick it up at the desk");
        connect();
        ChatMsgViewActivity chat = openChat(peer.uid);
        // Requiring exactly 2 rows also fails if a message is shown twice.
        waitFor("the history", () -> shown(chat).size() == 2);
        assertEquals("Your order is ready", shown(chat).get(0).getMsg());
        assertEquals("Pick it up at the desk", shown(chat).get(1).getMsg());
    }

    /** The half-height chat with a person sends a text and shows it as sent. */
    @Test
    public void halfChatSendsAText() throws Exception {
        Peer peer = peerAndAdmin();
        connect();
        // The plain Activity exists only as Navigator's caller, so that nextStarted can read back
        // the intent it starts.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openRecvInfoChatHalf(host, peer.uid, 0, 0, 0, "Engineer");
        // Robolectric records the start without launching the target, so the recorded intent is
        // replayed into the half-height chat here.
        ChatMsgViewHalfActivity chat = launch(ChatMsgViewHalfActivity.class, nextStarted(host)).get();
        type(chat, R.id.msg_send_content, "On my way");
        tap(chat, R.id.send_btn);
        runStarted(SendMsgService.class);
        // peer.got returns the Peer's latest frame of that kind, or null until one arrives; its
        // msg object carries the text that was sent.
        waitFor("the push to the peer", () -> peer.got(65542) != null);
        assertEquals("On my way", peer.got(65542).getJSONObject("msg").getString("msg"));
        // The single-row condition rules out a second row for the same text, and a send state of 1
        // is what the chat keeps once the send is through.
        waitFor("the message shown as sent", () -> shown(chat).size() == 1 && shown(chat).get(0).getSendState() == 1);
    }

    /** The main screen's "+" popup (approved users) opens add friend, find a community, develop a customer. */
    @Test
    public void mainPlusPopupOpensItsThreeScreens() {
        // Only the admin logs in and there is no connect(), because this test checks navigation
        // alone.
        Sessions.loginAdmin();
        MainActivity main = launch(MainActivity.class).get();
        // The button is found by its type rather than by an id, with a depth-first walk from the
        // decor view.
        ChatAddButton plus = find(main.getWindow().getDecorView(), ChatAddButton.class);
        // entries and screens pair up by index: left opens AddFriendActivity, center opens
        // SearchCommunityActivity, and right opens DevelopCustomerActivity.
        int[] entries = {R.id.left, R.id.center, R.id.right};
        Class<?>[] screens = {AddFriendActivity.class, SearchCommunityActivity.class, DevelopCustomerActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // The popup is opened again on each pass, because a tap on an entry dismisses it,
            // which the last assertion checks.
            plus.performClick();
            PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            popup.getContentView().findViewById(entries[i]).performClick();
            Intent next = nextStarted(main);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertFalse(popup.isShowing());
        }
    }

    /** In the company chat "@" opens the member picker, backspace drops a whole mention, the message reaches the members. */
    @Test
    public void companyChatMentionsAndReachesTheMembers() throws Exception {
        Peer peer = peerAndAdmin();
        connect();
        // With the company contact type, the top-right layout of ContactsActivity starts the
        // company chat for a result.
        ContactsActivity contacts = launch(ContactsActivity.class,
                new Intent().putExtra("extra_contact_type", ContactsActivity.CONTACT_TYPE_COMPANY)).get();
        tap(contacts, R.id.next_step_layout);
        // This takes one plain start off the recorded queue; the chat is launched from the intent
        // that was started for a result.
        nextStarted(contacts);
        ChatMsgViewActivity chat = launch(ChatMsgViewActivity.class,
                Shadows.shadowOf(contacts).getNextStartedActivityForResult().intent).get();
        EditText input = chat.findViewById(R.id.msg_send_content);
        // Inserting "@" at the cursor goes through the input's text listener just as typing would,
        // and that starts the member picker for a result.
        input.getText().insert(input.getSelectionStart(), "@");
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(chat).getNextStartedActivityForResult();
        // getIntExtra defaults to 0, so a missing extra_type fails this check as well.
        assertEquals(6, pick.intent.getIntExtra("extra_type", 0));
        UserModel member = new UserModel();
        member.setUid(peer.uid);
        member.setName("Engineer");
        // The chosen UserModel comes back under ChooseActivity.returnExtraKey with RESULT_OK, as
        // the picker would return it.
        Shadows.shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra(ChooseActivity.returnExtraKey, member));
        // The mention is "@" and the member's name, closed by AppState.separator.
        assertEquals("@Engineer" + AppState.separator, input.getText().toString());
        // A single delete key press removes the whole mention, separator included, so the input
        // ends up empty.
        chat.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals("", input.getText().toString());

        type(chat, R.id.msg_send_content, "Team meeting at 3");
        tap(chat, R.id.send_btn);
        runStarted(SendMsgService.class);
        waitFor("the push to the member", () -> peer.got(65542) != null);
        JSONObject msg = peer.got(65542).getJSONObject("msg");
        // The frame pushed to the member has type 1 in this conversation.
        assertEquals(1, msg.getInt("type"));
        assertEquals("Team meeting at 3", msg.getString("msg"));
    }

    /** The top-right button of a one-to-one chat opens the chat's settings for the person. */
    @Test
    public void topRightButtonOpensTheChatSettings() throws Exception {
        // No connect() is needed, since opening the chat and tapping its button use no socket.
        Peer peer = peerAndAdmin();
        ChatMsgViewActivity chat = openChat(peer.uid);
        tap(chat, R.id.next_step_layout);
        Intent settings = nextStarted(chat);
        assertEquals(GroupChatSettingsActivity.class.getName(), settings.getComponent().getClassName());
        // A missing extra reads as 0, so the settings intent must carry extra_from_type 9 and the
        // peer's uid.
        assertEquals(9, settings.getIntExtra("extra_from_type", 0));
        assertEquals(peer.uid, settings.getIntExtra("extra_uid", 0));
    }

    /**
     * Returns the first view of the type in a depth-first, pre-order walk that starts at view
     * itself, or null when none matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
