/*
 * Tests that chat messages travel between the app, logged in as the admin, and a Peer that is a
 * second member of the admin's company. The static helpers are shared with ChatScreensTest.
 * peerAndAdmin makes the member through server requests and logs the admin back in. connect starts
 * PushService and waits for the websocket login, and openChat launches a one-to-one chat.
 * runStarted runs a recorded service. Results are read from the chat list through shown and row,
 * from the local database through its DAOs, and from the peer's side through Peer.got. Calls must
 * come in this order: peerAndAdmin, which leaves the admin's uid and token in AppPrefs, then
 * connect, then the screens.
 */
package com.eldaren.prints.engineer.chat;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eldaren.prints.engineer.AppTestCase;
import com.eldaren.prints.engineer.MyApplication;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.callback.BundleCallback;
import com.eldaren.prints.engineer.common.AppUrls;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.common2.AppState;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.message.MessageDispatcher;
import com.eldaren.prints.engineer.models.chat.MessageModel;
import com.eldaren.prints.engineer.services.PushService;
import com.eldaren.prints.engineer.services.SendMsgService;
import com.eldaren.prints.engineer.ui.MainActivity;
import com.eldaren.prints.engineer.ui.communicate.ChatMsgViewActivity;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.AppPrefs;
import com.eldaren.prints.engineer.util.SocketManager;

import de.tavendo.autobahn.WebSocketConnection;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** Chat messages travel between two users of the stand-in's company (the app is one, a Peer the other). */
public class ChatTravelTest extends AppTestCase {

    /** As in a fresh process: no screens subscribed to events, none in front, no websocket left from an earlier test. */
    @Before
    public void noChatInFront() throws Exception {
        // EventBus keeps its default instance in a private static field. Setting it to null drops
        // the subscribers that screens of an earlier test registered, and the next getDefault()
        // builds a new bus.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // These flags are static and outlive a test, so they are reset here so that screens start
        // as they would in a new process.
        AppState.guideShown = false;
        AppState.pageIndex = 0;
        // This closes any socket that an earlier connect() left open, so each test makes its own
        // websocket login.
        MyApplication.userSession.disconnect();
    }

