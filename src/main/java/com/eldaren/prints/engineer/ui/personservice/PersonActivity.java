/*
 * Base for personal service screens. onCreate records the screen size, then calls initContent and
 * loadData in that order, so subclasses set up their views before loading data. It also offers a
 * title with a back button that uses the layout's back_layout view, and a wait dialog.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.os.Bundle;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.ui.BaseActivity;

public abstract class PersonActivity extends BaseActivity {
	public int screenWidth;
	public int screenHeight;

	protected abstract void initContent();

	protected void setPrintsTitleWithBack(int resId) {
		this.setPrintsTitle(resId);
		findViewById(R.id.back_layout).setOnClickListener(new PersonBackClickListener(this));
	}

	protected void showLoading(boolean cancelable) {
		showDialog(R.string.text_dialog_waiting, cancelable);
	}

	protected abstract void loadData();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Measured before initContent so subclasses can size views from screenWidth and
		// screenHeight, given in pixels.
		screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();

		initContent();
		loadData();
	}
}
