/*
 * Ties the camera's lifetime to the surface: when the recorder view's isOpenCamera flag is set,
 * the camera is initialised when the surface is created and its resources are freed when it is
 * destroyed.
 */
package com.eldaren.prints.engineer.ui.media.view;

import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Surface的状态监听
 */
class RecorderSurfaceCallback implements SurfaceHolder.Callback {
    final MovieRecorderView recorderView;

    RecorderSurfaceCallback(MovieRecorderView movieRecorderView) {
        this.recorderView = movieRecorderView;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (recorderView.isOpenCamera) {
            try {
                recorderView.initCamera();
            } catch (IOException e) {
                // An IOException from initCamera is only printed, so the surface stays up without
                // a camera.
                e.printStackTrace();
            }
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (recorderView.isOpenCamera) {
            recorderView.freeCameraResource();
        }

    }

}
