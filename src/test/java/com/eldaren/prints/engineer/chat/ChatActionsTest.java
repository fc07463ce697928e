/*
 * Exercises what a user does with messages in a chat, against a Peer that exchanges JSON frames
 * with the app and a server reached through ServerRequests. Helpers build on ChatTravelTest:
 * sendCard pushes a message of a given msgtype and ext from the peer and waits for its ack, rowOf
 * finds a message's rendered row by text, menu opens a row's long-press menu, and withdraw and
 * withdrawn send an own text, take it back and check the replacement line in the chat, the store
 * and at the peer. The tests cover taps on pictures, voice and video, card codes, an unknown
 * applicant, the "+" grid, community themes, copy and forward, and withdrawal in three chat
 * screens.
 */
package com.eldaren.prints.engineer.chat;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.eldaren.prints.engineer.AppTestCase;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.ui.company_home.RecommendCommunityListActivity;
import com.eldaren.prints.engineer.ui.create_work.CreateWorkActivity;
import com.eldaren.prints.engineer.models.chat.MessageModel;
import com.eldaren.prints.engineer.services.SendMsgService;
import com.eldaren.prints.engineer.ui.ChooseContactActivity;
import com.eldaren.prints.engineer.ui.ContactsActivity;
import com.eldaren.prints.engineer.ui.TroubleTraceActivity;
import com.eldaren.prints.engineer.ui.communicate.ChatMsgViewActivity;
import com.eldaren.prints.engineer.ui.communicate.ChatMsgViewHalfActivity;
import com.eldaren.prints.engineer.ui.personservice.PersonDetailActivity;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.database.ContactDao;
import android.view.View;
import android.widget.TextView;
import com.eldaren.prints.engineer.ui.personservice.AddColleaguesActivity;
import com.eldaren.prints.engineer.util.AppPrefs;
import com.orhanobut.dialogplus.DialogPlus;

import com.eldaren.prints.engineer.common.AppUrls;
import com.eldaren.prints.engineer.models.image.ImageParamObject;
import com.eldaren.prints.engineer.ui.ViewImageActivity1;
import com.eldaren.prints.engineer.ui.media.VideoPlayerActivity;
import com.eldaren.prints.engineer.ui.view.audio.AudioPlayer;
import android.support.v4.view.ViewPager;
import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import android.app.Application;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.ui.company_home.ThemeAllActivity;
import com.eldaren.prints.engineer.ui.company_home.ThemeInfoActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static com.eldaren.prints.engineer.chat.ChatTravelTest.connect;
import static com.eldaren.prints.engineer.chat.ChatTravelTest.openChat;
import static com.eldaren.prints.engineer.chat.ChatTravelTest.peerAndAdmin;
import static com.eldaren.prints.engineer.chat.ChatTravelTest.row;
import static com.eldaren.prints.engineer.chat.ChatTravelTest.runStarted;
import static com.eldaren.prints.engineer.chat.ChatTravelTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** What the user does with the messages of a chat (long-press menu, cards, the "+" grid). */
public class ChatActionsTest extends AppTestCase {

    @Before
    public void freshChat() throws Exception {
        // Each test starts with no chat screen in front, through ChatTravelTest's setup.
        new ChatTravelTest().noChatInFront();
    }

    /** The long-press menu of the message in that row, as its list (entries in order). */
    static ListView menu(Activity chat, int message) throws Exception {
        // The long press builds the menu into the activity's private optionDialog; reflection
        // reads it, and callers click entries at header count plus the entry's index.
        row(chat, message).findViewById(R.id.msg_text_msg_tv).performLongClick();
        Field field = chat.getClass().getDeclaredField("optionDialog");
        field.setAccessible(true);
        return (ListView) ((DialogPlus) field.get(chat)).getHolderView();
    }

