/*
 * btnDialog opens an AssistantDialog whose callback returns a message and a number. updateRating
 * writes those into the two text views found in onCreate, so the dialog's result lands on this
 * screen.
 */
package com.eldaren.prints.engineer.ui.assistance;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.ui.view.AssistantDialog;

public class DialogActivity extends AppCompatActivity {
    private TextView messageView;
    private TextView starView;

    final void updateRating(String str, int i) {
        messageView.setText(str);
        starView.setText(Integer.toString(i));
    }

    public void btnDialog(View view) {
        // The lambda passes the dialog's two callback values unchanged to updateRating.
        AssistantDialog assistantDialog = new AssistantDialog(this, (str, i) -> updateRating(str, i));
        assistantDialog.show();
        assistantDialog.setAssistantName("小黑");
        assistantDialog.setInvitation("请您为小黑做个评价吧~");
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_dialog);
        starView = (TextView) findViewById(R.id.star_tv);
        messageView = (TextView) findViewById(R.id.message_tv);
    }
}
