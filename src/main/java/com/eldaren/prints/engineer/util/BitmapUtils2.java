/*
 * Rewrites an image file as a copy turned upright by its EXIF orientation and reduced or enlarged
 * to fit the screen of the given activity. The orientation goes into a Matrix, and a bounds-only
 * decode gives the image size. An integer sample factor or a scale is then chosen against the
 * screen, and the full decode is transformed and saved to the new path.
 */
package com.eldaren.prints.engineer.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.DisplayMetrics;

import com.eldaren.prints.engineer.R;

/**
 * 只写项目中特有的业务
 */
public class BitmapUtils2 {
    public static void compressImage(Activity activity, String imagePath, String imageNewPath) {
        int degrees = 0;
        Matrix matrix = new Matrix();
        // If EXIF cannot be read, degrees stays 0 and the matrix has no rotation; only the three
        // rotation tags change it, and every other orientation value decodes as stored.
        try {
            ExifInterface exifInterface = new ExifInterface(imagePath);
            int attribute = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (attribute) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
                default:
                    break;
            }
            matrix.preRotate(degrees);
        } catch (Exception e) {
            LogUtils.logInfo("catch img error", "return");
        }
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // The bounds-only pass fills outWidth and outHeight without allocating pixels.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, opts);
            int w = opts.outWidth;
            int h = opts.outHeight;
            int rw = w;
            int rh = h;
            DisplayMetrics metric = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
            int width = metric.widthPixels;     // 屏幕宽度（像素）
            int height = metric.heightPixels;   // 屏幕高度（像素）
            // a rotated image swaps its width and height
            if (degrees == 90 || degrees == 270) {
                int temp = rw;
                rw = rh;
                rh = temp;
            }
            int be = 0;
            // Takes the larger of the two integer ratios; e.g. a 4000x3000 photo tagged 90 becomes
            // 3000x4000, and on a 1080x1920 screen 4000/1920 = 2 and 3000/1080 = 2, so the sample
            // size is 2.
            if (rh / height > rw / width)
                be = (rh / height);
            else
                be = (rw / width);

            // Both ratios are 0 only when the image is smaller than the screen on each side; it is
            // then scaled by the smaller screen-to-image ratio so it fits, e.g. 800x600 on
            // 1080x1920 gives p1 1.35 and p2 3.2, so a scale of 1.35 gives 1080x810.
            if (be <= 0) {
                final float p1 = (float) width / (float) rw;
                final float p2 = (float) height / (float) rh;
                if (p1 < p2) {
                    be = 1;
                    matrix.postScale(p1, p1);
                } else {
                    be = 1;
                    matrix.postScale(p2, p2);
                }
            }
            opts.inJustDecodeBounds = false;
            opts.inSampleSize = be;
            // RGB_565 stores 2 bytes per pixel and keeps no alpha.
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            opts.inPurgeable = true;    //同时设置才会有效
            opts.inInputShareable = true;   //当系统内存不够时候图片自动被回收
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath, opts);
            if (bitmap == null) {
                ToastUtils.showToastRes(R.string.text_image_not_exists);
            } else {
                // The matrix applies the EXIF rotation first, then any upscale, with filtering on.
                Bitmap resizeBmp = BitmapUtils.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                BitmapUtils.saveBitmap(imageNewPath, resizeBmp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
