/*
 * Wraps the video download as a Runnable so startDownload can run it on its own thread rather than
 * the main thread.
 */
package com.eldaren.prints.engineer.ui.media;

final class DownloadTask implements Runnable {
    private final VideoPlayerActivity activity;

    private DownloadTask(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(VideoPlayerActivity activity) {
        return new DownloadTask(activity);
    }

    @Override
    public void run() {
        activity.downloadVideo();
    }
}
