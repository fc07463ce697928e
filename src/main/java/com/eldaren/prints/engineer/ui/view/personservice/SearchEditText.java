/*
 * An EditText that shows a clear icon at its right edge while it has focus and holds text, and
 * empties itself when that icon is tapped. initView takes the icon from the existing right
 * compound drawable or from a default resource, then registers the view as its own focus and text
 * listener. Both callbacks switch the icon through setClearIconVisible. onTouchEvent clears only
 * while the icon is actually set, so hiding the icon also turns clearing off.
 */
package com.eldaren.prints.engineer.ui.view.personservice;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.eldaren.prints.engineer.R;

/**
 * 带清除按钮的输入框
 */
public class SearchEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {

    /**
     * This constructor is used when instantiating views in Java code
     */
    public SearchEditText(Context context) {
        this(context, null);
    }

    /**
     * This constructor is used by layout inflaters
     */
    public SearchEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    /**
     * This constructor should be used by inflaters when instantiating views
     * from a style.
     */
    public SearchEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * 初始化界面显示
     */
    private void initView() {
        // Index 2 of the compound drawables is the right-hand one; if one is already configured it
        // becomes the clear icon.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.mipmap.person_search_edittext_d);
        }
        // Bounds must be set here because setCompoundDrawables draws each drawable with the bounds
        // it already has.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);

        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable arg0) {

    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void onFocusChange(View arg0, boolean arg1) {
        if (arg1) {
            // Regaining focus shows the icon only if text is already present; losing focus always
            // hides it.
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int arg1, int arg2, int arg3) {
        setClearIconVisible(text.length() > 0);
    }

    private Drawable clearIcon;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCompoundDrawables()[2] != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // True when the release lands in a band as wide as the icon, just left of the
                // right padding. For example, with width 300, right padding 10 and icon width 40,
                // any x between 250 and 290 clears the text.
                boolean isInnerWidth = (
                        (event.getX() > (getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()))
                                && (event.getX() < ((getWidth() - getPaddingRight())))
                );
                if (isInnerWidth) {
                    setText("");
                }
            }
        }
        // The event still reaches EditText, so focus and cursor placement keep working after a
        // clear.
        return super.onTouchEvent(event);
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        // The left, top and bottom drawables are read back and passed through unchanged, so only
        // the right slot is swapped.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

}
