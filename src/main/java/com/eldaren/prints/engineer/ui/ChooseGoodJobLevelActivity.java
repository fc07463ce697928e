/*
 * Shows nine check boxes, three skill areas (machinery, electric, crafts) at primary, middle and
 * high level, and returns the chosen level of each area to the calling activity. onCheckedChanged
 * keeps at most one box per area checked by clearing the other two boxes of the tapped box's area,
 * with every listener detached while it does so. When the confirm button is pressed, onClick
 * builds one LevelModel per area, or null where no box is checked. It puts the three models into
 * the result intent and finishes. initViews needs the layout set first, because it looks up the
 * boxes.
 */
package com.eldaren.prints.engineer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.models.LevelModel;

/**
 * 选择擅长
 * 
 */
public class ChooseGoodJobLevelActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	/**
	 * Each line holds one area's boxes in primary, middle, high order, matching the three cases
	 * per area in onCheckedChanged and the if-else chains in onClick.
	 */
	private CheckBox primaryMachineryCb, middleMachineryCb, highMachineryCb;
	private CheckBox primaryElectricCb, middleElectricCb, highElectricCb;
	private CheckBox primaryCraftsCb, middleCraftsCb, highCraftsCb;

	private void initViews() {
		setPrintsTitle(R.string.text_choose_goods_job_page_title);
		findViewById(R.id.back_layout).setOnClickListener(this);
		setNextButton_Button(R.string.text_ok, R.color.prints_theme_new, this);

		primaryMachineryCb = (CheckBox) findViewById(R.id.primary_machinery_cb);
		middleMachineryCb = (CheckBox) findViewById(R.id.middle_machinery_cb);
		highMachineryCb = (CheckBox) findViewById(R.id.high_machinery_cb);

		primaryElectricCb = (CheckBox) findViewById(R.id.primary_electric_cb);
		middleElectricCb = (CheckBox) findViewById(R.id.middle_electric_cb);
		highElectricCb = (CheckBox) findViewById(R.id.high_electric_cb);

		primaryCraftsCb = (CheckBox) findViewById(R.id.primary_crafts_cb);
		middleCraftsCb = (CheckBox) findViewById(R.id.middle_crafts_cb);
		highCraftsCb = (CheckBox) findViewById(R.id.high_crafts_cb);

		// Listeners are attached only after all nine fields are assigned, since any callback
		// touches boxes other than the one tapped.
		setCheckListeners(true);
	}

	/**
	 * Passing true makes this activity the listener of all nine boxes, and false removes it, so
	 * that setChecked calls made from code raise no callbacks.
	 */
	private void setCheckListeners(boolean flag) {
		if (flag) {
			primaryMachineryCb.setOnCheckedChangeListener(this);
			middleMachineryCb.setOnCheckedChangeListener(this);
			highMachineryCb.setOnCheckedChangeListener(this);

			primaryElectricCb.setOnCheckedChangeListener(this);
			middleElectricCb.setOnCheckedChangeListener(this);
			highElectricCb.setOnCheckedChangeListener(this);

			primaryCraftsCb.setOnCheckedChangeListener(this);
			middleCraftsCb.setOnCheckedChangeListener(this);
			highCraftsCb.setOnCheckedChangeListener(this);

		} else {
			primaryMachineryCb.setOnCheckedChangeListener(null);
			middleMachineryCb.setOnCheckedChangeListener(null);
			highMachineryCb.setOnCheckedChangeListener(null);

			primaryElectricCb.setOnCheckedChangeListener(null);
			middleElectricCb.setOnCheckedChangeListener(null);
			highElectricCb.setOnCheckedChangeListener(null);

			primaryCraftsCb.setOnCheckedChangeListener(null);
			middleCraftsCb.setOnCheckedChangeListener(null);
			highCraftsCb.setOnCheckedChangeListener(null);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Without detaching, a programmatic uncheck would re-enter this method. For example,
		// tapping primary machinery while middle is checked unchecks middle, whose callback would
		// then uncheck primary and undo the user's tap.
		setCheckListeners(false);
		// Siblings are cleared whether the box was checked or unchecked; on an uncheck they are
		// normally already clear, so nothing changes.
		switch (buttonView.getId()) {
			case R.id.primary_machinery_cb:
				middleMachineryCb.setChecked(false);
				highMachineryCb.setChecked(false);
				break;

			case R.id.middle_machinery_cb:
				primaryMachineryCb.setChecked(false);
				highMachineryCb.setChecked(false);
				break;

			case R.id.high_machinery_cb:
				primaryMachineryCb.setChecked(false);
				middleMachineryCb.setChecked(false);
				break;

			case R.id.primary_electric_cb:
				middleElectricCb.setChecked(false);
				highElectricCb.setChecked(false);
				break;

			case R.id.middle_electric_cb:
				primaryElectricCb.setChecked(false);
				highElectricCb.setChecked(false);
				break;

			case R.id.high_electric_cb:
				primaryElectricCb.setChecked(false);
				middleElectricCb.setChecked(false);
				break;

			case R.id.primary_crafts_cb:
				middleCraftsCb.setChecked(false);
				highCraftsCb.setChecked(false);
				break;

			case R.id.middle_crafts_cb:
				primaryCraftsCb.setChecked(false);
				highCraftsCb.setChecked(false);
				break;

			case R.id.high_crafts_cb:
				primaryCraftsCb.setChecked(false);
				middleCraftsCb.setChecked(false);
				break;
		}
		// Listeners go back on so the next user tap is handled.
		setCheckListeners(true);
	}

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.back_layout:
        // Finishing without setResult leaves the caller with the default RESULT_CANCELED, so no
        // levels are returned.
        finish();
        break;

      case R.id.next_step_layout: {
        LevelModel level_machinery = null;
        String machinery = getString(R.string.text_machinery);
        // Each chain tests primary before middle and high, so if two boxes in an area were somehow
        // both checked the primary one wins. The label joins the localized level text with the
        // area text.
        if (primaryMachineryCb.isChecked())
          level_machinery = new LevelModel(0, 33, getString(R.string.text_primary) + machinery);
        else if (middleMachineryCb.isChecked())
          level_machinery = new LevelModel(0, 32, getString(R.string.text_middle) + machinery);
        else if (highMachineryCb.isChecked())
          level_machinery = new LevelModel(0, 31, getString(R.string.text_high) + machinery);

        LevelModel level_electric = null;
        String electric = getString(R.string.text_electric);
        if (primaryElectricCb.isChecked())
          level_electric = new LevelModel(1, 33, getString(R.string.text_primary) + electric);
        else if (middleElectricCb.isChecked())
          level_electric = new LevelModel(1, 32, getString(R.string.text_middle) + electric);
        else if (highElectricCb.isChecked())
          level_electric = new LevelModel(1, 31, getString(R.string.text_high) + electric);

        LevelModel level_crafts = null;
        String crafts = getString(R.string.text_crafts);
        if (primaryCraftsCb.isChecked())
          level_crafts = new LevelModel(2, 33, getString(R.string.text_primary) + crafts);
        else if (middleCraftsCb.isChecked())
          level_crafts = new LevelModel(2, 32, getString(R.string.text_middle) + crafts);
        else if (highCraftsCb.isChecked())
          level_crafts = new LevelModel(2, 31, getString(R.string.text_high) + crafts);

        // Any of the three extras may be null when no level was picked in that area, and the
        // caller must allow for that.
        Intent intent = new Intent();
        intent.putExtra("return_extra_machinery_level", level_machinery);
        intent.putExtra("return_extra_electric_level", level_electric);
        intent.putExtra("return_extra_crafts_level", level_crafts);
        // RESULT_OK is sent even when all three levels are null.
        setResult(RESULT_OK, intent);
        finish();
      }
      break;

      default:
        break;
    }
  }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, which finds views in it.
		setContentView(R.layout.activity_choose_good_job_level);
		initViews();
	}

}
