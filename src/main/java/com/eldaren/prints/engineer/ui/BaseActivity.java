/*
 * Base screen that the app's other activities extend. Each setContentView overload adds a thin
 * TextView with a fixed id on top of the content. onCreate sets up the swipe-back gesture and
 * builds a receiver and filter for ACTION_APP_MSG. The receiver is registered in onResume and
 * unregistered in onPause, so it listens only while the screen is in the foreground. One
 * LoadingDialog is reused, and isShowDialog tracks it. The header helpers find views by id in the
 * subclass layout, so they can only be called after setContentView.
 */
package com.eldaren.prints.engineer.ui;

import android.util.TypedValue;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.ui.dialog.LoadingDialog;
import com.eldaren.prints.engineer.ui.view.viewpager.DurationScroller;
import com.eldaren.prints.engineer.util.ScreenUtils;
import com.jude.swipbackhelper.SwipeBackHelper;

import java.lang.reflect.Field;

public class BaseActivity extends FragmentActivity {
	
	/**
	 * Broadcast action that the filter built in onCreate matches, so the receiver only gets
	 * intents sent with this action.
	 */
	public static final String ACTION_APP_MSG = "action_prints_engineer_app_msg";
	public static final String EXTRA_APP_MSG_DATA = "extra_app_msg_data";

	/**
	 * Created on the first showDialog call and then reused with a new hint each time, so a screen
	 * has at most one loading dialog.
	 */
	protected LoadingDialog mDialog = null;
	/**
	 * Set to true by showDialog. Cleared by closeDialog and onDialogDismissed.
	 */
	protected boolean isShowDialog = false;

	private AppMessageReceiver receiver;
	private IntentFilter filter;
	
