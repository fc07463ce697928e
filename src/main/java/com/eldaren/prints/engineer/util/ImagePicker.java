package com.eldaren.prints.engineer.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 选图、拍照和发送前压缩。选图结果以请求码4660返回，路径列表在"select_result"中；拍照以请求码4661返回。
 */
public class ImagePicker {

    public static final int REQUEST_PICK_IMAGE = 4660;
    public static final int REQUEST_TAKE_PHOTO = 4661;

    /**
     * @param maxCount 最多选择的张数
     * @param mode     0单选 1多选
     */
    public static void pickImages(Activity activity, int maxCount, int mode) {
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        intent.putExtra(ImagePickerActivity.EXTRA_MAX_COUNT, maxCount);
        intent.putExtra(ImagePickerActivity.EXTRA_MODE, mode);
        activity.startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    /**
     * 打开相机拍照，照片写入图片缓存目录，返回照片将要保存的路径；没有相机应用时返回null
     */
    public static String takePhoto(Activity activity) {
        File photo = new File(FileUtils.getImageDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
        try {
            activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return photo.getAbsolutePath();
    }

    /**
     * 旋正并压缩到图片缓存目录，返回新文件的路径；compress为false或压缩失败时返回原路径
     */
    public static String compressImage(String path, boolean compress, Activity activity) {
        if (!compress || path == null) {
            return path;
        }
        String target = FileUtils.getImageDir().getAbsolutePath() + File.separator + "send_"
                + System.currentTimeMillis() + ".jpg";
        BitmapUtils2.compressImage(activity, path, target);
        return new File(target).exists() ? target : path;
    }
}
