package com.eldaren.prints.engineer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * RadioGroup that also accepts RadioButtons wrapped one level deep in a LinearLayout, so buttons
 * can be arranged in rows. A touch on any button checks it and unchecks all others; only a touch
 * notifies the OnRadioCheckedListener, check and clearCheck change the state silently.
 */
public class MyRadioGroup extends LinearLayout {

    /**
     * Id of the checked button, -1 when none is checked.
     */
    int checkedId = -1;
    /**
     * Set while the group itself changes a button, so the button's listener does not react.
     */
    boolean checking = false;
    final RadioCheckedListener checkedChangeListener;
    OnRadioCheckedListener checkedListener;
    private final HierarchyChangeForwarder hierarchyForwarder;

    public MyRadioGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
        checkedChangeListener = new RadioCheckedListener(this);
        hierarchyForwarder = new HierarchyChangeForwarder(this);
        super.setOnHierarchyChangeListener(hierarchyForwarder);
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        checkedChangeListener = new RadioCheckedListener(this);
        hierarchyForwarder = new HierarchyChangeForwarder(this);
        super.setOnHierarchyChangeListener(hierarchyForwarder);
    }

    /**
     * Direct RadioButtons get RadioButtonTouchListener, RadioButtons inside a LinearLayout child
     * get RadioViewTouchListener. A button added already checked becomes the checked one.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof RadioButton) {
            RadioButton button = (RadioButton) child;
            button.setOnTouchListener(new RadioButtonTouchListener(this, button));
            if (button.isChecked()) {
                checking = true;
                if (checkedId != -1) {
                    setButtonChecked(checkedId, false);
                }
                checking = false;
                setCheckedId(button.getId());
            }
        } else if (child instanceof LinearLayout) {
            LinearLayout row = (LinearLayout) child;
            for (int i = 0; i < row.getChildCount(); i++) {
                View view = row.getChildAt(i);
                if (view instanceof RadioButton) {
                    view.setOnTouchListener(new RadioViewTouchListener(this, view));
                }
            }
        }
        super.addView(child, index, params);
    }

    /**
     * Checks the button with this id and unchecks the previous one; -1 clears the selection.
     */
    public void check(int id) {
        if (id != -1 && id == checkedId) {
            return;
        }
        if (checkedId != -1) {
            setButtonChecked(checkedId, false);
        }
        if (id != -1) {
            setButtonChecked(id, true);
        }
        setCheckedId(id);
    }

    public void clearCheck() {
        check(-1);
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    void setCheckedId(int id) {
        checkedId = id;
    }

    void setButtonChecked(int viewId, boolean checked) {
        View view = findViewById(viewId);
        if (view instanceof RadioButton) {
            ((RadioButton) view).setChecked(checked);
        }
    }

    /**
     * Unchecks every RadioButton of the group, direct or one level deep, except this one, which
     * becomes the checked one.
     */
    void uncheckTheOtherButton(RadioButton button) {
        checking = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RadioButton) {
                if (child != button) {
                    ((RadioButton) child).setChecked(false);
                }
            } else if (child instanceof LinearLayout) {
                LinearLayout row = (LinearLayout) child;
                for (int j = 0; j < row.getChildCount(); j++) {
                    View view = row.getChildAt(j);
                    if (view instanceof RadioButton && view != button) {
                        ((RadioButton) view).setChecked(false);
                    }
                }
            }
        }
        checking = false;
        setCheckedId(button.getId());
    }

    public void setOnCheckedChangeListener(OnRadioCheckedListener listener) {
        checkedListener = listener;
    }

    /**
     * The group keeps its own hierarchy listener and passes every event on to this one.
     */
    @Override
    public void setOnHierarchyChangeListener(ViewGroup.OnHierarchyChangeListener listener) {
        hierarchyForwarder.delegate = listener;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new OptionalLayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LinearLayout.LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new OptionalLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }
}
