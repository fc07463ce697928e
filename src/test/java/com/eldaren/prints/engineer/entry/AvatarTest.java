/*
 * Drives an avatar change under Robolectric. It logs in as the admin, waits for upload tokens and
 * writes a small PNG into the cache directory. It then plays the picker and crop results back into
 * UserInfoActivity. Finally it polls the stored current user until its avatar value ends with
 * .png, and polls the ImageView until a bitmap is shown. The token wait comes first, so a stored
 * token is in place before any upload begins.
 */
package com.eldaren.prints.engineer.entry;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.eldaren.prints.engineer.AppTestCase;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.Sessions;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.ui.CropImageActivity;
import com.eldaren.prints.engineer.ui.UserInfoActivity;
import com.eldaren.prints.engineer.util.AppPrefs;

import org.junit.Test;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;

/** The avatar: a picked photo is uploaded with the qiniu token, saved as the avatar and shown. */
public class AvatarTest extends AppTestCase {

    /** A 4x4 PNG. */
    static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR4nGNocFCAIwbiOAByQw4BrIL1vQAAAABJRU5ErkJggg==";

    @Test
    public void uploadedAvatarShows() throws Exception {
        Sessions.loginAdmin();
        ServerRequests.refreshQiniuTokenIfNeeded(getApplication());
        // The refresh answers later, so the test polls until a token at index 1 is stored rather
        // than checking straight after the call.
        waitFor("the qiniu tokens", () -> !AppPrefs.getQiniuToken(1).isEmpty());
        File photo = new File(getApplication().getCacheDir(), "me.png");
        // Decodes the embedded base64 PNG into a real file, so the crop and upload steps have
        // bytes to read from a path.
        Files.write(photo.toPath(), Base64.getDecoder().decode(PNG));

        // Grants storage and camera up front, so no permission request stands between tapping the
        // avatar row and the picker.
        Shadows.shadowOf(getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        UserInfoActivity screen = launch(UserInfoActivity.class).get();
        tap(screen, R.id.user_icon_layout);
        Intent picker = nextStarted(screen);
        // Answers the picker as a success would, with a one-item list of paths under
        // select_result; the screen then starts the crop screen checked next.
        Shadows.shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        Intent crop = nextStarted(screen);
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        // The crop result hands back the same file path under extra_image_save_path_tag.
        Shadows.shadowOf(screen).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("extra_image_save_path_tag", photo.getPath()));

        // The avatar is stored only after the upload answer arrives, so the current user is polled
        // until its av value is set.
        waitFor("the new avatar saved", () -> PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser().getAv() != null);
        String av = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser().getAv();
        assertTrue(av, av.endsWith(".png"));
        ImageView avatar = screen.findViewById(R.id.user_icon_iv);
        waitFor("the avatar loaded", () -> {
            Drawable d = avatar.getDrawable();
            // Accepts a plain BitmapDrawable or any drawable whose class name contains Glide,
            // since an image loader may wrap the bitmap in its own drawable type.
            return d instanceof BitmapDrawable || (d != null && d.getClass().getName().contains("Glide"));
        });
    }
}
