/*
 * Lets the user switch whether a theme is presented now and opens ThemeEditActivity to edit its
 * time. setNextBox holds the flag: 1 means on, 0 means off. It is read from the intent, changed
 * through onSwitchChanged and the confirm dialog, and sent with ServerRequests.setThemePresent. A
 * non-zero status for that request flips the flag and the switch back. initViews must run before
 * readIntent, because readIntent sets up noDisturbSwitch. When the edit screen returns RESULT_OK,
 * this screen also returns RESULT_OK to its caller and closes.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;
import com.eldaren.prints.engineer.ui.view.SwitchButton;

import org.json.JSONObject;

public class ThemeEditorActivity extends BaseActivity implements View.OnClickListener,ApiCallback {
    private SwitchButton noDisturbSwitch;
    private ConfirmDialog themeDialog;
    private int themeId;
    private int communityId;
    private int setNextBox;
    private void initViews(){
        setPrintsTitle(R.string.text_company_home_edit_theme);
        findViewById(R.id.back_layout).setOnClickListener(this);
        TextView btn_theme_edit_time= (TextView) findViewById(R.id.btn_theme_edit_time);
        noDisturbSwitch = (SwitchButton) findViewById(R.id.no_disturb_switch);
        btn_theme_edit_time.setOnClickListener(this);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK){
            switch (requestCode){
                // Request code 1 is the ThemeEditActivity launch in onClick, so a successful edit
                // is passed up to whoever opened this screen.
                case 1:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_theme_edit_time:
                Intent intent = new Intent(ThemeEditorActivity.this, ThemeEditActivity.class);
                intent.putExtra("theme_id", themeId);
                intent.putExtra("community_id",communityId);
                startActivityForResult(intent, 1);
                break;
            case R.id.back_layout:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_editor);
        initViews();
        // Runs after initViews because it calls setChecked and attaches the listener on
        // noDisturbSwitch, which initViews looks up.
        readIntent();

    }

    private void readIntent(){
        Intent intent = getIntent();
        // Any missing extra defaults to 0, so the switch starts off and the ids are sent as 0.
        setNextBox = intent.getIntExtra("set_next_box", 0);
        themeId=intent.getIntExtra("theme_id",0);
        // The key "commiunty_id" matches the extra that ThemeInfoActivity puts when it opens this
        // screen.
        communityId=intent.getIntExtra("commiunty_id",0);
        if(setNextBox== 1){
            noDisturbSwitch.setChecked(true);
        }else{
            noDisturbSwitch.setChecked(false);
        }
        // The listener is attached only after the starting state is set, so that state is not
        // handled as a user toggle.
        noDisturbSwitch.setOnCheckedChangeListener(ThemeEditorCheckedListener.create(this));
    }
    /**
     * Turning the switch on sends nothing until the dialog is confirmed. Turning it off sends 0 at
     * once, but only if the stored flag was 1; otherwise it just keeps 0.
     */
    final void onSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked){
            showConfirmDialog();
        }else{
            if (setNextBox==1){
                setNextBox=0;
                ServerRequests.setThemePresent(this,setNextBox,themeId,this,"get_theme_edit_set_now");
            }else{
                setNextBox=0;
            }
        }
    }

    private void showConfirmDialog(){
        // The dialog is built once and reused, and its listeners are set again on each show.
        if(themeDialog == null){
            themeDialog = ConfirmDialog.create(this);
        }
        themeDialog
                .setTitle(R.string.text_set_theme_now)
                .setMessage(R.string.text_dialog_commit_theme_status)
                .setCancelListener(ThemeEditorFirstClickListener.create(this))
                .setConfirmListener(ThemeEditorClickListener.create(this));
        themeDialog.show();
    }

    /**
     * Flips the stored flag and the switch together, then sends the new value. For example, flag 0
     * with the switch turned on becomes flag 1, and request value 1.
     */
    final void onConfirmSetNow(View v) {
        try {
            if (setNextBox == 1) {
                setNextBox = 0;
                // setNextBox already holds 0 here, so if this change reaches onSwitchChanged it
                // takes the branch that sends no request.
                noDisturbSwitch.setChecked(false);
            } else {
                setNextBox = 1;
                noDisturbSwitch.setChecked(true);
            }
            ServerRequests.setThemePresent(this,setNextBox,themeId,this,"get_theme_edit_set_now");
            themeDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On cancel, the switch goes back to the stored flag. For example, with flag 0, a switch the
     * user turned on is set off again.
     */
    final void restoreSwitch(View v) {
        try {
            if (setNextBox == 1) {
                noDisturbSwitch.setChecked(true);
            } else {
                noDisturbSwitch.setChecked(false);
            }
            themeDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Responses close the progress dialog. A refused change puts setNextBox and the switch back.
     */
    @Override
    public void onError() {
       closeDialog();
    }

    @Override
    public void onSuccess(JSONObject response, int status, String msg, String tag) {
       closeDialog();
       if (status != 0 && "get_theme_edit_set_now".equals(tag)) {
           // The request was sent with the already-flipped value, so flipping once more restores
           // the value from before the user's change.
           setNextBox = setNextBox == 1 ? 0 : 1;
           // The listener is removed while the switch is restored, so the restore does not open
           // the dialog or send a request; a fresh listener is attached after.
           noDisturbSwitch.setOnCheckedChangeListener(null);
           noDisturbSwitch.setChecked(setNextBox == 1);
           noDisturbSwitch.setOnCheckedChangeListener(ThemeEditorCheckedListener.create(this));
           Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
       }
    }
}
