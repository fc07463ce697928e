/*
 * An EditText with a clear button. It shows a right-side clear icon only while it has focus and
 * contains text, and erases its content when the icon is tapped. initView picks the icon, hides
 * it, and then makes this view its own focus listener and text watcher. Every change in focus or
 * text recomputes the icon's visibility through setClearIconVisible. onTouchEvent acts only while
 * a right drawable is present, so a hidden icon cannot clear anything.
 */
package com.eldaren.prints.engineer.ui.view.steward;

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
     * This constructor should be used by inflaters when instantiating views from a style.
     */
    public SearchEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * 初始化界面显示
     */
    private void initView() {
        // The right compound drawable (index 2), if the layout or style supplied one, takes
        // priority over the default icon.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.mipmap.emotionstore_progresscancelbtn);
        }
        // setCompoundDrawables uses the bounds a drawable already has, so they are fixed here to
        // the icon's intrinsic size.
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
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // On focus gain the icon appears only for non-empty text; on focus loss it is always
            // removed.
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int arg1, int arg2, int arg3) {
        // Any edit, typing or clearing alike, re-evaluates the icon, so clearing the text also
        // hides it.
        setClearIconVisible(text.length() > 0);
    }

    private Drawable clearIcon;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCompoundDrawables()[2] != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Only the x position is tested, and only on release. For example, with width 200,
                // right padding 8 and icon width 32, a release at x between 160 and 192 empties
                // the field.
                boolean isInnerWidth = (
                        (event.getX() > (getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()))
                                && (event.getX() < ((getWidth() - getPaddingRight())))
                );
                if (isInnerWidth) {
                    setText("");
                }
            }
        }
        // The touch is still forwarded to EditText, so normal editing behaviour continues after
        // the check.
        return super.onTouchEvent(event);
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        // The other three compound drawables are kept as they are; only the right slot toggles
        // between the icon and null.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }
}
