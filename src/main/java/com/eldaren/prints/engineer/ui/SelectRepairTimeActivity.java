/*
 * Picks a repair duration or time with two wheels, hours 0 to 100 and minutes 0 to 59, starting
 * from the values passed in by the caller. The wheels report changes to onWheelChanged, which
 * stores the chosen values in selectedHour and selectedMinute. The OK button returns those two
 * fields as result extras with RESULT_OK, while cancel finishes with no result set, so the caller
 * sees RESULT_CANCELED.
 */
package com.eldaren.prints.engineer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.ui.view.yh.wheel.widget.OnWheelChangedListener;
import com.eldaren.prints.engineer.ui.view.yh.wheel.widget.WheelView;
import com.eldaren.prints.engineer.ui.view.yh.wheel.widget.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectRepairTimeActivity extends BaseActivity implements View.OnClickListener,
        OnWheelChangedListener {

    /**
     * Both lists are filled from 0 upward, so each index equals its value; for example
     * hours.get(8) is 8.
     */
    private List<Integer> hours = new ArrayList<Integer>();
    private List<Integer> minutes = new ArrayList<Integer>();
    private WheelView hourWheel, minuteWheel;
    private int oldHour;
    private int oldMinute;
    /**
     * Hold the values returned on OK; they start at 0 and change only when onWheelChanged runs.
     */
    private int selectedHour;
    private int selectedMinute;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_repair_time);
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras default to 0, which selects the first item of each wheel.
            oldHour = intent.getIntExtra("extra_old_hour", 0);
            oldMinute = intent.getIntExtra("extra_old_minute", 0);
        }
        bindViews();
        setupWheels();
    }

    private void bindViews() {
        hourWheel = (WheelView) findViewById(R.id.id_hour_wv);
        minuteWheel = (WheelView) findViewById(R.id.id_minute_wv);

        // Added before setupWheels sets the starting items, so if setCurrentItem notifies changing
        // listeners, the preset values are also recorded.
        hourWheel.addChangingListener(this);
        minuteWheel.addChangingListener(this);

        findViewById(R.id.select_cancel_btn).setOnClickListener(this);
        findViewById(R.id.select_ok_btn).setOnClickListener(this);
    }

    private void setupWheels() {
        // Inclusive bound, giving 101 hour entries.
        for (int i = 0; i <= 100; i++) {
            hours.add(i);
        }
        for (int i = 0; i <= 59; i++) {
            minutes.add(i);
        }

        hourWheel.setViewAdapter(new ArrayWheelAdapter<Integer>(this, hours));
        minuteWheel.setViewAdapter(new ArrayWheelAdapter<Integer>(this, minutes));

        hourWheel.setVisibleItems(7);
        minuteWheel.setVisibleItems(7);

        // A value past the end, for example oldHour 120 against 101 entries, skips the preset and
        // leaves the wheel at its default item.
        if (oldHour < hours.size()) {
            // Because value equals index, oldHour 8 gives hours.get(8) = 8 and selects item 8.
            hourWheel.setCurrentItem(hours.get(oldHour));
        }
        if (oldMinute < minutes.size()) {
            minuteWheel.setCurrentItem(minutes.get(oldMinute));
        }
    }

    @Override
    public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == hourWheel) {
            // Reads the wheel's current index and maps it to its value through the list; the
            // oldValue and newValue arguments are not used.
            selectedHour = hours.get(wheel.getCurrentItem());
        } else if (wheel == minuteWheel) {
            selectedMinute = minutes.get(wheel.getCurrentItem());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_cancel_btn:
                finish();
                break;
            case R.id.select_ok_btn:
                Intent intent = new Intent();
                // These key names must match the ones the calling activity reads from the result.
                intent.putExtra("return_extra_hour", selectedHour);
                intent.putExtra("return_extra_minute", selectedMinute);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
