/*
 * Covers media in chats and the screens behind them. A held voice button records, uploads and
 * sends a note; the image viewer saves a picture on long press; a card asking for video opens the
 * recorder, whose clip is sent from the full and the half chat and then played from the video
 * cache; the recorder's minimum length, flash and error dialog are checked; and the assistant
 * rating dialog reports its values. Tests that upload wait for upload tokens first, then run
 * SendMsgService by hand with runStarted and read what arrives at the peer in 65542 frames.
 * Recorder internals are reached by reflection on private fields.
 */
package com.eldaren.prints.engineer.chat;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.hardware.Camera;
import android.widget.CompoundButton;
import com.eldaren.prints.engineer.ui.media.view.MovieRecorderView;
import android.content.Intent;
import com.eldaren.prints.engineer.ui.media.RecordVideoActivity;
import com.eldaren.prints.engineer.ui.media.VideoPlayerActivity;
import org.robolectric.shadows.ShadowActivity;
import java.util.Arrays;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.widget.ListView;
import com.eldaren.prints.engineer.models.image.ImageParamObject;
import com.eldaren.prints.engineer.ui.ViewImageActivity1;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.FileUtils;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import android.app.Dialog;
import android.media.MediaRecorder;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.eldaren.prints.engineer.AppTestCase;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.AppUrls;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.services.SendMsgService;
import com.eldaren.prints.engineer.ui.assistance.DialogActivity;
import com.eldaren.prints.engineer.ui.communicate.ChatMsgViewActivity;
import com.eldaren.prints.engineer.ui.communicate.ChatMsgViewHalfActivity;
import com.eldaren.prints.engineer.ui.view.audio.AudioRecorderButton;
import com.eldaren.prints.engineer.util.AppPrefs;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static com.eldaren.prints.engineer.chat.ChatTravelTest.connect;
import static com.eldaren.prints.engineer.chat.ChatTravelTest.openChat;
import static com.eldaren.prints.engineer.chat.ChatTravelTest.peerAndAdmin;
import static com.eldaren.prints.engineer.chat.ChatTravelTest.runStarted;
import static com.eldaren.prints.engineer.chat.ChatTravelTest.shown;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The picture, voice and video screens, and the assistant's rating. */
public class ChatMediaTest extends AppTestCase {

    @Before
    public void freshChat() throws Exception {
        new ChatTravelTest().noChatInFront();
    }

    /** Holding the voice button records a note that is uploaded and reaches the peer as msgtype 5 with its length. */
    @Test
    public void heldVoiceButtonSendsANote() throws Exception {
        Peer peer = peerAndAdmin();
        connect();
        Application app = RuntimeEnvironment.getApplication();
        // The token refresh is asynchronous; uploads need a stored token, so the test waits for
        // token 1.
        ServerRequests.refreshQiniuTokenIfNeeded(app);
        waitFor("the upload tokens", () -> AppPrefs.getQiniuToken(1) != null);
        ChatMsgViewActivity chat = openChat(peer.uid);
        // RECORD_AUDIO must be granted before the hold, or recording cannot start.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // This button switches input to voice mode and shows the hold button.
        tap(chat, R.id.left_icon_btn);
        View hold = chat.findViewById(R.id.voice_send_btn);
        assertEquals(View.VISIBLE, hold.getVisibility());
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // the microphone's bytes, where the recorder was told to write them
        byte[] sound = "#!AMR\n voice".getBytes();
        Field recorder = AudioRecorderButton.class.getDeclaredField("recorder");
        recorder.setAccessible(true);
        // The button's private recorder is the MediaRecorder it set up; its shadow exposes the
        // output path, where the test writes the note's bytes itself because the shadow recorder
        // writes no audio.
        String path = Shadows.shadowOf((MediaRecorder) recorder.get(hold)).getOutputPath();
        Files.write(new File(path).toPath(), sound);
        // Releasing ends recording and starts the send service, which runs only once runStarted is
        // called.
        hold.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        waitFor("the send", () -> Shadows.shadowOf(app).peekNextStartedService() != null);
        runStarted(SendMsgService.class);
        waitFor("the push to the peer", () -> peer.got(65542) != null);
        JSONObject msg = peer.got(65542).getJSONObject("msg");
        assertEquals(5, msg.getInt("msgtype"));
        // a hold of under a second counts as 1 s
        waitFor("the note shown as sent", () -> shown(chat).size() == 1 && shown(chat).get(0).getSendState() == 1);
        assertEquals(1, shown(chat).get(0).getFileTime());
        // The upload under the pushed key must hold exactly the bytes written.
        try (InputStream in = new URL(AppUrls.VOICE_URL + msg.getString("msg")).openStream()) {
            assertArrayEquals(sound, in.readAllBytes());
        }
    }

