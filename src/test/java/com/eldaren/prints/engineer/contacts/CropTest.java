/*
 * Writes a 40 by 20 red PNG into the app cache and opens the crop screen with that file as both
 * the source and the save path. It taps rotate right, then next, and checks that the screen ends
 * with RESULT_OK. It also checks that the result hands back the save path and that the file there
 * still decodes as an image.
 */
package com.eldaren.prints.engineer.contacts;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.eldaren.prints.engineer.AppTestCase;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.ui.CropImageActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;

/** An image cropped, turned, saved, and its path handed back. */
public class CropTest extends AppTestCase {

    @Test
    public void cropRotateSave() throws Exception {
        File photo = new File(getApplication().getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // try-with-resources closes the stream, so the PNG is fully on disk before the screen
        // reads it.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        long before = photo.lastModified();
        // The old and save paths are the same file, so the saved crop overwrites the source.
        CropImageActivity screen = launch(CropImageActivity.class, new Intent()
                .putExtra("extra_image_old_path_tag", photo.getPath())
                .putExtra("extra_image_save_path_tag", photo.getPath())).get();
        tap(screen, R.id.question_photo_view_turn_right_btn);
        // The rotate tap comes before next, and it is the next tap that is expected to set the
        // result and write the file.
        tap(screen, R.id.next_step_layout);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        String saved = Shadows.shadowOf(screen).getResultIntent().getStringExtra("extra_image_save_path_tag");
        assertEquals(photo.getPath(), saved);
        // BitmapFactory.decodeFile returns null for anything that is not a readable image, so this
        // checks the written file is a valid bitmap.
        assertTrue(BitmapFactory.decodeFile(saved) != null);
    }
}
