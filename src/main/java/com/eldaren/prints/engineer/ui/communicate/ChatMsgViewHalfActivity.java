/*
 * Shows one conversation, either one-to-one or group, as a half-height chat screen with text,
 * voice, image and video input. Messages come from the local database through loadMessages, or
 * from the server: onRefresh requests older history, and onStatusChanged (module 4097) saves each
 * pulled batch, merges it by seq into the shared messages list and hands that list to msgAdapter.
 * The recvInfo, chatType and groupType fields key every database query and server request.
 * handleIntent must set them before onResume runs. onResume picks between the database and a
 * server pull. Read reports and unread-count queries run only when handleIntent turned on
 * reportReadEnabled. EventBus UnreadSession events and server callbacks update unread counts and
 * route new messages to uiHandler.
 */
package com.eldaren.prints.engineer.ui.communicate;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.chat.ChatMessageAdapter;
import com.eldaren.prints.engineer.adapter.chat.MessageOperationAdapter;
import com.eldaren.prints.engineer.common2.AppState;
import com.eldaren.prints.engineer.common.AppUrls;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.unread.UnreadSession;
import com.eldaren.prints.engineer.listener.ConnectionListener;
import com.eldaren.prints.engineer.listener.ItemListener;
import com.eldaren.prints.engineer.listener.MessageListener;
import com.eldaren.prints.engineer.listener.RecvInfoListener;
import com.eldaren.prints.engineer.message.MessageDispatcher;
import com.eldaren.prints.engineer.models.AtMsgModel;
import com.eldaren.prints.engineer.models.MessageOperationModel;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.models.chat.MessageModel;
import com.eldaren.prints.engineer.models.chat.MsgNotifyModel;
import com.eldaren.prints.engineer.models.chat.RecvInfoModel;
import com.eldaren.prints.engineer.models.chat.UnreadModel;
import com.eldaren.prints.engineer.models.image.ImageParamObject;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.ChooseActivity;
import com.eldaren.prints.engineer.ui.ChooseContactActivity;
import com.eldaren.prints.engineer.ui.MainActivity;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;
import com.eldaren.prints.engineer.ui.dialogs.DialogFactory;
import com.eldaren.prints.engineer.ui.guide_register_login.LoginActivity;
import com.eldaren.prints.engineer.ui.view.XListView;
import com.eldaren.prints.engineer.ui.view.XListViewListener;
import com.eldaren.prints.engineer.ui.view.audio.AudioPlayer;
import com.eldaren.prints.engineer.ui.view.audio.AudioRecorderButton;
import com.eldaren.prints.engineer.ui.view.chat.ChatItemListener;
import com.eldaren.prints.engineer.util.AlertHelper;
import com.eldaren.prints.engineer.util.AppPrefs;
import com.eldaren.prints.engineer.util.DeviceInfo;
import com.eldaren.prints.engineer.util.ImagePicker;
import com.eldaren.prints.engineer.util.JsonUtils;
import com.eldaren.prints.engineer.util.ListUtils;
import com.eldaren.prints.engineer.util.ScreenUtils;
import com.eldaren.prints.engineer.util.TimeFormatter;
import com.eldaren.prints.engineer.util.ToastUtils;
import com.eldaren.prints.engineer.worker.DefaultMessageWorker;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The activity registers itself as the listener for the adapter, the list, the edit text, the add
 * checkbox, server calls and send-worker events, so most behaviour enters through the overridden
 * callbacks below.
 */
