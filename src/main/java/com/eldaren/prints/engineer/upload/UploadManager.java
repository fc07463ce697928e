package com.eldaren.prints.engineer.upload;

import com.eldaren.prints.engineer.common.AppUrls;
import com.eldaren.prints.engineer.util.AppPrefs;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;

import java.io.File;

/**
 * 上传文件到七牛，使用AppPrefs中保存的对应类型的上传token（1图片 2语音 3视频）。
 * 文件名由用户id、时间和序号组成，上传成功后以该key从PIC_URL/VOICE_URL/VIDEO_URL访问。
 */
public class UploadManager {

    private static final UploadManager instance = new UploadManager();

    // With the backend stand-in set (AppUrls.BACKEND), files go to its upload path instead of qiniu's zone.
    private final com.qiniu.android.storage.UploadManager uploader = AppUrls.BACKEND == null ? new com.qiniu.android.storage.UploadManager()
            : new com.qiniu.android.storage.UploadManager(new Configuration.Builder().zone(new FixedZone(new String[]{AppUrls.BACKEND + "/upload"})).build());

    private int sequence;

    private UploadManager() {
    }

    public static UploadManager getInstance() {
        return instance;
    }

    /**
     * 上传本地文件，结果由handler在主线程收到（key, ResponseInfo, 应答json）
     */
    public void upload(String filePath, int type, UpCompletionHandler handler) {
        String token = AppPrefs.getQiniuToken(type);
        uploader.put(new File(filePath), buildKey(filePath), token, handler, null);
    }

    private synchronized String buildKey(String filePath) {
        String extension = "";
        int dot = filePath.lastIndexOf('.');
        if (dot >= 0 && dot > filePath.lastIndexOf(File.separatorChar)) {
            extension = filePath.substring(dot);
        }
        sequence++;
        return AppPrefs.getUid() + "_" + System.currentTimeMillis() + "_" + sequence + extension;
    }
}
