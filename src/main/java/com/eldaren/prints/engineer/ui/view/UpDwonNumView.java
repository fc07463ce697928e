/*
 * A quantity picker with minus and plus buttons around an editable number that is normally kept at
 * 1 or more. A button click parses the current text, steps num and lets refreshNum redraw the text
 * and tell the NumChangeCallback. Confirming an edit goes through onEditorAction, which turns an
 * empty field or 0 into 1 and shows a toast. getNum parses the text again whenever it is called,
 * and a NumTextWatcher is also attached to the field.
 */
package com.eldaren.prints.engineer.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.util.ToastUtils;

public class UpDwonNumView extends LinearLayout implements View.OnClickListener {

    private Context context;

    private static final String TAG = UpDwonNumView.class
            .getSimpleName();

    ImageButton downButton;
    private EditText numEditText;
    private ImageButton upButton;
    int num = 1;
    NumChangeCallback listener = null;

    public UpDwonNumView(Context context) {
        super(context);
        this.context = context;
        setupViews(context);
    }

    public UpDwonNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupViews(context);
    }

    private void refreshNum() {
        // Values of 10000 or more change only num; the text, the minus button and the listener are
        // left as they were. Below that, anything under 1 is raised to 1 and the minus button is
        // disabled. For example, setNum(-5) shows 1.
        if (num < 10000) {
            if (num <= 1) {
                num = 1;
                this.downButton.setEnabled(false);
            } else {
                this.downButton.setEnabled(true);
            }
            String result = String.valueOf(num);
            this.numEditText.setText(result);
            this.numEditText.setSelection(result.length());
            if (this.listener != null) {
                listener.onNumberChanged(num);
            }
        }
    }

    final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME_ACTION_NONE is accepted as well as Done, so a keyboard that sends no specific action
        // still commits the value.
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NONE) {
            String result = numEditText.getText().toString();
            // Only an empty field or the exact text "0" is replaced by 1, with a toast.
            if (TextUtils.isEmpty(result) || "0".equals(result)) {
                result = "1";
                ToastUtils.showToastRes(R.string.text_mall_error8);
            }
            this.numEditText.setText(result);
            this.numEditText.setSelection(result.length());
            // If parsing fails, num keeps its previous value while the field still shows the typed
            // text.
            try {
                num = Integer.valueOf(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(numEditText.getWindowToken(), 0);
            if (listener != null) {
                listener.onNumberChanged(num);
            }
        }
        // Returns true for every action, so the keyboard's default handling never runs.
        return true;
    }

    public int getNum() {
        String num = numEditText.getText().toString();
        // An empty field reads as 0 here, unlike in onEditorAction, so getNum can return 0.
        if (TextUtils.isEmpty(num)) {
            num = "0";
        }
        try {
            this.num = Integer.valueOf(num);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this.num;
    }

    @Override
    public void onClick(View v) {
        // An empty field makes the click do nothing. The text is parsed again on each click, so a
        // value typed but not confirmed is counted: typing 7 and then pressing plus gives 8.
        if (TextUtils.isEmpty(numEditText.getText().toString())) {
            return;
        }
        num = Integer.valueOf(numEditText.getText().toString());
        switch (v.getId()) {
            case R.id.down_ib:
                num--;
                refreshNum();
                break;
            case R.id.up_ib:
                num++;
                refreshNum();
                break;
        }
    }

    public void setNum(int num) {
        this.num = num;
        refreshNum();
    }

    public void setOnChangeListener(NumChangeCallback listener) {
        this.listener = listener;
    }

    @SuppressLint("InflateParams")
    public void setupViews(Context context) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_up_down_num, null);
        this.downButton = (ImageButton) view.findViewById(R.id.down_ib);
        this.upButton = (ImageButton) view.findViewById(R.id.up_ib);

        this.numEditText = (EditText) view.findViewById(R.id.num_et);
        this.numEditText.setOnEditorActionListener(EditorActionListenerFactory.create(this));
        this.numEditText.addTextChangedListener(new NumTextWatcher(this));
        this.downButton.setOnClickListener(this);
        this.upButton.setOnClickListener(this);
        // Pushes the initial 1 into the field and disables the minus button before the layout is
        // added. No listener is set yet, so none is notified.
        setNum(num);
        addView(view);
    }

}