    /** A long press on a picture in the viewer saves it as a png into the pictures folder. */
    @Test
    public void longPressSavesThePicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File picture = new File(app.getCacheDir(), "toner.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 40 by 30 JPEG in the cache; the viewer takes its local path as the picture's URL.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ImageParamObject image = new ImageParamObject();
        image.setUrl(picture.getPath());
        ArrayList<ImageParamObject> images = new ArrayList<>();
        images.add(image);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.startViewImageList(host, "Pictures", images, 0, true);
        ViewImageActivity1 viewer = launch(ViewImageActivity1.class, nextStarted(host)).get();
        View photo = viewer.findViewById(R.id.smooth_image_view);
        long now = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Down without up, then 2 s of looper time, counts as a long press and opens the save menu
        // in the decor view.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ListView menu = (ListView) viewer.getWindow().getDecorView().findViewById(R.id.list);
        menu.performItemClick(null, menu.getHeaderViewsCount(), 0);
        assertEquals(viewer.getString(R.string.text_edit_contact_info_save_success), lastToast());
        // The saved name is the original with ".png" added.
        assertTrue(new File(FileUtils.getSaveDir(), "toner.jpg.png").length() > 0);
    }

    /**
     * The card that asks for a video opens the recorder (camera allowed); the recorded clip is
     * uploaded and reaches the peer as msgtype 6, from the full chat and from the half chat; the player downloads it
     * into the video cache and plays it.
     */
    @Test
    public void recordedVideoIsSentAndPlaysFromTheCache() throws Exception {
        Peer peer = peerAndAdmin();
        connect();
        Application app = RuntimeEnvironment.getApplication();
        ServerRequests.refreshQiniuTokenIfNeeded(app);
        waitFor("the upload tokens", () -> AppPrefs.getQiniuToken(1) != null);
        // Code 6 marks a card that asks for a video.
        ChatActionsTest.sendCard(peer, 7, "Please film the noise", new JSONObject().put("code", 6));
        ChatMsgViewActivity chat = openChat(peer.uid);
        waitFor("the card", () -> shown(chat).size() == 1);
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ChatActionsTest.tapCard(chat, "Please film the noise");
        // The recorder is started for a result; the result is fed back with the path of a
        // 5000-byte clip.
        ShadowActivity.IntentForResult record = Shadows.shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(RecordVideoActivity.class.getName(), record.intent.getComponent().getClassName());
        byte[] clip = new byte[5000];
        Arrays.fill(clip, (byte) 7);
        File video = new File(app.getCacheDir(), "noise.mp4");
        Files.write(video.toPath(), clip);
        Shadows.shadowOf(chat).receiveResult(record.intent, Activity.RESULT_OK,
                new Intent().putExtra("return_extra_video_path", video.getPath()));
        waitFor("the send", () -> Shadows.shadowOf(app).peekNextStartedService() != null);
        runStarted(SendMsgService.class);
        waitFor("the push to the peer", () -> peer.got(65542) != null && peer.got(65542).optJSONObject("msg").optInt("msgtype") == 6);
        // The key under which the clip was uploaded, used later to play and cache it.
        String key = peer.got(65542).getJSONObject("msg").getString("msg");

        // the same card in the half chat: its recorder's clip is sent too
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openRecvInfoChatHalf(host, peer.uid, 0, 0, 0, "Engineer");
        ChatMsgViewHalfActivity half = launch(ChatMsgViewHalfActivity.class, nextStarted(host)).get();
        // The half chat shows the card and the first video, two messages.
        waitFor("the card in the half chat", () -> shown(half).size() == 2);
        ChatActionsTest.rowOf(half, "Please film the noise").findViewById(R.id.msg_content_container).performClick();
        ShadowActivity.IntentForResult halfRecord = Shadows.shadowOf(half).getNextStartedActivityForResult();
        assertEquals(RecordVideoActivity.class.getName(), halfRecord.intent.getComponent().getClassName());
        Shadows.shadowOf(half).receiveResult(halfRecord.intent, Activity.RESULT_OK,
                new Intent().putExtra("return_extra_video_path", video.getPath()));
        waitFor("the half chat's send", () -> Shadows.shadowOf(app).peekNextStartedService() != null);
        runStarted(SendMsgService.class);
        // The second video must carry a key other than the first, so an old 65542 frame can't
        // satisfy the wait.
        waitFor("the half chat's video at the peer", () -> peer.got(65542).optJSONObject("msg").optInt("msgtype") == 6
                && !key.equals(peer.got(65542).optJSONObject("msg").optString("msg")));

        VideoPlayerActivity player = launch(VideoPlayerActivity.class, new Intent()
                .putExtra("extra_play_path", AppUrls.VIDEO_URL + key).putExtra("extra_cache_key", key)).get();
        // The player stores the download under its cache key plus ".mp4".
        File cached = new File(FileUtils.getVideoCacheDir(), key + ".mp4");
        waitFor("the clip in the cache, playing", () -> ChatTravelTest.later()
                && player.findViewById(R.id.play_layout).getVisibility() == View.VISIBLE && cached.length() == clip.length);
        assertArrayEquals(clip, Files.readAllBytes(cached.toPath()));

        VideoPlayerActivity missing = launch(VideoPlayerActivity.class, new Intent() // a clip the stand-in does not hold
                .putExtra("extra_play_path", AppUrls.VIDEO_URL + "gone").putExtra("extra_cache_key", "gone")).get();
        waitFor("the failure told", () -> missing.getString(R.string.text_video_play_failed).equals(lastToast()));
        // A failed download leaves no file under its key.
        assertFalse(new File(FileUtils.getVideoCacheDir(), "gone.mp4").exists());
    }

