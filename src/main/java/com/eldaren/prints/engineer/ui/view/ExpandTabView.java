package com.eldaren.prints.engineer.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of filter tabs. Tapping a tab drops its filter view down below the row; tapping it again,
 * or the dimmed area under the filter view, folds it up.
 */
public class ExpandTabView extends LinearLayout {

    private final List<ToggleButton> tabs = new ArrayList<>();
    private final List<View> filterViews = new ArrayList<>();
    private PopupWindow popupWindow;
    private FrameLayout popupContent;
    /**
     * Index of the tab whose view is shown, -1 while folded.
     */
    private int selectedPosition = -1;

    public ExpandTabView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public ExpandTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * One tab per title, each opening the view at the same index. Titles and views must pair up.
     */
    public void setTabs(ArrayList<String> titles, ArrayList<View> views) {
        removeAllViews();
        tabs.clear();
        filterViews.clear();
        Context context = getContext();
        popupContent = new FrameLayout(context);
        popupContent.setBackgroundColor(Color.argb(0x80, 0, 0, 0));
        popupContent.setOnClickListener(ExpandTabFilterClickListener.create(this));
        popupWindow = new PopupWindow(popupContent, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        for (int i = 0; i < titles.size(); i++) {
            ToggleButton tab = new ToggleButton(context);
            tab.setText(titles.get(i));
            tab.setTextOn(titles.get(i));
            tab.setTextOff(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(ExpandTabClickListener.create(this));
            tab.setOnCheckedChangeListener(ExpandTabCheckListener.create(this));
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            tabs.add(tab);
            View view = views.get(i);
            // A filter view stops the tap there, so only the dimmed area below folds the dropdown.
            view.setClickable(true);
            filterViews.add(view);
        }
    }

    /**
     * A tab that was just checked opens its view and unchecks the others; one that was just
     * unchecked folds the dropdown.
     */
    final void onTabClick(View view) {
        ToggleButton tab = (ToggleButton) view;
        int position = tabs.indexOf(tab);
        if (position < 0) {
            return;
        }
        if (tab.isChecked()) {
            for (ToggleButton other : tabs) {
                if (other != tab) {
                    other.setChecked(false);
                }
            }
            show(position);
        } else {
            collapse();
        }
    }

    /**
     * The checked tab is drawn in the theme blue, the others in dark grey.
     */
    final void onTabCheckedChanged(CompoundButton button, boolean isChecked) {
        button.setTextColor(isChecked ? Color.rgb(0x33, 0x99, 0xff) : Color.rgb(0x33, 0x33, 0x33));
    }

    private void show(int position) {
        if (selectedPosition != -1 && selectedPosition != position) {
            hideSelectedView();
        }
        selectedPosition = position;
        View view = filterViews.get(position);
        popupContent.removeAllViews();
        popupContent.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (view instanceof SelectorView) {
            ((SelectorView) view).onShow();
        }
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(this);
        }
    }

    private void hideSelectedView() {
        View view = filterViews.get(selectedPosition);
        if (view instanceof SelectorView) {
            ((SelectorView) view).onHide();
        }
    }

    /**
     * Folds the dropdown and unchecks the tabs. Returns whether a dropdown was open.
     */
    public boolean collapse() {
        if (selectedPosition == -1) {
            return false;
        }
        hideSelectedView();
        selectedPosition = -1;
        for (ToggleButton tab : tabs) {
            tab.setChecked(false);
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        return true;
    }

    public String getTabText(int position) {
        return tabs.get(position).getText().toString();
    }

    public void setTabText(String text, int position) {
        ToggleButton tab = tabs.get(position);
        tab.setText(text);
        tab.setTextOn(text);
        tab.setTextOff(text);
    }
}
