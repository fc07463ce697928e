package com.eldaren.prints.engineer.ui.media.view;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.eldaren.prints.engineer.R;

import java.io.File;
import java.io.IOException;
import java.util.Timer;

/**
 * Camera preview with a video recorder and a progress bar of the recorded seconds. The camera
 * opens with the preview surface; recording stops when stopRecord is called or after
 * recordMaxTime seconds, and then the finish listener is told on the UI thread.
 */
public class MovieRecorderView extends LinearLayout implements MediaRecorder.OnErrorListener {

    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    ProgressBar progressBar;
    private MediaRecorder mediaRecorder;
    private Camera camera;
    private Timer timer;
    private RecordFinishListener finishListener;
    private RecordErrorListener openListener;
    /**
     * Longest recording in seconds.
     */
    int recordMaxTime = 10;
    /**
     * Seconds recorded so far; the progress task adds one each second.
     */
    int timeCount;
    /**
     * Whether the view opens the camera when its surface appears.
     */
    boolean isOpenCamera = true;
    private File vecordFile = null;
    private boolean recording = false;

    public MovieRecorderView(Context context) {
        super(context);
        init(context);
    }

    public MovieRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        surfaceView = new SurfaceView(context);
        surfaceView.setId(R.id.surfaceview);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(recordMaxTime);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(new RecorderSurfaceCallback(this));
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * Told when the camera cannot be opened or recording fails.
     */
    public void setOpenListener(RecordErrorListener listener) {
        openListener = listener;
    }

    /**
     * Opens the back camera and shows its preview, in portrait.
     */
    void initCamera() throws IOException {
        if (camera != null) {
            freeCameraResource();
        }
        try {
            camera = Camera.open();
        } catch (Exception e) {
            e.printStackTrace();
            camera = null;
        }
        if (camera == null) {
            if (openListener != null) {
                openListener.onError(new IOException("camera can not be opened"));
            }
            return;
        }
        camera.setDisplayOrientation(90);
        camera.setPreviewDisplay(surfaceHolder);
        camera.startPreview();
    }

    /**
     * Stops the preview and releases the camera.
     */
    void freeCameraResource() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.lock();
            camera.release();
            camera = null;
        }
    }

    /**
     * Turns the torch on or off while the preview runs.
     */
    public void setFlashLight(boolean on) {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts recording into a new file; the listener is told once recording has stopped.
     */
    public void startRecord(RecordFinishListener listener) {
        finishListener = listener;
        timeCount = 0;
        progressBar.setProgress(0);
        try {
            if (camera == null) {
                initCamera();
            }
            if (camera == null) {
                return;
            }
            File dir = new File(getContext().getCacheDir(), "video");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            vecordFile = new File(dir, "video_" + System.currentTimeMillis() + ".mp4");
            mediaRecorder = new MediaRecorder();
            camera.unlock();
            mediaRecorder.setCamera(camera);
            mediaRecorder.setOnErrorListener(this);
            mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setVideoSize(640, 480);
            mediaRecorder.setVideoEncodingBitRate(1024 * 1024);
            mediaRecorder.setOrientationHint(90);
            mediaRecorder.setOutputFile(vecordFile.getAbsolutePath());
            mediaRecorder.prepare();
            mediaRecorder.start();
            recording = true;
        } catch (Exception e) {
            e.printStackTrace();
            releaseRecorder();
            if (openListener != null) {
                openListener.onError(e);
            }
            return;
        }
        timer = new Timer();
        timer.schedule(new RecordProgressTask(this), 1000, 1000);
    }

    /**
     * Stops a running recording, keeps the camera preview, and tells the finish listener on the
     * UI thread. Does nothing when not recording.
     */
    public void stopRecord() {
        if (!recording) {
            return;
        }
        recording = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mediaRecorder != null) {
            mediaRecorder.setOnErrorListener(null);
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        releaseRecorder();
        final RecordFinishListener listener = finishListener;
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onFinish();
                }
            });
        }
    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (camera != null) {
            try {
                camera.lock();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    public int getTimeCount() {
        return timeCount;
    }

    /**
     * The file of the last recording.
     */
    public File getmVecordFile() {
        return vecordFile;
    }

    /**
     * The recorder failed while recording: it is released and the open listener is told.
     */
    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        recording = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        releaseRecorder();
        if (openListener != null) {
            openListener.onError(new IOException("recording failed: " + what + ", " + extra));
        }
    }
}