    /** A hold under 2 s is refused with a hint; the flash switch lights the torch; a hold of 2 s returns the clip. */
    @Test
    public void recorderNeedsTwoSecondsAndSwitchesTheFlash() throws Exception {
        RecordVideoActivity recorder = launch(RecordVideoActivity.class).get();
        View button = recorder.findViewById(R.id.record_btn);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Down and up at once is under 2 s: a hint, and the screen stays open.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(recorder.getString(R.string.text_record_time_to_short), lastToast());
        assertFalse(recorder.isFinishing());

        ((CompoundButton) recorder.findViewById(R.id.set_flash_light_switch)).setChecked(true);
        Field camera = MovieRecorderView.class.getDeclaredField("camera");
        camera.setAccessible(true);
        MovieRecorderView view = recorder.findViewById(R.id.my_record_video_view);
        // Switching the flash on puts the private camera into torch mode.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, ((Camera) camera.get(view)).getParameters().getFlashMode());

        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Holds until the view counts 2 s; the release then finishes with the recorded file's path
        // as result.
        waitFor("two seconds recorded", () -> view.getTimeCount() >= 2);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper();
        assertTrue(recorder.isFinishing());
        assertEquals(view.getmVecordFile().getPath(),
                Shadows.shadowOf(recorder).getResultIntent().getStringExtra("return_extra_video_path"));
    }

    /** A recorder that fails while recording closes the screen through the camera-error dialog. */
    @Test
    public void recorderErrorClosesWithTheDialog() throws Exception {
        RecordVideoActivity recorder = launch(RecordVideoActivity.class).get();
        recorder.findViewById(R.id.record_btn).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Field field = MovieRecorderView.class.getDeclaredField("mediaRecorder");
        field.setAccessible(true);
        MediaRecorder mediaRecorder = (MediaRecorder) field.get(recorder.findViewById(R.id.my_record_video_view));
        // Calls the recorder's error listener directly with an unknown error.
        Shadows.shadowOf(mediaRecorder).getErrorListener().onError(mediaRecorder, MediaRecorder.MEDIA_RECORDER_ERROR_UNKNOWN, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(recorder.getString(R.string.text_camera_can_not_use_title),
                ((TextView) dialog.findViewById(R.id.dialog_title_tv)).getText().toString());
        // Confirming the dialog finishes the recorder screen.
        dialog.findViewById(R.id.dialog_ok_btn).performClick();
        assertTrue(recorder.isFinishing());
    }

    /** The rating dialog hands its message and whole stars back to the screen (no way in but the manifest). */
    @Test
    public void ratingAnAssistantShowsTheRating() {
        DialogActivity screen = launch(DialogActivity.class).get();
        tap(screen, R.id.btn_dialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_assistant_leave_message_et)).setText("Quick and friendly");
        ((RatingBar) dialog.findViewById(R.id.dialog_assistant_rating_bar)).setRating(4);
        dialog.findViewById(R.id.dialog_assistant_confirm_btn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Quick and friendly", text(screen, R.id.message_tv));
        // A rating of 4 is shown as "4", whole stars only.
        assertEquals("4", text(screen, R.id.star_tv));
    }
}
