/*
 * Records a video for as long as the record button is held down: pressing starts recording on
 * MovieRecorderView and releasing stops it. When the recorder reports the end, finishRecording
 * returns the file path to the caller as an activity result, or shows a too-short toast. A camera
 * error from the recorder opens a dialog that can't be cancelled, and confirming it closes the
 * screen.
 */
package com.eldaren.prints.engineer.ui.media;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;
import com.eldaren.prints.engineer.ui.media.view.MovieRecorderView;
import com.eldaren.prints.engineer.ui.media.view.RecordErrorListener;
import com.eldaren.prints.engineer.ui.view.SwitchButton;
import com.eldaren.prints.engineer.util.ToastUtils;

public class RecordVideoActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, CompoundButton
        .OnCheckedChangeListener, RecordErrorListener {
    /**
     * Package-private so that PreviewLayoutListener can resize the preview and unregister itself
     * from this view.
     */
    SurfaceView previewSurface;
    MovieRecorderView recordView;
    private ConfirmDialog cameraDialog;

    /**
     * 初始化
     */
    private void initViews() {
        setPrintsTitle("");
        setBackButtonText(R.string.text_cancel, R.color.prints_theme_new);
        findViewById(R.id.back_layout).setOnClickListener(this);

        // 预览
        recordView = (MovieRecorderView) findViewById(R.id.my_record_video_view);
        previewSurface = (SurfaceView) recordView.findViewById(R.id.surfaceview);
        Button recordButton = (Button) findViewById(R.id.record_btn);
        // Taps do nothing; recording depends only on the press and release events in onTouch.
        recordButton.setOnClickListener(null);
        recordButton.setOnTouchListener(this);
        SwitchButton setFlashLightSwitch = (SwitchButton) findViewById(R.id.set_flash_light_switch);
        setFlashLightSwitch.setOnCheckedChangeListener(this);
        // The flash starts off; this also routes the initial state through onCheckedChanged to the
        // recorder.
        setFlashLightSwitch.setChecked(false);
        // The width can only be derived once layout has given the recording view a height.
        recordView.getViewTreeObserver().addOnGlobalLayoutListener(new PreviewLayoutListener(this));
        recordView.setOpenListener(this);
    }

    /**
     * Any exception from dismiss is printed so that finish still runs.
     */
    void dismissDialogAndFinish(View view) {
        try {
            cameraDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }

    /**
     * 打开摄像头失败提示
     */
    private void showCameraErrorDialog() {
        if (cameraDialog == null) {
            // Created lazily and reused if the error is reported more than once.
            cameraDialog = ConfirmDialog.create(this, R.layout.dialog_ok_btn_dialog_layout);
        }
        cameraDialog.setTitle(R.string.text_camera_can_not_use_title).setMessage(getString(R
                .string.text_camera_can_not_use_msg))
                .setPositiveText(R.string.text_ok)
                .setConfirmListener(CancelDialogListener.create(this));
        // Not cancelable, so the confirm button is the only way out, and it closes the screen.
        cameraDialog.setCancelable(false);
        cameraDialog.show();
    }

    /**
     * 结束录制
     */
    final void finishRecording() {
        // A count below 2 keeps the screen open with a toast, so the user can record again.
        if (recordView.getTimeCount() < 2) {
            ToastUtils.showToastRes(R.string.text_record_time_to_short);
        } else {
            String videoPath = recordView.getmVecordFile().getAbsolutePath();
            Intent data = new Intent();
            data.putExtra("return_extra_video_path", videoPath);
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onError(Exception e) {
        showCameraErrorDialog();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        recordView.setFlashLight(isChecked);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.back_layout:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_video);
        initViews();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The listener is called back when the recorder finishes, which leads to
                // finishRecording.
                recordView.startRecord(StopRecordListener.create(this));
                break;
            case MotionEvent.ACTION_UP:
                recordView.stopRecord();
                break;
        }
        // Returning false leaves the event unconsumed, so the button's own touch handling still
        // runs.
        return false;
    }

}