public class ChatMsgViewHalfActivity extends BaseActivity implements TextWatcher,
        View.OnClickListener, View.OnLayoutChangeListener,
        CompoundButton.OnCheckedChangeListener, ApiCallback, ConnectionListener,
        MessageListener, ItemListener, RecvInfoListener, ChatItemListener,
        XListViewListener {

    /**
     * Used only in onResume, to cancel the chat notification when it belongs to the talk being
     * opened.
     */
    private NotificationManager notificationManager;
    /**
     * Backing list for msgAdapter, kept sorted by timestamp. loadMessages swaps in a fresh query
     * result, while onStatusChanged merges into it in place by seq.
     */
    List<MessageModel> messages = new ArrayList<>();
    ChatMessageAdapter msgAdapter;
    /**
     * Seq of the first row refreshAtCount reads for this group; scrollToAtMessage looks for a
     * message with this seq.
     */
    private long lastAtSeq;

    private int keyboardHeight;
    EditText msgEditText;
    CheckBox addCheckBox;
    private ImageButton voiceToggleButton;
    private XListView msgListView;
    private LinearLayout rootLayout;
    private LinearLayout addLayout;
    private LinearLayout addImageLayout;
    private LinearLayout chatMsgContainer;
    private Button sendButton;

    private TextView atYouTextView;

    /**
     * Records voice messages through HalfAudioRecordListener. It is only visible in voice mode,
     * when msgEditText is gone.
     */
    private AudioRecorderButton voiceRecordButton;

    /**
     * Created lazily on the first resend request in onSelected and reused after that.
     */
    private ConfirmDialog resendDialog;
    /**
     * Conversation descriptor: fromId, type, gType and gid identify the talk in every DAO and
     * ServerRequests call. onResume and onRecvInfo replace it.
     */
    RecvInfoModel recvInfo;

    /**
     * 0 means a one-to-one chat and 1 means a group chat, as the switch statements in this class
     * treat it; groupType is only consulted for chatType 1.
     */
    private int chatType;
    private int groupType;
    private boolean isGroupChat = false;

    /**
     * Item view whose background runs the voice-playing animation. stopVoicePlaying resets it and
     * sets it to null, so a late player callback finds nothing to reset.
     */
    private View sendAnimView;
    private View recvAnimView;
    private ClipboardManager clipboardManager;
    private DialogPlus optionDialog;

    private int headerHeight;
    /**
     * One third of the display height. A root-layout shrink larger than this counts as the soft
     * keyboard appearing; for example, on a 1920 px display anything over 640 px.
     */
    private int keyboardThreshold;
    InputMethodManager inputMethodManager;

    /**
     * Set when scrollToAtMessage could not find lastAtSeq among the loaded messages and started a
     * manual pull; the manual-pull branch of onStatusChanged then retries the jump.
     */
    private boolean atMsgMissing;
    private boolean atTriggered = false;

    @SuppressLint("ClickableViewAccessibility") @Override
    protected void onCreate(Bundle savedInstanceState) {
        // EventBus registration here is undone in onDestroy; without the unregister the bus would
        // keep delivering UnreadSession events to a destroyed activity.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatmsgview_half);
        EventBus.getDefault().register(this);
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);

        // The handler has to exist before onResume and loadMessages post messages to it.
        uiHandler = new ChatMsgViewHalfActivityHandler(this);
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        hideBackLayout();
        setNextButton_Image(R.drawable.bg_clear_text_btn_selector, this);
        findViewById(R.id.empty_view).setOnClickListener(this);
        findViewById(R.id.add_take_image_layout).setOnClickListener(this);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        keyboardThreshold = getWindowManager().getDefaultDisplay().getHeight() / 3;
        keyboardHeight = AppPrefs.getKeyboardHeight();
        // Header height from its layout params. showAddPanel adds it to the content height when it
        // fixes the chat container's size.
        headerHeight = ((LinearLayout) findViewById(R.id.header_1)).getLayoutParams().height;

        rootLayout = (LinearLayout) findViewById(R.id.chat_root_layout);
        chatMsgContainer = (LinearLayout) findViewById(R.id.chat_msg_container);
        addLayout = (LinearLayout) findViewById(R.id.add_layout);
        if (AppPrefs.getKeyboardHeight() == 0) {
            AppPrefs.setKeyboardHeight(keyboardHeight);
        }
        addImageLayout = (LinearLayout) findViewById(R.id.add_image_layout);
        addImageLayout.setOnClickListener(this);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        msgListView = (XListView) findViewById(R.id.chat_list);
        msgEditText = (EditText) findViewById(R.id.msg_send_content);
        voiceRecordButton = (AudioRecorderButton) findViewById(R.id.voice_send_btn);
        voiceRecordButton.setAudioRecordListener(new HalfAudioRecordListener(this));
        sendButton = (Button) findViewById(R.id.send_btn);
        sendButton.setOnClickListener(this);
        voiceToggleButton = (ImageButton) findViewById(R.id.left_icon_btn);
        voiceToggleButton.setOnClickListener(this);
        addCheckBox = (CheckBox) findViewById(R.id.add_iv);
        addCheckBox.setOnCheckedChangeListener(this);

        // The same activity is passed as all four listeners the adapter takes.
        msgAdapter = new ChatMessageAdapter(this, this, this, this, false);
        msgListView.setAdapter(msgAdapter);
        // Only pull-to-refresh is enabled. Pulling down calls onRefresh to fetch older history,
        // and onLoadMore is left empty.
        msgListView.setPullLoadEnable(false);
        msgListView.setPullRefreshEnable(true);
        msgListView.setXListViewListener(this);
        // Touching the list closes the add panel or the keyboard; onListTouch returns false, so
        // the list still scrolls.
        msgListView.setOnTouchListener((v, event) -> onListTouch(v, event));
        atYouTextView = (TextView) findViewById(R.id.at_you_tv);
        atYouTextView.setOnClickListener(this);
        msgEditText.setOnClickListener(this);
        msgEditText.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        msgEditText.addTextChangedListener(this);

        // handleIntent may call finish, but onCreate still returns normally after it.
        handleIntent(getIntent());
    }

    /**
     * Checks the session when launched from a notification, reads the conversation from the
     * extras, and sets chatType, groupType, isGroupChat, the title, input-bar visibility and read
     * reporting. A missing intent or recvInfo finishes the screen with a toast.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            boolean fromNotify = intent.getBooleanExtra("from_notify", false);
            fromDetail = intent.getBooleanExtra("extra_from_detail", false);
            if (fromNotify) {
                int uid = AppPrefs.getUid();
                String token = AppPrefs.getToken();
                // A uid of 0 or an empty token counts as no login. The app logs out, restarts the
                // push service, opens the login screen and finishes this screen and
                // AppState.activity.
                if (uid == 0 || TextUtils.isEmpty(token)) {
                    AppPrefs.logout();
                    ServerRequests.startPushService();
                    Intent loginIntent = new Intent(this, LoginActivity.class);
                    loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(loginIntent);
                    ToastUtils.showToastRes(R.string.text_login_session_timeout);
                    finish();
                    if (AppState.activity != null) {
                        AppState.activity.finish();
                    }
                    return;
                }
            }
            recvInfo = (RecvInfoModel) intent.getSerializableExtra("extra_recv_info");
            if (recvInfo == null) {
                ToastUtils.showToastRes(R.string.text_extra_error);
                finish();
            } else {
                chatType = recvInfo.getType();
                groupType = recvInfo.getgType();
                updateTitle(recvInfo);
                switch (chatType) {
                    // One-to-one chats hide the input bar only when the contact is stored locally
                    // and canChat returns false; contacts not found locally keep the input bar.
                    case 0: {
                        isGroupChat = false;
                        UserModel userModel = PrintsDatabaseHelper.getInstance().getContactDao()
                                .queryContact(recvInfo.getFromId());
                        if (userModel != null) {
                            if (userModel.canChat()) {
                                findViewById(R.id.msg_send_container).setVisibility(View.VISIBLE);
                            } else {
                                findViewById(R.id.msg_send_container).setVisibility(View.GONE);
                            }
                        } else {
                            findViewById(R.id.msg_send_container).setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                    case 1:
                        isGroupChat = true;
                        // For groupType 1, isGroupChat is cleared, so @ detection and onUserSelected
                        // stay off. Only groupType 2 keeps it on. Other group types also show the
                        // input bar.
                        if (groupType == 1) {
                            isGroupChat = false;
                            setPrintsSubTitle(R.string.text_trouble_group_chat_sub_title);
                            setNextButton_Button(R.string.text_view_trouble_detail, R.color.prints_theme_new, this);
                        } else if (groupType == 2) {
                            setPrintsSubTitle(R.string.text_booking_group_chat_sub_title);
                            setNextButton_Button(R.string.text_view_booking_detail, R.color.prints_theme_new, this);
                        } else {
                            isGroupChat = false;
                            findViewById(R.id.msg_send_container).setVisibility(View.VISIBLE);
                        }
                        break;
                }

                // Read reporting and the scroll listener are enabled for one-to-one chats and for
                // group types accepted by isSupportedGroupType (7 to 14). For example, a group
                // with groupType 2 does not get them.
                if (chatType == 0 || (chatType == 1 && isSupportedGroupType(groupType))) {
                    reportReadEnabled = true;
                    msgListView.setOnScrollListener(new HalfScrollListener(this));
                }
            }
        } else {
            ToastUtils.showToastRes(R.string.text_extra_error);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The worker is released here and in onPause, and onResume recreates it when null.
        if (null != msgRefresher) {
            msgRefresher.release();
            msgRefresher = null;
        }
        // Drops anything still pending for module 4097, the module onStatusChanged handles for
        // pulled message batches.
        MessageDispatcher.getInstance().cancelPending(4097);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent can name a different conversation, so the list is reloaded from the
        // database for the new recvInfo.
        handleIntent(intent);
        loadMessages();
    }

    @Override
    public void onPause() {
        super.onPause();
        // These shared AppState values are the counterparts of guideShown and pageIndex set in
        // onResume, marking that no chat page is in front.
        AppState.guideShown = false;
        AppState.pageIndex = 0;
        if (null != msgRefresher) {
            msgRefresher.release();
            msgRefresher = null;
        }
        stopVoicePlaying();
        AudioPlayer.stop();
    }

    @Override
    public void onResume() {
        super.onResume();

        // If the database holds a newer row for the same fromId, chatType, groupType and gid, it
        // replaces the intent's copy.
        RecvInfoModel model = PrintsDatabaseHelper.getInstance().getRecvInfoDao().queryRecvInfo(
                recvInfo.getFromId(), chatType, groupType, recvInfo.getGid());
        if (null != model) {
            recvInfo = model;
        }
        rootLayout.addOnLayoutChangeListener(this);
        if (null == msgRefresher) {
            msgRefresher = new DefaultMessageWorker(null, this);
        }

        // Clears unread locally and in the database, then asks the server for fresh conversation
        // details, which arrive in onRecvInfo.
        recvInfo.setUnReadCount(0);
        clearUnread();
        ServerRequests.dispatchRecvInfo(recvInfo, this);
        // Groups are keyed by gid and one-to-one chats by fromId. The notification with id 8203 is
        // cancelled only when it was posted for this talk.
        int talkId = recvInfo.getFromId();
        switch (chatType) {
            case 0:
                talkId = recvInfo.getFromId();
                break;
            case 1:
                talkId = recvInfo.getGid();
                break;
        }
        AppState.guideShown = true;
        AppState.pageIndex = talkId;
        if (AppState.pageCount == talkId) {
            notificationManager.cancel(8203);
            AppState.pageCount = -1;
        }

        refreshAtCount();

        uiHandler.sendEmptyMessageDelayed(3, 500);
        // 已进界面，重置@标记状态
        atTriggered = false;

        // An empty list is filled from the database when it has messages for this talk, or pulled
        // from the server when it has none. A filled list is reloaded only when the database's
        // last seq is missing from it. For example, a new message with seq 58 saved while paused,
        // with the list ending at 57, triggers loadMessages.
        if (messages == null || messages.size() == 0) {
            int messageCount = PrintsDatabaseHelper.getInstance().getMessageDao().queryMessageCount(
                    recvInfo.getFromId(), recvInfo.getType(), recvInfo.getgType(), recvInfo.getGid());
            if (messageCount == 0) {
                onRefresh();
            } else {
                loadMessages();
            }
        } else {
            long seq = PrintsDatabaseHelper.getInstance().getMessageDao().queryLastSeq(recvInfo.getFromId(),
                    recvInfo.getType(), recvInfo.getgType(), recvInfo.getGid());

            boolean hasLastMessage = false;
            // The scan runs from the end because the list is time-sorted, so the newest stored
            // message is most likely near the end.
            for (int i = messages.size() - 1; i >= 0; i--) {
                if (messages.get(i).getSeq() == seq) {
                    hasLastMessage = true;
                    break;
                }
            }
            if (!hasLastMessage) {
                loadMessages();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with RESULT_OK are handled; a cancelled chooser leaves everything
        // untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request 4660 returns the picked image paths under "select_result". Request 4661
                // relies on cameraImagePath, set when the camera was launched, and an empty path
                // means no photo.
                case 4660: {
                    if (data != null) {
                        List<String> result = data.getStringArrayListExtra("select_result");
                        sendImages(result);
                    }
                    break;
                }
                case 4661: {
                    if (TextUtils.isEmpty(cameraImagePath)) {
                        ToastUtils.showToastRes(R.string.text_check_camera);
                    } else {
                        List<String> paths = new ArrayList<>();
                        paths.add(cameraImagePath);
                        sendImages(paths);
                    }
                    break;
                }
                // The returned video path is sent as message type 6 with a duration of 0.
                case 2: {
                    if (null != data) {
                        String videoPath = data.getStringExtra("return_extra_video_path");
                        sendMessage(null, videoPath, 6, 0);
                    }
                    break;
                }
                case REQUEST_CODE_ADD_AT_MEMBER: {
                    if (null != data) {
                        // The chooser was opened by typing '@', so the name is inserted without
                        // another '@'.
                        insertAtUser((UserModel) data.getSerializableExtra(ChooseActivity.returnExtraKey), false);
                    }
                    break;
                }
                // The forward target's talk id, type, gType and gId come from the result and are
                // filled into forwardMessage. The message is set as the dispatcher's pending model
                // and sent. Clearing forwardMessage stops a later result from forwarding it again.
                case REQUEST_CODE_FORWARD_MESSAGE: {
                    if (null != data && null != forwardMessage) {
                        int to = data.getIntExtra("return_extra_talk_id", 0);
                        int type = data.getIntExtra("return_extra_talk_type", 0);
                        int gType = data.getIntExtra("return_extra_g_type", 0);
                        int gId = data.getIntExtra("return_extra_g_id", 0);
                        MessageModel messageModel = ServerRequests.fillMessageFields(forwardMessage, to, type,
                                gType, gId);
                        MessageDispatcher.setPendingModel(messageModel);
                        Navigator.startSendMsgService(this, messageModel);
                        forwardMessage = null;
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes through exitChat, which closes the keyboard or the add panel before it leaves
        // the screen.
        exitChat();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checking the add box opens the panel and forces text mode. The send button or the add
        // box is shown depending on whether text is present. Unchecking hands over to
        // toggleAddLayout(true), which swaps the panel for the keyboard.
        if (isChecked) {
            showAddPanel();
            msgEditText.setVisibility(View.VISIBLE);
            voiceRecordButton.setVisibility(View.GONE);
            voiceToggleButton.setImageResource(R.drawable.icon_voice_btn_selector);

            if (msgEditText.getText().toString().length() > 0) {
                sendButton.setVisibility(View.VISIBLE);
                addCheckBox.setVisibility(View.GONE);
            } else {
                sendButton.setVisibility(View.GONE);
                addCheckBox.setVisibility(View.VISIBLE);
            }
        } else {
            toggleAddLayout(true);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN) @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_take_image_layout: {
                // The box is unchecked silently because a normal uncheck would run
                // onCheckedChanged and raise the keyboard; toggleAddLayout(false) then hides the
                // panel without the keyboard.
                setAddCheckedSilently(false);
                toggleAddLayout(false);
                RxPermissions.getInstance(ChatMsgViewHalfActivity.this)
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe(granted -> onCameraPermissionResult(granted));
            }
            break;
            case R.id.empty_view:
            case R.id.next_step_img:
                exitChat();
                break;
            case R.id.next_step_layout:
                exitChat();
                break;
            case R.id.send_btn: {
                sendTextMessage();
            }
            break;
            case R.id.left_icon_btn: // voice and keyboard switch
                // A hidden edit text means voice mode, so this branch switches back to typing and
                // restores the send/add toggle for the current text.
                if (msgEditText.getVisibility() == View.GONE) {
                    msgEditText.setVisibility(View.VISIBLE);
                    voiceRecordButton.setVisibility(View.GONE);
                    voiceToggleButton.setImageResource(R.drawable.icon_voice_btn_selector);
                    if (msgEditText.getText().toString().length() > 0) {
                        sendButton.setVisibility(View.VISIBLE);
                        addCheckBox.setVisibility(View.GONE);
                    } else {
                        sendButton.setVisibility(View.GONE);
                        addCheckBox.setVisibility(View.VISIBLE);
                    }
                    uiHandler.sendEmptyMessageDelayed(2, 50);
                } else {
                    // Voice mode starts only in onRecordAudioPermissionResult, after the
                    // permission is granted; the add panel is closed right away.
                    RxPermissions.getInstance(ChatMsgViewHalfActivity.this)
                            .request(Manifest.permission.RECORD_AUDIO)
                            .subscribe(granted -> onRecordAudioPermissionResult(granted));
                    setAddCheckedSilently(false);
                    toggleAddLayout(false);
                }
                break;
            case R.id.add_image_layout: {
                setAddCheckedSilently(false);
                toggleAddLayout(false);
                RxPermissions.getInstance(ChatMsgViewHalfActivity.this)
                        .request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe(granted -> onPickPermissionResult(granted));
                break;
            }
            case R.id.at_you_tv:
                // 处理@
                scrollToAtMessage();
                break;
        }
    }

    /**
     * Builds the outgoing model from recvInfo's type, fromId, gType and gid, passing -1 as the
     * last argument, and hands it to the send service. Here type 0 is text, 1 image and 6 video.
     * Nothing is added to messages at this point.
     */
    final void sendMessage(String text, String path, int type, int duration) {
        MessageModel messageModel = ServerRequests.buildMessageModel(recvInfo.getType(), type, recvInfo.getFromId(),
                recvInfo.getgType(), recvInfo.getGid(), text, path, -1);
        messageModel.setFileTime(duration);
        Navigator.startSendMsgService(this, messageModel);
    }

    void sendImageMessage(String imagePath) {
        sendMessage(null, imagePath, 1, 0);
    }

    /**
     * Whitespace-only input is rejected, but non-blank input is sent untrimmed. The field is
     * cleared only after sending starts.
     */
    private void sendTextMessage() {
        String message = msgEditText.getText().toString();
        if (TextUtils.isEmpty(message.trim())) {
            ToastUtils.showToastRes(R.string.text_msg_send_empty);
        } else {
            sendMessage(message, null, 0, 0);
            msgEditText.setText("");
        }
    }

    /**
     * Runs on an io thread inside sendImages, so compression stays off the main thread.
     */
    String compressImagePath(String path) {
        return ImagePicker.compressImage(path, true, this);
    }

    private void insertAtUser(UserModel user, boolean withAtSign) {
        if (user != null) {
            int uid = user.getUid();
            if (uid != 0 && uid != 1 && uid != 2 && uid != 3 && uid != 4 && uid != 5) {
                String name = user.getName();
                if (name != null) {
                    StringBuilder builder = new StringBuilder();
                    if (withAtSign) {
                        builder.append("@");
                    }
                    // When the name comes from the chooser, withAtSign is false, because the user
                    // already typed the '@' that opened it. Mentions from onUserSelected add their own
                    // '@'.
                    builder.append(name).append(AppState.separator);
                    String atText = builder.toString();
                    int selectionStart = msgEditText.getSelectionStart();
                    Editable text = msgEditText.getText();
                    // The text watcher is removed during the insert, so onTextChanged does not
                    // treat the inserted mention as typed input.
                    msgEditText.removeTextChangedListener(this);
                    text.insert(selectionStart, atText);
                    msgEditText.addTextChangedListener(this);
                    uiHandler.sendEmptyMessageDelayed(2, 50);
                }
            }
        }
    }

    /**
     * Builds the menu: copy (1) and forward (2) for text, forward only for message types 1, 6 and
     * 8, and withdraw (3) for own messages (sendType 0). With no operations no dialog opens.
     * forwardMessage is set first so that a forward chosen in the menu can use it.
     */
    private void showMessageMenu(final MessageModel m) {
        if (m != null) {
            forwardMessage = m;
            int sendType = m.getSendType();
            final List<MessageOperationModel> operations = new ArrayList<>();

            switch (m.getMsgtype()) {
                case 0:
                    operations.add(new MessageOperationModel(1, R.string.text_copy));
                    operations.add(new MessageOperationModel(2, R.string.text_forwarding));
                    break;
                case 1:
                case 6:
                case 8:
                    operations.add(new MessageOperationModel(2, R.string.text_forwarding));
                    break;
                default:
            }

            if (sendType == 0) {
                operations.add(new MessageOperationModel(3, R.string.text_withdraw));
            }

            if (operations.size() == 0) {
                return;
            }

            MessageOperationAdapter optionAdapter = new MessageOperationAdapter(this, operations);
            optionAdapter.setOperations(operations);

            optionDialog = DialogFactory.buildMenuDialog(this,
                    R.string.text_msg_opt, R.string.text_cancel, optionAdapter,
                    (dialog, item, view, position) -> onOperationClick(operations, m, dialog, item, view, position),
                    view -> onMenuCancel(view));

            optionDialog.show();
        }
    }

    /**
     * Clears forwardMessage so a later contact-chooser result cannot forward the cancelled
     * message.
     */
    void onMenuCancel(View view) {
        forwardMessage = null;
        try {
            optionDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The position indexes the same operations list the adapter shows. Copy skips a null text.
     * Withdraw shows a waiting dialog and queries with tag "withdraw_msg", using the group guid as
     * target in group chats and the sender otherwise; onSuccess or onError closes the dialog.
     * Forward opens the contact chooser while forwardMessage stays set.
     */
    final void onOperationClick(List operations, MessageModel m, DialogPlus dialog, Object item, View view,
                                int position) {
        try {
            optionDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        switch (((MessageOperationModel) operations.get(position)).getOperation()) {
            case 1:
                String toCopy = m.getMsg();
                if (toCopy != null) {
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("", toCopy));
                }
                break;
            case 3:
                showDialog(R.string.text_dialog_waiting, false);
                int to = m.getFrom();
                if (chatType == 1) {
                    to = m.getGuid();
                }
                ServerRequests.queryGroupMessageSeq(this, m.getType(), m.getGtype(), to,
                        m.getSeq(), this, "withdraw_msg");
                break;
            case 2:
                startActivityForResult(new Intent(this, ChooseContactActivity.class),
                        REQUEST_CODE_FORWARD_MESSAGE);
                break;
        }
    }

    /**
     * Module 4097 carries a pulled batch as JSON, with head.pid as the request tag, u_g_id, type
     * and a msg array. Module 4099 with code 0 or 1 schedules an unread-count fetch 300 ms later,
     * except for group types 12 and 14.
     */
    @Override
    public void onStatusChanged(int module, int code, String msg) {
        switch (module) {
            case 4097: {
                try {
                    JSONObject jo = new JSONObject(msg);
                    JSONObject headObject = JsonUtils.getJsonObjectFromJsonString(msg, "head", (JSONObject) null);
                    String pid = null;

                    if (null != headObject) {
                        try {
                            pid = headObject.getString("pid");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // In a group batch (type 1), u_g_id becomes each message's guid.
                    int u_g_id = JsonUtils.getIntFromJsonString(msg, "u_g_id", 0);
                    int type = JsonUtils.getIntFromJsonString(msg, "type", 0);
                    Gson gson = new Gson();
                    List<MessageModel> msgArray = ListUtils.filterNull((List) gson.fromJson(jo.getString("msg"),
                            new HalfMessageListTypeToken(this).getType()));
                    // An empty or all-null batch only ends the refresh spinner.
                    if (msgArray == null || msgArray.size() == 0) {
                        stopRefresh();
                        return;
                    }
                    Collections.sort(msgArray, MessageModel.orderByTimeStamp);

                    // The batch size is used afterwards to keep the viewport steady. If 20 older
                    // messages arrive while position 0 is first visible, setSelection(20) keeps
                    // the same row at the top.
                    int shouldMoveCount = msgArray.size();
                    for (MessageModel message : msgArray) {
                        // Messages from the logged-in uid become sent items (sendType 0) with
                        // unread count -1; all others become received items (sendType 1).
                        int uid = AppPrefs.getUid();
                        if (message.getFrom() == uid) {
                            message.setSendType(0);
                            message.setUnReadCount(-1);
                        } else {
                            message.setSendType(1);
                        }
                        if (type == 1) {
                            message.setGuid(u_g_id);
                        }
                        // Pulled messages are stored as read and as sent (send state 1).
                        message.setIsRead(1);
                        message.setSendState(1);
                        // The timestamp is kept to 13 significant digits, the width of a
                        // millisecond epoch value, before saving and sorting.
                        message
                                .setTimestamp(TimeFormatter.keepSignificantDigits(message.getTimestamp(), 13));
                        PrintsDatabaseHelper.getInstance().getMessageDao().saveMessage(message);
                        // Merge by seq: a message with a seq already in the list replaces it at
                        // the same index, and a new seq is appended. The whole list is re-sorted
                        // afterwards.
                        boolean replaced = false;
                        int count = messages.size();
                        for (int i = 0; i < count; i++) {
                            if (messages.get(i).getSeq() == message.getSeq()) {
                                replaced = true;
                                messages.remove(i);
                                messages.add(i, message);
                                break;
                            }
                        }
                        if (!replaced) {
                            messages.add(message);
                        }
                    }
                    Collections.sort(messages, MessageModel.orderByTimeStamp);

                    int index = msgListView.getFirstVisiblePosition();
                    // Transcript mode is disabled so the adapter update does not jump to the
                    // bottom and the setSelection below takes effect.
                    msgListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
                    msgAdapter.setData(messages);
                    msgListView.setSelection(index + shouldMoveCount);
                    // "pull_msg_manually" is the tag onRefresh sends. Manual pulls keep
                    // the position and retry the jump to a pending @ message. Any other pull
                    // scrolls to the bottom and recounts @ mentions.
                    if ("pull_msg_manually".equals(pid)) {
                        if (atMsgMissing) {
                            scrollToAtMessage();
                        }
                    } else {
                        scrollToBottomDelayed(150);
                        refreshAtCount();
                    }
                    clearUnread();
                    // 上报已读
                    if (reportReadEnabled) {
                        // readMsgList follows the batch's timestamp order, so the request gets the
                        // last seq as the first range bound and the first seq as the second. Group
                        // types 12 and 14 are never reported.
                        List<Long> readMsgList = new ArrayList<>();
                        for (MessageModel message : msgArray) {
                            readMsgList.add(message.getSeq());
                        }
                        if (groupType != 12 && groupType != 14) {
                            ServerRequests.queryHistoryMessages(this, chatType, recvInfo.getFromId(),
                                    groupType, recvInfo.getGid(), readMsgList.get(msgArray.size() - 1),
                                    readMsgList.get(0), new ChatHalfDeleteCallback(this, readMsgList),
                                    "report_read_msg");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Also reached after a JSONException, so the refresh indicator stops in every case
                // except the empty-batch return, which stops it itself.
                stopRefresh();
            }
            break;
            case 4099: {
                if ((code == 0 || code == 1) && reportReadEnabled) {
                    if (groupType != 12 && groupType != 14) {
                        uiHandler.postDelayed(() -> fetchUnreadCount(msg), 300);
                    }
                }
            }
            break;
        }
    }

    @Subscribe
    public void onEventMainThread(UnreadSession event) {
        switch (event.getSessionId()) {
            case 4: {
                if (event.getUserId() == chatType) {
                    boolean isCurrentUserVisible = false;
                    switch (event.getUserId()) {
                        case 0:
                            if (event.getType() == recvInfo.getFromId()) {
                                isCurrentUserVisible = true;
                            }
                            break;
                        case 1:
                            if (event.getGroupId() == groupType &&
                                    event.getFlags() == recvInfo.getGid()) {
                                isCurrentUserVisible = true;
                            }
                            break;
                    }

                    if (isCurrentUserVisible) {
                        List<UnreadModel> unreads = event.getUnreadList();
                        if (unreads != null && unreads.size() != 0) {
                            for (UnreadModel unread : unreads) {
                                for (MessageModel message : messages) {
                                    if (unread.getSeq() == message.getSeq()) {
                                        message.setUnReadCount(unread.getNumber());
                                    }
                                }
                            }
                            msgAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
            break;
            // Sessions 5, 6 and 7 fetch the conversation details again, and the result arrives in
            // onRecvInfo.
            case 5:
            case 6:
            case 7:
                ServerRequests.dispatchRecvInfo(recvInfo, this);
                break;
            // Session 19 passes a new last message to uiHandler as what 4, but only if it belongs
            // to this talk: same type, and the same recipient for one-to-one or the same gType and
            // guid for groups.
            case 19: {
                MessageModel lastMsg = event.getLastMessage();
                if (lastMsg != null) {
                    int type = lastMsg.getType();
                    if (type == chatType) {
                        int to = lastMsg.getTo();
                        int gType = lastMsg.getGtype();
                        int gId = lastMsg.getGuid();

                        boolean showOnCurrentChatPage = true;
                        switch (type) {
                            case 0:
                                if (to != recvInfo.getFromId()) {
                                    showOnCurrentChatPage = false;
                                }
                                break;
                            case 1:
                                if (gType != groupType || gId != recvInfo.getGid()) {
                                    showOnCurrentChatPage = false;
                                }
                                break;
                            default:
                                showOnCurrentChatPage = false;
                                break;
                        }

                        if (showOnCurrentChatPage) {
                            uiHandler.obtainMessage(4, lastMsg).sendToTarget();
                        }
                    }
                }
            }
            break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                String input = msgEditText.getText().toString();
                if (input.length() == 0) {
                    return super.dispatchKeyEvent(event);
                }
                int selectionIndex = msgEditText.getSelectionStart();
                if (selectionIndex == 0) {
                    return super.dispatchKeyEvent(event);
                }
                String selectedString = input.substring(selectionIndex - 1, selectionIndex);
                if (AppState.separator.equals(selectedString)) {
                    String inputSub = input.substring(0, selectionIndex);
                    int beginIndex = inputSub.lastIndexOf("@");
                    if (beginIndex != -1) {
                        msgEditText.getText().delete(beginIndex, selectionIndex);
                        return true;
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Player error callback for own voice messages; it puts back the static send icon.
     */
    final boolean onSendVoiceError(MediaPlayer player, int what, int extra) {
        if (sendAnimView != null) {
            sendAnimView.setBackgroundResource(R.mipmap.icon_voice_send);
        }
        return false;
    }

    boolean onRecvVoiceError(MediaPlayer player, int what, int extra) {
        if (recvAnimView != null) {
            recvAnimView.setBackgroundResource(R.mipmap.icon_voice_recv);
        }
        return false;
    }

    /**
     * Completion callback; it puts back the static send icon once playback ends.
     */
    void resetSendAnim(MediaPlayer mp) {
        if (sendAnimView != null) {
            sendAnimView.setBackgroundResource(R.mipmap.icon_voice_send);
        }
    }

    void resetRecvAnim(MediaPlayer mp) {
        if (recvAnimView != null) {
            recvAnimView.setBackgroundResource(R.mipmap.icon_voice_recv);
        }
    }

    /**
     * Resets both voice icons and drops the view references. Called before each new playback and
     * in onPause.
     */
    final void stopVoicePlaying() {
        if (sendAnimView != null) {
            sendAnimView.setBackgroundResource(R.mipmap.icon_voice_send);
            sendAnimView = null;
        }
        if (recvAnimView != null) {
            recvAnimView.setBackgroundResource(R.mipmap.icon_voice_recv);
            recvAnimView = null;
        }
    }

    /**
     * 消息已读上报
     */
    final void reportReadMessages() {
        // Reports visible received messages as read through a retrying callback, and asks the
        // server for the unread counts of visible own messages with a server seq. Results come
        // back through onSuccess with tag "get_unread_msg_count".
        if (reportReadEnabled) {
            // List position 0 is the XListView header, so message i sits at position i + 1.
            int first = Math.max(msgListView.getFirstVisiblePosition() - 1, 0);
            int last = msgListView.getLastVisiblePosition();
            List<Long> readMsgList = new ArrayList<>();
            List<Long> readAckMsgList = new ArrayList<>();
            // Clamps the end so the loop never reads past the list. Example: first position 3, last 12,
            // 10 messages reads indices 2 to 9. Received messages (sendType 1) are reported as read.
            // Own messages with a positive seq are queried for their unread counts.
            int size = last > messages.size() ? messages.size() : last;
            for (int i = first; i < size; i++) {
                MessageModel message = messages.get(i);
                if (message.getSendType() == 1) {
                    readMsgList.add(message.getSeq());
                }
                if (message.getSeq() > 0 &&
                        message.getSendType() == 0) {
                    readAckMsgList.add(message.getSeq());
                }
            }

            // The range runs from the first to the last visible received seq in list order;
            // groupType 12 and 14 are skipped.
            if (readMsgList.size() > 0) {
                long from = readMsgList.get(0);
                long to = readMsgList.get(readMsgList.size() - 1);
                if (groupType != 12 && groupType != 14) {
                    ServerRequests.queryHistoryMessages(this, chatType, recvInfo.getFromId(),
                            groupType, recvInfo.getGid(), from, to,
                            new ChatHalfDeleteRetryCallback(this, readMsgList),
                            "report_read_msg");
                }
            }
            if (readAckMsgList.size() > 0 &&
                    groupType != 12 && groupType != 14) {
                ServerRequests.pullMessageRange(this, chatType, recvInfo.getFromId(),
                        groupType, recvInfo.getGid(),
                        readAckMsgList.get(0), readAckMsgList.get(readAckMsgList.size() - 1),
                        this, "get_unread_msg_count");
            }
        }
    }

    /**
     * Closes the add panel silently, then hides the keyboard if it is up, or else the panel.
     * Returning false lets the list keep handling the touch.
     */
    boolean onListTouch(View view, MotionEvent event) {
        if (addCheckBox.isChecked()) {
            setAddCheckedSilently(false);
        }
        if (ScreenUtils.isKeyboardShowing(ChatMsgViewHalfActivity.this)) {
            ScreenUtils.hideKeyboard(msgEditText);
        } else {
            if (addLayout.isShown()) {
                toggleAddLayout(false);
            }
        }
        return false;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The root shrinking by more than keyboardThreshold counts as the keyboard opening. For
        // example, with a threshold of 640, bottom going from 1800 to 1000 qualifies. The checkbox
        // is unchecked through its listener here, so onCheckedChanged runs too when it was
        // checked.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyboardThreshold) {
            msgListView.stopFling();
            addCheckBox.setChecked(false);
            scrollToBottomDelayed(0);
            toggleAddLayout(true);
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyboardThreshold) {
        }
    }

    /**
     * Does nothing unless the add panel is visible. The keyboard is raised only when asked and the
     * edit text is shown (text mode). The container is frozen at the panel's top with weight 0, so
     * the list keeps its size while the keyboard replaces the panel; then the screen scrolls to
     * the bottom after 200 ms. Otherwise the panel is hidden and the container's weight goes back
     * to 1.
     */
    void toggleAddLayout(boolean showKeyboard) {
        boolean show = showKeyboard && msgEditText.isShown();
        if (addLayout.isShown()) {
            if (show) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)
                        chatMsgContainer.getLayoutParams();
                lp.height = addLayout.getTop();
                lp.weight = 0;
                addLayout.setVisibility(View.GONE);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                ScreenUtils.focusAndShowKeyboard(msgEditText);
                msgEditText.postDelayed(() -> scrollToBottomDelayed(0L), 200);
            } else {
                // hide all
                addLayout.setVisibility(View.GONE);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                resetChatContainerWeight();
            }
        }
    }

    /**
     * 使ListView显示最底部内容
     */
    final void scrollToBottom() {
        // Selects the last adapter row, so the newest message ends up in view.
        msgListView.setSelection(msgListView.getCount() - 1);
    }

    private boolean reportReadEnabled = false;

    /**
     * Counts the stored @ messages for this group's gType and gid. The first row's seq becomes
     * lastAtSeq, the count is written to the conversation row, and the "at you" label is shown
     * only when the count is positive.
     */
    private void refreshAtCount() {
        List<AtMsgModel> atMsgModels = PrintsDatabaseHelper.getInstance().getAtMsgDao().queryMessages(
                recvInfo.getgType(), recvInfo.getGid());
        int unreadCount = 0;

        if (atMsgModels != null && atMsgModels.size() > 0) {
            lastAtSeq = atMsgModels.get(0).getSeq();
            unreadCount = atMsgModels.size();
            atYouTextView.setVisibility(View.VISIBLE);
        } else {
            atYouTextView.setVisibility(View.GONE);
        }
        PrintsDatabaseHelper.getInstance().getRecvInfoDao().updateAtMeCount(recvInfo, unreadCount);
    }

    /**
     * Finds the message with lastAtSeq, selects it, deletes its @ record, stores it as the
     * conversation's at-me key and recounts, which may move lastAtSeq to the next mention. If it
     * is not loaded, a manual pull is started and atMsgMissing makes the pull's result retry the
     * jump.
     */
    private void scrollToAtMessage() {
        boolean find = false;
        List<MessageModel> msgArray = messages;
        if (msgArray != null) {
            for (int i = 0; i < msgArray.size(); i++) {
                MessageModel msg = msgArray.get(i);
                if (msg != null) {
                    long currentSeq = msg.getSeq();
                    if (msg.getSeq() == lastAtSeq) {
                        find = true;
                        atMsgMissing = false;
                        msgListView.setSelection(i);
                        PrintsDatabaseHelper.getInstance().getAtMsgDao().deleteMessage(currentSeq,
                                msg.getGtype(), msg.getGuid());
                        PrintsDatabaseHelper.getInstance().getRecvInfoDao().updateAtMeMsgKey(recvInfo, currentSeq);
                        refreshAtCount();
                        break;
                    }
                }
            }
        }
        if (!find) {
            atMsgMissing = true;
            onRefresh();
        } else {
            atMsgMissing = false;
        }
    }

    /**
     * The member count goes into the title for group chats whose gType is 7 to 14, unless
     * groupType is 12.
     */
    private void updateTitle(RecvInfoModel recvInfoModel) {
        int gType = recvInfoModel.getgType();
        if (recvInfoModel.getType() == 1 &&
                isSupportedGroupType(gType) && groupType != 12) {
            setPrintsTitleWithCount(recvInfoModel.getName(), recvInfoModel.getGroupNum());
        } else {
            setPrintsTitle(recvInfoModel.getName());
        }
    }

    /**
     * Each call does one step: hide the keyboard, else close the add panel, else leave the screen.
     * When AppState.activity is null, MainActivity is started first so leaving does not end the
     * app's task with nothing behind it.
     */
    public void exitChat() {
        if (ScreenUtils.isKeyboardShowing(this)) {
            ScreenUtils.hideKeyboard(msgEditText);
        } else if (addLayout.isShown()) {
            toggleAddLayout(false);
        } else {
            if (AppState.activity != null) {
                finish();
            } else {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            }
            overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The @ check runs on single-character insertions. atTriggered is set here when the member
        // chooser opens and reset in onResume, so it opens at most once until the screen resumes.
        // Pasting never opens the member chooser. The send/add toggle below still runs on every change.
        if (isGroupChat && count == 1 && !atTriggered) {
            // The cursor sits just after the inserted character, so lastChar is the character just
            // typed. Group types 12 and 14 never open the chooser.
            int index = msgEditText.getSelectionStart();
            String lastChar = s.toString().substring(index - 1, index);
            if (groupType != 12 &&
                    groupType != 14 &&
                    "@".equals(lastChar)) {
                atTriggered = true;
                Intent intent = new Intent(this, ChooseActivity.class);
                intent.putExtra("extra_title", getString(R.string.text_choose_contact));
                intent.putExtra("extra_type", 6);
                intent.putExtra("extra_get_contact_group_id", recvInfo.getGid());
                intent.putExtra("extra_get_contact_group_type", recvInfo.getgType());
                intent.putExtra("extra_get_contact_has_self", false);
                startActivityForResult(intent, REQUEST_CODE_ADD_AT_MEMBER);
            }
        }
        // The send button shows whenever the field has text, and the add checkbox shows when it is
        // empty.
        if (s.toString().length() > 0) {
            sendButton.setVisibility(View.VISIBLE);
            addCheckBox.setVisibility(View.GONE);
        } else {
            sendButton.setVisibility(View.GONE);
            addCheckBox.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }


    /**
     * Accepts group types 7 through 14 inclusive; for example, 10 passes and 6 or 15 do not.
     */
    private boolean isSupportedGroupType(int groupType) {
        return groupType == 7 ||
                groupType == 8 ||
                groupType == 9 ||
                groupType == 10 ||
                groupType == 11 ||
                groupType == 12 ||
                groupType == 13 ||
                groupType == 14;
    }

    @Override
    public void onRefresh() {
        // Finds the first positive seq in the time-sorted list, skipping local messages without a
        // server seq, and pulls from 0 up to it. For example, seqs [-1, 0, 57, 58] give 57. An
        // empty list gives 0. When no seq is positive, seq keeps the last message's value.
        long seq = 0;
        List<MessageModel> msgArray = messages;
        if (msgArray != null) {
            for (int i = 0; i < msgArray.size(); i++) {
                seq = msgArray.get(i).getSeq();
                if (seq > 0) {
                    break;
                }
            }
        }
        int to = recvInfo.getFromId();
        int type = recvInfo.getType();
        // Groups are addressed by gid and one-to-one chats by fromId; the pid "pull_msg_manually"
        // comes back in onStatusChanged.
        ServerRequests.pullMessagesRange(type, type == 1 ? recvInfo.getGid() : to, recvInfo.getgType(),
                0L, seq, "pull_msg_manually");
    }

    @Override
    public void onMessageSelected(MessageModel message) {
        int from = message.getFrom();
        int gtype = message.getGtype();
        int fromType = recvInfo.getFromType();
        // Opens person detail in mode 1 for message gtype 7, 8, 9 or 13, or for gtype 10 when
        // recvInfo's fromType is non-zero, and in mode 0 otherwise. For example, gtype 10 with
        // fromType 2 gives mode 1.
        if (gtype != 7 && gtype != 8 && gtype != 9 && gtype != 13 && (gtype != 10 || fromType == 0)) {
            Navigator.startPersonDetail(this, from, 0);
        } else {
            Navigator.startPersonDetail(this, from, 1);
        }
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onSelected(final int position) {
        // Resending needs a network, so the check comes before any dialog.
        if (!DeviceInfo.isNetworkAvailable(ChatMsgViewHalfActivity.this)) {
            ToastUtils.showToastRes(R.string.text_check_network);
            return;
        }
        MessageModel m = messages.get(position);
        if (m != null) {
            // Only message types 0, 1, 5 and 6 offer a resend; confirming calls resendMessage with
            // this message.
            switch (m.getMsgtype()) {
                case 0:
                case 1:
                case 5:
                case 6:
                    if (resendDialog == null) {
                        resendDialog = ConfirmDialog.create((Context) ChatMsgViewHalfActivity.this);
                    }
                    resendDialog.setTitle(R.string.text_msg_resend_title)
                            .setConfirmListener(view -> resendMessage(m, view))
                            .show();
                    break;
            }
        }
    }

    public void stopRefresh() {
        msgListView.stopRefresh();
    }

    @Override
    public void onMessageStatus(MessageModel messageModel, int status) {

    }

    boolean onEditorAction(TextView tv, int actionId, KeyEvent keyEvent) {
        // Returning false leaves the editor action to its default handling after the send.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            sendTextMessage();
        }
        return false;
    }

    @Override
    public void onError() {
        closeDialog();
    }

    @Override
    public void onSuccess(JSONObject object, int code, String msg, String tag) {
        // The waiting dialog is closed for every response, whatever the tag.
        closeDialog();
        if (code == 0) {
            // Unread counts from the server are applied by seq to the messages in memory and to
            // the database rows of the talk named in the response, followed by one adapter
            // refresh.
            if ("get_unread_msg_count".equals(tag)) {
                MsgNotifyModel notifyModel = new Gson().fromJson(object.toString(), MsgNotifyModel.class);
                if (notifyModel != null) {
                    List<UnreadModel> unreads = notifyModel.getList();
                    if (unreads != null && unreads.size() != 0) {
                        for (UnreadModel unread : unreads) {
                            int number = unread.getNumber();
                            for (int i = 0; i < messages.size(); i++) {
                                MessageModel message = messages.get(i);
                                if (unread.getSeq() == message.getSeq()) {
                                    messages.get(i).setUnReadCount(number);
                                }
                            }
                            PrintsDatabaseHelper.getInstance().getMessageDao()
                                    .updateUnreadCount(notifyModel.getFrom(), notifyModel.getType(),
                                            notifyModel.getGtype(), notifyModel.getGid(), unread.getSeq(), number);
                        }
                        msgAdapter.notifyDataSetChanged();
                    }
                }
            } else if (tag.equals("withdraw_msg")) {
            }
        } else if (tag.equals("withdraw_msg")) {
            int resId;
            switch (code) {
                case -2:
                    resId = R.string.text_msg_withdraw_timeout;
                    break;
                case -1:
                    resId = R.string.text_msg_can_not_withdraw;
                    break;
                default:
                    resId = R.string.text_server_extra_error;
                    break;
            }
            ToastUtils.showToastRes(resId);
        }
    }

    private void onRecordAudioPermissionResult(Boolean granted) {
        // Voice mode: the recorder replaces the edit text, the keyboard closes, and the add box
        // replaces the send button since there is no text to send.
        if (granted) {
            /* permission was granted */
            voiceRecordButton.reset();
            msgEditText.setVisibility(View.GONE);
            voiceRecordButton.setVisibility(View.VISIBLE);
            voiceToggleButton.setImageResource(R.drawable.icon_keyboard_btn_selector);
            inputMethodManager.hideSoftInputFromWindow(msgEditText.getWindowToken(), 0);
            sendButton.setVisibility(View.GONE);
            addCheckBox.setVisibility(View.VISIBLE);
        } else {
            /* permission denied */
            AlertHelper.showOkByResId(this, R.string.text_open_record_audio_permission,
                    R.string.text_open_app_permission, null);
        }
    }

    /**
     * Path of the photo being taken, set when the camera is launched and read by the 4661 branch
     * of onActivityResult.
     */
    private String cameraImagePath;

    private void onCameraPermissionResult(Boolean granted) {
        if (granted) {
            cameraImagePath = ImagePicker.takePhoto(ChatMsgViewHalfActivity.this);
        } else {
            AlertHelper.showOkByResId(this, R.string.text_open_camera_permission,
                    R.string.text_open_app_permission, null);
        }
    }

    private void onPickPermissionResult(Boolean granted) {
        if (granted) {
            ImagePicker.pickImages(ChatMsgViewHalfActivity.this, 1, 0);
        } else {
            AlertHelper.showOkByResId(this, R.string.text_open_camera_permission,
                    R.string.text_open_app_permission, null);
        }
    }

    /**
     * The listener is detached during the change so onCheckedChanged does not run and raise the
     * keyboard.
     */
    void setAddCheckedSilently(boolean checked) {
        addCheckBox.setOnCheckedChangeListener(null);
        addCheckBox.setChecked(checked);
        addCheckBox.setOnCheckedChangeListener(this);
    }

    /**
     * The panel gets the keyboard's height so it takes the keyboard's place. The soft input is
     * forced hidden, and the container is fixed at content height plus header so the list does not
     * resize.
     */
    private void showAddPanel() {
        ScreenUtils.hideKeyboard(msgEditText);
        addLayout.getLayoutParams().height = ScreenUtils.getKeyboardHeight(this);
        addLayout.setVisibility(View.VISIBLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setChatContainerHeight(ScreenUtils.getContentAreaHeight(this) + headerHeight);
        msgListView.stopFling();
        scrollToBottomDelayed(0);
    }

    /**
     * Weight 1 lets the container fill the remaining space again after setChatContainerHeight or
     * toggleAddLayout fixed it with weight 0.
     */
    public void resetChatContainerWeight() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)
                chatMsgContainer.getLayoutParams();
        lp.weight = 1;
    }

    private void setChatContainerHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) chatMsgContainer.getLayoutParams();
        lp.height = height;
        lp.weight = 0;
    }

    void setInputEnabled(boolean enabled) {
        if (enabled) {
            voiceToggleButton.setEnabled(true);
            addCheckBox.setEnabled(true);
            msgEditText.setEnabled(true);
            msgEditText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            // Removing before adding keeps a single watcher registration however often enable is
            // called.
            msgEditText.removeTextChangedListener(this);
            msgEditText.addTextChangedListener(this);
            msgEditText.setHint("");
        } else {
            // Disabling clears and locks the field with the watcher removed, shows the
            // not-a-member hint, forces text mode and closes the panel.
            ScreenUtils.hideKeyboard(msgEditText);
            if (addLayout.isShown()) {
                toggleAddLayout(false);
            }

            msgEditText.setVisibility(View.VISIBLE);
            msgEditText.setEnabled(false);
            msgEditText.removeTextChangedListener(this);
            msgEditText.setText("");
            msgEditText.setHint(R.string.text_msg_you_are_not_member);
            msgEditText.setGravity(Gravity.CENTER);
            voiceRecordButton.setVisibility(View.GONE);
            voiceToggleButton.setImageResource(R.drawable.icon_voice_btn_selector);
            voiceToggleButton.setEnabled(false);

            addCheckBox.setEnabled(false);
            setAddCheckedSilently(false);

            toggleAddLayout(false);
        }
    }

    @Override
    public void onUserSelected(UserModel user) {
        if (isGroupChat) {
            insertAtUser(user, true);
        }
    }

    @Override
    public void onRecvInfo(RecvInfoModel recvInfo) {
        if (recvInfo != null) {
            this.recvInfo = recvInfo;
            updateTitle(recvInfo);

            if (chatType == 1 && isSupportedGroupType(recvInfo.getgType())) {
                boolean isMember = recvInfo.getIs_member() == 1;
                setInputEnabled(isMember);
            }
        }
    }

    @Override
    public void onMessage(MessageModel message) {
        if (message != null) {
            inputMethodManager.hideSoftInputFromWindow(msgEditText.getWindowToken(), 0);
            try {
                // The menu works on the result of deepCopy, not the list's own item, because
                // forwarding later fills target fields into forwardMessage.
                showMessageMenu((MessageModel) message.deepCopy());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void sendImages(final List<String> paths) {
        if (null == paths || paths.size() <= 0) {
            return;
        }
        // Each path is compressed on an io thread and sent from the main thread as its own image
        // message, in list order.
        Observable.from(paths)
                .map(path -> compressImagePath(path))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(path -> sendImageMessage(path));
    }

    private ChatMsgViewHalfActivityHandler uiHandler;

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onClick2(final View view, int position) {
        final MessageModel m = messages.get(position);
        // Message type 1 opens the image preview and type 5 plays voice; other types ignore the
        // tap.
        switch (m.getMsgtype()) {
            case 1:
                showImagePreview(position);

                break;
            case 5:
                playVoice(m, view, position);

                break;
            default:
        }
    }

    private void playVoice(MessageModel m, View view, int position) {
        if (m != null) {
            stopVoicePlaying();
            // Tapping the item that is still playing stops playback. Any other tap plays the
            // tapped message, which ends the previous one's animation first.
            if (playingPosition == position && AudioPlayer.isPlaying()) {
                AudioPlayer.stop();
                AudioPlayer.release();
            } else {
                String fileName = m.getMsg();
                String filePath = m.getPath();
                String file = AppUrls.VOICE_URL + fileName;
                // Remote voice files are VOICE_URL plus the message name. A message with no name
                // falls back to its local path when one is set.
                if (fileName == null && !TextUtils.isEmpty(filePath)) {
                    file = filePath;
                }

                switch (m.getSendType()) {
                    case 0:
                        sendAnimView = view.findViewById(R.id.recorder_anim);
                        sendAnimView.setBackgroundResource(R.drawable.play_send_voice_anim);
                        AnimationDrawable anim = (AnimationDrawable) sendAnimView.getBackground();
                        anim.start();
                        AudioPlayer.play(file, mp -> resetSendAnim(mp),
                                (mp, what, extra) -> onSendVoiceError(mp, what, extra));
                        break;
                    case 1:
                        recvAnimView = view.findViewById(R.id.recorder_anim);
                        recvAnimView.setBackgroundResource(R.drawable.play_recv_voice_anim);
                        AnimationDrawable recvAnim = (AnimationDrawable) recvAnimView.getBackground();
                        recvAnim.start();
                        AudioPlayer.play(file, mp -> resetRecvAnim(mp),
                                (mp, what, extra) -> onRecvVoiceError(mp, what, extra));
                        break;
                }
            }

            // Updated on both branches, so a second tap on a stopped item starts it again.
            playingPosition = position;
        }
    }

    private int playingPosition = -1;

    private void showImagePreview(int position) {
        // Collects every image message into the preview list and skips those with neither a name
        // nor a local path. Visible items also get their on-screen bounds. The child index adds 1
        // for the list header.
        ArrayList<ImageParamObject> params = new ArrayList<>();
        int first = msgListView.getFirstVisiblePosition();
        int last = msgListView.getLastVisiblePosition();
        for (int i = 0; i < messages.size(); i++) {
            MessageModel m = messages.get(i);
            if (m.getMsgtype() == 1) {
                ImageParamObject imageParamObject = new ImageParamObject();
                String url = m.getPath();
                if (TextUtils.isEmpty(m.getMsg())) {
                    if (!TextUtils.isEmpty(url)) {
                        url = m.getPath();
                    } else {
                        continue;
                    }
                } else {
                    url = AppUrls.PIC_URL + m.getMsg();
                }
                imageParamObject.setUrl(url);

                if (i >= first && i <= last) {
                    View tempView = msgListView.getChildAt(i - first + 1);
                    if (tempView != null) {
                        ImageView iv = (ImageView) tempView.findViewById(R.id.msg_img_msg_iv);
                        int[] loc = new int[2];
                        iv.getLocationOnScreen(loc);
                        imageParamObject.setLeft(loc[0]);
                        imageParamObject.setTop(loc[1]);
                        imageParamObject.setWidth(iv.getWidth());
                        imageParamObject.setHeight(iv.getHeight());
                    }
                }
                imageParamObject.setSelected(i == position);
                params.add(imageParamObject);
            }
        }
        // index is the tapped image's place among images only. For example, images at message
        // indices 2, 5 and 9 with 5 tapped give 1.
        int index = 0;
        for (int i = 0; i < params.size(); i++) {
            if (params.get(i).isSelected()) {
                index = i;
            }
        }
        Navigator.startViewImageList(this, getString(R.string.text_view_image), params, index, true);
    }

    void scrollToBottomDelayed(long delayMillis) {
        msgListView.postDelayed(() -> scrollToBottom(), delayMillis);
    }

    /**
     * The old list is cleared and replaced by a fresh database query. Unread counts are reset to
     * -1 until the server reports them, and the list goes to uiHandler as what 1.
     */
    private void loadMessages() {
        if (messages != null) {
            messages.clear();
        }
        messages = PrintsDatabaseHelper.getInstance().getMessageDao().queryMessages(recvInfo.getFromId(),
                recvInfo.getType(), recvInfo.getgType(), recvInfo.getGid(), 0);
        for (MessageModel messageModel : messages) {
            messageModel.setUnReadCount(-1);
        }
        uiHandler.obtainMessage(1, messages)
                .sendToTarget();
    }

    /**
     * Chosen so they do not collide with request codes 2, 4660 and 4661 in onActivityResult.
     */
    private static final int REQUEST_CODE_ADD_AT_MEMBER = 0x001;
    private static final int REQUEST_CODE_FORWARD_MESSAGE = 0x003;

    /**
     * Message picked in the menu, waiting for the forward chooser's result; it is cleared on
     * cancel or after forwarding.
     */
    private MessageModel forwardMessage;

    private boolean fromDetail;

    private void clearUnread() {
        if (recvInfo != null) {
            PrintsDatabaseHelper.getInstance().getRecvInfoDao().clearUnread(recvInfo);
        }
    }

    public DefaultMessageWorker msgRefresher;

    void resendMessage(MessageModel m, View view) {
        try {
            resendDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Send state 2 is set on the existing model before it goes back to the send service.
        m.setSendState(2);
        Navigator.startSendMsgService(this, m);
    }

    void fetchUnreadCount(String data) {
        // Pulls the unread counts from the seq in the status JSON (0 if absent) with an upper
        // bound of 0, and the result arrives in onSuccess.
        long seq = JsonUtils.getLongFromJsonString(data, "seq", 0L);
        ServerRequests.pullMessageRange(this, chatType, recvInfo.getFromId(), groupType, recvInfo.getGid(),
                seq, 0L, this, "get_unread_msg_count");
    }

}
