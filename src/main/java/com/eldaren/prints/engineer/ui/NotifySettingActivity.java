/*
 * Lets the user turn notification sound and vibration on or off, storing each switch state in the
 * AppPrefs singleton. onCreate first loads the stored values into the two switches and only then
 * attaches this activity as their change listener, so filling in the screen never writes a
 * preference through this class. After that, each toggle reaches onCheckedChanged, which picks the
 * matching setter by view id, and the back area just finishes the activity.
 */
package com.eldaren.prints.engineer.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.ui.view.SwitchButton;
import com.eldaren.prints.engineer.util.AppPrefs;

public class NotifySettingActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    private SwitchButton soundSwitch, vibrationSwitch;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the two switch ids write a preference; any other view that reports a change here
        // falls through with no effect.
        switch (buttonView.getId()) {
            case R.id.set_sound_switch:
                AppPrefs.getInstance().setSoundEnabled(isChecked);
                break;
            case R.id.set_vibration_switch:
                AppPrefs.getInstance().setVibrationEnabled(isChecked);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_setting);
        setPrintsTitle(R.string.text_notify_setting);
        findViewById(R.id.back_layout).setOnClickListener(this);
        soundSwitch = (SwitchButton) findViewById(R.id.set_sound_switch);
        vibrationSwitch = (SwitchButton) findViewById(R.id.set_vibration_switch);
        soundSwitch.setChecked(AppPrefs.getInstance().isSoundEnabled());
        vibrationSwitch.setChecked(AppPrefs.getInstance().isVibrationEnabled());
        // Attached after the setChecked calls above, so the stored values are shown without being
        // written back.
        soundSwitch.setOnCheckedChangeListener(this);
        vibrationSwitch.setOnCheckedChangeListener(this);
    }
}