    /** The peer sends a message of that msgtype with that ext to the app's user (as the server's notices come). */
    static void sendCard(Peer peer, int msgtype, String text, JSONObject ext) throws Exception {
        // Frames with cmd 65541 are counted before sending, so the wait below ends only when one
        // more arrives than before.
        int acks = count(peer, 65541);
        // msgkey is the time plus the earlier count, so two cards sent in the same millisecond
        // still get different keys.
        long now = System.currentTimeMillis();
        peer.send(peer.frame(65541, "send_msg").put("msg", new JSONObject().put("msgkey", now + acks).put("type", 0)
                .put("from", peer.uid).put("to", AppPrefs.getUid()).put("gtype", 0).put("msgtype", msgtype).put("msg", text)
                .put("timestamp", now / 1000).put("ext", ext)).toString());
        waitFor("the send's ack", () -> count(peer, 65541) > acks);
    }

    private static int count(Peer peer, int cmd) {
        int n = 0;
        // Counts the frames the peer holds whose head.cmd equals cmd.
        for (JSONObject frame : peer.frames) {
            n += frame.optJSONObject("head").optInt("cmd") == cmd ? 1 : 0;
        }
        return n;
    }

    /** Taps the card of the message with that text. */
    public static void tapCard(ChatMsgViewActivity chat, String text) {
        rowOf(chat, text).findViewById(R.id.msg_content_container).performClick();
    }

