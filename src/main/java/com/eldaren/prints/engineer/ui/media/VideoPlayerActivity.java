/*
 * Plays a network video by downloading it into a cache file on a background thread and playing
 * that file while it grows. Progress and playback changes pass through PlayerHandler on the main
 * thread, and the two threads share the volatile length and state fields. onCreate must create the
 * handler before the download starts, because the download thread posts to it from its first step.
 * onDestroy stops the download loop and drops any queued messages. A cache file that already
 * exists is treated as complete and played at once; partial files are deleted so that this holds.
 */
package com.eldaren.prints.engineer.ui.media;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.AppUrls;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 视频播放
 */
public class VideoPlayerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set once playback has started from the cache file. The download thread reads it to choose
     * between the first-play and replay thresholds, and the back button reads it to decide whether
     * to delete the file.
     */
    volatile boolean cacheComplete = false;
    /**
     * 文件下载缓存地址
     */
    String cachePath;
    /**
     * 播放Layout
     */
    RelativeLayout playLayout;
    /**
     * 加载进度Layout
     */
    RelativeLayout progressLayout;
    /**
     * Created in onCreate on the main thread; the download thread posts all UI work through it.
     */
    PlayerHandler handler;
    /**
     * 构建文件缓存的Key
     */
    private String cacheKey;
    /**
     * Each playback error raises the number of bytes the download waits for before asking for a
     * replay.
     */
    private volatile int errorCount = 0;
    /**
     * Set by onVideoError and cleared once a replay or final play restarts the video.
     */
    boolean playbackError = false;
    /**
     * Set by onDestroy so the download loop stops reading.
     */
    private volatile boolean destroyed = false;
    /**
     * Last known position in ms, recorded by the progress loop and used by onVideoPrepared to
     * resume after the path is reset.
     */
    int playPosition = 0;
    /**
     * 总长度
     */
    volatile long totalLength = 0;
    /**
     * 下载长度
     */
    volatile long downloadedLength = 0;
    private String playPath;
    TextView progressText;
    VideoView videoView;

    /**
     * 初始化
     */
    private void initViews() {
        setPrintsTitle("");
        findViewById(R.id.back_layout).setOnClickListener(this);

        playLayout = (RelativeLayout) findViewById(R.id.play_layout);
        progressLayout = (RelativeLayout) findViewById(R.id.progress_layout);
        ImageView coverImage = (ImageView) findViewById(R.id.video_thumb_iv);
        videoView = (VideoView) findViewById(R.id.play_video_view);
        progressText = (TextView) findViewById(R.id.progress_tv);
        // The cover image URL is built from the video base URL, the cache key and a fixed query
        // suffix.
        String cover = AppUrls.VIDEO_URL + cacheKey + "?vframe/png/offset/0/rotate/auto";
        ImageLoader.getInstance().loadImageWithPlaceholder(cover, coverImage, R.mipmap
                .icon_default_loading, R.mipmap.icon_default_loading);
        videoView.setMediaController(new MediaController(this));
        videoView.setOnPreparedListener(VideoPreparedListener.create(this));
        videoView.setOnCompletionListener(VideoCompletionListener.create(this));
        videoView.setOnErrorListener(VideoErrorListener.create(this));
    }

    /**
     * 播放完毕
     */
    final void onVideoCompletion(MediaPlayer mediaPlayer) {
        // A later prepare then starts from the beginning rather than from the end.
        playPosition = 0;
        videoView.pause();
    }

    /**
     * 播放错误
     */
    final boolean onVideoError(MediaPlayer mediaPlayer, int i, int i1) {
        playbackError = true;
        errorCount++;
        videoView.pause();
        handler.sendEmptyMessage(PlayerHandler.DELAYED_PLAY);
        // Returning true marks the error as handled, so MediaPlayer does not also call the
        // completion listener.
        return true;
    }

    /**
     * 准备播放
     */
    final void onVideoPrepared(MediaPlayer mediaPlayer) {
        // Resumes where playback was when the growing file is loaded again by a replay or the
        // final play.
        videoView.seekTo(playPosition);
        mediaPlayer.start();
    }

    /**
     * Runs on the thread started by startDownload, so all UI work here is handed to the handler as
     * messages.
     */
    void downloadVideo() {
        HttpURLConnection con;
        InputStream is = null;
        FileOutputStream fos = null;
        boolean completed = false;
        try {
            con = (HttpURLConnection) new URL(playPath).openConnection();
            cachePath = FileUtils.getVideoCacheDir().getAbsolutePath() + File
                    .separator + cacheKey + ".mp4";
            File cacheFile = new File(cachePath);
            // An existing file counts as a full download; completed is set so the finally block
            // keeps it.
            if (cacheFile.exists()) {
                completed = true;
                cacheComplete = true;
                handler.sendEmptyMessage(PlayerHandler.PLAY_CALLBACK);
                return;
            }
            cacheFile.getParentFile().mkdirs();
            cacheFile.createNewFile();
            // The file was just created, so this is 0 and the range request starts at the first
            // byte.
            downloadedLength = cacheFile.length();
            fos = new FileOutputStream(cacheFile, true);
            con.setRequestProperty("User-Agent", "NetFox");
            // Request properties must be set before getInputStream, which opens the connection.
            con.setRequestProperty("RANGE", "bytes=" + downloadedLength + "-");
            is = con.getInputStream();
            totalLength = con.getContentLength();

            // 无法获取文件长度
            if (totalLength != -1) {
                // Content length is the size of the requested range, so adding the bytes already
                // on disk gives the full size; -1 (unknown) is kept as it is.
                totalLength += downloadedLength;
            }
            byte[] buffer = new byte[50];
            int temp = 0;
            long prePlayCount = 0;
            // Starts the progress update, which then repeats itself every second; with no content
            // length the file is still read, but progress updates never start.
            if (totalLength != -1) {
                handler.sendEmptyMessage(PlayerHandler.UPDATE_UI);
            }
            // The loop ends when the stream runs out or when onDestroy sets destroyed.
            while (!destroyed && (temp = is.read(buffer)) != -1) {
                try {
                    fos.write(buffer, 0, temp);
                    downloadedLength += temp;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Rethrown so the outer catch reports the failure and the finally block
                    // removes the partial file.
                    throw e;
                }
                if (!cacheComplete) {
                    // Before playback starts, another PLAY_CALLBACK is sent each time more than
                    // 2048000 bytes have arrived since the last one. For example, the first is
                    // sent once 2048050 bytes are on disk.
                    if (downloadedLength - prePlayCount > 2048000) {
                        prePlayCount = downloadedLength;
                        handler.sendEmptyMessage(PlayerHandler.PLAY_CALLBACK);
                    }
                    continue;
                }
                // After playback starts, the replay step grows with each error: 512000 bytes with
                // no errors and 1024000 after one.
                if (downloadedLength - prePlayCount > 512000 * (errorCount + 1)) {
                    prePlayCount = downloadedLength;
                    handler.sendEmptyMessage(PlayerHandler.REPLAY_CALLBACK);
                }
            }
            // Only a stream read to its end counts as complete; stopping because of destroyed does
            // not.
            completed = temp == -1;
            if (completed) {
                handler.sendEmptyMessage(PlayerHandler.FINALLY_CALLBACK);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // A failed open or read tells the user and closes the screen, as a playback error does.
            handler.sendEmptyMessage(PlayerHandler.DELAYED_PLAY);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Incomplete files are removed because the next run would treat any existing cache
            // file as finished.
            if (!completed && cachePath != null) {
                // 清理未下载完成的文件
                new File(cachePath).delete();
            }
        }
    }

    /**
     * 开始下载
     */
    private void startDownload() {
        // Paths that are not network URLs start no download, so the screen stays on the progress
        // layout.
        if (URLUtil.isNetworkUrl(playPath)) {
            new Thread(DownloadTask.create(this)).start();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.back_layout:
                // If playback never started, the partial file is removed so a later run does not
                // treat it as complete.
                if (!cacheComplete && cachePath != null) {
                    // 清理未下载完成的文件
                    File cacheFile = new File(cachePath);
                    if (cacheFile.exists()) {
                        cacheFile.delete();
                    }
                }
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        Intent intent = getIntent();
        if (intent != null) {
            playPath = intent.getStringExtra("extra_play_path");
            cacheKey = intent.getStringExtra("extra_cache_key");
        }
        // Without a play path there is nothing to download, so the handler and views are never set
        // up.
        if (playPath == null) {
            finish();
        } else {
            handler = new PlayerHandler(this);
            initViews();
            startDownload();
        }
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        if (handler != null) {
            // Passing null removes every pending message, including the repeating UPDATE_UI and a
            // delayed FINISH_PLAYER.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
