/*
 * Drives one person-to-person chat between a websocket Peer and the logged-in admin through a full
 * read cycle. The peer sends a question, the admin opens the chat, and an idle scroll reports the
 * read, which the peer's own 66064 query confirms. The admin then answers, and the answer's row
 * shows the unread label; clicking it sends the reminder. Next the peer reports reading the answer
 * with 66068, and a second idle scroll makes the row, and the stored message, show it as read.
 */
package com.eldaren.prints.engineer.chat;

import android.widget.AbsListView;
import android.widget.TextView;

import com.eldaren.prints.engineer.AppTestCase;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.services.SendMsgService;
import com.eldaren.prints.engineer.ui.communicate.ChatMsgViewActivity;
import com.eldaren.prints.engineer.ui.view.XListView;
import com.eldaren.prints.engineer.util.AppPrefs;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.util.Map;

import static com.eldaren.prints.engineer.chat.ChatTravelTest.connect;
import static com.eldaren.prints.engineer.chat.ChatTravelTest.later;
import static com.eldaren.prints.engineer.chat.ChatTravelTest.openChat;
import static com.eldaren.prints.engineer.chat.ChatTravelTest.peerAndAdmin;
import static com.eldaren.prints.engineer.chat.ChatTravelTest.row;
import static com.eldaren.prints.engineer.chat.ChatTravelTest.runStarted;
import static com.eldaren.prints.engineer.chat.ChatTravelTest.shown;
import static org.junit.Assert.assertEquals;

/** What I read is reported (66068), my message shows whether the peer has read it (66064), and an unread one is reminded (66084). */
public class ReadStateTest extends AppTestCase {

    @Before
    public void freshChat() throws Exception {
        // Runs ChatTravelTest's noChatInFront before each test, borrowing that test's preparation.
        new ChatTravelTest().noChatInFront();
    }

    /** How many have not read the message of this seq that the peer sent to the admin, as the peer asks. */
    private static int unreadOfPeers(Peer peer, int admin, long seq) {
        JSONObject reply = peer.post(66064, new JSONObject(Map.of("type", 0, "from", admin, "gtype", 0, "gid", 0,
                "seq_from", seq, "seq_to", seq)));
        // A reply without a list fails here with a NullPointerException rather than returning 0.
        return reply.optJSONArray("list").optJSONObject(0).optInt("number");
    }

    @Test
    public void readsAreReportedShownAndReminded() throws Exception {
        Peer peer = peerAndAdmin();
        // Read after peerAndAdmin, so it is the uid of the user that call left logged in, used as
        // the receiver of the peer's texts.
        int admin = AppPrefs.getUid();
        connect();
        peer.sendText(0, admin, 0, "Is the toner in?");
        // The seq the backend put on the send ack; it names the question in the read queries
        // below.
        long asked = peer.got(65541).getLong("seq");
        // The peer sent as type 0 to the admin, so exactly one message must be stored for the
        // peer's uid before the chat is opened.
        waitFor("the question stored", () -> PrintsDatabaseHelper.getInstance().getMessageDao()
                .queryMessageCount(peer.uid, 0, 0, 0) == 1);
        ChatMsgViewActivity chat = openChat(peer.uid);
        waitFor("the question in the chat", () -> shown(chat).size() == 1);
        // The admin has the question on screen but has not reported it yet, so one reader is still
        // missing.
        assertEquals(1, unreadOfPeers(peer, admin, asked));
        XListView list = chat.findViewById(R.id.chat_list);
        // Calls the list's scroll callback directly with the idle state; the next wait shows this
        // is what reports the read.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor("my read reported", () -> unreadOfPeers(peer, admin, asked) == 0);

        type(chat, R.id.msg_send_content, "Yes, two boxes");
        tap(chat, R.id.send_btn);
        runStarted(SendMsgService.class);
        // A one-element array lets the lambda keep the label it found, so it can be clicked after
        // the wait.
        TextView[] label = new TextView[1];
        waitFor("my answer marked unread", () -> later() && shown(chat).size() == 2
                && chat.getString(R.string.text_msg_unread).equals(
                (label[0] = row(chat, 1).findViewById(R.id.unread_count_tv)).getText().toString()));
        // Clicking the unread label sends the reminder, and the test passes once its confirming
        // toast is the last one.
        label[0].performClick();
        waitFor("the reminder", () -> chat.getString(R.string.text_person_isread_gggo_ok).equals(lastToast()));

        long answer = shown(chat).get(1).getSeq();
        // The peer reports reading exactly the answer's seq, naming the admin as peer_uid.
        peer.post(66068, new JSONObject().put("type", 0).put("peer_uid", admin).put("gtype", 0).put("gid", 0)
                .put("seq_from", answer).put("seq_to", answer));
        // A second idle scroll gives the chat a chance to fetch read state again, which turns the
        // label to read.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor("my answer marked read", () -> chat.getString(R.string.text_msg_readed).equals(
                ((TextView) row(chat, 1).findViewById(R.id.unread_count_tv)).getText().toString()));
        // The stored answer, at index 1 of the chat's messages, must also hold an unread count of
        // 0.
        assertEquals(0, PrintsDatabaseHelper.getInstance().getMessageDao()
                .queryMessages(peer.uid, 0, 0, 0, 0).get(1).getUnReadCount());
    }
}
