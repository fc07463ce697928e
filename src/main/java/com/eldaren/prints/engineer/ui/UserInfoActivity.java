/*
 * Shows and edits the signed-in user's profile: avatar, name, email, level name, signature,
 * department, company approval state and skill labels. onCreate fills `user` from the server when
 * a network is available, or from the local database otherwise. Each edit flows from a click,
 * through an editor, crop or upload screen, into onActivityResult, then to a ServerRequests call.
 * Every reply arrives in onSuccess keyed by its request tag. A successful update re-requests
 * "get_user_info", whose success re-reads the current user from the database and redraws, so the
 * screen always ends showing the stored copy.
 */
package com.eldaren.prints.engineer.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.upload.UploadManager;
import com.eldaren.prints.engineer.models.LevelModel;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.models.image.ImageParamObject;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.AlertHelper;
import com.eldaren.prints.engineer.util.AppPrefs;
import com.eldaren.prints.engineer.util.DeviceInfo;
import com.eldaren.prints.engineer.util.ImagePicker;
import com.eldaren.prints.engineer.util.LogUtils;
import com.eldaren.prints.engineer.util.ToastUtils;
import com.eldaren.prints.engineer.ui.approve.ApproveEnterpriseActivity;
import com.eldaren.prints.engineer.ui.approve.ApproveProgressActivity;
import com.qiniu.android.http.ResponseInfo;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener, ApiCallback {
    public static final String TAG = UserInfoActivity.class.getSimpleName();
    private View skillLayout;
    private ImageView avatarView;
    private TextView companyNameView, nameView, emailView, autographView, skillNameView;
    /**
     * Null until onCreate reads the database offline or a "get_user_info" reply arrives; the click
     * handlers check it before opening editors.
     */
    private UserModel user;
    private ImageView nameArrowView;
    private TextView levelNameView;
    private TextView departmentNameView;

    /**
     * Shows a non-cancelable waiting dialog, which onSuccess or onError closes. The reply comes
     * back tagged "get_user_info".
     */
    private void loadUserInfo() {
        showDialog(getString(R.string.text_dialog_waiting), false);
        ServerRequests.requestUserInfo(this, this, "get_user_info");
    }

    /**
     * Redraws every field from the given model and does nothing when it is null. It is called
     * after the model was re-read from the database.
     */
    private void showUserInfo(UserModel user) {
        if (user != null) {
            ImageLoader.getInstance().loadAvatar(user.getAv(), avatarView, R.mipmap.icon_default_user_avatar,
                    R.mipmap.icon_default_user_avatar, true);
            //判断是否完成认证
            String company = user.getCompanyName();
            // Once approved, the company name is shown and the company row is disabled, so it no
            // longer opens the approval screens handled in onClick.
            if (user.isApproved()) {
                companyNameView.setText(company);
                nameArrowView.setVisibility(View.INVISIBLE);
                findViewById(R.id.id_lay_user_company).setEnabled(false);
            } else {
                // Auth values -1, 1 and 3 show the prompt to start approval, and 0 shows the
                // in-progress text. Any other value leaves the label as it was.
                if ((user.getAuth() == -1) || (user.getAuth() == 1) || (user.getAuth() == 3)) {
                    companyNameView.setText(R.string.text_go_pass_approve);
                } else if (user.getAuth() == 0) {
                    companyNameView.setText(R.string.text_go_pass_approve_ing);
                }
            }
            String name = user.getName();
            nameView.setText(name == null ? "" : name);
            emailView.setText(user.getEmail());
            levelNameView.setText(user.getLevelname());
            autographView.setText(user.getAutograph());
            departmentNameView.setText(user.getDepartment_name());

            // Builds a comma-separated list where each entry is a skill label followed by a level
            // label. Skill ids 0-2 and level codes 31-33 each map to one string, and unknown
            // values add nothing. For example, [{skill 1, lvl 32}, {skill 0, lvl 99}] gives the
            // electric label plus the middle label, then ",", then the machinery label alone. An
            // empty or null list leaves the view untouched.
            List<LevelModel> levelModels = user.getProtype();
            if (levelModels != null && levelModels.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (LevelModel levelModel : levelModels) {
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    int skillId = levelModel.getSkill();
                    int lvl = levelModel.getLvl();
                    switch (skillId) {
                        case 0:
                            sb.append(getString(R.string.text_machinery));
                            break;
                        case 1:
                            sb.append(getString(R.string.text_electric));
                            break;
                        case 2:
                            sb.append(getString(R.string.text_crafts));
                            break;
                    }
                    switch (lvl) {
                        case 31:
                            sb.append(getString(R.string.text_high));
                            break;
                        case 32:
                            sb.append(getString(R.string.text_middle));
                            break;
                        case 33:
                            sb.append(getString(R.string.text_primary));
                            break;
                    }
                }
                skillNameView.setText(sb.toString());
            }

            // The skill row, which opens the skill list on click, is shown only to users with
            // dispatch qualification.
            if (user.hasDispatchQual()) {
                skillLayout.setVisibility(View.VISIBLE);
            } else {
                skillLayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Receives one Boolean for the storage and camera permissions requested in onClick. Opens the
     * image picker when granted, otherwise tells the user to enable the permissions in settings.
     */
    void handleCameraPermission(Boolean granted) {
        if (granted) {
            ImagePicker.pickImages(this, 1, 0);
        } else {
            AlertHelper.showOkByResId(this, R.string.text_open_camera_permission,
                    R.string.text_open_app_permission, null);
        }
    }

    /**
     * Empty or null paths are ignored. The upload result comes back asynchronously through
     * onAvatarUploaded.
     */
    private void uploadAvatar(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            LogUtils.logInfo(TAG, "path=" + filePath);
            UploadManager.getInstance().upload(filePath, 1, this::onAvatarUploaded);
        }
    }

    /**
     * Takes the stored key from the upload response's "key" field. A null response or a missing
     * key stops here, so the server is never told about a new avatar. The local model is updated
     * first so the image viewer can use the key before the refresh arrives.
     */
    final void onAvatarUploaded(String key, ResponseInfo info, JSONObject response) {
        if (response != null) {
            String av = null;
            try {
                av = response.getString("key");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (av != null) {
                if (user != null) {
                    user.setAv(av);
                }
                // Sent under the shared "update_user_info" tag, so success triggers a full
                // re-fetch in onSuccess.
                ServerRequests.updateAvatar(this, av, this, "update_user_info");
            }
        }
    }

    /**
     * The old path is passed as the save path too; with fromPhotoList true CropImageActivity saves
     * the crop to a new file in the cache directory instead, so the source is kept. Request code 1
     * routes the cropped path to uploadAvatar.
     */
    private void cropImage(String path, boolean fromPhotoList) {
        Intent intent = new Intent(this, CropImageActivity.class);
        intent.putExtra("extra_image_old_path_tag", path);
        intent.putExtra("extra_image_save_path_tag", path);
        intent.putExtra("extra_image_from_photo_list_tag", fromPhotoList);
        intent.putExtra("extra_keeping_aspect_ratio_tag", true);
        startActivityForResult(intent, 1);
    }

    private void initViews() {
        findViewById(R.id.back_layout).setOnClickListener(this);
        setPrintsTitle(R.string.text_user_info);
        avatarView = (ImageView) findViewById(R.id.user_icon_iv);
        companyNameView = (TextView) findViewById(R.id.user_company_name_tv);
        nameView = (TextView) findViewById(R.id.user_name_tv);
        emailView = (TextView) findViewById(R.id.user_email_tv);
        autographView = (TextView) findViewById(R.id.user_autograph_tv);
        skillNameView = (TextView) findViewById(R.id.user_skill_name_tv);
        findViewById(R.id.user_name_layout).setOnClickListener(this);
        findViewById(R.id.user_email_layout).setOnClickListener(this);
        findViewById(R.id.user_autograph_layout).setOnClickListener(this);
        findViewById(R.id.id_lay_user_company).setOnClickListener(this);
        skillLayout = findViewById(R.id.user_skill_layout);

        nameArrowView = (ImageView) findViewById(R.id.user_name_arrow);

        skillLayout.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        findViewById(R.id.user_levelname_layout).setOnClickListener(this);
        levelNameView = (TextView) findViewById(R.id.user_levelname_tv);
        departmentNameView = (TextView) findViewById(R.id.user_company_department_name_tv);

        findViewById(R.id.user_icon_layout).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are acted on only with RESULT_OK; cancelled editors or pickers change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The first entry of the "select_result" list is cropped. Marking it as coming
                // from the photo list makes the crop land in a new file, and that file comes back
                // under case 1.
                case 4660:
                    if (data != null) {
                        ArrayList<String> result = data.getStringArrayListExtra("select_result");
                        if (result != null && result.size() > 0) {
                            cropImage(result.get(0), true);
                        }
                    }
                    break;
                // Case 2 applies an edited name. It updates the view and model at once, then sends
                // the whole model; the refresh after success overwrites both from the database.
                case 2:
                    if (data != null) {
                        String value = data.getStringExtra("extra_edit_value");
                        nameView.setText(value);
                        user.setName(value);
                        ServerRequests.updateUserName(this, user, this, "update_user_info");
                    }
                    break;
                case 1:
                    if (data != null) {
                        String path = data.getStringExtra("extra_image_save_path_tag");
                        uploadAvatar(path);
                    }
                    break;
                //修改昵称
                case 4:
                    if (data != null) {
                        String value = data.getStringExtra("extra_edit_value");
                        ServerRequests.updateLevelName(this, 0, value, this, "edit_levelname");
                    }
                    break;
                //修改邮件
                case 5:
                    // Email and signature both go through updateLevelName with field index 1 or 2,
                    // each with its own tag. Their views are updated before the server answers.
                    if (data != null) {
                        String value = data.getStringExtra("extra_edit_value");
                        emailView.setText(value);
                        user.setEmail(value);
                        ServerRequests.updateLevelName(this, 1, value, this, "edit_email");
                    }
                    break;
                //修改个性签名
                case 6:
                    if (data != null) {
                        String value = data.getStringExtra("extra_edit_value");
                        autographView.setText(value);
                        user.setAutograph(value);
                        ServerRequests.updateLevelName(this, 2, value, this, "edit_autograph");
                    }
                    break;
                // Case 3 just reloads the profile from the server.
                case 3:
                    loadUserInfo();
                    break;
            }
        }
    }


    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the full-screen viewer for the avatar. It passes the view's on-screen position
            // and size so the viewer can start from where the image sits. Nothing happens while
            // there is no model or no avatar URL.
            case R.id.user_icon_iv:
                if (user != null) {
                    String url = user.getAv();
                    if (!TextUtils.isEmpty(url)) {
                        ArrayList<ImageParamObject> imageParamObjects = new ArrayList<>();
                        ImageParamObject imageParamObject = new ImageParamObject();
                        imageParamObject.setUrl(url);
                        int[] location = new int[2];
                        avatarView.getLocationOnScreen(location);
                        imageParamObject.setLeft(location[0]);
                        imageParamObject.setTop(location[1]);
                        imageParamObject.setWidth(avatarView.getWidth());
                        imageParamObject.setHeight(avatarView.getHeight());
                        imageParamObjects.add(imageParamObject);
                        Navigator.startViewImageList(this, getString(R.string.text_view_image), imageParamObjects, 0, true);
                    }
                }
                break;
            case R.id.user_skill_layout:
                Navigator.startGoodSkillList(this, AppPrefs.getUid());
                break;
            case R.id.user_name_layout:
                if (user == null) {
                    break;
                }
                String name2 = getString(R.string.text_name2);
                // A null or empty name is passed to the editor as "".
                String oldNmae = TextUtils.isEmpty(user.getName()) ? "" : user.getName();

                Navigator.startEdit(this, oldNmae, 10, name2, name2, 1, 2);
                break;
            case R.id.user_icon_layout:
                // Both permissions are requested together. The picker opens only through
                // handleCameraPermission.
                RxPermissions.getInstance(this).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe(this::handleCameraPermission);
                break;
            case R.id.user_levelname_layout:
                if (user == null) {
                    break;
                }
                String levelname = getString(R.string.text_user_level_name_title);
                String levelname1 = TextUtils.isEmpty(user.getLevelname()) ? "" : user.getLevelname();
                Navigator.startEdit(this, levelname1, 10, levelname, levelname, 3, 4);
                break;
            case R.id.user_email_layout:
                if (user == null) {
                    break;
                }
                String email = getString(R.string.text_user_email_name_title);
                String email1 = TextUtils.isEmpty(user.getEmail()) ? "" : user.getEmail();
                Navigator.startEdit(this, email1, -1, email, email, 2, 5);
                break;
            case R.id.user_autograph_layout:
                if (user == null) {
                    break;
                }
                String autogray = getString(R.string.text_user_autograph_name_title);
                String autgraph = TextUtils.isEmpty(user.getAutograph()) ? "" : user.getAutograph();
                Navigator.startEdit(this, autgraph, 30, autogray, autogray, 4, 6);
                break;
            case R.id.id_lay_user_company:
                // Only users without a company id (<= 0) can open the approval flow. Auth -1 goes
                // to the enterprise approval form. Auth 0 goes to the progress screen with the
                // pending company name, and 1 or 3 go to it without a name. Other values do
                // nothing.
                if (user != null && user.getCompanyid() <= 0) {
                    if (user.getAuth() == -1) {
                        Intent in1 = new Intent(UserInfoActivity.this, ApproveEnterpriseActivity.class);
                        in1.putExtra("other_activity", 2);
                        startActivity(in1);
                    } else if (user.getAuth() == 0) {
                        Intent in2 = new Intent(UserInfoActivity.this, ApproveProgressActivity.class);
                        in2.putExtra("get_user_cname", user.getCompanyName());
                        in2.putExtra("other_activity", 2);
                        startActivity(in2);
                    } else if (user.getAuth() == 1) {
                        Intent in1 = new Intent(UserInfoActivity.this, ApproveProgressActivity.class);
                        in1.putExtra("other_activity", 2);
                        startActivity(in1);
                    } else if (user.getAuth() == 3) {
                        Intent in1 = new Intent(UserInfoActivity.this, ApproveProgressActivity.class);
                        in1.putExtra("other_activity", 2);
                        startActivity(in1);
                    }
                }
                break;
            case R.id.back_layout:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_info);
        initViews();
        // Offline, the stored user is shown with no waiting dialog and no server call.
        if (DeviceInfo.isNetworkAvailable(this)) {//如果有网络,从后台获取
            loadUserInfo();
        } else {
            user = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
            showUserInfo(user);
        }
    }

    @Override
    public void onError() {
        closeDialog();
    }

    @Override
    public void onSuccess(JSONObject object, int errorCode, String message, String requestTag) {
        closeDialog();
        if (errorCode == 0) {
            if ("get_user_info".equals(requestTag)) {
                // The reply body is not parsed here; the profile is read back from the database
                // instead.
                user = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
                showUserInfo(user);
            } else if ("update_user_info".equals(requestTag) || "edit_levelname".equals(requestTag)
                    || "edit_email".equals(requestTag) || "edit_autograph".equals(requestTag)) {
                ToastUtils.showToastRes(R.string.text_update_successful);
                showDialog(getString(R.string.text_dialog_waiting), false);
                ServerRequests.requestUserInfo(this, this, "get_user_info");
            }
        } else {
            // A non-empty server message takes priority over the tag-specific fallback text.
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.showToast(message);
            } else {
                if ("get_user_info".equals(requestTag)) {
                    ToastUtils.showToastRes(R.string.text_get_user_info_failed);
                } else if ("update_user_info".equals(requestTag) || "edit_levelname".equals(requestTag)
                        || "edit_email".equals(requestTag) || "edit_autograph".equals(requestTag)) {
                    ToastUtils.showToastRes(R.string.text_update_failed);
                }
            }
        }
    }
}
