/*
 * Shows one conversation, either a private chat (chatType 0) or a group chat (chatType 1), and
 * lets the user read, send, forward, withdraw and play its messages. The launching intent supplies
 * a RecvInfoModel that names the peer or group; handleIntent configures the screen from it, and
 * onResume fills messageList from the local database or asks the server for history through
 * onRefresh. Server pulls come back through onStatusChanged with type 4097, where they are saved,
 * merged into messageList by seq and re-sorted by timestamp. EventBus sessions, onRecvInfo and
 * onSuccess update recvInfo, unread counts and the group theme bar. The input area switches
 * between the keyboard, the voice record button and the add panel, and the methods that switch it
 * share the same view state.
 */
package com.eldaren.prints.engineer.ui.communicate;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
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
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.chat.AddFuncAdapter;
import com.eldaren.prints.engineer.adapter.chat.ChatMessageAdapter;
import com.eldaren.prints.engineer.adapter.chat.MessageOperationAdapter;
import com.eldaren.prints.engineer.common.AppUrls;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.common2.AppState;
import com.eldaren.prints.engineer.listener.ConnectionListener;
import com.eldaren.prints.engineer.listener.ItemListener;
import com.eldaren.prints.engineer.listener.MessageListener;
import com.eldaren.prints.engineer.listener.RecvInfoListener;
import com.eldaren.prints.engineer.message.MessageDispatcher;
import com.eldaren.prints.engineer.models.AtMsgModel;
import com.eldaren.prints.engineer.models.MessageOperationModel;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.models.chat.ChatViewAddFuncModel;
import com.eldaren.prints.engineer.models.chat.MessageModel;
import com.eldaren.prints.engineer.models.chat.MsgNotifyModel;
import com.eldaren.prints.engineer.models.chat.RecvInfoModel;
import com.eldaren.prints.engineer.models.chat.UnreadModel;
import com.eldaren.prints.engineer.models.company_home.ThemeAllModel;
import com.eldaren.prints.engineer.models.image.ImageParamObject;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.ChooseActivity;
import com.eldaren.prints.engineer.ui.ChooseContactActivity;
import com.eldaren.prints.engineer.ui.MainActivity;
import com.eldaren.prints.engineer.ui.WorkDetailActivity;
import com.eldaren.prints.engineer.ui.company_home.RecommendCommunityListActivity;
import com.eldaren.prints.engineer.ui.company_home.ThemeAllActivity;
import com.eldaren.prints.engineer.ui.company_home.ThemeInfoActivity;
import com.eldaren.prints.engineer.ui.create_work.CreateWorkActivity;
import com.eldaren.prints.engineer.ui.dialog.ConfirmDialog;
import com.eldaren.prints.engineer.ui.dialogs.DialogFactory;
import com.eldaren.prints.engineer.ui.guide_register_login.LoginActivity;
import com.eldaren.prints.engineer.ui.view.MyGridView;
import com.eldaren.prints.engineer.ui.view.XListView;
import com.eldaren.prints.engineer.ui.view.XListViewListener;
import com.eldaren.prints.engineer.ui.view.audio.AudioPlayer;
import com.eldaren.prints.engineer.ui.view.audio.AudioRecorderButton;
import com.eldaren.prints.engineer.ui.view.chat.ChatItemListener;
import com.eldaren.prints.engineer.unread.UnreadSession;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.update.NotificationHelper;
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
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The activity registers itself as the listener for the list, the adapter, the server calls and
 * the input views, so nearly every callback in this class runs on this one instance and shares its
 * fields.
 */
