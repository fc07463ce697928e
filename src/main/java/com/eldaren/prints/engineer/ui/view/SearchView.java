/*
 * Builds a horizontal search bar in code from an EditText that takes the remaining width and a
 * cancel TextView. The view registers itself as the EditText's text watcher and editor action
 * listener, so text edits and the IME search key both reach the one SearchListener set through
 * setSearchViewListener. Typing non-blank text reports onSearch(true, text), the search key
 * reports onSearch(false, text), and cancel empties the input and then reports onSearchDismiss.
 * With no listener set, all three events are dropped.
 */
package com.eldaren.prints.engineer.ui.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Search box: a one-line input with a cancel button. Typing searches as a plain request, the
 * search key searches for good, and cancel clears the box and dismisses the search.
 */
public class SearchView extends LinearLayout implements TextWatcher, TextView.OnEditorActionListener {

    private EditText inputView;
    private SearchListener listener;

    public SearchView(Context context) {
        super(context);
        init(context);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inputView = new EditText(context);
        inputView.setSingleLine(true);
        inputView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        inputView.addTextChangedListener(this);
        inputView.setOnEditorActionListener(this);
        // Width 0 with weight 1 lets the input take all the width the cancel button leaves.
        addView(inputView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView cancelView = new TextView(context);
        cancelView.setText(android.R.string.cancel);
        // Converts 10 dp to pixels; at density 2 this gives 20 px of padding on each side.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        cancelView.setPadding(padding, padding, padding, padding);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text runs afterTextChanged, but the empty text fails its blank
                // check there, so cancel sends no search, only the dismissal below.
                inputView.setText("");
                if (listener != null) {
                    listener.onSearchDismiss();
                }
            }
        });
        addView(cancelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setSearchViewListener(SearchListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Every non-empty text change searches as a plain request.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Blank text such as "   " is skipped, but text that passes is sent untrimmed.
        if (listener != null && s.toString().trim().length() > 0) {
            listener.onSearch(true, s.toString());
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (listener != null) {
                // The search key sends the current text as is, without the blank check used for
                // typing.
                listener.onSearch(false, inputView.getText().toString());
            }
            // Returning true consumes the search action; any other action returns false and gets
            // the default handling.
            return true;
        }
        return false;
    }
}
