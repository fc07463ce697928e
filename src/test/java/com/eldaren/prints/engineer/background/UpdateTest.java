/*
 * Drives the app's update flow under Robolectric: a release is published through Background,
 * MainActivity is resumed so its update check runs, and the offer is read from the latest
 * AlertDialog. The first test lets the download run, then checks the installer intent, the file it
 * points to and the progress bar. The second refuses the download of a forced update with storage
 * removed, then shows that a release numbered 1 opens no offer at all. Both tests go through
 * resumeMain for login, permission and waiting, and through updateDialog to pick out the offer.
 */
package com.eldaren.prints.engineer.background;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.ProgressBar;

import com.eldaren.prints.engineer.AppTestCase;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import backend.Background;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.RuntimeEnvironment.getApplication;

/** MainActivity's resume asks for updates; a newer release is offered, downloaded and handed to the installer. */
public class UpdateTest extends AppTestCase {

    /** Logs in, opens the main screen (storage granted) and waits out the update check and its 2 s delay. */
    private static MainActivity resumeMain() {
        Sessions.loginAdmin();
        Shadows.shadowOf(getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = launch(MainActivity.class).get();
        // Thirty passes of 100 ms move the main looper 3 s forward in all, more than the 2 s
        // delay, so the offer dialog exists by the time the caller looks for it.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            waitFor("a frame", () -> true);
        }
        return main;
    }

    private static AlertDialog updateDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null unless the latest AlertDialog is still showing and its title equals the offer's
        // title exactly, so a closed or unrelated dialog reads as no offer; the final assertNull
        // of the second test depends on this.
        return dialog != null && dialog.isShowing() && "有新的版本".contentEquals(Shadows.shadowOf(dialog).getTitle()) ? dialog : null;
    }

    @Test
    public void newerReleaseIsDownloadedAndInstalled() throws Exception {
        // Mounted storage lets the download proceed; the second test sets MEDIA_REMOVED to reach
        // the refusal toast instead.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // AppUpdater fixed its download place when it was first loaded, in an earlier test's storage.
        Field storage = Class.forName("com.eldaren.prints.engineer.update.AppUpdater").getDeclaredField("storageDir");
        storage.setAccessible(true);
        // Pointing shadow external storage at the directory AppUpdater already holds makes the
        // file it writes and the path read at the end the same place.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get((String) storage.get(null)));
        // The cast wraps i into the range -128..127, so the bytes repeat 0..255 and a truncated or
        // shifted copy fails assertArrayEquals.
        byte[] apk = new byte[5000];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        // Version 2 with message "fixes"; the last argument is 0 here and 1 in the forced test,
        // whose dialog is not cancelable and hides its positive button.
        Background.publishRelease(2, "fixes", apk, 0);
        MainActivity main = resumeMain();
        AlertDialog offer = updateDialog();
        assertEquals("fixes", Shadows.shadowOf(offer).getMessage().toString());
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent[] install = new Intent[1];
        // Other activities may be started first, so each poll takes the next started intent and
        // keeps only an ACTION_VIEW one, held in a one-element array because the lambda cannot
        // assign a local.
        waitFor("the installer", () -> {
            Intent next = nextStarted(main);
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                install[0] = next;
            }
            return install[0] != null;
        });
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals("content", install[0].getData().getScheme()); // a file:// address would throw from Android 7 on
        // Masking tests that read permission is granted while ignoring any other flags on the
        // intent.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, install[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The content URI's last segment names the file inside the storage directory, and its
        // bytes must equal the published apk.
        assertArrayEquals(apk, Files.readAllBytes(Paths.get((String) storage.get(null), install[0].getData().getLastPathSegment())));
        ProgressBar progress = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.progress);
        // The progress bar of the download dialog must have reached 100.
        assertEquals(100, progress.getProgress());
    }

    @Test
    public void forcedUpdateWithoutStorageEndsWithAToastAndCurrentVersionIsNotOffered() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        Background.publishRelease(2, "must", new byte[10], 1);
        resumeMain();
        AlertDialog forced = updateDialog();
        // The forced offer can't be dismissed: not cancelable and no visible positive button, so
        // only the negative one remains.
        assertFalse(Shadows.shadowOf(forced).isCancelable());
        assertFalse(forced.getButton(DialogInterface.BUTTON_POSITIVE).isShown());
        forced.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // With storage removed the negative button ends in this toast, and the dialog is closed
        // afterwards.
        waitFor("the toast", () -> "无法下载安装文件，请确认SD卡是否安装".equals(lastToast()));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // A release numbered 1 must produce no offer once the screen resumes.
        Background.publishRelease(1, "same", new byte[10], 0);
        resumeMain();
        assertNull(updateDialog());
    }
}