public class ChatMsgViewActivity extends BaseActivity implements TextWatcher,
        View.OnClickListener, View.OnLayoutChangeListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener,
          ApiCallback, ConnectionListener, MessageListener, ItemListener, RecvInfoListener, ChatItemListener, XListViewListener {

    /**
     * Request codes for startActivityForResult, matched in onActivityResult. FINISH_MESSAGE_DETAIL
     * and FINISH_MESSAGE_DETAIL_One are handed to Navigator starts, so a RESULT_OK from those
     * screens closes this chat as well.
     */
    private static final int PICK_USER = 1;
    private static final int ADD_VIDEO = 2;
    private static final int SELECT_FRIEND = 3;
    private static final int FINISH_MESSAGE_DETAIL = 4;
    private static final int FINISH_MESSAGE_DETAIL_One = 5;
    private static final int REQUEST_PICK_IMAGE = 4660;
    private static final int REQUEST_TAKE_PHOTO = 4661;

    /**
     * What codes for messages sent to handler. They are matched by the handler, not by
     * onActivityResult, so sharing values with the request codes above causes no clash.
     */
    private static final int MESSAGE_UPDATE_UNREAD_LIST = 1;
    private static final int SCROLL_TO_BOTTOM = 3;
    private static final int QUERY_RECV_INFO = 4;
    private static final int NEW_MESSAGE = 5;

    /**
     * Request tags passed to ServerRequests and echoed back as reqCode, so onSuccess and the
     * callbacks can tell which request a response belongs to.
     */
    private static final String REQUEST_WITHDRAW_MSG = "withdraw_msg";
    private static final String REPORT_READ_MSG = "report_read_msg";

    /**
     * The voice bubble icons that are animating right now. Both are null when nothing plays, and
     * stopPlayingAnim puts the static icon back before clearing them.
     */
    private View sendAnimView;
    private View recvAnimView;

    private ChatMsgViewActivityHandler handler;

    /**
     * Messages on screen, kept in ascending timestamp order after each merge. Message index i is
     * list position i + 1 because the XListView header takes position 0, and reportVisibleRead and
     * previewImages rely on this offset.
     */
    List<MessageModel> messageList = new ArrayList<>();
    /**
     * Set when jumpToAtMessage could not find lastAtSeq in memory and started a manual pull; the
     * result of that pull calls jumpToAtMessage again.
     */
    private boolean pullPending;
    /**
     * Seq of the first entry the AtMsgDao returned in updateAtCount; jumpToAtMessage searches
     * messageList for it.
     */
    private long lastAtSeq;
    /**
     * When true, typing a single "@" opens the contact picker and onUserSelected inserts mentions;
     * handleIntent sets it per chat and group type.
     */
    private boolean atEnabled = false;

    private ImageButton leftIconBtn;
    EditText inputEdit;
    private AudioRecorderButton voiceSendBtn;

    private LinearLayout addLayout;
    CheckBox addCheckBox;
    private TextView atYouTv;
    ChatMessageAdapter messageAdapter;

    private LinearLayout rootLayout;
    private LinearLayout msgContainer;
    private XListView chatList;
    private ImageView shadowLineIv;

    private RelativeLayout themeLayout;
    private TextView themeTitleTv;
    private TextView themeNumTv;
    private TextView themeSpeakerTv;
    private RelativeLayout noThemeLayout;

    private UserModel selfUser;
    private Button sendBtn;

    /**
     * When true, refreshAddFuncList adds function ids 4 and 5 and onItemClick case 6 takes the
     * simple work-creation path.
     */
    boolean canAddOrder;

    /**
     * The message whose options menu is open. It stays set until the SELECT_FRIEND result forwards
     * it, and cancelOptionDialog clears it so a later result forwards nothing.
     */
    private MessageModel forwardModel;
    private com.orhanobut.dialogplus.DialogPlus optionDialog;

    InputMethodManager inputMethodManager;

    /**
     * Created in onResume and released in both onPause and onDestroy, so it exists only while the
     * screen is in the foreground.
     */
    public DefaultMessageWorker audioPlayer;
    /**
     * Enables read reporting while scrolling and the unread-count queries; it also switches the
     * adapter into group mode.
     */
    private boolean scrollReadEnabled = false;

    /**
     * Set when a typed "@" opens the picker, so further typing does not open it again; onResume
     * clears it when the user comes back.
     */
    private boolean atPickerShown = false;
    private AddFuncAdapter addFuncAdapter;
    private List<ChatViewAddFuncModel> addFuncList;

    private ConfirmDialog resendDialog;
    /**
     * Path that ImagePicker.takePhoto returned, read when REQUEST_TAKE_PHOTO comes back with
     * RESULT_OK.
     */
    private String cameraImagePath;
    /**
     * Header height from its layout params, subtracted in hideAddPanel to find the space left for
     * the message container.
     */
    private int headerHeight;
    /**
     * Adapter position of the voice message started last, used by playVoice to tell whether a tap
     * should stop playback; -1 means none.
     */
    private int playingPosition = -1;
    /**
     * Both come from intent extras: canGoMain (default true) makes onBackClick open MainActivity,
     * and fromDetail makes the top-right button just finish.
     */
    private boolean canGoMain;
    private boolean fromDetail;
    /**
     * One third of the display height. onLayoutChange treats a drop of the root layout's bottom
     * larger than this as the soft keyboard opening; for example, a 1920 px display gives 640.
     */
    private int keyboardThreshold;
    private int maxInputHeight;

    RecvInfoModel recvInfo;
    private int chatType;
    private int groupType;
    private ClipboardManager clipboardManager;
    /**
     * Starts true; when false, refreshAddFuncList leaves out the task function (id 6).
     */
    boolean taskEnabled = true;


    /**
     * Posting to the list makes the scroll run after any pending layout pass, so the item count is
     * already updated when scrollToBottom reads it.
     */
    void scrollToBottomDelayed(long delay) {
        chatList.postDelayed(this::scrollToBottom, delay);
    }

    /**
     * Reads the extras, checks the login when the screen is opened from a notification, then sets
     * the title, header button, @ support, scroll-read mode and add panel for this chat. A null
     * intent or a missing recvInfo extra shows an error toast and finishes.
     */
    private void handleIntent(Intent intent) {
        if (intent != null) {
            boolean fromNotify = intent.getBooleanExtra("from_notify", false);
            fromDetail = intent.getBooleanExtra("extra_from_detail", false);
            canGoMain = intent.getBooleanExtra("extra_can_go_main", true);

            // A notification can open this screen without a saved session. With no uid or token,
            // the session is cleared, the push service is restarted, login opens, and both this
            // activity and AppState.activity finish before recvInfo is read.
            if (fromNotify) {
                int uid = AppPrefs.getUid();
                String token = AppPrefs.getToken();
                if (uid == 0 || TextUtils.isEmpty(token)) {
                    AppPrefs.logout();
                    ServerRequests.startPushService();
                    Intent temp = new Intent(ChatMsgViewActivity.this, LoginActivity.class);
                    temp.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(temp);
                    ToastUtils.showToastRes(R.string.text_login_session_timeout);
                    ChatMsgViewActivity.this.finish();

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
                setTitleForRecv(recvInfo);

                chatType = recvInfo.getType();
                groupType = recvInfo.getgType();
                selfUser = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();

                // Private chat: the send box is hidden only when the contact exists locally and
                // its canChat() is false; an unknown contact still gets the box.
                switch (chatType) {
                    case 0:
                        atEnabled = false;
                        UserModel model = PrintsDatabaseHelper.getInstance().getContactDao().queryContact(recvInfo.getFromId());
                        if (model != null) {
                            if (model.canChat()) {
                                findViewById(R.id.msg_send_container).setVisibility(View.VISIBLE);
                            } else {
                                findViewById(R.id.msg_send_container).setVisibility(View.GONE);
                            }
                        } else {
                            findViewById(R.id.msg_send_container).setVisibility(View.VISIBLE);
                        }

                        // Peers with an id of 100 or less get no top-right button here.
                        if (recvInfo.getFromId() > 100) {
                            // 显示右上角下一步按钮
                            setNextButton_Image(R.drawable.icon_single_chat_next_btn_selector, this);
                        }
                        break;
                    case 1:
                        // For groupType 0, the button is the text "invite others" when the current
                        // user's is_attached equals 1 and the image button otherwise; @ mentions
                        // work either way.
                        if (groupType == 0) {
                            if (selfUser.getIs_attached() == 1) {

                                setNextButton_Button(R.string.text_invite_others, R.color.prints_theme_new, this);
                            } else {
                                // 显示右上角下一步按钮
                                setNextButton_Image(R.drawable.icon_multiple_chat_next_btn_selector, this);
                            }
                            atEnabled = true;
                        } else if (groupType == 1) {
                            atEnabled = false;
                            setPrintsSubTitle(R.string.text_trouble_group_chat_sub_title);
                            // 显示右上角下一步按钮
                            setNextButton_Button(R.string.text_view_trouble_detail, R.color.prints_theme_new, this);
                            atEnabled = false;
                        } else if (groupType != 2) {
                            if (hasMembersType(groupType)) {
                                if (groupType != 12 && groupType != 14) {
                                    atEnabled = true;
                                } else {
                                    atEnabled = false;
                                }
                                // 显示右上角下一步按钮
                                setNextButton_Image(R.drawable.icon_multiple_chat_next_btn_selector, this);
                            } else {
                                atEnabled = false;
                                hideNextButton();
                            }
                        }
                        break;
                    default:
                        break;
                }

                // Read reporting runs for private chats and for member groups other than types 0,
                // 12 and 14. Only the enabling branch installs ChatListScrollListener; the
                // disabling branch only clears the flag.
                if (chatType == 0
                        || (chatType == 1
                        && hasMembersType(groupType)
                        && groupType != 12 && groupType != 14 && groupType != 0)) {
                    scrollReadEnabled = true;
                    chatList.setOnScrollListener(new ChatListScrollListener(this));
                } else {
                    scrollReadEnabled = false;
                }
                messageAdapter.setGroupMode(scrollReadEnabled);

                // Builds the add panel for this chat; in private chats with high peer ids this
                // first starts a contact-info query.
                updateFuncMenu();
            }
        } else {
            ToastUtils.showToastRes(R.string.text_extra_error);
            finish();
        }
    }

    /**
     * Second callback passed to AudioPlayer.play for sent voice messages; it restores the static
     * send icon and returns false.
     */
    final boolean onPlayComplete(MediaPlayer player, int what, int extra) {
        if (sendAnimView != null) {
            sendAnimView.setBackgroundResource(R.mipmap.icon_voice_send);
        }
        return false;
    }

    void resetSendAnim(MediaPlayer player) {
        if (sendAnimView != null) {
            sendAnimView.setBackgroundResource(R.mipmap.icon_voice_send);
        }
    }

    void resetRecvAnim(MediaPlayer player) {
        if (recvAnimView != null) {
            recvAnimView.setBackgroundResource(R.mipmap.icon_voice_recv);
        }
    }

    /**
     * Groups whose type passes hasMembersType, other than 12 and 0, show the member count next to
     * the name. For example, type 7 with 25 members shows the count, while type 12 shows only the
     * name.
     */
    private void setTitleForRecv(RecvInfoModel recvInfo) {
        int gType = recvInfo.getgType();

        if (recvInfo.getType() == 1 && hasMembersType(gType) && gType != 12 && gType != 0) {
            setPrintsTitleWithCount(recvInfo.getName(), recvInfo.getGroupNum());
        } else {
            setPrintsTitle(recvInfo.getName());
        }
    }

    /**
     * Also the cancel handler of the options dialog. Clearing forwardModel first means a later
     * SELECT_FRIEND result is ignored; any exception from dismiss is printed and ignored.
     */
    void cancelOptionDialog(View view) {
        forwardModel = null;
        try {
            optionDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Inserts a mention at the cursor. Null users, users with uid 0 through 5 and users without a
     * name are skipped without any message.
     */
    private void insertAtUser(UserModel user, boolean addAt) {
        if (user != null) {
            int uid = user.getUid();
            if (uid != 0 && uid != 1 && uid != 2 && uid != 3 && uid != 4 && uid != 5) {
                String name = user.getName();
                if (name != null) {
                    StringBuilder builder = new StringBuilder();
                    // The picker path passes false because the user has already typed the "@" that
                    // opened it. onUserSelected passes true so the "@" is added here. Either way the
                    // mention ends with AppState.separator, which dispatchKeyEvent uses to delete
                    // it as a unit.
                    if (addAt) {
                        builder.append("@");
                    }
                    builder.append(name)
                            .append(AppState.separator);

                    String item = builder.toString();
                    // The text goes in at the selection start, so with a range selected it is
                    // inserted before the range rather than replacing it.
                    int position = inputEdit.getSelectionStart();
                    Editable editable = inputEdit.getText();

                    // 编辑框增加内容时，移除监听器，增加后再设置
                    inputEdit.removeTextChangedListener(this);
                    editable.insert(position, item);
                    inputEdit.addTextChangedListener(this);

                    // The delay lets the edit box re-measure before the list is scrolled to its
                    // last item.
                    handler.sendEmptyMessageDelayed(SCROLL_TO_BOTTOM, 50L);
                }
            }
        }
    }

    /**
     * Builds a message with this chat's type, peer, group type and group id, sets duration as the
     * file time, and hands it to the send service. Nothing here adds it to messageList; in this
     * file, text uses msgType 0, images 1 and video 6.
     */
    final void sendMessage(String content, String path, int msgType, int duration) {
        MessageModel msgModel = ServerRequests.buildMessageModel(recvInfo.getType(),
                msgType,
                recvInfo.getFromId(),
                recvInfo.getgType(),
                recvInfo.getGid(),
                content,
                path,
                -1);
        msgModel.setFileTime(duration);
        Navigator.startSendMsgService(this, msgModel);
    }


    /**
     * Receives the RECORD_AUDIO permission result. When granted it switches to voice mode: the
     * edit box is hidden, the record button shown, the keyboard closed and the send button swapped
     * for the add checkbox. When refused it shows an alert.
     */
    void onRecordAudioPermission(Boolean passed) {
        if (passed) {
            voiceSendBtn.reset();

            inputEdit.setVisibility(View.GONE);
            voiceSendBtn.setVisibility(View.VISIBLE);

            leftIconBtn.setImageResource(R.drawable.icon_keyboard_btn_selector);
            inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);

            sendBtn.setVisibility(View.GONE);
            addCheckBox.setVisibility(View.VISIBLE);
        } else {
            AlertHelper.showOkByResId(ChatMsgViewActivity.this,
                    R.string.text_open_record_audio_permission,
                    R.string.text_open_app_permission,
                    null);
        }
    }

    /**
     * Reads "seq" from the status JSON (0 when absent) and asks for the range from that seq to 0
     * under the get_unread_msg_count tag, which onSuccess handles.
     */
    void pullUnreadCount(String json) {
        long seq = JsonUtils.getLongFromJsonString(json, "seq", 0L);
        ServerRequests.pullMessageRange(this, chatType, recvInfo.getFromId(), groupType, recvInfo.getGid(),
                seq, 0L, this, "get_unread_msg_count");
    }

    /**
     * Switches the input between member and non-member states after onRecvInfo learns the
     * membership.
     */
    private void setInputEnabled(boolean isMember) {
        if (isMember) {
            leftIconBtn.setEnabled(true);
            addCheckBox.setEnabled(true);

            inputEdit.setEnabled(true);
            inputEdit.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            // Removing before adding leaves exactly one registration, since TextView keeps
            // duplicate listeners and would otherwise call onTextChanged twice.
            inputEdit.removeTextChangedListener(this);
            inputEdit.addTextChangedListener(this);
            inputEdit.setHint("");

            if (hasMembersType(groupType)) {
                setNextButton_Image(R.drawable.icon_multiple_chat_next_btn_selector, this);
            }
        } else {
            // 非群成员收起键盘和面板
            ScreenUtils.hideKeyboard(inputEdit);
            if (addLayout.isShown()) {
                hideAddPanel(false);
            }

            inputEdit.setVisibility(View.VISIBLE);
            inputEdit.setEnabled(false);

            // The watcher is removed before the text is cleared, so onTextChanged does not run; it
            // is only attached again when this method is called with true.
            inputEdit.removeTextChangedListener(this);
            inputEdit.setText("");

            inputEdit.setHint(R.string.text_msg_you_are_not_member);
            inputEdit.setGravity(Gravity.CENTER);

            voiceSendBtn.setVisibility(View.GONE);

            leftIconBtn.setImageResource(R.drawable.icon_voice_btn_selector);
            leftIconBtn.setEnabled(false);

            addCheckBox.setEnabled(false);
            setCheckedSilently(false);
            hideAddPanel(false);

            if (hasMembersType(groupType)) {
                hideNextButton();
            }
        }
    }

    /**
     * Returns true for type 0 and types 7 through 14; types 1 and 2 and any other value return
     * false.
     */
    private boolean hasMembersType(int type) {
        return type == 0 || type == 7 || type == 8 || type == 9 || type == 10
                || type == 11 || type == 12 || type == 13 || type == 14;
    }

    private void saveRecvInfo() {
        if (recvInfo != null) {
            PrintsDatabaseHelper.getInstance().getRecvInfoDao().insertOrUpdate(recvInfo);
        }
    }

    /**
     * 获取与自己相关消息和seq
     */
    private void updateAtCount() {
        // 获取与我相关消息列表
        List<AtMsgModel> atMsgList = PrintsDatabaseHelper.getInstance().getAtMsgDao()
                .queryMessages(recvInfo.getgType(), recvInfo.getGid());

        int count = 0;
        if (atMsgList != null && atMsgList.size() > 0) {
            AtMsgModel lastAtMsg = atMsgList.get(0);
            lastAtSeq = lastAtMsg.getSeq();
            count = atMsgList.size();
            atYouTv.setVisibility(View.VISIBLE);
        } else {
            atYouTv.setVisibility(View.GONE);
        }

        // 更新recv info中的与我相关数据
        PrintsDatabaseHelper.getInstance().getRecvInfoDao().updateAtMeCount(recvInfo, count);
    }

    /**
     * 跳转到数据库中记录的最后的at消息
     */
    private void jumpToAtMessage() {
        // Looks for lastAtSeq among the loaded messages. On a hit it selects that index, deletes
        // the @ record, stores its seq as the last read key and recounts, so the next tap targets
        // the next record. On a miss it pulls older history and sets pullPending, and
        // onStatusChanged calls this again when that manual pull returns. An empty pull result
        // ends the search without another try.
        boolean scrolled = false;
        int position;
        if (messageList != null) {
            for (int i = 0; i < messageList.size(); i++) {
                MessageModel msg = messageList.get(i);
                if (msg != null) {
                    long seq = msg.getSeq();
                    if (msg.getSeq() == lastAtSeq) {
                        position = i;
                        scrolled = true;
                        pullPending = false;

                        chatList.setSelection(position);

                        PrintsDatabaseHelper.getInstance().getAtMsgDao()
                                .deleteMessage(seq, msg.getGtype(), msg.getGuid());

                        PrintsDatabaseHelper.getInstance().getRecvInfoDao().updateAtMeMsgKey(recvInfo, seq);

                        updateAtCount();
                        break;
                    }
                }
            }
        }

        if (scrolled == false) {
            pullPending = true;
            onRefresh();
        } else {
            pullPending = false;
        }
    }

    /**
     * handleIntent runs last because it calls chatList.setOnScrollListener and
     * messageAdapter.setGroupMode, which need the list and adapter created above.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatmsgview);

        EventBus.getDefault().register(this);
        handler = new ChatMsgViewActivityHandler(this);

        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        findViewById(R.id.back_layout).setOnClickListener(this);

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getDefaultDisplay().getHeight() is the full display height; the keyboard detection in
        // onLayoutChange depends on this value.
        keyboardThreshold = this.getWindowManager().getDefaultDisplay().getHeight() / 3;
        maxInputHeight = AppPrefs.getKeyboardHeight();
        headerHeight = ((LinearLayout) findViewById(R.id.header)).getLayoutParams().height;
        rootLayout = (LinearLayout) findViewById(R.id.chat_root_layout);
        msgContainer = (LinearLayout) findViewById(R.id.chat_msg_container);
        addLayout = (LinearLayout) findViewById(R.id.add_layout);

        chatList = (XListView) findViewById(R.id.chat_list);
        shadowLineIv = (ImageView) findViewById(R.id.shadow_line_iv);

        inputEdit = (EditText) findViewById(R.id.msg_send_content);
        voiceSendBtn = (AudioRecorderButton) findViewById(R.id.voice_send_btn);
        voiceSendBtn.setAudioRecordListener(new ChatMsgViewActivityRecordCallback(this));

        sendBtn = (Button) findViewById(R.id.send_btn);
        sendBtn.setOnClickListener(this);

        leftIconBtn = (ImageButton) findViewById(R.id.left_icon_btn);
        leftIconBtn.setOnClickListener(this);
        addCheckBox = (CheckBox) findViewById(R.id.add_iv);
        addCheckBox.setOnCheckedChangeListener(this);

        // The activity is passed as all four adapter listeners, so bubble taps come back to
        // onMessage, onSelected, onClick2 and onUserSelected here.
        messageAdapter = new ChatMessageAdapter(this, this, this, this, true);
        chatList.setAdapter(messageAdapter);
        // Only pull-down refresh is enabled; it loads older history through onRefresh, and
        // onLoadMore does nothing.
        chatList.setPullLoadEnable(false);
        chatList.setPullRefreshEnable(true);
        chatList.setXListViewListener(this);
        chatList.setOnTouchListener(this::onListTouch);

        atYouTv = (TextView) findViewById(R.id.at_you_tv);
        atYouTv.setOnClickListener(this);

        inputEdit.setOnClickListener(this);
        inputEdit.setOnEditorActionListener(this::onEditorAction);
        inputEdit.addTextChangedListener(this);

        themeLayout = (RelativeLayout) findViewById(R.id.theme_layout);
        noThemeLayout = (RelativeLayout) findViewById(R.id.no_theme_layout);
        themeLayout.setOnClickListener(this);
        noThemeLayout.setOnClickListener(this);
        themeTitleTv = (TextView) findViewById(R.id.theme_title_tv);
        themeNumTv = (TextView) findViewById(R.id.theme_num_tv);
        themeSpeakerTv = (TextView) findViewById(R.id.theme_speaker_tv);

        MyGridView gvAddFunc = (MyGridView) findViewById(R.id.add_func_gv);
        addFuncAdapter = new AddFuncAdapter(this);
        gvAddFunc.setAdapter(addFuncAdapter);

        // The three base functions with ids 1 to 3; refreshAddFuncList rebuilds this same base
        // before it adds or removes others.
        addFuncList = new ArrayList<>();
        addFuncList.add(new ChatViewAddFuncModel(getString(R.string.text_msg_image),
                R.drawable.bg_msg_add_img_btn_selector,
                1));
        addFuncList.add(new ChatViewAddFuncModel(getString(R.string.text_msg_take_image),
                R.drawable.bg_msg_add_take_img_btn_selector,
                2));
        addFuncList.add(new ChatViewAddFuncModel(getString(R.string.text_msg_recommend_community),
                R.drawable.icon_chat_add_recommend_commuity_selector,
                3));

        addFuncAdapter.setFuncs(addFuncList);
        gvAddFunc.setOnItemClickListener(this);

        handleIntent(getIntent());

    }

    /**
     * Code 4097 is the same type onStatusChanged handles for message pulls, so cancelling it stops
     * results from arriving after this screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }

        MessageDispatcher.getInstance().cancelPending(4097);
    }

    /**
     * A new intent can name a different conversation, so the screen is configured again and
     * reloaded from the database.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);

        loadMessages();
    }

    /**
     * Clears the AppState markers that onResume sets to record which conversation is open, and
     * stops any voice playback with its animation.
     */
    @Override
    public void onPause() {
        super.onPause();
        AppState.guideShown = false;
        AppState.pageIndex = 0;

        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
        stopPlayingAnim();
        AudioPlayer.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads recvInfo by its peer, chat type, group type and group id, keeping the current
        // object when the database has no row.
        RecvInfoModel tmp = PrintsDatabaseHelper
                .getInstance().getRecvInfoDao().queryRecvInfo(recvInfo.getFromId(), chatType, groupType, recvInfo.getGid());
        if (tmp != null) {
            recvInfo = tmp;
        }
        // 专门用来判断软键盘弹出
        rootLayout.addOnLayoutChangeListener(this);
        if (audioPlayer == null) {
            audioPlayer = new DefaultMessageWorker(null, this);
        }

        // 进入聊天界面时，未读消息数置 0
        recvInfo.setUnReadCount(0);
        // Unread count is set to 0 and stored at once, so the conversation list shows this chat as
        // read.
        saveRecvInfo();

        // The result comes back through onRecvInfo, which updates membership, title and theme.
        ServerRequests.dispatchRecvInfo(recvInfo, this);

        // The open page is identified by the peer id for private chats and by the group id for
        // groups; other chat types keep the peer id.
        int pageIndex = recvInfo.getFromId();
        switch (chatType) {
            case 0:
                pageIndex = recvInfo.getFromId();
                break;
            case 1:
                pageIndex = recvInfo.getGid();
                break;
            default:
                break;
        }
        AppState.guideShown = true;
        AppState.pageIndex = pageIndex;

        // When AppState.pageCount matches this page, notification 8203 is cancelled and pageCount
        // is set to -1.
        if (AppState.pageCount == pageIndex) {
            NotificationHelper.getInstance().cancelNotification(8203);
            AppState.pageCount = -1;
        }

        // 进入聊天界面时,查询与自己相关的条目
        updateAtCount();
        handler.sendEmptyMessageDelayed(QUERY_RECV_INFO, 500L);

        // The only place atPickerShown is cleared, so typing "@" opens the picker once per visit
        // to this screen.
        atPickerShown = false;

        // 当前内存中已经有消息时,如果最后一条消息与数据库不一致则重新加载数据库
        if (messageList != null && messageList.size() != 0) {
            long seq = PrintsDatabaseHelper.getInstance().getMessageDao()
                    .queryLastSeq(recvInfo.getFromId(), recvInfo.getType(), recvInfo.getgType(), recvInfo.getGid());
            boolean found = false;
            for (int i = messageList.size() - 1; i >= 0; i--) {
                MessageModel temp = messageList.get(i);
                if (temp.getSeq() == seq) {
                    found = true;
                    break;
                }
            }

            if (found == false) {
                loadMessages();
            }

            // 网络连接不可用时不显示群主题
            if (!DeviceInfo.isNetworkAvailable(this)) {
                themeLayout.setVisibility(View.GONE);
                noThemeLayout.setVisibility(View.GONE);
                shadowLineIv.setVisibility(View.GONE);
            }
            return;
        }

        // With nothing in memory, an empty database pulls from the server and otherwise the
        // database is loaded.
        if (PrintsDatabaseHelper.getInstance().getMessageDao().queryMessageCount(recvInfo.getFromId(),
                recvInfo.getType(), recvInfo.getgType(), recvInfo.getGid()) == 0) {
            onRefresh();
        } else {
            loadMessages();
        }
    }

    /**
     * Uses the first positive seq from the start of messageList as the upper end of the pull. For
     * example, seqs 0, 0, 57, 58 give end 57. With no positive seq, end holds the last message's
     * seq, and an empty list gives 0.
     */
    @Override
    public void onRefresh(){
        long end = 0L;
        if (messageList != null) {
            for (int i = 0; i < messageList.size(); i++) {
                MessageModel temp = messageList.get(i);
                end = temp.getSeq();
                if (end > 0L) {
                    break;
                }
            }
        }
        int selfId = recvInfo.getFromId();
        int type = recvInfo.getType();
        // Groups are addressed by group id and private chats by peer id; the "pull_msg_manually"
        // tag returns in the response's head pid, which onStatusChanged checks.
        ServerRequests.pullMessagesRange(type, type == 1 ?
                recvInfo.getGid() : selfId, recvInfo.getgType(), 0L, end, "pull_msg_manually");
    }

    /**
     * Replaces messageList with the stored messages (last query argument 0). Every message gets
     * unread count -1, and the list is handed to handler under MESSAGE_UPDATE_UNREAD_LIST.
     */
    private void loadMessages() {
        if (messageList != null) {
            messageList.clear();
        }
        messageList = PrintsDatabaseHelper.getInstance().getMessageDao()
                .queryMessages(recvInfo.getFromId(), recvInfo.getType(), recvInfo.getgType(),
                        recvInfo.getGid(), 0);

        for (MessageModel m : messageList) {
            m.setUnReadCount(-1);
        }
        handler.obtainMessage(MESSAGE_UPDATE_UNREAD_LIST, messageList).sendToTarget();
    }

    final void stopPlayingAnim() {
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
     * Reports what is on screen: received messages (sendType 1) as read through
     * queryHistoryMessages, and the user's own sent messages with a positive seq through an
     * unread-count pull.
     */
    final void reportVisibleRead() {
        if (scrollReadEnabled) {
            // List position 0 is the XListView header, so message i sits at position i + 1.
            int start = Math.max(chatList.getFirstVisiblePosition() - 1, 0);
            // The last visible position doubles as the exclusive end index. For example, visible
            // positions 5 to 12 cover message indexes 4 to 11, and end is clamped to the list
            // size.
            int end = chatList.getLastVisiblePosition();
            List<Long> seqList = new ArrayList<>();
            List<Long> seqList1 = new ArrayList<>();
            if (end > messageList.size()) {
                end = messageList.size();
            }
            for (int i = start; i < end; i++) {
                MessageModel m = messageList.get(i);
                if (m.getSendType() == 1) {
                    seqList.add(m.getSeq());
                }
                if (m.getSeq() > 0L && m.getSendType() == 0) {
                    seqList1.add(m.getSeq());
                }
            }

            if (seqList.size() > 0) {
                // The first and last collected seqs are used as min and max, which relies on
                // messageList being in ascending order.
                long min = seqList.get(0);
                long max = seqList.get(seqList.size() - 1);
                ServerRequests.queryHistoryMessages(this, chatType, recvInfo.getFromId(), groupType,
                        recvInfo.getGid(), min, max, new ChatDeleteCallback(this, seqList), REPORT_READ_MSG);
            }
            if (seqList1.size() > 0) {
                long min = seqList1.get(0);
                long max = seqList1.get(seqList1.size() - 1);
                ServerRequests.pullMessageRange(this, chatType, recvInfo.getFromId(), groupType,
                        recvInfo.getGid(), min, max, this, "get_unread_msg_count");
            }
        }
    }

    /**
     * Makes backspace remove a whole mention. When the character before the cursor is
     * AppState.separator, everything from the last "@" before the cursor up to the cursor is
     * deleted and the key is consumed.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                String content = inputEdit.getText().toString();
                if (content.length() == 0) {
                    return super.dispatchKeyEvent(event);
                }

                int index = inputEdit.getSelectionStart();
                if (index == 0) {
                    return super.dispatchKeyEvent(event);
                }

                // For example, "hi @Ann" plus separator is 8 characters with the cursor at 8. The
                // character at 7 is the separator, the last "@" is at 3, and 3 to 8 is deleted,
                // leaving "hi ".
                String key = content.substring(index - 1, index);

                // 删除分隔符时整体删除 @ 提及
                if (AppState.separator.equals(key)) {
                    content = content.substring(0, index);
                    int atIndex = content.lastIndexOf("@");

                    if (atIndex != -1) {
                        inputEdit.getText().delete(atIndex, index);
                        return true;
                    }
                }
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // count == 1 limits this to a single typed character, not a paste or a programmatic
        // insert. atPickerShown is set when such a character is "@", and
        // it is cleared only in onResume.
        if (atEnabled && count == 1 && !atPickerShown) {
            int index = inputEdit.getSelectionStart();
            String key = s.toString().substring(index - 1, index);
            if ("@".equals(key)) {
                atPickerShown = true;
                Intent intent = new Intent(ChatMsgViewActivity.this, ChooseActivity.class);
                intent.putExtra("extra_title", getString(R.string.text_choose_contact));
                intent.putExtra("extra_type", 6);
                intent.putExtra("extra_get_contact_group_id", recvInfo.getGid());
                intent.putExtra("extra_get_contact_group_type", recvInfo.getgType());
                intent.putExtra("extra_get_contact_has_self", false);
                startActivityForResult(intent, PICK_USER);
            }
        }

        // Non-empty text shows the send button in place of the add checkbox, and empty text shows
        // the checkbox again.
        if (s.toString().length() > 0) {
            sendBtn.setVisibility(View.VISIBLE);
            addCheckBox.setVisibility(View.GONE);
        } else {
            sendBtn.setVisibility(View.GONE);
            addCheckBox.setVisibility(View.VISIBLE);
        }
    }

    public void onLoadFinished() {
        chatList.stopRefresh();
    }

    /**
     * Setting the weight back to 1 lets the container take whatever height remains, undoing the
     * fixed height from setInputHeight or hideAddPanel.
     */
    public void restoreAddLayoutWeight() {
        ((LinearLayout.LayoutParams) msgContainer.getLayoutParams()).weight = 1.0F;
    }

    /**
     * EventBus handler. Session 4 carries unread counts, sessions 5 to 7 re-query the chat info,
     * 11 closes the screen and 19 carries a new message.
     */
    @Subscribe
    public void onEventMainThread(UnreadSession u) {
        switch (u.getSessionId()) {
            case 4: {
                // For session 4 the code compares getUserId() with chatType, getType() with the
                // peer id for private chats, and getGroupId() and getFlags() with the group type
                // and group id.
                if (u.getUserId() == chatType) {
                    boolean comply = false;
                    switch (u.getUserId()) {
                        case 0:
                            if (u.getType() == recvInfo.getFromId()) {
                                comply = true;
                            }
                            break;
                        case 1:
                            if (u.getGroupId() == groupType && u.getFlags() == recvInfo.getGid()) {
                                comply = true;
                            }
                            break;
                        default:
                            break;
                    }

                    if (comply) {
                        List<UnreadModel> unread = u.getUnreadList();
                        if (unread != null && unread.size() != 0) {
                            for (UnreadModel r : unread) {

                                // Each matching seq takes the server's unread number, and a single
                                // notifyDataSetChanged follows the whole batch.
                                for (MessageModel m : messageList) {
                                    if (r.getSeq() == m.getSeq()) {
                                        m.setUnReadCount(r.getNumber());
                                    }
                                }
                            }
                            messageAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
            break;
            case 5:
            case 6:
            case 7: {
                ServerRequests.dispatchRecvInfo(recvInfo, this);
            }
            break;
            case 11: {
                finish();
            }
            break;
            case 19: {
                // For session 19, a private message matches when its getTo() equals the peer id,
                // and a group message when both group type and group id match. Matching messages
                // go to handler under NEW_MESSAGE.
                MessageModel msg = u.getLastMessage();
                if (msg != null) {
                    int talkType = msg.getType();
                    if (talkType == chatType) {
                        int selfId = msg.getTo();
                        int gType = msg.getGtype();
                        int gId = msg.getGuid();
                        boolean comply = false;

                        switch (talkType) {
                            case 0:
                                if (selfId == recvInfo.getFromId()) {
                                    comply = true;
                                }
                                break;
                            case 1:
                                if (gType == groupType && gId == recvInfo.getGid()) {
                                    comply = true;
                                }
                                break;
                            default:
                                break;
                        }

                        if (comply) {
                            handler.obtainMessage(NEW_MESSAGE, msg).sendToTarget();
                        }
                    }
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored for every request code, including the two
        // finish codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PICK_USER: {
                    if (data != null) {
                        UserModel user = (UserModel) data.getSerializableExtra(ChooseActivity.returnExtraKey);
                        // false because the picker was opened by an "@" the user already typed.
                        insertAtUser(user, false);
                    }
                }
                break;
                case ADD_VIDEO: {
                    if (data != null) {
                        String filePath = data.getStringExtra("return_extra_video_path");
                        sendMessage(null, filePath, 6, 0);
                    }
                }
                break;
                case SELECT_FRIEND: {
                    // Forwarding needs forwardModel from the options menu. It is filled with the
                    // chosen target's id, type, group type and group id, recorded as pending in
                    // MessageDispatcher, sent, then cleared.
                    if (data != null && forwardModel != null) {
                        int talkId = data.getIntExtra("return_extra_talk_id", 0);
                        int talkType = data.getIntExtra("return_extra_talk_type", 0);
                        int gType = data.getIntExtra("return_extra_g_type", 0);
                        int gId = data.getIntExtra("return_extra_g_id", 0);

                        MessageModel message = ServerRequests.fillMessageFields(forwardModel,
                                talkId, talkType, gType, gId);

                        // 记录 message model
                        MessageDispatcher.setPendingModel(message);
                        // 发送消息内容
                        Navigator.startSendMsgService(this, message);

                        forwardModel = null;
                    }
                }
                break;
                case FINISH_MESSAGE_DETAIL:{
                    finish();
                }
                break;
                case FINISH_MESSAGE_DETAIL_One:{
                    finish();
                }
                break;
                case REQUEST_PICK_IMAGE:
                    if (data != null) {
                        List<String> imageList = data.getStringArrayListExtra("select_result");
                        sendImages(imageList);
                    }
                    break;
                case REQUEST_TAKE_PHOTO:
                    // cameraImagePath is only set when the camera permission was granted, so an
                    // empty path shows the camera hint instead of sending.
                    if (TextUtils.isEmpty(cameraImagePath)) {
                        ToastUtils.showToastRes(R.string.text_check_camera);
                    } else {
                        List<String> cameraImages = new ArrayList<>();
                        cameraImages.add(cameraImagePath);
                        sendImages(cameraImages);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Each image is compressed on the io scheduler and sent as its own image message on the main
     * thread, in list order.
     */
    private void sendImages(List<String> imageList) {
        if (imageList != null && imageList.size() > 0) {
            Observable.from(imageList)
                    .map(this::formatText)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::sendImage);
        }
    }

    void sendImage(String path) {
        sendMessage(null, path, 1, 0);
    }

    String formatText(String path) {
        return ImagePicker.compressImage(path, true, this);
    }

    /**
     * Builds the long-press menu. The msgtype switch falls through on purpose: text gets copy,
     * forward and the collect check; types 1, 6 and 8 get forward and the check; voice (5) gets
     * only the check.
     */
    private void showMessageOptions(MessageModel message) {
        if (message != null) {
            forwardModel = message;

            // send type
            int sendType = message.getSendType();

            // message operation.
            List<MessageOperationModel> operations = new ArrayList<MessageOperationModel>();
            switch (message.getMsgtype()) {
                case 0:
                    // 文本消息才允许复制
                    operations.add(new MessageOperationModel(1,
                            R.string.text_copy));
                case 1:
                case 6:
                case 8:
                    operations.add(new MessageOperationModel(2,
                            R.string.text_forwarding));
                case 5:
                    // Collect is offered only for messages whose group type is 14 and only when
                    // recvInfo says the user is theme admin.
                    if (message.getGtype() == 14 && recvInfo.isThemeAdmin()) {
                        operations.add(new MessageOperationModel(4, R.string.text_collect));
                    }
                    break;
                default:
                    break;
            }
            // Withdraw is offered only for the user's own messages (sendType 0) of types 0, 1, 5
            // and 6. For example, an own voice message in a non-14 group gets only withdraw.
            if (sendType == 0) {
                int type = message.getMsgtype();
                if (type == 0 || type == 1 || type == 5 || type == 6) {
                    operations.add(new MessageOperationModel(3, R.string.text_withdraw));
                }
            }

            // With no operations no dialog is shown, though forwardModel still holds the message.
            if (operations.size() != 0) {
                MessageOperationAdapter adapter = new MessageOperationAdapter(this,
                        operations);
                adapter.setOperations(operations);

                optionDialog = DialogFactory.buildMenuDialog(this,
                        R.string.text_msg_opt,
                        R.string.text_cancel,
                        adapter,
                        (dialog, item, view, position) -> onOperationClick(operations, message, dialog, item, view, position),
                        this::cancelOptionDialog);
                optionDialog.show();
            }
        }
    }

    /**
     * position indexes the same operations list the adapter shows, so the chosen entry's operation
     * id picks the action.
     */
    final void onOperationClick(List<MessageOperationModel> operations, MessageModel message, com.orhanobut.dialogplus.DialogPlus dialog, Object object, View root, int position) {
        try {
            optionDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        int operation = operations.get(position).getOperation();
        switch (operation) {
            case 1: {
                String content = message.getMsg();
                if (content != null) {
                    clipboardManager.setPrimaryClip(ClipData.newPlainText("", content));
                }
                break;
            }
            case 2:
                // 打开转发界面，选择转发对象
                Intent intent = new Intent(this, ChooseContactActivity.class);
                startActivityForResult(intent, SELECT_FRIEND);
                break;
            case 3: {
                // The waiting dialog stays until onSuccess or onError calls closeDialog. The
                // target is the sender id in private chats and the group id in group chats.
                showDialog(R.string.text_dialog_waiting, false);
                int to = message.getFrom();
                if (chatType == 1) {
                    to = message.getGuid();
                }
                ServerRequests.queryGroupMessageSeq(this,
                        message.getType(), message.getGtype(),
                        to, message.getSeq(), this, REQUEST_WITHDRAW_MSG);
                break;
            }
            case 4:
                // Sends the message into the group's current theme; the result goes to
                // CollectResultCallback.
                ServerRequests.sendThemeMessage(this, recvInfo.getGid(), recvInfo.getTheme().getId(), message, new CollectResultCallback(this), "");
                break;
            default:
                break;
        }
    }

    /**
     * Detaching the listener keeps onCheckedChanged from showing or hiding the add panel while the
     * box is changed in code.
     */
    private void setCheckedSilently(boolean flag) {
        addCheckBox.setOnCheckedChangeListener(null);
        addCheckBox.setChecked(flag);
        addCheckBox.setOnCheckedChangeListener(this);
    }

    boolean onPlayError(MediaPlayer mediaPlayer, int what, int extra) {
        if (recvAnimView != null) {
            recvAnimView.setBackgroundResource(R.mipmap.icon_voice_recv);
        }

        return false;
    }

    /**
     * Touching the list unchecks the add box silently, then closes the keyboard if open or else
     * the add panel. It returns false so the list still scrolls.
     */
    boolean onListTouch(View view, MotionEvent motionEvent) {
        if (addCheckBox.isChecked()) {
            setCheckedSilently(false);
        }
        if (ScreenUtils.isKeyboardShowing(this)) {
            ScreenUtils.hideKeyboard(inputEdit);
        } else {
            if (addLayout.isShown()) {
                hideAddPanel(false);
            }
        }

        return false;
    }

    /**
     * Returns false even after sending, so the editor's default handling of the action still runs.
     */
    boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            sendTextMessage();
        }

        return false;
    }

    /**
     * RxPermissions emits true only when every requested permission is granted; then a photo is
     * taken and its path kept for REQUEST_TAKE_PHOTO.
     */
    void onCameraPermission(Boolean passed) {
        if (passed) {
            String filePath = ImagePicker.takePhoto(this);
            cameraImagePath = filePath;
        } else {
            AlertHelper.showOkByResId(ChatMsgViewActivity.this,
                    R.string.text_open_camera_permission,
                    R.string.text_open_app_permission,
                    null);
        }
    }

    private void sendTextMessage() {
        String content = inputEdit.getText().toString();
        // Whitespace-only input is refused, but the text is sent untrimmed. Clearing the box
        // afterwards fires onTextChanged, which brings back the add checkbox.
        if (TextUtils.isEmpty(content.trim())) {
            ToastUtils.showToastRes(R.string.text_msg_send_empty);
        } else {
            sendMessage(content, null, 0, 0);
            inputEdit.setText("");
        }
    }

    void resendMessage(MessageModel m, View v) {
        try {
            resendDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Send state 2 is set before the service is started again with the same message object.
        m.setSendState(2);
        Navigator.startSendMsgService(this, m);
    }

    /**
     * Tapping the voice message that is playing stops it. Any other tap stops the old animation
     * and plays the new message. playingPosition is updated in both cases.
     */
    private void playVoice(MessageModel m, View v, int position) {
        if (m != null) {
            stopPlayingAnim();

            if (playingPosition == position && AudioPlayer.isPlaying()) {
                // 播放中点击，停止播放
                AudioPlayer.stop();
                AudioPlayer.release();
            } else {
                // 播放语音
                String path = m.getMsg();
                String local = m.getPath();

                // A server file name is prefixed with VOICE_URL; when the message has no server
                // name but a local path, the local file plays instead.
                String url = AppUrls.VOICE_URL + path;
                if (path == null && !TextUtils.isEmpty(local)) {
                    url = local;
                }

                // Sent messages use the send animation and onPlayComplete as the second callback;
                // received ones use the receive animation and onPlayError.
                switch (m.getSendType()) {
                    case 0:
                        // 播放动画
                        sendAnimView = v.findViewById(R.id.recorder_anim);
                        sendAnimView.setBackgroundResource(R.drawable.play_send_voice_anim);
                        AnimationDrawable sendAnim = (AnimationDrawable) sendAnimView.getBackground();
                        sendAnim.start();

                        // 播放语音
                        AudioPlayer.play(url, this::resetSendAnim, this::onPlayComplete);

                        break;
                    case 1:
                        // 播放动画
                        recvAnimView = v.findViewById(R.id.recorder_anim);
                        recvAnimView.setBackgroundResource(R.drawable.play_recv_voice_anim);
                        AnimationDrawable recvAnim = (AnimationDrawable) recvAnimView.getBackground();
                        recvAnim.start();

                        // 播放语音
                        AudioPlayer.play(url, this::resetRecvAnim, this::onPlayError);
                        break;
                    default:
                        break;
                }
            }

            playingPosition = position;
        }
    }

    /**
     * Opens the image viewer over every image message in the chat. Messages with no server name
     * and no local path are skipped. Images on screen also carry their screen rectangle, and the
     * tapped one is marked selected.
     */
    private void previewImages(int position) {
        // 全屏预览图片列表中的图片
        ArrayList<ImageParamObject> urlList = new ArrayList<>();

        // 预览大图需要原图信息
        int start = chatList.getFirstVisiblePosition();
        int end = chatList.getLastVisiblePosition();

        for (int i = 0; i < messageList.size(); i++) {
            MessageModel m = messageList.get(i);
            if (m.getMsgtype() == 1) {
                ImageParamObject object = new ImageParamObject();
                String local = m.getPath();
                String url;
                if (TextUtils.isEmpty(m.getMsg())) {
                    if (TextUtils.isEmpty(local)) {
                        continue;
                    } else {
                        url = m.getPath();
                    }
                } else {
                    url = AppUrls.PIC_URL + m.getMsg();
                }
                object.setUrl(url);

                if (i >= start && i <= end) {
                    // Child views are counted from the first visible list position, and the header
                    // shifts messages by one. For example, with first visible position 3, message
                    // 4 is child 2.
                    int index = i - start + 1;
                    View view = chatList.getChildAt(index);
                    if (view != null) {
                        ImageView img = (ImageView) view.findViewById(R.id.msg_img_msg_iv);

                        int[] location = new int[2];
                        img.getLocationOnScreen(location);

                        object.setLeft(location[0]);
                        object.setTop(location[1]);
                        object.setWidth(img.getWidth());
                        object.setHeight(img.getHeight());
                    }
                }

                object.setSelected(i == position);
                urlList.add(object);
            }
        }

        // The selected entry's index in urlList becomes the start page; if the tapped message was
        // skipped, the viewer starts at 0.
        int current = 0;
        for (int i = 0; i < urlList.size(); i++) {
            if (urlList.get(i).isSelected()) {
                current = i;
            }
        }

        Navigator.startViewImageList(this, getString(R.string.text_view_image), urlList, current, true);
    }

    /**
     * Opens the gallery picker once storage and camera permissions are granted; its result returns
     * as REQUEST_PICK_IMAGE.
     */
    void onCameraOpen(Boolean passed) {
        if (passed) {
            ImagePicker.pickImages(this, 1, 0);
        } else {
            AlertHelper.showOkByResId(ChatMsgViewActivity.this,
                    R.string.text_open_camera_permission,
                    R.string.text_open_app_permission,
                    null);
        }
    }

    final void refreshAddFuncList() {

        // The list is rebuilt from scratch, so the state of canAddOrder, taskEnabled, chatType and
        // groupType at this moment decides the final menu.
        addFuncList.clear();
        addFuncList.add(new ChatViewAddFuncModel(getString(R.string.text_msg_image),
                R.drawable.bg_msg_add_img_btn_selector,
                1));
        addFuncList.add(new ChatViewAddFuncModel(getString(R.string.text_msg_take_image),
                R.drawable.bg_msg_add_take_img_btn_selector,
                2));
        addFuncList.add(new ChatViewAddFuncModel(getString(R.string.text_msg_recommend_community),
                R.drawable.icon_chat_add_recommend_commuity_selector,
                3));

        if (canAddOrder) {
            addFuncList.add(new ChatViewAddFuncModel(getString(R.string.text_msg_recommend),
                    R.drawable.bg_msg_add_recommend_btn_selector,
                    4));
            addFuncList.add(new ChatViewAddFuncModel(getString(R.string.text_msg_build_order),
                    R.drawable.bg_msg_add_order_btn_selector,
                    5));
        } else {
            for (ChatViewAddFuncModel func : addFuncList) {
                if (func.getFuncId() == 4
                        || func.getFuncId() == 5) {
                    addFuncList.remove(func);
                }
            }
        }

        for (ChatViewAddFuncModel func : addFuncList) {
            if (func.getFuncId() == 6) {
                addFuncList.remove(func);
            }
        }

        // The task function (id 6) goes into private chats and into member groups other than types
        // 12 and 14, and only while taskEnabled is true.
        if (taskEnabled) {
            if (chatType == 0) {
                addFuncList.add(new ChatViewAddFuncModel(getString(R.string.text_msg_task),
                        R.drawable.bg_msg_add_task_btn_selector,
                        6));
            } else {
                if (hasMembersType(groupType) && groupType != 12 && groupType != 14) {
                    addFuncList.add(new ChatViewAddFuncModel(getString(R.string.text_msg_task),
                            R.drawable.bg_msg_add_task_btn_selector,
                            6));
                } else {
                    for (ChatViewAddFuncModel func : addFuncList) {
                        if (func.getFuncId() == 6) {
                            addFuncList.remove(func);
                        }
                    }
                }
            }
        } else {
            for (ChatViewAddFuncModel func : addFuncList) {
                if (func.getFuncId() == 6) {
                    addFuncList.remove(func);
                }
            }
        }

        // Users whose company id is 0 never see the task function, whatever the checks above
        // decided.
        if (selfUser.getCompanyid() == 0) {
            Iterator<ChatViewAddFuncModel> iterator = addFuncList.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getFuncId() == 6) {
                    iterator.remove();
                }
            }
        }

        // onItemClick reads addFuncList by grid position, so the adapter must get this exact list.
        addFuncAdapter.setFuncs(addFuncList);
    }

    /**
     * The panel gets the keyboard's height, so swapping between them keeps the input bar in place.
     * The message container gets a fixed height so it does not resize while the keyboard closes.
     */
    private void showAddPanel() {
        ScreenUtils.hideKeyboard(inputEdit);

        addLayout.getLayoutParams().height = ScreenUtils.getKeyboardHeight(this);
        addLayout.setVisibility(View.VISIBLE);
        ChatMsgViewActivity.this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setInputHeight(ScreenUtils.getContentAreaHeight(ChatMsgViewActivity.this));

        chatList.stopFling();
        scrollToBottomDelayed(0L);
    }

    /**
     * Weight 0 makes the LinearLayout use this exact height; restoreAddLayoutWeight sets the
     * weight back.
     */
    private void setInputHeight(int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) msgContainer.getLayoutParams();
        params.height = height;
        params.weight = 0.0F;
    }

    /**
     * fromLayoutChange is forced to false in voice mode, where the edit box is hidden and there is
     * no keyboard to show.
     */
    private void hideAddPanel(boolean fromLayoutChange) {
        if (!inputEdit.isShown()) {
            fromLayoutChange = false;
        }

        if (addLayout.isShown()) {
            // Keyboard path: the container is frozen at the space above the panel, for example
            // panel top 1100 minus header 144 gives 956. The keyboard then opens and the weight is
            // restored after 200 ms, so the list does not jump during the swap.
            if (fromLayoutChange) {// 显示软键盘时
                // 设置 msg 容器高度
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) msgContainer.getLayoutParams();
                params.height = addLayout.getTop() - headerHeight;
                params.weight = 0.0F;

                addLayout.setVisibility(View.GONE);
                ChatMsgViewActivity.this.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                ScreenUtils.focusAndShowKeyboard(inputEdit);
                inputEdit.postDelayed(this::restoreAddLayoutWeight, 200L);
            } else {
                addLayout.setVisibility(View.GONE);
                ChatMsgViewActivity.this.getWindow().setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

                restoreAddLayoutWeight();
            }
        }
    }

    /**
     * Back first closes the keyboard, then the add panel, and only then leaves, opening
     * MainActivity on tab 0 first when canGoMain is true.
     */
    public void onBackClick() {
        if (ScreenUtils.isKeyboardShowing(this)) {
            ScreenUtils.hideKeyboard(inputEdit);
        } else {
            if (addLayout.isShown()) {
                hideAddPanel(false);
            } else {
                if (canGoMain) {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("extra_show_tab_index", 0);
                    startActivity(intent);
                }
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        onBackClick();
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Zero bottoms are skipped so the first layout pass is not mistaken for the keyboard. For
        // example, a bottom going from 1800 to 1000 with threshold 640 counts as the keyboard
        // opening.
        if (oldBottom != 0 && bottom != 0 && oldBottom - bottom > keyboardThreshold) { // 软键盘弹出
            chatList.stopFling();

            // This is not a silent uncheck: if the box was checked, onCheckedChanged already hides
            // the panel, and the hideAddPanel call below then finds it gone and does nothing.
            addCheckBox.setChecked(false);
            scrollToBottomDelayed(0L);
            hideAddPanel(true);
        } else if (oldBottom != 0 && bottom != 0 && bottom - oldBottom > keyboardThreshold) { // 软键盘收回
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position indexes addFuncList, so the function id, not the position, chooses
        // the action.
        int funcId = addFuncList.get(position).getFuncId();
        switch (funcId) {
            case 1:
                setCheckedSilently(false);
                hideAddPanel(false);
                RxPermissions.getInstance(this)
                        .request("android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA")
                        .subscribe(this::onCameraOpen);
                break;
            case 2:
                setCheckedSilently(false);
                hideAddPanel(false);
                RxPermissions.getInstance(this)
                        .request("android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA")
                        .subscribe(this::onCameraPermission);
                break;
            case 3: {
                setCheckedSilently(false);
                hideAddPanel(false);
                Intent intent = new Intent(this, RecommendCommunityListActivity.class);
                intent.putExtra("extra_chat_type", chatType);
                intent.putExtra("extra_group_type", groupType);
                intent.putExtra("extra_peer_uid", chatType == 0 ?
                        recvInfo.getFromId() : recvInfo.getGid());
                startActivity(intent);
                break;
            }
            case 4:
                // 选择推荐客户
                setCheckedSilently(false);
                hideAddPanel(false);
                // Group chats use the factory fields stored in recvInfo. Private chats start a
                // contact-info query and at once read the locally stored contact, so the purchase
                // note uses the cached company values.
                if (recvInfo.getType() == 1) {
                    Navigator.startPurchaseNote(this, 1, recvInfo.getType(), recvInfo.getGid(), recvInfo.getgType(), recvInfo.getFacId(), recvInfo.getFacName(), false, 0);
                } else {
                    ServerRequests.queryContactInfo(this, recvInfo.getFromId(), recvInfo.getgType(), new SilentCallbackOne(this), "");
                    UserModel user = PrintsDatabaseHelper.getInstance().getContactDao().queryContact(recvInfo.getFromId());
                    Navigator.startPurchaseNote(this, 1, recvInfo.getType(), recvInfo.getFromId(), recvInfo.getgType(), user.getCompanyid(), user.getCompanyName(), false, 0);
                }
                break;
            case 5:
                setCheckedSilently(false);
                hideAddPanel(false);
                // As with id 4, private chats use the locally stored contact while the
                // contact-info query is still running; the current user's company id goes in as
                // well.
                if (recvInfo.getType() == 1) {
                    // 如果是群聊则直接跳转创建商家工单界面
                    Navigator.startOrderCreate(this, 1,
                            recvInfo.getType(), recvInfo.getGid(), recvInfo.getgType(),
                            recvInfo.getFacId(), recvInfo.getFacName(),
                            recvInfo.getSid(),
                            false, 0);
                } else {
                    // 如果是私聊则首先要去读取已保存的用户信息，然后跳转创建商家工单界面
                    ServerRequests.queryContactInfo(this, recvInfo.getFromId(), recvInfo.getgType(),
                            new SilentCallbackTwo(this), "");
                    UserModel user = PrintsDatabaseHelper.getInstance().getContactDao().queryContact(recvInfo.getFromId());
                    Navigator.startOrderCreate(this, 1,
                            recvInfo.getType(), recvInfo.getFromId(),
                            recvInfo.getgType(),
                            user.getCompanyid(), user.getCname(), selfUser.getCompanyid(), false, 0);
                }
                break;
            case 6:
                setCheckedSilently(false);
                hideAddPanel(false);
                // With canAddOrder, the simple work form opens: groups use the factory from
                // recvInfo, and private chats use the stored contact's company, with
                // FINISH_MESSAGE_DETAIL_One so this chat closes on RESULT_OK. Otherwise the
                // general create-work screen opens.
                if (recvInfo.getType() == 1) {
                    if (canAddOrder) {
                        Navigator.startCreateWorkSimple(this, recvInfo.getFacId(),
                                recvInfo.getFacName(), false, 0);
                    } else {
                        Intent intent = new Intent(this, CreateWorkActivity.class);
                        startActivity(intent);
                    }
                } else {
                    if (canAddOrder) {
                        ServerRequests.queryContactInfo(this, recvInfo.getFromId(), recvInfo.getgType(),
                                new SilentCallbackThree(this), "");
                        UserModel user = PrintsDatabaseHelper.getInstance().getContactDao().queryContact(recvInfo.getFromId());

                        Navigator.startCreateWorkSimple(this, user.getCompanyid(),
                                user.getCname(), true, ChatMsgViewActivity.FINISH_MESSAGE_DETAIL_One);
                    } else {
                        Intent intent = new Intent(this, CreateWorkActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                onBackClick();
                break;
            case R.id.send_btn:
                sendTextMessage();
                break;
            // With text mode hidden, the tap returns to text mode. Otherwise voice mode is
            // requested; the actual switch waits for the RECORD_AUDIO result in
            // onRecordAudioPermission.
            case R.id.left_icon_btn:
                if (inputEdit.getVisibility() == View.GONE) {
                    // 当输入框隐藏时,显示文本输入框,隐藏录音按钮
                    inputEdit.setVisibility(View.VISIBLE);
                    voiceSendBtn.setVisibility(View.GONE);
                    leftIconBtn.setImageResource(R.drawable.icon_voice_btn_selector);
                    if (inputEdit.getText().toString().length() > 0) {
                        sendBtn.setVisibility(View.VISIBLE);
                        addCheckBox.setVisibility(View.GONE);
                    } else {
                        sendBtn.setVisibility(View.GONE);
                        addCheckBox.setVisibility(View.VISIBLE);
                    }
                    handler.sendEmptyMessageDelayed(SCROLL_TO_BOTTOM, 50L);
                } else {
                    RxPermissions.getInstance(this)
                            .request(new String[]{"android.permission.RECORD_AUDIO"})
                            .subscribe(this::onRecordAudioPermission);
                    setCheckedSilently(false);
                    hideAddPanel(false);
                }
                break;
            case R.id.at_you_tv:
                jumpToAtMessage();
                break;
            case R.id.theme_layout:
                if (recvInfo.getTheme() != null) {
                    Intent theme_intent = new Intent(ChatMsgViewActivity.this, ThemeInfoActivity.class);
                    theme_intent.putExtra("extra_commiunt_id", recvInfo.getGid());
                    theme_intent.putExtra("extra_theme_id", recvInfo.getTheme().getId());
                    startActivity(theme_intent);
                }
                break;
            case R.id.no_theme_layout:
                Intent intentAll = new Intent(ChatMsgViewActivity.this, ThemeAllActivity.class);
                intentAll.putExtra("extra_commiunt_id", recvInfo.getGid());
                startActivity(intentAll);
                break;
            // When opened from a detail screen this just returns to it. Otherwise the settings or
            // detail screen for this chat type and group type opens, passing FINISH_MESSAGE_DETAIL
            // so a RESULT_OK closes this chat too.
            case R.id.next_step_layout: {
                if (fromDetail) {
                    finish();
                } else {
                    if (recvInfo != null) {
                        int gId = recvInfo.getGid();
                        if (chatType == 0) {
                            // 开启查看好友信息窗口
                            Navigator.startGroupChatSettings(this, 9,
                                    0, 0, recvInfo.getFromId(), recvInfo.getFromId(), null, true, FINISH_MESSAGE_DETAIL);
                        } else {
                            switch (groupType) {
                                case 0:
                                    Navigator.startGroupChatSettings(this, 8,
                                            recvInfo.getGid(), 0, 0, recvInfo.getGid(), null, true, FINISH_MESSAGE_DETAIL);
                                    break;
                                case 1: {
                                    // 故障状态直接查看故障详情
                                    Intent intent = new Intent();
                                    intent.setClass(ChatMsgViewActivity.this, WorkDetailActivity.class);
                                    intent.putExtra("extra_trouble_id", gId);
                                    startActivity(intent);
                                    break;
                                }
                                case 2:
                                    Navigator.startAvailableOrderDetail(ChatMsgViewActivity.this, gId);
                                    break;
                                case 7:
                                    Navigator.startGroupChatSettings(this, 2,
                                            recvInfo.getGid(), recvInfo.getgType(), recvInfo.getFromId(), 0, null, true, FINISH_MESSAGE_DETAIL);
                                    break;
                                case 8:
                                    Navigator.startGroupChatSettings(this, 3,
                                            recvInfo.getGid(), recvInfo.getgType(), recvInfo.getFromId(), 0, null, true, FINISH_MESSAGE_DETAIL);
                                    break;
                                case 9:
                                    Navigator.startGroupChatSettings(this, 1,
                                            recvInfo.getGid(), recvInfo.getgType(), 0, recvInfo.getFromId(), null, true, FINISH_MESSAGE_DETAIL);
                                    break;
                                case 10:
                                    Navigator.startGroupChatSettings(this, recvInfo.getFromType(),
                                            recvInfo.getGid(), recvInfo.getgType(), 0, recvInfo.getFromId(), null, true, FINISH_MESSAGE_DETAIL);
                                    break;
                                case 11:
                                    Navigator.startGroupChatSettings(this, 4,
                                            recvInfo.getGid(), recvInfo.getgType(), recvInfo.getFromId(), 0, null, true, FINISH_MESSAGE_DETAIL);
                                    break;
                                case 12:
                                    Navigator.startGroupChatSettings(this, 6,
                                            recvInfo.getGid(), recvInfo.getgType(), recvInfo.getFromId(), 0,
                                            recvInfo.getName(), true, FINISH_MESSAGE_DETAIL);
                                    break;
                                case 13:
                                    Navigator.startGroupChatSettings(this, 5,
                                            recvInfo.getGid(), recvInfo.getgType(), recvInfo.getFromId(), 0,
                                            recvInfo.getName(), true, FINISH_MESSAGE_DETAIL);
                                    break;
                                case 14:
                                    Navigator.startGroupChatSettings(this, 7,
                                            recvInfo.getGid(), recvInfo.getgType(), recvInfo.getFromId(), 0,
                                            recvInfo.getName(), true, FINISH_MESSAGE_DETAIL);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Checking shows the panel and forces text mode, so the panel never sits under the voice
     * button. Unchecking hides it and brings up the keyboard.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (checked) {
            showAddPanel();

            inputEdit.setVisibility(View.VISIBLE);
            voiceSendBtn.setVisibility(View.GONE);
            leftIconBtn.setImageResource(R.drawable.icon_voice_btn_selector);
            if (inputEdit.getText().toString().length() > 0) {
                sendBtn.setVisibility(View.VISIBLE);
                addCheckBox.setVisibility(View.GONE);
            } else {
                sendBtn.setVisibility(View.GONE);
                addCheckBox.setVisibility(View.VISIBLE);
            }
        } else {
            hideAddPanel(true);
        }
    }

    /**
     * Opens the sender's profile in mode 1 for group types 7, 8, 9 and 13, and for 10 when the
     * chat's from-type is non-zero; otherwise mode 0. The local groupType hides the field of the
     * same name.
     */
    @Override
    public void onMessageSelected(MessageModel message) {
        int uid = message.getFrom();
        int groupType = message.getGtype();
        int factoryType = recvInfo.getFromType();

        if (groupType == 7 || groupType == 8 || groupType == 9 || groupType == 13
                || (groupType == 10 && factoryType != 0)) {
            Navigator.startPersonDetail(this, uid, 1);
        } else {
            Navigator.startPersonDetail(this, uid, 0);
        }
    }


    @Override
    public void onSuccess(JSONObject response, int status, String message, String reqCode) {
        // Every response closes the waiting dialog, which the withdraw request opened.
        closeDialog();
        if (status == 0) {
            // Unread counts are written both to the matching in-memory messages and to the
            // database, keyed by the response's from, type, group type and group id.
            if ("get_unread_msg_count".equals(reqCode)) {
                MsgNotifyModel model = new Gson().fromJson(response.toString(), MsgNotifyModel.class);
                if (model != null) {
                    List<UnreadModel> unread = model.getList();
                    if (unread != null && unread.size() != 0) {
                        for (UnreadModel r : unread) {
                            int unread_count = r.getNumber();
                            for (int j = 0; j < messageList.size();j++){
                                MessageModel m = messageList.get(j);
                                if (r.getSeq() == m.getSeq()) {
                                    messageList.get(j).setUnReadCount(unread_count);
                                }
                            }
                            PrintsDatabaseHelper.getInstance().getMessageDao()
                                    .updateUnreadCount(model.getFrom(), model.getType(),
                                            model.getGtype(), model.getGid(),
                                            r.getSeq(), unread_count);
                        }
                        messageAdapter.notifyDataSetChanged();
                    }
                }
            } else if (reqCode.equals(REQUEST_WITHDRAW_MSG)) {

            }
        } else if (reqCode.equals(REQUEST_WITHDRAW_MSG)) {
            int resId;
            switch (status) {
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

    @Override
    public void onError() {
        closeDialog();
    }

    public void onLoadStarted() {
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void onUserSelected(UserModel user) {
        if (atEnabled) {
            insertAtUser(user, true);
        }
    }

    /**
     * The options menu works on a deep copy, so forwarding never uses the instance held in
     * messageList. Exceptions from deepCopy are printed and no menu is shown.
     */
    @Override
    public void onMessage(MessageModel m) {
        if (m != null) {
            inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
            try {
                showMessageOptions((MessageModel) m.deepCopy());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Resend needs a network and applies only to message types 0, 1, 5 and 6. The confirm dialog
     * is created once and gets a new confirm listener for each message.
     */
    @Override
    public void onSelected(int position) {
        if (!DeviceInfo.isNetworkAvailable(this)) {
            ToastUtils.showToastRes(R.string.text_check_network);
        } else {
            MessageModel m = messageList.get(position);
            if (m != null) {
                int msgType = m.getMsgtype();
                if (msgType == 0
                        || msgType == 1
                        || msgType == 5
                        || msgType == 6) {
                    if (resendDialog == null) {
                        resendDialog = ConfirmDialog.create(this);
                    }
                    resendDialog.setTitle(R.string.text_msg_resend_title)
                            .setConfirmListener(v -> resendMessage(m, v))
                            .show();
                }
            }
        }
    }

    /**
     * Image taps open the viewer and voice taps play the message; other types ignore the tap.
     */
    @Override
    public void onClick2(View view, int position) {
        MessageModel message = messageList.get(position);
        switch (message.getMsgtype()) {
            case 1:
                previewImages(position);
                break;
            case 5:
                playVoice(message, view, position);
                break;
            default:
                break;
        }
    }

    /**
     * getCount includes the XListView header and footer, so count - 1 is the last row of the list.
     */
    final void scrollToBottom() {
        chatList.setSelection(chatList.getCount() - 1);
    }

    @Override
    public void onFinished() {

    }

    /**
     * Handles dispatcher status updates. Type 4097 carries a pulled batch of messages as JSON, and
     * type 4099 schedules an unread-count pull.
     */
    @Override
    public void onStatusChanged(int type, int status, String message) {
        switch (type) {
            case 4097: {// 拉取指定数目消息
                try {
                    JSONObject root = new JSONObject(message);

                    JSONObject head = JsonUtils.getJsonObjectFromJsonString(message, "head", (JSONObject) null);
                    String pid = null;
                    if (head != null) {
                        try {
                            pid = head.getString("pid");
                        } catch (Exception e) {
                            e.printStackTrace();
                            pid = null;
                        }
                    }
                    int gId = JsonUtils.getIntFromJsonString(message, "u_g_id", 0);
                    int talkType = JsonUtils.getIntFromJsonString(message, "type", 0);

                    // Null entries are filtered out. An empty batch ends the refresh and stops
                    // here, so a pending @ jump is not retried.
                    List<MessageModel> messages = ListUtils.filterNull((List) new Gson()
                            .fromJson(root.getString("msg"), new MessageListTypeToken(this).getType()));

                    if (messages == null || messages.size() == 0) {
                        onLoadFinished();
                        break;
                    }

                    Collections.sort(messages, MessageModel.orderByTimeStamp);

                    int incomingCount = messages.size();
                    for (MessageModel m : messages) {
                        int msgFrom = m.getFrom();
                        // Messages from the current uid become sent messages with unread -1; all
                        // others become received. Group messages take the group id from the
                        // response's u_g_id.
                        if (msgFrom == AppPrefs.getUid()) {
                            m.setSendType(0);
                            m.setUnReadCount(-1);
                        } else {
                            m.setSendType(1);
                        }

                        // 如果是群消息,设置guid
                        if (talkType == 1) {
                            m.setGuid(gId);
                        }
                        m.setIsRead(1);
                        m.setSendState(1);

                        // Timestamps are normalised to 13 digits before saving, so the timestamp
                        // sort compares values of the same scale.
                        m.setTimestamp(TimeFormatter.keepSignificantDigits(m.getTimestamp(), 13));

                        PrintsDatabaseHelper.getInstance().getMessageDao().saveMessage(m);

                        // 如果消息已经存在,则更新内容,不存在,则添加
                        boolean exist = false;
                        int count = messageList.size();
                        for (int i = 0; i < count; i++) {
                            MessageModel tmp = messageList.get(i);
                            if (tmp.getSeq() == m.getSeq()) {
                                exist = true;
                                messageList.remove(i);
                                messageList.add(i, m);
                                break;
                            }
                        }
                        if (exist == false) {
                            messageList.add(m);
                        }
                    }
                    Collections.sort(messageList, MessageModel.orderByTimeStamp);

                    // The position is read before the list is replaced so the view can be restored
                    // after the merge. Turning transcript mode off stops setData from snapping
                    // the list to the bottom while older history is being prepended.
                    int firstVisiblePosition = chatList.getFirstVisiblePosition();
                    chatList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_DISABLED);

                    messageAdapter.setData(messageList);

                    // Shifting the old first position by the batch size keeps roughly the same
                    // message on screen after older messages are added above it.
                    chatList.setSelection(firstVisiblePosition + incomingCount);

                    // pid echoes the tag passed by onRefresh. Manual history pulls
                    // keep the reading position and only retry a pending @ jump. Every other 4097
                    // result is treated as live traffic: it scrolls to the bottom and recounts @
                    // mentions.
                    if ("pull_msg_manually".equals(pid)) {
                        // 如果有等待执行的AT消息查询,此时尝试执行一次
                        if (pullPending) {
                            jumpToAtMessage();
                        }
                    } else {
                        scrollToBottomDelayed(150L);
                        updateAtCount();
                    }

                    saveRecvInfo();

                    // The pulled batch is reported as read. start is the seq of the newest message
                    // by timestamp and end that of the oldest.
                    if (scrollReadEnabled) {
                        List<Long> seqList = new ArrayList<>();
                        for (MessageModel m : messages) {
                            seqList.add(m.getSeq());
                        }

                        long start = seqList.get((messages.size() - 1));
                        long end = seqList.get(0);

                        ServerRequests.queryHistoryMessages(this, chatType, recvInfo.getFromId(),
                                groupType, recvInfo.getGid(), start, end,
                                new ChatDeleteCallback(this, seqList), REPORT_READ_MSG);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                onLoadFinished();
            }
            break;
            case 4099: {
                if ((status == 0 || status == 1) && scrollReadEnabled) {
                    // The 300 ms delay runs before pulling unread counts from the seq carried in
                    // the status message; only statuses 0 and 1 count.
                    handler.postDelayed(() -> pullUnreadCount(message), 300L);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Replaces recvInfo with the server copy, then updates the title, the input state for member
     * groups, the theme bar for group type 14 and the add panel.
     */
    @Override
    public void onRecvInfo(RecvInfoModel model) {
        if (model != null) {
            recvInfo = model;
            setTitleForRecv(recvInfo);
            if (chatType == 1) {
                if (hasMembersType(recvInfo.getgType())) {
                    setInputEnabled(recvInfo.getIs_member() == 1);
                }

                ThemeAllModel currentTheme = recvInfo.getTheme();

                if (recvInfo.getgType() == 14) {

                    //主题不为空，显示主题
                    if (currentTheme != null && currentTheme.getId() != 0) {
                        themeTitleTv.setText(getString(R.string.text_msg_theme, currentTheme.getName()));
                        themeNumTv.setText(getString(R.string.text_msg_item_count, currentTheme.getEssence_num()));
                        themeSpeakerTv.setText(recvInfo.getPresent_theme_info());
                        if (noThemeLayout.getVisibility() == View.GONE && themeLayout.getVisibility() == View.GONE) {
                            themeLayout.setVisibility(View.VISIBLE);
                            noThemeLayout.setVisibility(View.GONE);
                            shadowLineIv.setVisibility(View.VISIBLE);
                            scrollToBottomDelayed(0L);
                        } else {
                            themeLayout.setVisibility(View.VISIBLE);
                            noThemeLayout.setVisibility(View.GONE);
                            shadowLineIv.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (noThemeLayout.getVisibility() == View.GONE && themeLayout.getVisibility() == View.GONE) {
                            themeLayout.setVisibility(View.GONE);
                            noThemeLayout.setVisibility(View.VISIBLE);
                            shadowLineIv.setVisibility(View.VISIBLE);
                            scrollToBottomDelayed(0L);
                        } else {
                            themeLayout.setVisibility(View.GONE);
                            noThemeLayout.setVisibility(View.VISIBLE);
                            shadowLineIv.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    themeLayout.setVisibility(View.GONE);
                    noThemeLayout.setVisibility(View.GONE);
                    shadowLineIv.setVisibility(View.GONE);
                }
            }

            // 更新加号中的功能
            updateFuncMenu();
        }
    }

    /**
     * Group chats set canAddOrder for types 7, 8, 9 and 13, and for type 10 with from-type 1, 2, 3
     * or 5; nothing here sets it back to false. Private chats with peer id 1000000 or more query
     * the contact first and leave the rebuild to ChatMsgViewActivityOtherInfoCallback; lower ids
     * rebuild at once.
     */
    private void updateFuncMenu() {
        if (chatType == 1) {
            if (groupType == 7
                    || groupType == 8
                    || groupType == 9
                    || groupType == 13) {
                canAddOrder = true;
            }
            int factoryType = recvInfo.getFromType();
            if (groupType == 10
                    && (factoryType == 1
                    || factoryType == 2
                    || factoryType == 3
                    || factoryType == 5)) {
                canAddOrder = true;
            }

            refreshAddFuncList();
        } else if (chatType == 0) {
            // 如果是私聊并且对方不是系统用户,则读取新的user info
            if (recvInfo.getFromId() >= 1000000) {
                ServerRequests.queryContactInfo(this, recvInfo.getFromId(), recvInfo.getgType(),
                        new ChatMsgViewActivityOtherInfoCallback(this), "other_info");
            } else {
                refreshAddFuncList();
            }
        }
    }

    @Override
    public void onMessageStatus(MessageModel m, int status) {
    }
}
