/*
 * Shows one invitation, passed in as extra_invite_model, and lets the user answer it. Type 0 shows
 * only the profile. Type 1 also shows the company line and, depending on status, either the accept
 * and refuse buttons or a status button. Accept and refuse send submitVoteStatus. Every successful
 * reply here also sends a hide_invite vote-result query, and most paths end in a get_user_info
 * request whose reply closes the screen. The back key is consumed, so the buttons are the way to
 * leave.
 */
package com.eldaren.prints.engineer.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.InviteModel;
import com.eldaren.prints.engineer.models.LevelModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.util.AppPrefs;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteDetailActivity extends BaseActivity implements View.OnClickListener, ApiCallback {
    private InviteModel invite;
    private ImageView avatarIv;
    private TextView phoneTv;
    private TextView nameTv;
    private TextView companyTv;
    private TextView levelTv;
    private TextView skillTv;
    private TextView invitedInfoTv;
    private View chooseAcceptContainer;
    private View stateContainer;
    /**
     * Serves both as the status label and as a button; tapping it requests user info and clears
     * the matching stored invite.
     */
    private Button stateBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_detail_layout);
        Intent intent = getIntent();
        if (intent != null) {
            invite = (InviteModel) intent.getSerializableExtra("extra_invite_model");
        }
        // A null intent lands here too, because invite stays null.
        if (invite == null) {
            ToastUtils.showToastRes(R.string.text_extra_error);
            finish();
        } else {
            // Together with onKeyDown, this hides the usual way back, leaving the action buttons
            // as the exit.
            hideBackLayout();
            avatarIv= (ImageView) findViewById(R.id.user_icon_iv);
            phoneTv = (TextView) findViewById(R.id.tel_tv);
            nameTv = (TextView) findViewById(R.id.user_name_tv);
            companyTv = (TextView) findViewById(R.id.company_name_tv);
            levelTv = (TextView) findViewById(R.id.level_tv);
            skillTv = (TextView) findViewById(R.id.skill_tv);
            View invitedInfoContainer = findViewById(R.id.invited_info_container);
            invitedInfoTv = (TextView) findViewById(R.id.invited_info_tv);
            chooseAcceptContainer = findViewById(R.id.choose_accept_container);
            findViewById(R.id.refuse_btn).setOnClickListener(this);
            findViewById(R.id.accept_btn).setOnClickListener(this);
            stateContainer = findViewById(R.id.invite_state_container);
            stateBtn = (Button) findViewById(R.id.invite_state_tv);
            stateBtn.setOnClickListener(this);
            // Types other than 0 and 1 leave the title unset and the info container as the layout
            // defines it.
            switch (invite.getType()) {
                case 0:
                    setPrintsTitle(R.string.text_invite_detail_title);
                    invitedInfoContainer.setVisibility(View.GONE);
                    break;
                case 1:
                    setPrintsTitle(R.string.text_choose_accept_title);
                    invitedInfoContainer.setVisibility(View.VISIBLE);
                    break;
            }
            bindInvite(invite);
        }
    }

    private void bindInvite(InviteModel invite) {
        if (invite != null) {
            String av = invite.getAv();
            ImageLoader.getInstance().loadAvatar(av, avatarIv, R.mipmap.icon_default_user_avatar, R.mipmap.icon_default_user_avatar, true);
            phoneTv.setText(invite.getPhone());
            levelTv.setText(invite.getLevelname());
            // Each entry adds a skill name followed by a level name, and entries are separated by
            // commas. Example: skill 1 with lvl 32, then skill 0 with lvl 31, gives text_electric
            // and text_middle, a comma, then text_machinery and text_high. Unknown codes add no
            // text, but a comma is still written once the builder is non-empty.
            List<LevelModel> levelModes = invite.getProtype();
            if (levelModes != null && levelModes.size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (LevelModel levelModel : levelModes) {
                    if (builder.length() > 0) {
                        builder.append(",");
                    }
                    int skill = levelModel.getSkill();
                    int lvl = levelModel.getLvl();
                    switch (skill) {
                        case 0:
                            builder.append(getString(R.string.text_machinery));
                            break;
                        case 1:
                            builder.append(getString(R.string.text_electric));
                            break;
                        case 2:
                            builder.append(getString(R.string.text_crafts));
                            break;
                    }
                    switch (lvl) {
                        case 31:
                            builder.append(getString(R.string.text_high));
                            break;
                        case 32:
                            builder.append(getString(R.string.text_middle));
                            break;
                        case 33:
                            builder.append(getString(R.string.text_primary));
                            break;
                    }
                }
                // When the list is null or empty, the skill view keeps the text from its layout.
                skillTv.setText(builder);
            }
            String cname = invite.getCname();
            // An empty or null company name becomes "", so the invite info line is formatted with
            // an empty name rather than null.
            if (TextUtils.isEmpty(cname)) {
                cname = "";
            }
            companyTv.setText(cname);
            nameTv.setText(invite.getName());

            switch (invite.getType()) {
                case 0:
                    break;
                case 1:
                    updateInvitedState(invite.getStatus(), cname);
                    break;
            }

        }
    }

    /**
     * Status 0 shows the accept and refuse pair. Statuses 1 and 2 show the status button labelled
     * accepted or refused. Status 3 replaces the info text with text_added and labels the button
     * OK. Any other status leaves both containers as they were.
     */
    private void updateInvitedState(int status, String cname) {
        invitedInfoTv.setText(getString(R.string.text_invite_info, cname));
        switch (status) {
            case 0:
                chooseAcceptContainer.setVisibility(View.VISIBLE);
                stateContainer.setVisibility(View.GONE);
                break;
            case 1:
                stateContainer.setVisibility(View.VISIBLE);
                chooseAcceptContainer.setVisibility(View.GONE);
                stateBtn.setText(R.string.text_accepted);
                break;
            case 2:
                stateContainer.setVisibility(View.VISIBLE);
                chooseAcceptContainer.setVisibility(View.GONE);
                stateBtn.setText(R.string.text_refused);
                break;
            case 3:
                stateContainer.setVisibility(View.VISIBLE);
                chooseAcceptContainer.setVisibility(View.GONE);
                invitedInfoTv.setText(R.string.text_added);
                stateBtn.setText(R.string.text_ok);
                break;
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refuse_btn:
                // The screen is finished right after the refusal is sent, without waiting for its
                // reply. Accept keeps the screen open and also requests user info through a
                // separate InviteDetailCallback.
                ServerRequests.submitVoteStatus(this, invite.getVid(), 2, this, "invite_status");
                finish();
                break;
            case R.id.accept_btn:
                ServerRequests.submitVoteStatus(this, invite.getVid(), 1, this, "invite_status");
                ServerRequests.requestUserInfo(this, new InviteDetailCallback(this), "tag");
                break;
            case R.id.invite_state_tv:
                ServerRequests.requestUserInfo(this, this, "get_user_info");
                // The stored invite is cleared straight away; the get_user_info success reply is
                // what closes the screen.
                refreshInviteState();
                break;
            default:
                break;
        }
    }

    /**
     * Clears the invite saved in AppPrefs only when it has this invite's vid; a stored invite with
     * a different vid is kept.
     */
    private void refreshInviteState(){
        InviteModel inviteModel = AppPrefs.getInviteModel();
        if (inviteModel != null && inviteModel.getVid() == invite.getVid()) {
            AppPrefs.clearInviteModel();
        }
    }

    @Override
    public void onSuccess(JSONObject result, int code, String jsonData,
                          String tag) {
        if (code == 0) {
            // Sent for every successful reply, whatever its tag, with a null callback, so its
            // outcome is not handled here.
            ServerRequests.queryVoteResult(this, invite.getVid(), invite.getType(), null, "hide_invite");
            switch (tag) {
                case "invite_status":
                    try {
                        // getInt throws when status is missing; the catch then skips the toast and
                        // refreshInviteState, but user info is still requested below.
                        switch (result.getInt("status")) {
                            case 1:
                                ToastUtils.showToastRes(R.string.text_accepted);
                                break;
                            case 2:
                                ToastUtils.showToastRes(R.string.text_refused);
                                break;
                            default:
                                break;
                        }
                        refreshInviteState();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    ServerRequests.requestUserInfo(this, this, "get_user_info");
                    break;
                case "get_user_info":
                    // Final step of the chain: a successful user-info reply closes the screen.
                    finish();
                    break;
                case "get_invite_detail":
                    break;
            }
        } else {
            // -4 gets its own toast. Every failure still clears the matching stored invite. A failed
            // user-info refresh closes the screen; any other failure refreshes user info, and that
            // refresh's success closes the screen.
            if (code == -4) {
                //已有公司
                ToastUtils.showToastRes(R.string.text_aledy_have_comany);
            }
            refreshInviteState();
            if ("get_user_info".equals(tag)) {
                finish();
            } else {
                ServerRequests.requestUserInfo(this, this, "get_user_info");
            }
        }
    }

    @Override
    public void onError() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true for the back key marks it handled, so the default back action that would
        // close the screen never runs; every other key goes to super.
        return keyCode == KeyEvent.KEYCODE_BACK
                || super.onKeyDown(keyCode, event);
    }
}