    /** The row of the message with that text (msg). */
    static View rowOf(Activity chat, String text) {
        ListView list = chat.findViewById(R.id.chat_list);
        // Walks the adapter, not the visible children, and renders the match fresh with getView,
        // so rows scrolled off screen are found too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Items that are not MessageModel are skipped, and the first match wins, so texts must
            // be unique within a test.
            if (item instanceof MessageModel && text.equals(((MessageModel) item).getMsg())) {
                return list.getAdapter().getView(i, null, list);
            }
        }
        // No matching text fails the test, naming the text.
        throw new AssertionError("no message " + text);
    }

    /** A tap opens the pictures of the chat in the viewer at the tapped one, plays a voice note, opens a video. */
    @Test
    public void tapsOpenPicturesVoiceAndVideo() throws Exception {
        Peer peer = peerAndAdmin();
        connect();
        // msgtype 1 twice for pictures, then 5 for a voice note with time 3 and 6 for a video.
        sendCard(peer, 1, "front.png", null);
        sendCard(peer, 1, "back.png", null);
        sendCard(peer, 5, "note.amr", new JSONObject().put("time", 3));
        sendCard(peer, 6, "jam.mp4", null);
        ChatMsgViewActivity chat = openChat(peer.uid);
        waitFor("the messages", () -> shown(chat).size() == 4);
        rowOf(chat, "back.png").findViewById(R.id.msg_img_msg_iv).performClick();
        Intent view = nextStarted(chat);
        ArrayList<ImageParamObject> images = (ArrayList<ImageParamObject>) view.getSerializableExtra("extra_image_array");
        int at = view.getIntExtra("extra_image_pos", 0);
        // Only the two pictures go to the viewer; at is back.png's index among them.
        assertEquals(2, images.size());
        assertEquals(AppUrls.PIC_URL + "back.png", images.get(at).getUrl());
        ViewImageActivity1 viewer = launch(ViewImageActivity1.class, view).get();
        // The viewer opens on the page of the tapped picture.
        assertEquals(at, ((ViewPager) viewer.findViewById(R.id.pager)).getCurrentItem());

        // The shadow media player needs media info for a data source before it can prepare it;
        // 3000 ms matches the note's time of 3.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppUrls.VOICE_URL + "note.amr"), new ShadowMediaPlayer.MediaInfo(3000, 0));
        rowOf(chat, "note.amr").findViewById(R.id.voice_layout).performClick();
        assertTrue(AudioPlayer.isPlaying());

        rowOf(chat, "jam.mp4").findViewById(R.id.msg_img_msg_iv).performClick();
        Intent video = nextStarted(chat);
        assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(AppUrls.VIDEO_URL + "jam.mp4", video.getStringExtra("extra_play_path"));
    }

    /** Tapping a card opens what its ext code names: a fault's trace, adding colleagues, the dialer; no phone, a hint; cards in seq order. */
    @Test
    public void cardTapsOpenWhatTheirCodeNames() throws Exception {
        Peer peer = peerAndAdmin();
        connect();
        // Four codes: 0 with trbid opens the trace, 7 adding colleagues, 10 with a phone the
        // dialer, 10 without one a hint.
        sendCard(peer, 7, "Fault 5 was traced", new JSONObject().put("code", 0).put("trbid", 5));
        sendCard(peer, 7, "Add your colleagues", new JSONObject().put("code", 7));
        sendCard(peer, 7, "Call the customer", new JSONObject().put("code", 10).put("phone", "13911112222"));
        sendCard(peer, 7, "Call the office", new JSONObject().put("code", 10));
        ChatMsgViewActivity chat = openChat(peer.uid);
        waitFor("the cards", () -> shown(chat).size() == 4);
        // the cards of one second show in the order they were sent (seq)
        assertEquals("Fault 5 was traced", shown(chat).get(0).getMsg());
        assertEquals("Call the office", shown(chat).get(3).getMsg());
        tapCard(chat, "Fault 5 was traced");
        Intent trace = nextStarted(chat);
        assertEquals(TroubleTraceActivity.class.getName(), trace.getComponent().getClassName());
        assertEquals(5, trace.getIntExtra("extra_trouble_id", 0));
        tapCard(chat, "Add your colleagues");
        assertEquals(AddColleaguesActivity.class.getName(), nextStarted(chat).getComponent().getClassName());
        tapCard(chat, "Call the customer");
        Intent dial = nextStarted(chat);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13911112222", dial.getDataString());
        tapCard(chat, "Call the office");
        // With no phone nothing is started; only the toast remains.
        assertEquals(null, nextStarted(chat));
        assertEquals(chat.getString(R.string.text_no_phone_number), lastToast());
    }

    /** An unknown sender is fetched (262160) and stored; the avatar opens the person, the applicant card chats and dials. */
    @Test
    public void applicantCardFromAnUnknownSender() throws Exception {
        Peer peer = peerAndAdmin();
        connect();
        sendCard(peer, 15, "Li applies for the job", new JSONObject().put("uid", peer.uid).put("name", "Li")
                .put("phone", "13900000077").put("levelname", "Senior"));
        ContactDao contacts = PrintsDatabaseHelper.getInstance().getContactDao();
        // The applicant is not a contact before the chat opens; opening it triggers the fetch and
        // store.
        assertEquals(null, contacts.queryContact(peer.uid));
        ChatMsgViewActivity chat = openChat(peer.uid);
        waitFor("the card", () -> shown(chat).size() == 1);
        View card = row(chat, 0);
        waitFor("the sender fetched and stored", () -> contacts.queryContact(peer.uid) != null);
        assertEquals("Li", ((TextView) card.findViewById(R.id.msg_engineer_name_tv)).getText().toString());
        // The sender's name view stays empty until the fetch completes, so it is polled.
        waitFor("the sender's name", () -> !((TextView) card.findViewById(R.id.msg_send_user_name_tv)).getText().toString().isEmpty());

        card.findViewById(R.id.msg_send_user_avatar_iv).performClick();
        Intent person = nextStarted(chat);
        assertEquals(PersonDetailActivity.class.getName(), person.getComponent().getClassName());
        // extra_key carries the sender's uid.
        assertEquals(peer.uid, person.getIntExtra("extra_key", 0));
        card.findViewById(R.id.engineer_msg_btn).performClick();
        assertEquals(ChatMsgViewHalfActivity.class.getName(), nextStarted(chat).getComponent().getClassName());
        card.findViewById(R.id.engineer_phone_btn).performClick();
        assertEquals("tel:13900000077", nextStarted(chat).getDataString());
    }

    /** In a private chat the "+" grid opens recommending a community (to the peer) and creating a task. */
    @Test
    public void plusGridOpensRecommendAndTask() throws Exception {
        Peer peer = peerAndAdmin();
        ChatMsgViewActivity chat = openChat(peer.uid);
        GridView grid = chat.findViewById(R.id.add_func_gv);
        // The grid fills asynchronously; a private chat shows four items, index 2 recommending a
        // community and 3 creating a task.
        waitFor("the grid", () -> grid.getAdapter().getCount() == 4);
        grid.performItemClick(null, 2, 0);
        Intent recommend = nextStarted(chat);
        assertEquals(RecommendCommunityListActivity.class.getName(), recommend.getComponent().getClassName());
        assertEquals(peer.uid, recommend.getIntExtra("extra_peer_uid", 0));
        grid.performItemClick(null, 3, 0);
        assertEquals(CreateWorkActivity.class.getName(), nextStarted(chat).getComponent().getClassName());
    }

    /** A community chat's theme bar opens all themes, then the present theme; its admin collects a text into it (66178). */
    @Test
    public void communityChatThemeBarAndCollect() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserModel admin = Sessions.loginAdmin();
        // Sessions.call runs the request with a callback and returns its JSON reply; gid is the
        // new community's id.
        int community = Sessions.call(callback -> ServerRequests.addCommunity(app, "Toner talk", "About toner",
                new JSONArray().put(admin.getUid()), 0, callback, "")).optInt("gid");
        // A bare host activity lets Navigator start the chat, whose intent nextStarted then hands
        // to launch.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openRecvInfoChatContext(host, 0, 1, 14, community, "");
        ChatMsgViewActivity chat = launch(ChatMsgViewActivity.class, nextStarted(host)).get();
        // Without a theme the chat shows no_theme_layout, which leads to all themes.
        waitFor("the bar without a theme", () -> chat.findViewById(R.id.no_theme_layout).getVisibility() == View.VISIBLE);
        tap(chat, R.id.no_theme_layout);
        assertEquals(ThemeAllActivity.class.getName(), nextStarted(chat).getComponent().getClassName());

        // theme_id from the reply must be the id the theme bar later passes on.
        int theme = Sessions.call(callback -> ServerRequests.createTheme(app, community, new int[]{admin.getUid()}, "Black toner",
                "All about black toner", "2030-01-01 10:00:00", "2030-01-02 10:00:00", 1, callback, "")).optInt("theme_id");
        connect();
        Navigator.openRecvInfoChatContext(host, 0, 1, 14, community, "");
        ChatMsgViewActivity themed = launch(ChatMsgViewActivity.class, nextStarted(host)).get();
        waitFor("the theme bar", () -> themed.findViewById(R.id.theme_layout).getVisibility() == View.VISIBLE);
        tap(themed, R.id.theme_layout);
        Intent info = nextStarted(themed);
        assertEquals(ThemeInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(theme, info.getIntExtra("extra_theme_id", 0));

        type(themed, R.id.msg_send_content, "Shake the cartridge first");
        tap(themed, R.id.send_btn);
        runStarted(SendMsgService.class);
        // Send state 1 marks the message as sent, which the long-press menu below needs.
        waitFor("the message shown as sent", () -> shown(themed).size() == 1 && shown(themed).get(0).getSendState() == 1);
        ListView menu = menu(themed, 0);
        // copy, forward, collect, withdraw
        assertEquals(4, menu.getAdapter().getCount() - menu.getHeaderViewsCount());
        menu.performItemClick(null, menu.getHeaderViewsCount() + 2, 0);
        // The theme's count must read as the count string formatted with 1.
        waitFor("the theme's count", () -> themed.getString(R.string.text_msg_item_count, 1).equals(text(themed, R.id.theme_num_tv)));

        // the theme's essence row shows the collected text; its avatar opens the person
        ThemeInfoActivity essence = launch(ThemeInfoActivity.class, info).get();
        ListView rows = essence.findViewById(R.id.id_my_listView);
        // Header and footer views are subtracted so only essence rows are counted.
        waitFor("the essence row", () -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 1);
        View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
        assertEquals("Shake the cartridge first", ((TextView) row.findViewById(R.id.msg_text_msg_tv)).getText().toString());
        Intent[] started = new Intent[1];
        // The avatar opens the person only after the sender is fetched, so the tap repeats inside
        // the wait until an intent is started, carried out through the array.
        waitFor("the sender fetched and the avatar tapped", () -> {
            row.findViewById(R.id.msg_send_user_avatar_iv).performClick();
            return (started[0] = nextStarted(essence)) != null;
        });
        Intent person = started[0];
        assertEquals(PersonDetailActivity.class.getName(), person.getComponent().getClassName());
        assertEquals(admin.getUid(), person.getIntExtra("extra_key", 0));
    }

    /** A received text is copied, then forwarded through ChooseContactActivity to the company chat. */
    @Test
    public void receivedTextIsCopiedAndForwarded() throws Exception {
        Peer peer = peerAndAdmin();
        connect();
        // Type 0 to the user's own uid makes a private text from the peer.
        peer.sendText(0, AppPrefs.getUid(), 0, "Toner code 42");
        ChatMsgViewActivity chat = openChat(peer.uid);
        waitFor("the message", () -> shown(chat).size() == 1);
        ListView menu = menu(chat, 0);
        // A received text offers only copy and forward.
        assertEquals(2, menu.getAdapter().getCount() - menu.getHeaderViewsCount());
        menu.performItemClick(null, menu.getHeaderViewsCount(), 0);
        ClipboardManager clipboard = chat.getSystemService(ClipboardManager.class);
        assertEquals("Toner code 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        menu = menu(chat, 0);
        menu.performItemClick(null, menu.getHeaderViewsCount() + 1, 0);
        // Forward starts ChooseContactActivity for a result.
        Intent choose = Shadows.shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(ChooseContactActivity.class.getName(), choose.getComponent().getClassName());
        ChooseContactActivity contacts = launch(ChooseContactActivity.class, choose).get();
        tap(contacts, R.id.company_info_layout);
        // The chooser's result is fed back into the chat as its activity result.
        Shadows.shadowOf(chat).receiveResult(choose, Activity.RESULT_OK, Shadows.shadowOf(contacts).getResultIntent());
        runStarted(SendMsgService.class);
        // The forward must reach the peer as a 65542 frame whose msg has type 1, the same type the
        // withdraw helper's store query reads as a group chat.
        waitFor("the forward to the company chat", () -> peer.got(65542) != null && peer.got(65542).optJSONObject("msg").optInt("type") == 1);
        JSONObject msg = peer.got(65542).getJSONObject("msg");
        assertEquals("Toner code 42", msg.getString("msg"));
        assertEquals(AppPrefs.getUid(), msg.getInt("from"));
    }

    /**
     * An own message is withdrawn (66092), in the company chat, in a private chat, in the half chat: a middle
     * line takes its place in the chat, the store and at the peer, and pulls leave it out; the peer's withdraw
     * reaches the app's chat and store the same way.
     */
    @Test
    public void ownMessageIsWithdrawnOnce() throws Exception {
        Peer peer = peerAndAdmin();
        connect();
        ContactsActivity contacts = launch(ContactsActivity.class,
                new Intent().putExtra("extra_contact_type", ContactsActivity.CONTACT_TYPE_COMPANY)).get();
        tap(contacts, R.id.next_step_layout);
        nextStarted(contacts);
        ChatMsgViewActivity chat = launch(ChatMsgViewActivity.class,
                Shadows.shadowOf(contacts).getNextStartedActivityForResult().intent).get();
        withdraw(chat, peer, "Wrong thread, sorry");
        JSONObject pushed = peer.got(65542).getJSONObject("msg");
        // The peer pulls the group's history, addressed by the pushed message's "to"; an empty
        // list shows the withdrawn message is left out.
        peer.send(peer.frame(65543, "pull").put("type", 1).put("gtype", 0).put("u_g_id", pushed.getInt("to")).toString());
        waitFor("the peer's pull", () -> peer.got(65543) != null);
        assertEquals(0, peer.got(65543).getJSONArray("msg").length());

        ChatMsgViewActivity privateChat = openChat(peer.uid);
        withdraw(privateChat, peer, "Wrong price");
        peer.sendText(0, AppPrefs.getUid(), 0, "Which price?");
        waitFor("the peer's message", () -> shown(privateChat).size() == 2);
        // The second shown message is the peer's own; its seq identifies it for the peer's
        // withdraw.
        MessageModel question = shown(privateChat).get(1);
        // ret 0 means the server accepted the peer's withdraw; withdrawn then checks that the line
        // reached the app's chat and store.
        assertEquals(0, peer.post(66092, new JSONObject().put("type", 0).put("gtype", 0).put("g_u_id", peer.uid)
                .put("seq", question.getSeq())).getInt("ret"));
        withdrawn(privateChat, peer, question);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The half chat is reached the same way, through Navigator and a host activity.
        Navigator.openRecvInfoChatHalf(host, peer.uid, 0, 0, 0, "Engineer");
        withdraw(launch(ChatMsgViewHalfActivity.class, nextStarted(host)).get(), peer, "Wrong again");
    }

    /** Sends that text in the chat and withdraws it through the long-press menu (copy, forward, withdraw). */
    private static void withdraw(Activity chat, Peer peer, String text) throws Exception {
        type(chat, R.id.msg_send_content, text);
        tap(chat, R.id.send_btn);
        runStarted(SendMsgService.class);
        // Waits until the last shown message is this text with send state 1, so the menu below
        // belongs to the sent message.
        waitFor("the message shown as sent", () -> !shown(chat).isEmpty() && text.equals(last(chat).getMsg())
                && last(chat).getSendState() == 1);
        MessageModel message = last(chat);
        ListView menu = menu(chat, shown(chat).size() - 1);
        // An own message offers three entries, withdraw being the third.
        assertEquals(3, menu.getAdapter().getCount() - menu.getHeaderViewsCount());
        menu.performItemClick(null, menu.getHeaderViewsCount() + 2, 0);
        // The latest dialog closing is taken as the server's reply having arrived.
        waitFor("the withdraw's reply", () -> !ShadowDialog.getLatestDialog().isShowing());
        withdrawn(chat, peer, message);
    }

    private static MessageModel last(Activity chat) {
        return shown(chat).get(shown(chat).size() - 1);
    }

    /** In the chat, the store and at the peer, a middle line (msgtype 17) has the message's place (msgkey and seq). */
    private static void withdrawn(Activity chat, Peer peer, MessageModel message) {
        // The replacement keeps the original's msgkey and seq, has msgtype 17 and a text different
        // from the original.
        waitFor("the line in the chat", () -> shown(chat).stream().anyMatch(m -> m.getMsgkey() == message.getMsgkey()
                && m.getSeq() == message.getSeq() && m.getMsgtype() == 17 && !message.getMsg().equals(m.getMsg())));
        // The peer must hold a frame whose msg has the same msgkey and msgtype 17.
        waitFor("the line at the peer", () -> peer.frames.stream().anyMatch(f -> f.has("msg") && f.optJSONObject("msg") != null
                && f.optJSONObject("msg").optLong("msgkey") == message.getMsgkey() && f.optJSONObject("msg").optInt("msgtype") == 17));
        // Group messages (type 1) are queried with 0 as first argument, private ones with the
        // peer's uid.
        for (MessageModel m : PrintsDatabaseHelper.getInstance().getMessageDao().queryMessages(
                message.getType() == 1 ? 0 : peer.uid, message.getType(), message.getGtype(), message.getGuid(), 0)) {
            // Every stored row either has another seq or is the msgtype 17 replacement, so the
            // original text is gone under that seq.
            assertTrue(m.getSeq() != message.getSeq() || m.getMsgtype() == 17 && !message.getMsg().equals(m.getMsg()));
        }
    }
}
