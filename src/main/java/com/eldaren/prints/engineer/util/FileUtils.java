package com.eldaren.prints.engineer.util;

import android.content.Context;
import android.os.Environment;

import com.eldaren.prints.engineer.MyApplication;

import java.io.File;

/**
 * 应用使用的目录：图片缓存（压缩、拍照、选图的副本）、视频缓存和保存到相册的目录
 */
public class FileUtils {

    private static File cacheRoot() {
        Context context = MyApplication.getInstance();
        File root = context.getExternalCacheDir();
        return root != null ? root : context.getCacheDir();
    }

    private static File ensure(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 待上传图片的缓存目录，退出主界面时清空
     */
    public static File getImageDir() {
        return ensure(new File(cacheRoot(), "images"));
    }

    public static File getVideoCacheDir() {
        return ensure(new File(cacheRoot(), "video"));
    }

    /**
     * 用户保存图片的目录：系统相册目录下的prints
     */
    public static File getSaveDir() {
        return ensure(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "prints"));
    }

    /**
     * 删除图片缓存目录中的文件
     */
    public static void clearCache() {
        File[] files = getImageDir().listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