    /** A second user of the admin's company (invited by the admin, joined), as the peer; then the admin in the app. */
    static Peer peerAndAdmin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String phone = "13900000077";
        // loginAdmin returns the admin's user, and its company id is the company the new phone
        // number is invited to.
        int company = Sessions.loginAdmin().getCompanyid();
        // Sessions.call hands the request a callback and returns its JSON result. The invite is
        // sent as the admin, before the number registers.
        Sessions.call(callback -> ServerRequests.submitPhoneCompany(app, 1, phone, company, callback, "invite"));
        // From here on AppPrefs hold the new user's session, so the next two requests act as that
        // user.
        Sessions.registerAndLogin(phone, "engineer1");
        int vid = Sessions.call(callback -> ServerRequests.requestNewsList(app, callback, "invites"))
                .getJSONArray("invited").getJSONObject(0).getInt("vid");
        // Answers that invite with status 1, in the request tagged "join".
        Sessions.call(callback -> ServerRequests.submitVoteStatus(app, vid, 1, callback, "join"));
        // The uid and token are read before loginAdmin overwrites them in AppPrefs; the Peer keeps
        // them to act as the second user.
        int uid = AppPrefs.getUid();
        String sid = AppPrefs.getToken();
        Sessions.loginAdmin();
        return new Peer(uid, sid);
    }

    /** Runs the service of that class that the app started (the host runs services; Robolectric only records them). */
    public static void runStarted(Class<? extends Service> service) {
        // Takes recorded starts off the queue until one names the wanted class. Starts of other
        // services met on the way are removed and never run.
        Intent intent;
        do {
            intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!intent.getComponent().getClassName().equals(service.getName()));
        // onHandleIntent is protected in IntentService, so it is reached by reflection instead of
        // through startCommand.
        if (service == SendMsgService.class) {
            // an IntentService works on its own thread
            SendMsgService send = Robolectric.buildIntentService(SendMsgService.class, intent).create().get();
            Intent started = intent;
            // The call runs on a new thread and this method returns at once, so the caller waits
            // for its effects with waitFor. A reflection failure is thrown on that thread, not in
            // the test.
            new Thread(() -> {
                try {
                    Method handle = SendMsgService.class.getDeclaredMethod("onHandleIntent", Intent.class);
                    handle.setAccessible(true);
                    handle.invoke(send, started);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }).start();
        } else {
            // Other services get create() and then a single start command, with flags 0 and start
            // id 1.
            Robolectric.buildService(service, intent).create().startCommand(0, 1);
        }
    }

    /** Whether the app's websocket (MyApplication.userSession) is open. */
    static boolean isConnected() {
        try {
            // SocketManager's connection field is private, so it is read by reflection from the
            // shared userSession.
            Field connection = SocketManager.class.getDeclaredField("connection");
            connection.setAccessible(true);
            return ((WebSocketConnection) connection.get(MyApplication.userSession)).isConnected();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the app's delayed work run (the main looper's clock moves 100 ms); true. */
    static boolean later() {
        // This moves the main looper's clock on by 100 ms and runs whatever falls due, such as a
        // delayed reconnect. Returning true lets it lead a && chain in a waitFor condition, so
        // that each poll advances time.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return true;
    }

    /** The messages that the chat list shows, in order. */
    public static List<MessageModel> shown(Activity chat) {
        // Adapter items that are not MessageModel are skipped, so an index in this list need not
        // equal the adapter position.
        ListAdapter adapter = ((ListView) chat.findViewById(R.id.chat_list)).getAdapter();
        List<MessageModel> list = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof MessageModel) {
                list.add((MessageModel) adapter.getItem(i));
            }
        }
        return list;
    }

    /** The row that the chat list makes for its message at this place. */
    public static View row(Activity chat, int message) {
        ListView list = chat.findViewById(R.id.chat_list);
        // Adding the header count maps message 0 to the first row after the headers; passing no
        // recycled view makes getView build a fresh row.
        return list.getAdapter().getView(list.getHeaderViewsCount() + message, null, list);
    }

    /** Starts the push service as the app does after login, and waits until it has logged in on the websocket. */
    public static void connect() {
        // A one-element array lets the anonymous callback set a flag that the waitFor lambda can
        // read.
        boolean[] connected = new boolean[1];
        BundleCallback callback = new BundleCallback() {
            @Override
            public Bundle handleMessage(Message message) {
                // Only a message with what 1 and a null obj counts as the login, and |= keeps the
                // flag true once it has been seen.
                connected[0] |= message.what == 1 && message.obj == null;
                return null;
            }
        };
        // The listener is registered before the service starts, so a login that comes at once is
        // not missed.
        MessageDispatcher.getInstance().registerListener(callback, "test");
        Navigator.startPushService(RuntimeEnvironment.getApplication());
        // Navigator only records the start; runStarted creates PushService, which opens the
        // socket.
        runStarted(PushService.class);
        waitFor("the app's websocket login", () -> connected[0]);
        // The listener is removed under the same tag, so it does not outlive this call.
        MessageDispatcher.getInstance().unregisterListener(callback, "test");
    }

    /** Opens the one-to-one chat with a user as the person screens do (Navigator.openRecvInfoChatContext). */
    public static ChatMsgViewActivity openChat(int uid) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openRecvInfoChatContext(host, uid, 0, 0, 0, "Engineer");
        return launch(ChatMsgViewActivity.class, nextStarted(host)).get();
    }

    @Test
    public void textShowsAsSentAndReachesThePeer() throws Exception {
        Peer peer = peerAndAdmin();
        connect();
        ChatMsgViewActivity chat = openChat(peer.uid);
        type(chat, R.id.msg_send_content, "Toner is on its way");
        tap(chat, R.id.send_btn);
        // The tap only queues SendMsgService; runStarted is what performs the send.
        runStarted(SendMsgService.class);
        waitFor("the push to the peer", () -> peer.got(65542) != null);
        JSONObject msg = peer.got(65542).getJSONObject("msg");
        assertEquals("Toner is on its way", msg.getString("msg"));
        // State 1 means sent, and for a sent row resend_btn is GONE; the tests below use state 0
        // for a failed send.
        waitFor("the message shown as sent", () -> shown(chat).size() == 1 && shown(chat).get(0).getSendState() == 1);
        View row = row(chat, 0);
        assertEquals("Toner is on its way", ((TextView) row.findViewById(R.id.msg_text_msg_tv)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.resend_btn).getVisibility());
        // The seq the peer received must equal the seq stored on the shown message, which ties the
        // row to the pushed frame.
        assertEquals(msg.getLong("seq"), shown(chat).get(0).getSeq());
    }

    @Test
    public void pushedMessageListsWithItsUnreadCountWhichClearsWhenOpened() throws Exception {
        Peer peer = peerAndAdmin();
        // one sent while the app is not logged in on the websocket: handed over at its login
        peer.sendText(0, AppPrefs.getUid(), 0, "Are you there?");
        // MainActivity is launched before connect(), so its message list is there for both
        // arrivals.
        ActivityController<MainActivity> main = launch(MainActivity.class);
        connect();
        // away from the app's screens while it arrives (in front, BaseActivity shows it as a Snackbar)
        main.pause();
        peer.sendText(0, AppPrefs.getUid(), 0, "Paper is jammed again");
        ListView list = main.get().findViewById(R.id.msg_list);
        // The header count plus 1 means exactly one conversation row, and its badge reads "2": one
        // for the message handed over at login and one for the message pushed while paused.
        waitFor("the conversation in the message list", () -> later() && list.getAdapter().getCount() == list.getHeaderViewsCount() + 1
                && "2".equals(((TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.recv_info_unread_tv)).getText().toString()));
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("Paper is jammed again", ((TextView) row.findViewById(R.id.recv_info_msg_tv)).getText().toString());
        NotificationManager notifications = main.get().getSystemService(NotificationManager.class);
        // Waits for a notification under id 8203 while the main screen is paused.
        waitFor("the new-message notification", () -> Shadows.shadowOf(notifications).getNotification(8203) != null);
        main.resume();

        // The click is made at the row's adapter position, and main is then paused as it would be
        // behind the opened chat.
        list.performItemClick(row, list.getHeaderViewsCount(), 0);
        main.pause();
        ActivityController<ChatMsgViewActivity> chatController = launch(ChatMsgViewActivity.class, nextStarted(main.get()));
        ChatMsgViewActivity chat = chatController.get();
        // The message handed over at login comes first and the pushed one second, in the order
        // they were sent.
        waitFor("the messages in the chat", () -> shown(chat).size() == 2);
        assertEquals("Are you there?", ((TextView) row(chat, 0).findViewById(R.id.msg_text_msg_tv)).getText().toString());
        assertEquals("Paper is jammed again", ((TextView) row(chat, 1).findViewById(R.id.msg_text_msg_tv)).getText().toString());
        chatController.pause();
        // back later than MessageFragment's 500 ms between reloads on resume, as a person comes back
        Thread.sleep(500);
        main.resume();
        // later() lets the reload on resume run, and a GONE badge means the unread count of that
        // conversation is cleared.
        waitFor("the count cleared", () -> later() && list.getAdapter().getView(list.getHeaderViewsCount(), null, list)
                .findViewById(R.id.recv_info_unread_tv).getVisibility() == View.GONE);
    }

    @Test
    public void messageSentWhileAwayArrivesByPullOnReturn() throws Exception {
        Peer peer = peerAndAdmin();
        connect();
        peer.sendText(0, AppPrefs.getUid(), 0, "Are you there?");
        // Waits until the first message is stored before the socket is dropped, so only the second
        // message has to be fetched.
        waitFor("the first message stored", () -> PrintsDatabaseHelper.getInstance().getMessageDao()
                .queryMessageCount(peer.uid, 0, 0, 0) == 1);
        // Closing the socket by hand makes the app miss the next push.
        MyApplication.userSession.disconnect();
        waitFor("the app away", () -> !isConnected());
        // This text goes out while the app has no socket, so it can arrive only through the
        // handover at the next login.
        peer.sendText(0, AppPrefs.getUid(), 0, "Call me when you are back");
        // the push service connects again after its delay and logs in; the login hands over what was missed
        waitFor("the pulled message stored", () -> later() && PrintsDatabaseHelper.getInstance().getMessageDao()
                .queryMessageCount(peer.uid, 0, 0, 0) == 2);
        // The count is 2 because no chat was open for either message.
        assertEquals(2, PrintsDatabaseHelper.getInstance().getRecvInfoDao().queryRecvInfo(peer.uid, 0, 0, 0).getUnReadCount());
        ChatMsgViewActivity chat = openChat(peer.uid);
        waitFor("both messages in the chat", () -> shown(chat).size() == 2);
        // The message fetched at login is listed after the one that arrived live.
        assertEquals("Call me when you are back", shown(chat).get(1).getMsg());
    }

    @Test
    public void pictureUploadsAndShowsOnBothSides() throws Exception {
        Peer peer = peerAndAdmin();
        connect();
        Application app = RuntimeEnvironment.getApplication();
        ServerRequests.refreshQiniuTokenIfNeeded(app);
        // The test waits until upload token 1 is stored, so the picture send below has it.
        waitFor("the upload tokens", () -> AppPrefs.getQiniuToken(1) != null);
        File picture = new File(app.getCacheDir(), "toner.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 40 by 30 PNG is written into the cache to be picked; its bytes are compared with
            // the download at the end.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ChatMsgViewActivity chat = openChat(peer.uid);
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        GridView grid = chat.findViewById(R.id.add_func_gv);
        waitFor("the + grid", () -> grid.getAdapter().getCount() > 0);
        // Item 0 of the + grid starts the picker for a result, and the chosen paths come back
        // under select_result.
        grid.performItemClick(null, 0, 0);
        Intent pick = Shadows.shadowOf(chat).getNextStartedActivityForResult().intent;
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getPath());
        Shadows.shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        // The chat starts the send asynchronously, so the test waits until a service start has
        // been recorded before running it.
        waitFor("the send", () -> Shadows.shadowOf(app).peekNextStartedService() != null);
        runStarted(SendMsgService.class);

        waitFor("the push to the peer", () -> peer.got(65542) != null);
        JSONObject msg = peer.got(65542).getJSONObject("msg");
        // For this picture the frame has msgtype 1, and its msg is the name appended to PIC_URL,
        // which is the same string the shown row keeps.
        assertEquals(1, msg.getInt("msgtype"));
        waitFor("the picture shown as sent", () -> shown(chat).size() == 1 && shown(chat).get(0).getSendState() == 1);
        MessageModel sent = shown(chat).get(0);
        assertEquals(msg.getString("msg"), sent.getMsg());
        assertEquals(View.VISIBLE, row(chat, 0).findViewById(R.id.msg_img_container).getVisibility());
        // the peer's side loads it from PIC_URL: the bytes that were sent
        try (InputStream in = new URL(AppUrls.PIC_URL + msg.getString("msg")).openStream()) {
            // The downloaded bytes must match the local file at sent.getPath().
            assertArrayEquals(Files.readAllBytes(new File(sent.getPath()).toPath()), in.readAllBytes());
        }
    }

    @Test
    public void sendOnADroppedConnectionIsMarkedFailedAndResends() throws Exception {
        Peer peer = peerAndAdmin();
        connect();
        ChatMsgViewActivity chat = openChat(peer.uid);
        // The socket is closed after the chat opens and before the send, so SendMsgService finds
        // no connection.
        MyApplication.userSession.disconnect();
        type(chat, R.id.msg_send_content, "Is the fuser cold?");
        tap(chat, R.id.send_btn);
        runStarted(SendMsgService.class);
        waitFor("the message marked failed", () -> shown(chat).size() == 1 && shown(chat).get(0).getSendState() == 0);
        View failed = row(chat, 0);
        assertEquals(View.VISIBLE, failed.findViewById(R.id.resend_btn).getVisibility());
        // Nothing may reach the peer while the app is offline.
        assertEquals(null, peer.got(65542));

        // the push service connects again after its delay; the resend goes through
        waitFor("the app back online", () -> later() && isConnected());
        failed.findViewById(R.id.resend_btn).performClick();
        // The resend asks for confirmation in a dialog, and its OK button queues the send again
        // for runStarted.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        runStarted(SendMsgService.class);
        waitFor("the push to the peer", () -> peer.got(65542) != null);
        assertEquals("Is the fuser cold?", peer.got(65542).getJSONObject("msg").getString("msg"));
        // The size is still 1, so the resend updates the failed row instead of adding a new one.
        waitFor("the message shown as sent", () -> shown(chat).size() == 1 && shown(chat).get(0).getSendState() == 1);
    }

    @Test
    public void sendWhoseWebsocketLoginWasRefusedIsMarkedFailed() throws Exception {
        Peer peer = peerAndAdmin();
        // The service starts with a token the server refuses, so the socket opens but the login on
        // it is refused.
        AppPrefs.setToken("a-stale-sid");
        Navigator.startPushService(RuntimeEnvironment.getApplication());
        runStarted(PushService.class);
        // The test waits for the open socket rather than using connect(), whose login signal would
        // not come here.
        waitFor("the websocket open", () -> isConnected());
        ChatMsgViewActivity chat = openChat(peer.uid);
        type(chat, R.id.msg_send_content, "Anyone?");
        tap(chat, R.id.send_btn);
        runStarted(SendMsgService.class);
        // The send is marked failed (state 0) even though the socket is open.
        waitFor("the message marked failed", () -> shown(chat).size() == 1 && shown(chat).get(0).getSendState() == 0);
        assertEquals(null, peer.got(65542));
    }
}