	private void addAppMsgView() {
		// The height of 30 is in raw pixels, because ViewGroup.LayoutParams takes pixel sizes.
		// addContentView places the view over the existing content rather than replacing it.
		TextView tv = new TextView(this);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 30);
		tv.setId(R.id.global_notification_layout_id);
		addContentView(tv, params);
	}

	final void onDialogDismissed(DialogInterface dialog) {
		// Only resets the flag. The method is package-private and final, so only code in this
		// package can reach it and subclasses cannot change it.
		this.isShowDialog = false;
	}

	public void closeDialog() {
		if (mDialog != null && mDialog.isShowing()) {
			// dismiss can throw if the dialog's window is already gone, so the error is printed
			// and the flag below is still cleared.
			try {
				mDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		this.isShowDialog = false;
	}

	/**
	 * Replaces the pager field named "mScroller" with a zero-duration DurationScroller, so page changes
	 * jump without animation. If the field is not found or cannot be set, the error is printed and
	 * the pager keeps its own scrolling.
	 */
	protected void disableViewPagerScrollSpeed(ViewPager vp) {
		if (vp == null) {
			return;
		}
		try {
			// getDeclaredField looks only at ViewPager itself, so this works even when vp is an
			// instance of a ViewPager subclass.
			Field mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			DurationScroller scroller = new DurationScroller(vp.getContext());
			scroller.setDuration(0);
			mScroller.set(vp, scroller);
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	protected void hideBackLayout() {
		RelativeLayout backLayout = (RelativeLayout) findViewById(R.id.back_layout);
		// A layout without the back header is left untouched.
		if (backLayout != null) {
			backLayout.setVisibility(View.GONE);
		}
	}

	protected void hideNextButton() {
		// The layout must contain next_step_layout and its three children, because none of these
		// lookups is null-checked.
		RelativeLayout nextButtonLayout = (RelativeLayout) findViewById(R.id.next_step_layout);
        RelativeLayout viewLayout = (RelativeLayout) nextButtonLayout.findViewById(R.id.next_step_view_layout);
		nextButtonLayout.setVisibility(View.GONE);
        // Drops any custom view that setNextButton_View added, as well as hiding it.
        viewLayout.removeAllViews();
		nextButtonLayout.findViewById(R.id.next_step_img).setVisibility(View.GONE);
		nextButtonLayout.findViewById(R.id.next_step_btns_layout).setVisibility(View.GONE);
        nextButtonLayout.findViewById(R.id.next_step_view_layout).setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SwipeBackHelper.onCreate(this);
		// configure the swipe-back gesture for this page
		SwipeBackHelper.getCurrentPage(this)
				.setSwipeBackEnable(true)
				.setSwipeEdge(100)
				.setSwipeEdgePercent(0.1f)
				.setSwipeSensitivity(0.5f)
				.setScrimColor(0)
				.setClosePercent(0.8f)
				.setSwipeRelateEnable(true)
				.setSwipeRelateOffset(500)
				.addListener(new BaseActivitySwipeListener(this));

		// Created once per activity and reused by every onResume/onPause pair.
		receiver = new AppMessageReceiver(this);
		filter = new IntentFilter();
		filter.addAction(ACTION_APP_MSG);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SwipeBackHelper.onDestroy(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// unregisterReceiver throws IllegalArgumentException when the receiver is not
			// registered. That exception is caught here and only printed.
			unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		SwipeBackHelper.onPostCreate(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with the unregister call in onPause, so each resume registers the receiver exactly
		// once.
		registerReceiver(receiver, filter);
	}

	protected void setBackButtonText(int resourceId, int textColorRes) {
		// A resource id of 0 means no change. Otherwise the back arrow icon is replaced by a text
		// label.
		if (resourceId != 0) {
			View bIcon = (View) findViewById(R.id.back_iv);
			bIcon.setVisibility(View.GONE);
			TextView tv = (TextView) findViewById(R.id.back_tv);
			tv.setVisibility(View.VISIBLE);
			tv.setText(resourceId);
			// The colour is applied only when it is a positive resource id. An unknown id makes
			// getColor throw, which is caught, and the text keeps its current colour.
			if (textColorRes > 0) {
				try {
					tv.setTextColor(getResources().getColor(textColorRes));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	protected void setBackButtonText(String buttonText) {
		// Only null is skipped. An empty string still hides the icon and shows an empty label.
		if (buttonText != null) {
			View bIcon = (View) findViewById(R.id.back_iv);
			bIcon.setVisibility(View.GONE);
			TextView tv = (TextView) findViewById(R.id.back_tv);
			tv.setVisibility(View.VISIBLE);
			tv.setText(buttonText);
		}
	}

	protected void setBackImage_Ressource(final int resId, final View.OnClickListener clickCallBack) {
		if (resId > 0) {
			RelativeLayout layout = (RelativeLayout) findViewById(R.id.back_layout);
			ImageView bIcon = (ImageView) layout.findViewById(R.id.back_iv);
			bIcon.setImageResource(resId);
			// Forces a square icon of 30 dip with a 10 dip left margin, with both sizes requested
			// from ScreenUtils in dip units. These params replace any size or margin set in the
			// layout XML.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.dimensionToPixels(TypedValue.COMPLEX_UNIT_DIP, 30),
					ScreenUtils.dimensionToPixels(TypedValue.COMPLEX_UNIT_DIP, 30));
			params.setMargins(ScreenUtils.dimensionToPixels(TypedValue.COMPLEX_UNIT_DIP, 10), 0, 0, 0);
			params.addRule(RelativeLayout.CENTER_VERTICAL, R.id.back_iv);
			bIcon.setLayoutParams(params);
			layout.setVisibility(View.VISIBLE);
			// The click listener goes on the whole back layout, not just on the icon.
			layout.setOnClickListener(clickCallBack);
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Each of the three overloads adds the message view after super.setContentView, so the
		// view exists whatever way the content was set.
		addAppMsgView();
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		addAppMsgView();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		addAppMsgView();
	}

	protected void setNextButton_Button(int resourceId, int textColorRes, final View.OnClickListener clickCallBack) {
		// Resource ids of 0 or below are ignored. A valid id is resolved to text, and the call
		// goes to the String overload.
		if (resourceId > 0) {
			setNextButton_Button(getString(resourceId), textColorRes, clickCallBack);
		}
	}

	protected void setNextButton_Button(final int resId, final View.OnClickListener clickCallBack) {
		if (resId > 0) {
			// Passes a colour of 0, so the button keeps its default text colour.
			setNextButton_Button(getString(resId), 0, clickCallBack);
		}
	}

	protected void setNextButton_Button(final String buttonText, int textColorRes, final View.OnClickListener clickCallBack) {
		RelativeLayout next = (RelativeLayout) findViewById(R.id.next_step_layout);
		// Switches the next area to text mode: the image is hidden, and the button row and text
		// are shown.
		next.setVisibility(View.VISIBLE);
		next.findViewById(R.id.next_step_img).setVisibility(View.GONE);
		findViewById(R.id.next_step_btns_layout).setVisibility(View.VISIBLE);
		TextView nextButton = (TextView) findViewById(R.id.next_step_btn);
		nextButton.setVisibility(View.VISIBLE);
		nextButton.setText(buttonText);
		if (textColorRes > 0) {
			try {
				nextButton.setTextColor(getResources().getColor(textColorRes));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The listener is set on the whole next_step_layout container, so callers that compare ids
		// in onClick will see next_step_layout.
		next.setOnClickListener(clickCallBack);
	}

	protected void setNextButton_Image(final int resId, final View.OnClickListener clickCallBack) {
		RelativeLayout next = (RelativeLayout) findViewById(R.id.next_step_layout);
		next.setVisibility(View.VISIBLE);
		next.findViewById(R.id.next_step_btns_layout).setVisibility(View.GONE);
		ImageView nextIcon = (ImageView) next.findViewById(R.id.next_step_img);
		nextIcon.setVisibility(View.VISIBLE);
		// A resId of 0 keeps the current drawable but still shows the image view.
		if (resId != 0) {
			nextIcon.setImageResource(resId);
		}
		next.setOnClickListener(clickCallBack);
	}

    protected void setNextButton_View(final View view, final View.OnClickListener clickCallBack) {
        RelativeLayout next = (RelativeLayout) findViewById(R.id.next_step_layout);
        RelativeLayout viewLayout = (RelativeLayout) next.findViewById(R.id.next_step_view_layout);
        next.findViewById(R.id.next_step_img).setVisibility(View.GONE);
        next.findViewById(R.id.next_step_btns_layout).setVisibility(View.GONE);
        next.setVisibility(View.VISIBLE);
        viewLayout.setVisibility(View.VISIBLE);
        // Clears the previous custom view, so the container holds at most one. addView throws
        // IllegalStateException if the view already has a parent.
        viewLayout.removeAllViews();
        viewLayout.addView(view);
        next.setOnClickListener(clickCallBack);
    }
	
	protected void setPrintsSubTitle(int resId) {
		TextView subTitle = (TextView) findViewById(R.id.subtitle);
		if (subTitle != null) {
			try {
				// setText(int) throws for an unknown resource id. In that case the subtitle is
				// hidden rather than left showing stale text.
				subTitle.setText(resId);
				subTitle.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
				subTitle.setVisibility(View.GONE);
			}
		}
	}

	protected void setPrintsSubTitle(CharSequence text) {
		TextView subTitle = (TextView) findViewById(R.id.subtitle);
		if (subTitle != null) {
			// Null or empty text hides the subtitle. Any other text shows it.
			if (TextUtils.isEmpty(text)) {
				subTitle.setText("");
				subTitle.setVisibility(View.GONE);
			} else {
				subTitle.setText(text);
				subTitle.setVisibility(View.VISIBLE);
			}
		}
	}

	protected void setPrintsSubTitle(String text) {
		TextView subTitle = (TextView) findViewById(R.id.subtitle);
		if (subTitle != null) {
			if (TextUtils.isEmpty(text)) {
				subTitle.setText("");
				subTitle.setVisibility(View.GONE);
			} else {
				subTitle.setText(text);
				subTitle.setVisibility(View.VISIBLE);
			}
		}
	}

	protected void setPrintsTitle(int resId) {
		TextView title = (TextView) findViewById(R.id.title);
		if (title != null) {
			try {
				title.setText(resId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	protected void setPrintsTitle(CharSequence text) {
		TextView title = (TextView) findViewById(R.id.title);
		if (title != null) {
			// Unlike the subtitle, the title is never hidden: null or empty text only blanks it.
			if (TextUtils.isEmpty(text)) {
				title.setText("");
			} else {
				title.setText(text);
			}
		}
	}

	protected void setPrintsTitle(String text) {
		TextView title = (TextView) findViewById(R.id.title);
		if (title != null) {
			if (TextUtils.isEmpty(text)) {
				title.setText("");
			} else {
				title.setText(text);
			}
		}
	}

	protected void setPrintsTitleWithCount(String text, int count) {
		setPrintsTitle(text);
		// The count view is shown only for positive counts. A count of 0 leaves the view as it
		// was. For example, a count of 3 shows text_num_format formatted with 3.
		if (count > 0) {
			TextView countView = (TextView) findViewById(R.id.num);
			countView.setVisibility(View.VISIBLE);
			countView.setText(getString(R.string.text_num_format, count));
		}
	}

	public void showDialog(int resourceId, boolean cancelable) {
		String hint = "";
		try {
			// If the resource lookup fails, the dialog is shown with an empty hint.
			hint = getString(resourceId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		showDialog(hint, cancelable);
	}

	public void showDialog(String hint, boolean cancelable) {
		if (this.mDialog == null) {
			this.mDialog = new LoadingDialog(this, hint);
		} else if (this.mDialog.isShowing()) {
			try {
				this.mDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		this.mDialog.setHint(hint);
		mDialog.setCancelable(cancelable);
		if (mDialog != null && !mDialog.isShowing()) {
			// The dismiss listener is attached again on each show.
			mDialog.setOnDismissListener(DismissForwarder.create(this));
			// Showing a dialog on a finishing activity is skipped. isShowDialog is still set to
			// true in that case.
			if (!isFinishing()) {
				mDialog.show();
			}
			isShowDialog = true;
		}
	}

	public void showWaitingDailog(boolean cancelable) {
		showDialog(getString(R.string.text_dialog_waiting), cancelable);
	}

}
