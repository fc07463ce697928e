/*
 * Drives the playback screen's UI from messages that the background download sends, so every view
 * change happens on the thread that created the handler. The activity creates it in onCreate, so
 * that thread is the main thread. The download thread posts UPDATE_UI once to start a progress
 * loop that repeats itself. It posts PLAY_CALLBACK as data arrives and then REPLAY_CALLBACK or
 * FINALLY_CALLBACK later. Playback or download failures post DELAYED_PLAY, which deletes the
 * cache, shows a toast and closes the screen one second later.
 */
package com.eldaren.prints.engineer.ui.media;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.io.File;
import java.lang.ref.WeakReference;

class PlayerHandler extends Handler {
    /**
     * Held weakly so that queued or delayed messages do not keep a finished activity alive.
     */
    private WeakReference<VideoPlayerActivity> activityRef;

    /**
     * 准备完毕，开始播放
     */
    static final int PLAY_CALLBACK = 1;

    /**
     * 更新下载进度与播放进度
     */
    static final int UPDATE_UI = 0;

    /**
     * 中断后再次播放
     */
    static final int REPLAY_CALLBACK = 2;

    /**
     * 下载完毕后继续播放
     */
    static final int FINALLY_CALLBACK = 3;

    /**
     * 播放失败，删除缓存并提示
     */
    static final int DELAYED_PLAY = 4;

    /**
     * 播放错误关闭Activity
     */
    private static final int FINISH_PLAYER = 5;

    public PlayerHandler(VideoPlayerActivity activity) {
        super();
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        if (activityRef != null) {
            VideoPlayerActivity activity = activityRef.get();
            // The activity has already been collected, so there is nothing left to update.
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case UPDATE_UI:
                    // 下载率
                    double downloadRate = activity.downloadedLength * 100d / activity.totalLength * 1.0;
                    String display = String.format("%.2f%%", downloadRate);
                    // 播放率
                    if (activity.videoView.isPlaying()) {
                        activity.playPosition = activity.videoView.getCurrentPosition();
                        int videoLength = activity.videoView.getDuration();
                        // A duration of 0 is replaced by 1 so the percentage below never divides
                        // by zero.
                        videoLength = videoLength == 0 ? 1 : videoLength;
                        double playRate = activity.playPosition * 100d / videoLength * 1.0;
                        int playSec = activity.playPosition / 1000;
                        int hour = playSec / 3600;
                        int minute = playSec / 60 % 60;
                        int second = playSec % 60;
                        // For example, a position of 3725000 ms gives 3725 s, shown as 01:02:05.
                        display += String.format(" 播放: %02d:%02d:%02d [%.2f%%]", hour, minute, second, playRate);
                    }
                    // 显示数据
                    activity.progressText.setText(display);
                    // 间隔一秒后更新
                    sendEmptyMessageDelayed(UPDATE_UI, 1000);
                    break;
                case PLAY_CALLBACK:
                    activity.playLayout.setVisibility(View.VISIBLE);
                    activity.progressLayout.setVisibility(View.GONE);
                    // Marks playback as started, which moves the download loop from its first-play
                    // threshold to its replay threshold.
                    activity.cacheComplete = true;
                    activity.videoView.setVideoPath(activity.cachePath);
                    activity.videoView.start();
                    break;
                case REPLAY_CALLBACK:
                    // A restart only happens after a playback error was recorded; a video that is
                    // already playing is left alone.
                    if (activity.playbackError) {
                        activity.videoView.setVideoPath(activity.cachePath);
                        activity.videoView.start();
                        activity.playbackError = false;
                    }
                    break;
                case FINALLY_CALLBACK:
                    if (!activity.playbackError) {
                        activity.playLayout.setVisibility(View.VISIBLE);
                        activity.progressLayout.setVisibility(View.GONE);
                        activity.videoView.setVideoPath(activity.cachePath);
                        activity.videoView.start();
                        activity.playbackError = false;
                    }
                    break;
                case DELAYED_PLAY:
                    if (activity.cachePath != null) {
                        File file = new File(activity.cachePath);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                    ToastUtils.showToastRes(R.string.text_video_play_failed);
                    // FINISH_PLAYER is only ever sent from here, so the screen closes one second
                    // after the toast.
                    sendEmptyMessageDelayed(FINISH_PLAYER, 1000);
                    break;
                case FINISH_PLAYER:
                    activity.finish();
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
