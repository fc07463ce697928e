/*
 * Lets the user crop a photo whose file path comes in the intent, then returns the crop's save
 * path to the caller. The image is decoded with its EXIF rotation applied and scaled to fit the
 * screen, and the user can turn it in 90-degree steps before confirming. onCreate wires the views
 * and calls loadIntentExtras last. That method reads the paths and aspect settings and runs
 * decodeBitmap, which may point both paths at a cache file. The sourcePath, savePath and bitmap
 * fields carry this setup through to the confirm click.
 */
package com.eldaren.prints.engineer.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.edmodo.cropper.CropImageView;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.util.BitmapUtils;
import com.eldaren.prints.engineer.util.LogUtils;
import com.eldaren.prints.engineer.util.ToastUtils;

public class CropImageActivity extends BaseActivity implements View.OnClickListener {

    private CropImageView cropImageView;

    /* 源图片路径 */
    private String sourcePath;

    /* 保存图片路径 */
    private String savePath;

    private ImageView cropPhotoView;

    /**
     * Result of decodeBitmap; onClick declares its own local bitmap for the cropped output.
     */
    private Bitmap bitmap;

    /**
     * Needs cropImageView already assigned, which is why onCreate calls it after finding the
     * views; decodeBitmap may later overwrite both paths read here.
     */
    private void loadIntentExtras() {
        Intent extras = getIntent();
        if (extras != null) {
            sourcePath = extras.getStringExtra("extra_image_old_path_tag");
            savePath = extras.getStringExtra("extra_image_save_path_tag");

            boolean keepingAspectRatio = extras.getBooleanExtra(
                    "extra_keeping_aspect_ratio_tag", false);
            cropImageView.setFixedAspectRatio(keepingAspectRatio);

            // Missing ratio extras fall back to 10:10, the same square ratio onCreate sets.
            int ratioX = extras.getIntExtra("extra_image_aspect_ratio_x", 10);
            int ratioY = extras.getIntExtra("extra_image_aspect_ratio_y", 10);
            cropImageView.setAspectRatio(ratioX, ratioY);

            boolean fromList = extras.getBooleanExtra("extra_image_from_photo_list_tag",
                    false);
            // With no source path nothing is decoded and the crop view stays empty.
            if (!TextUtils.isEmpty(sourcePath)) {
                decodeBitmap(fromList);
                cropImageView.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * 旋转图片
     */
    private void rotatePhoto(int resId) {
        if (cropImageView != null) {
            // Any id other than the right-turn button turns by -90 degrees, so the left button
            // needs no case of its own.
            int ratio = -90;
            if (resId == R.id.question_photo_view_turn_right_btn) {
                ratio = 90;
            }
            cropImageView.rotateImage(ratio);
        }
    }

    /**
     * 压缩、读取bitmap
     */
    private void decodeBitmap(boolean fromList) {
        Matrix matrix = new Matrix();
        // digree stays 0 if reading EXIF throws, so the matrix gets no rotation and the bounds
        // below are not swapped.
        int digree = 0;
        try {
            ExifInterface exif = new ExifInterface(sourcePath);
            // 读取图片中相机方向信息
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (ori) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    digree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    digree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    digree = 270;
                    break;
                default:
                    digree = 0;
                    break;
            }
            matrix.preRotate(digree);
        } catch (Exception e) {
            LogUtils.logInfo("catch img error", "return");
        }

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;// 只取图片宽高，不读取图片
            BitmapFactory.decodeFile(sourcePath, options);
            // 原始图片的宽和高
            int bmpWidth = options.outWidth;
            int bmpHeight = options.outHeight;
            // 手机窗口的宽和高
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int screenWidth = metrics.widthPixels;
            int screenHeight = metrics.heightPixels;

            // After a 90 or 270 degree turn the shown width is the stored height, so the sides are
            // swapped before comparing with the screen.
            int widthMade = bmpWidth, heightMade = bmpHeight;
            if (digree == 90 || digree == 270) {
                widthMade = bmpHeight;
                heightMade = bmpWidth;
            }
            // 计算缩放比例
            int scale = 1;
            // Integer division picks the larger whole-number ratio as the sample size. For
            // example, a 4000x3000 photo turned 90 degrees becomes 3000x4000; on a 1080x1920
            // screen 4000/1920 = 2 and 3000/1080 = 2, so scale is 2.
            if (heightMade / screenHeight > widthMade / screenWidth)
                scale = heightMade / screenHeight;
            else
                scale = widthMade / screenWidth;

            // A zero scale means the image is smaller than the screen both ways, so it is enlarged
            // through the matrix by the smaller fit ratio. For example, 800x600 on 1080x1920 gives
            // 1080/800 = 1.35 and 1920/600 = 3.2, so both axes scale by 1.35 and the sample size
            // goes back to 1.
            if (scale <= 0) {
                float heightScale = (float) screenWidth / widthMade;
                float widthScale = (float) screenHeight / heightMade;
                // 取较小的比例等比缩放
                if (heightScale < widthScale) {
                    widthScale = heightScale;
                } else {
                    heightScale = widthScale;
                }
                matrix.postScale(widthScale, heightScale);
                scale = 1;
            }

            options.inJustDecodeBounds = false; // 不再只读取宽高信息
            options.inSampleSize = scale;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            // 允许系统在内存不足时回收像素数据
            options.inPurgeable = true;
            // 与输入数据共享引用
            options.inInputShareable = true;
            // 按照经计算得出的比例真正读取图片
            bitmap = BitmapFactory.decodeFile(sourcePath, options);
            // A file that cannot be decoded ends the activity with a message.
            if (bitmap == null) {
                ToastUtils.showToastRes(R.string.text_image_not_exists);
                finish();
            } else {
                bitmap = BitmapUtils.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), matrix, true);
                // Images from the photo list go to a new cache file named by the current time.
                // savePath is pointed at it too, so the later crop is written to that copy.
                // Otherwise the prepared bitmap is handed to saveBitmap at the original
                // sourcePath.
                if (fromList) {
                    sourcePath = getCacheDir().getAbsolutePath() + "/_"
                            + System.currentTimeMillis() + ".png";
                    savePath = sourcePath;
                }
                BitmapUtils.saveBitmap(sourcePath, bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishes without setResult, so the caller receives RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        this.finish();
    }

    @Override
    public void onClick(View v) {
        // The overlay image is hidden on every click, whichever view was tapped.
        cropPhotoView.setVisibility(View.GONE);
        int id = v.getId();
        switch (id) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.next_step_layout:
                // A failed crop or save is only logged; the activity still returns RESULT_OK with
                // savePath.
                try {
                    Bitmap bitmap = cropImageView.getCroppedImage();
                    if (bitmap != null) {
                        BitmapUtils.saveBitmap(savePath, bitmap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Intent data = new Intent();
                data.putExtra("extra_image_save_path_tag", savePath);
                setResult(RESULT_OK, data);
                finish();
                break;
            case R.id.question_photo_view_turn_left_btn:
                rotatePhoto(R.id.question_photo_view_turn_left_btn);
                break;
            case R.id.question_photo_view_turn_right_btn:
                rotatePhoto(R.id.question_photo_view_turn_right_btn);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image_view);

        setPrintsTitle(R.string.text_image_processing);
        findViewById(R.id.back_layout).setOnClickListener(this);
        setNextButton_Button(R.string.text_ok, R.color.prints_theme_new, this);

        cropPhotoView = (ImageView) findViewById(R.id.tixing_crop_iv_qphoto);
        findViewById(R.id.question_photo_view_turn_left_btn).setOnClickListener(this);
        findViewById(R.id.question_photo_view_turn_right_btn).setOnClickListener(this);
        cropImageView = (CropImageView) findViewById(R.id.question_img);
        // Starts square with guidelines on; loadIntentExtras may then replace the ratio from the
        // intent.
        cropImageView.setAspectRatio(10, 10);
        cropImageView.setGuidelines(1);
        cropPhotoView.setOnClickListener(this);

        loadIntentExtras();
    }

}
