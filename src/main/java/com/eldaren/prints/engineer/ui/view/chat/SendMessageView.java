/*
 * Renders one chat row for an outgoing message. It is a FrameLayout that inflates a single layout
 * once and reuses it for every message type. setupViews runs from the constructor; it caches the
 * child views and derives bubble and image size limits from the screen and resources. bindMessage
 * then runs for each message: it fills in sender, time header and read state, and picks one
 * content section by the numeric message type, hiding the others. Taps and long presses are
 * forwarded to the ItemListener and MessageListener passed to bindMessage, or start activities
 * directly. The bound message is kept in a field so onClick can act on the read-state label later.
 */
package com.eldaren.prints.engineer.ui.view.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.AppUrls;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.listener.ItemListener;
import com.eldaren.prints.engineer.listener.MessageListener;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.models.chat.ExtModel;
import com.eldaren.prints.engineer.models.chat.MessageModel;
import com.eldaren.prints.engineer.models.chat.ReplaceModel;
import com.eldaren.prints.engineer.ui.UserInfoActivity;
import com.eldaren.prints.engineer.ui.media.VideoPlayerActivity;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.DateUtils;
import com.eldaren.prints.engineer.util.DeviceInfo;
import com.eldaren.prints.engineer.util.LinkTextHelper;
import com.eldaren.prints.engineer.util.ListUtils;
import com.eldaren.prints.engineer.util.TimeFormatter;

import java.util.Date;
import java.util.List;

/**
 * Only an Activity constructor exists, so this view cannot be inflated from XML; the lint warning
 * about the missing standard constructors is suppressed.
 */
@SuppressLint("ViewConstructor")
public class SendMessageView extends FrameLayout implements View.OnClickListener {
    /**
     * Second text line of the url/desc card; only the type 18 branch writes to it.
     */
    private TextView partModelText;
    /**
     * Title of the order card; the type 19 branch sets it twice, and the HTML version set last is
     * what shows.
     */
    private TextView titleNameText;
    private TextView titleTypeText;
    private TextView serviceDescText;
    private TextView bottomContentText;
    private LinearLayout bottomContentLayout;
    private LinearLayout buildOrderLayout;
    private LinearLayout extInfoLayout;
    private TextView extInfoText;
    /**
     * Shown only while the bound message has send state 0; tapping it reports the row position
     * through onResendClick.
     */
    private ImageView resendButton;
    private LinearLayout recommendCommunityLayout;
    private TextView communityNameText;
    private TextView communityReferrerText;
    private LinearLayout msgContainerLayout;
    private LinearLayout msgContentContainer;
    private LinearLayout urlIconDescLayout;
    private RelativeLayout recvMsgParentLayout;
    private RelativeLayout voiceLayout;
    private ImageView sendUserAvatar;
    private ImageView urlIcon;
    private ImageView playIcon;
    private ImageView msgImageView;
    private TextView sendUserNameText;
    private TextView sendTimeText;
    private TextView middleMsgText;
    private TextView msgTextView;
    private TextView recorderTimeText;
    private TextView urlDescText;
    /**
     * Read-state label. bindMessage and updateUnreadState set its text, visibility and click
     * listener, and onClick branches on its id.
     */
    private TextView unreadCountText;
    private FrameLayout msgImgContainer;
    /**
     * Voice-playing animation; it is shown instead of voiceLoadingBar unless the send state is 2.
     */
    private View recorderAnim;
    private ProgressBar msgLoadingBar;
    private ProgressBar voiceLoadingBar;
    /**
     * Message from the most recent bindMessage call. onClick reads it when the read-state label is
     * tapped, so it must be set before any tap.
     */
    MessageModel message;
    /**
     * Base width of a voice bubble, 15% of the screen width in pixels, set in setupViews.
     */
    private int minBubbleWidth;
    /**
     * Upper bound for a voice bubble, 60% of the screen width in pixels. The type 5 branch also
     * uses it as the per-second growth factor.
     */
    private int maxBubbleWidth;
    /**
     * Pixel length of the longer side of an image bubble, read from a dimension resource in
     * setupViews.
     */
    private int imageMaxSize;
    private LinearLayout msgTextLayout;
    private TextView msgTextAppendText;
    /**
     * One listener instance built around this view. It is shared as the click handler of the ext
     * info row (type 2) and of the whole bubble for types 8, 18, 19 and 23.
     */
    private View.OnClickListener contentClickListener = new SendExtActionClickListener(this);

    /**
     * The activity is stored before the views are inflated. It is later used to start screens, to
     * format strings and as the context for resend requests.
     */
    public SendMessageView(Activity activity) {
        super(activity);
        this.activity = activity;
        setupViews(activity);
    }

    Activity activity;

    /**
     * 绑定消息
     */
    public synchronized void bindMessage(final MessageModel message, List<MessageModel> messages, int position,
                                         boolean isGroupMsg, final ItemListener itemListener, final MessageListener longClickListener) {

        // Both containers go back to WRAP_CONTENT at the start of every bind. Types 2, 19 and 23
        // widen them to MATCH_PARENT, and a reused row would otherwise keep a full-width bubble
        // for a short text.
        ViewGroup.LayoutParams containerParams = msgContentContainer.getLayoutParams();
        containerParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        msgContentContainer.setLayoutParams(containerParams);
        ViewGroup.LayoutParams containerLayoutParams = msgContainerLayout.getLayoutParams();
        containerLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        msgContainerLayout.setLayoutParams(containerLayoutParams);
        // Stored before anything else so that listeners and onClick act on the message currently
        // shown.
        this.message = message;
        String av = null;
        // A replace model overrides the displayed sender. Otherwise the current user from the
        // local database is shown, with the name falling back to the numeric uid when it is empty.
        ReplaceModel replaceModel = this.message.getReplace();
        if (null != replaceModel) {
            bindReplacedSender(replaceModel);
        } else {
            // If no current user is stored, name and avatar click keep whatever the previous
            // binding left. The avatar is loaded with av still null.
            UserModel replaceSender = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
            if (null != replaceSender) {
                String displayName = replaceSender.getName();
                av = replaceSender.getAv();
                if (!TextUtils.isEmpty(displayName)) {
                    sendUserNameText.setText(displayName);
                } else {
                    sendUserNameText.setText(String.valueOf(replaceSender.getUid()));
                }
                sendUserNameText.setTextColor(getResources().getColor(R.color.prints_button_color_grey));
                // Replaces the listener set in setupViews, whose onClick ignores the avatar id. In
                // this branch a tap opens the user info screen. The replace branch does not touch
                // this listener.
                sendUserAvatar.setOnClickListener(view -> openUserInfo(view));
            }
            ImageLoader.getInstance().loadAvatar(av, sendUserAvatar, R.mipmap.icon_default_user_avatar,
                    R.mipmap.icon_default_user_avatar, true);
        }

        long messageTimestamp = message.getTimestamp();
        // Both timestamps go through keepSignificantDigits with 13 digits, the length of a
        // millisecond epoch value, which new Date below expects. That way the gap check compares
        // values on the same scale.
        messageTimestamp = TimeFormatter.keepSignificantDigits(messageTimestamp, 13);

        // Timestamp of the row above. For the first row the index is -1, and what comes back
        // depends on ListUtils.getTimestampAt.
        long previousMsgTimestamp = ListUtils.getTimestampAt(messages, position - 1);
        previousMsgTimestamp = TimeFormatter.keepSignificantDigits(previousMsgTimestamp, 13);
        boolean needShow = DateUtils.isTimeGapExceeded(messageTimestamp, previousMsgTimestamp);
        // The time header appears only when the message has a timestamp and the gap to the
        // previous message is large enough. The text is set either way, so a hidden header still
        // holds a formatted value.
        if (messageTimestamp == 0 || !needShow) {
            sendTimeText.setVisibility(View.GONE);
        } else {
            sendTimeText.setVisibility(View.VISIBLE);
        }
        sendTimeText.setText(DateUtils.formatMessageTime(new Date(messageTimestamp)));


        int msgType = message.getMsgtype();

        // Type 17 is a centered notice. The whole bubble row is hidden and only the message text
        // is shown, so none of the section, read-state or ext info binding below runs for it.
        boolean isMiddleMsg = msgType == 17;

        if (isMiddleMsg) {
            recvMsgParentLayout.setVisibility(View.GONE);
            middleMsgText.setVisibility(View.VISIBLE);
            middleMsgText.setText(message.getMsg());
        } else {
            recvMsgParentLayout.setVisibility(View.VISIBLE);
            middleMsgText.setVisibility(View.GONE);
            // Send state 0 shows the resend button and hides the read label. Any other state hides
            // the button and starts the label as an invisible "read" text, which still occupies
            // its space. Group rows then let updateUnreadState refine it.
            if (message.getSendState() == 0) {
                resendButton.setVisibility(View.VISIBLE);
                unreadCountText.setVisibility(View.GONE);
                resendButton.setOnClickListener(view -> onResendClick(itemListener, position, view));
            } else {
                resendButton.setVisibility(View.GONE);
                unreadCountText.setText(R.string.text_msg_readed);
                unreadCountText.setVisibility(View.INVISIBLE);
                unreadCountText.setOnClickListener(null);
                if (isGroupMsg) {
                    updateUnreadState(message.getType(), message.getGtype(), message.getUnReadCount());
                } else {
                    unreadCountText.setVisibility(View.INVISIBLE);
                }
            }
            // White is the default text colour; the type 2, 8 and 18 branches override it with
            // darker colours.
            msgTextView.setTextColor(getResources().getColor(R.color.prints_white));
            // Runs after both branches above. Every non-centered row therefore ends with this view
            // as the label's click listener, replacing any null set inside updateUnreadState, and
            // onClick decides what a tap does.
            unreadCountText.setOnClickListener(SendMessageView.this);
            // Type 0 is plain text. Only the text section stays visible, with web and phone
            // autolinks, 16sp text, no compound drawables and the default send background.
            if (msgType == 0) {
                msgContentContainer.setBackgroundResource(R.drawable.bg_msg_send_selector);
                msgTextLayout.setVisibility(View.VISIBLE);
                msgTextAppendText.setVisibility(View.GONE);
                msgImgContainer.setVisibility(View.GONE);
                msgTextView.setText(message.getMsg());
                // The autolink mask is set both before and after linkifyUrls. The later call
                // leaves the mask in place for the next setText on this reused view.
                msgTextView.setAutoLinkMask(Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);
                msgTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                playIcon.setVisibility(View.GONE);
                voiceLayout.setVisibility(View.GONE);
                recorderTimeText.setVisibility(View.GONE);
                urlIconDescLayout.setVisibility(View.GONE);
                buildOrderLayout.setVisibility(View.GONE);
                extInfoLayout.setVisibility(View.GONE);
                recommendCommunityLayout.setVisibility(View.GONE);
                LinkTextHelper.linkifyUrls(msgTextView);
                msgTextView.setAutoLinkMask(Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);
                msgTextView.setCompoundDrawables(null, null, null, null);
                // When a long-click listener is given, a long press on either the bubble or the
                // text reports the message. Without one, listeners from an earlier binding stay
                // attached.
                if (null != longClickListener) {
                    msgContentContainer.setOnLongClickListener(view -> {
                        longClickListener.onMessage(message);
                        return true;
                    });
                    msgTextView.setOnLongClickListener(view -> {
                        longClickListener.onMessage(message);
                        return true;
                    });
                }
            } else if (msgType == 1) {
                msgContentContainer.setBackgroundResource(R.drawable.bg_msg_send_white_selector);
                msgTextLayout.setVisibility(View.GONE);
                msgImgContainer.setVisibility(View.VISIBLE);
                playIcon.setVisibility(View.GONE);
                voiceLayout.setVisibility(View.GONE);
                recorderTimeText.setVisibility(View.GONE);
                urlIconDescLayout.setVisibility(View.GONE);
                buildOrderLayout.setVisibility(View.GONE);
                extInfoLayout.setVisibility(View.GONE);
                recommendCommunityLayout.setVisibility(View.GONE);
                boolean bindImgUrl = false;
                boolean remoteImage = false;
                // Send state 2 shows a progress bar over the image; any other state hides it.
                if (message.getSendState() == 2) {
                    msgLoadingBar.setVisibility(View.VISIBLE);
                } else {
                    msgLoadingBar.setVisibility(View.GONE);
                }

                // 根据图片方向和大小调整显示比例
                int w = message.getW();
                int h = message.getH();
                // The image is scaled so its longer side equals imageMaxSize while keeping the
                // aspect ratio. With imageMaxSize 400 and an 800x600 picture the result is
                // 400x300; a 300x600 picture gives 200x400. If either dimension is not positive,
                // the size from the previous binding is kept.
                if (w > 0 && h > 0) {
                    ViewGroup.LayoutParams imgLp = msgImageView.getLayoutParams();
                    if (w == h) {
                        imgLp.width = imageMaxSize;
                        imgLp.height = imageMaxSize;
                    } else if (w > h) {
                        imgLp.width = imageMaxSize;
                        imgLp.height = (int) (imageMaxSize / ((float) w / h));
                    } else {
                        imgLp.width = (int) (imageMaxSize / ((float) h / w));
                        imgLp.height = imageMaxSize;
                    }
                    msgImageView.setLayoutParams(imgLp);
                }

                String imageUrl = message.getMsg();
                String localImagePath = message.getPath();
                // A remote name in the message body wins over a local path and is prefixed with
                // PIC_URL. With neither, the placeholder is loaded and the progress bar is hidden
                // again even when the send state is 2.
                if (!TextUtils.isEmpty(imageUrl)) {
                    imageUrl = AppUrls.PIC_URL + imageUrl;
                    ImageLoader.getInstance().loadImageWithPlaceholder(imageUrl, msgImageView, R.mipmap.icon_default_loading,
                            R.mipmap.icon_default_loading);
                    bindImgUrl = true;
                    remoteImage = true;
                } else if (!TextUtils.isEmpty(localImagePath)) {
                    ImageLoader
                            .getInstance()
                            .loadImageWithPlaceholder(localImagePath, msgImageView, R.mipmap.icon_default_loading,
                                    R.mipmap.icon_default_loading);
                    bindImgUrl = true;
                } else {
                    ImageLoader.getInstance().loadImageWithPlaceholder(null, msgImageView, R.mipmap.icon_default_loading,
                            R.mipmap.icon_default_loading);
                    msgLoadingBar.setVisibility(View.GONE);
                }
                // A tap is wired only when some image source was bound and a listener exists.
                // onSendStateClick relies on that, because it calls the presenter without a null
                // check.
                if (bindImgUrl && itemListener != null) {
                    msgImageView.setOnClickListener(view -> onSendStateClick(itemListener, position, view));
                } else {
                    msgImageView.setOnClickListener(null);
                }
                // The long press is attached only for remote images. An image known only by its
                // local path gets its long-click listeners cleared.
                if (remoteImage) {
                    if (null != longClickListener) {
                        msgContentContainer.setOnLongClickListener(view -> {
                            longClickListener.onMessage(message);
                            return true;
                        });
                        msgImageView.setOnLongClickListener(view -> {
                            longClickListener.onMessage(message);
                            return true;
                        });
                    }
                } else {
                    msgContentContainer.setOnLongClickListener(null);
                    msgImageView.setOnLongClickListener(null);
                }
            } else if (msgType == 2) {
                extInfoLayout.setVisibility(View.VISIBLE);
                msgTextLayout.setVisibility(View.VISIBLE);
                msgTextAppendText.setVisibility(View.GONE);
                msgImgContainer.setVisibility(View.GONE);
                voiceLayout.setVisibility(View.GONE);
                recorderTimeText.setVisibility(View.GONE);
                urlIconDescLayout.setVisibility(View.GONE);
                buildOrderLayout.setVisibility(View.GONE);
                recommendCommunityLayout.setVisibility(View.GONE);
                ViewGroup.LayoutParams msgContentParams = msgContentContainer.getLayoutParams();
                msgContentParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                msgContentContainer.setLayoutParams(msgContentParams);
                ViewGroup.LayoutParams msgContainerParams = msgContainerLayout.getLayoutParams();
                msgContainerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                msgContainerLayout.setLayoutParams(msgContainerParams);
                String text = message.getMsg();

                msgTextView.setText(text);
                LinkTextHelper.linkifyUrls(msgTextView);
                msgTextView.setAutoLinkMask(Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);
                msgTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                msgTextView.setTextColor(getResources().getColor(R.color.prints_theme_dark));
                extInfoLayout.setOnClickListener(contentClickListener);
                msgContentContainer.setBackgroundResource(R.drawable.bg_msg_send_blue_selector);
            } else if (msgType == 5) {
                msgContentContainer.setBackgroundResource(R.drawable.bg_msg_send_selector);
                msgTextLayout.setVisibility(View.GONE);
                msgImgContainer.setVisibility(View.GONE);
                playIcon.setVisibility(View.GONE);
                urlIconDescLayout.setVisibility(View.GONE);
                buildOrderLayout.setVisibility(View.GONE);
                extInfoLayout.setVisibility(View.GONE);
                voiceLayout.setVisibility(View.VISIBLE);
                recommendCommunityLayout.setVisibility(View.GONE);

                boolean play;
                // Send state 2 marks the clip as still in progress. The spinner replaces the
                // animation, and the same flag makes onBubbleClick ignore taps.
                if (message.getSendState() == 2) {
                    play = true;
                } else {
                    play = false;
                }
                if (play) {
                    recorderAnim.setVisibility(View.GONE);
                    voiceLoadingBar.setVisibility(View.VISIBLE);
                } else {
                    recorderAnim.setVisibility(View.VISIBLE);
                    voiceLoadingBar.setVisibility(View.GONE);
                }
                ViewGroup.LayoutParams voiceLayoutParams = voiceLayout.getLayoutParams();
                voiceLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;

                ExtModel ext = message.getExt();
                if (null != ext) {
                    int time = ext.getTime();
                    // The duration is shown in seconds with a trailing double quote, for example
                    // 12 becomes 12". Its drawn width is measured so it can be subtracted when the
                    // bubble hits the cap.
                    String recorderTime = String.format("%d\"", Integer.valueOf(time));

                    recorderTimeText.setText(recorderTime);
                    int timeStringWidth = (int) recorderTimeText.getPaint().measureText(recorderTime);

                    recorderTimeText.setVisibility(View.VISIBLE);
                    // Width grows linearly: minBubbleWidth plus maxBubbleWidth/60 per second. On a
                    // 1080px screen, min is 162 and max is 648, so 10s gives 162 + 10.8*10 = 270.
                    // Any clip over 45s exceeds 648 at these ratios and is set to 648 minus the
                    // duration text width.
                    int current_bubble_width = (int) (minBubbleWidth + maxBubbleWidth / 60.f * time);
                    if (current_bubble_width > maxBubbleWidth) {
                        current_bubble_width = maxBubbleWidth - timeStringWidth;
                    }
                    voiceLayoutParams.width = current_bubble_width;
                    voiceLayout.setOnClickListener(view -> onBubbleClick(itemListener, play, position, view));
                } else {
                    // Without an ext model there is no duration, so the bubble wraps its content,
                    // shows no time and ignores taps.
                    voiceLayout.setOnClickListener(null);
                    recorderTimeText.setVisibility(View.GONE);
                    voiceLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                voiceLayout.setLayoutParams(voiceLayoutParams);
                if (null != longClickListener) {
                    voiceLayout.setOnLongClickListener(view -> {
                        longClickListener.onMessage(message);
                        return true;
                    });
                }
            } else if (msgType == 6) {
                msgContentContainer.setBackgroundResource(R.drawable.bg_msg_send_white_selector);
                msgTextLayout.setVisibility(View.GONE);
                msgImgContainer.setVisibility(View.VISIBLE);
                voiceLayout.setVisibility(View.GONE);
                recorderTimeText.setVisibility(View.GONE);
                urlIconDescLayout.setVisibility(View.GONE);
                buildOrderLayout.setVisibility(View.GONE);
                extInfoLayout.setVisibility(View.GONE);
                recommendCommunityLayout.setVisibility(View.GONE);
                boolean bindVideoUrl = false;
                if (message.getSendState() == 2) {
                    msgLoadingBar.setVisibility(View.VISIBLE);
                } else {
                    msgLoadingBar.setVisibility(View.GONE);
                }

                String videoUrl = message.getMsg();

                if (!TextUtils.isEmpty(videoUrl)) {
                    // imgUrl is the full video address and is passed as the playback path. The
                    // thumbnail is the same address with a fixed query suffix, loaded as an
                    // ordinary image.
                    String imgUrl = AppUrls.VIDEO_URL + videoUrl;
                    String imgThumbNail = AppUrls.VIDEO_URL + videoUrl + "?vframe/png/offset/0/rotate/auto";
                    ImageLoader.getInstance().loadImageWithPlaceholder(imgThumbNail, msgImageView, R.mipmap.icon_default_loading,
                            R.mipmap.icon_default_loading);
                    // The player gets the full URL to play and the bare message value as its cache
                    // key. When the message is empty, no new tap listener is set here.
                    msgImageView.setOnClickListener(view -> openVideoPlayer(imgUrl, videoUrl, view));
                    playIcon.setVisibility(View.VISIBLE);
                    bindVideoUrl = true;
                } else {
                    ImageLoader.getInstance().loadImageWithPlaceholder(null, msgImageView, R.mipmap.icon_default_loading,
                            R.mipmap.icon_default_loading);
                    playIcon.setVisibility(View.GONE);
                }
                if (bindVideoUrl) {
                    if (null != longClickListener) {
                        msgContentContainer.setOnLongClickListener(view -> {
                            longClickListener.onMessage(message);
                            return true;
                        });
                        msgImageView.setOnLongClickListener(view -> {
                            longClickListener.onMessage(message);
                            return true;
                        });
                    }
                } else {
                    msgContentContainer.setOnLongClickListener(null);
                    msgImageView.setOnLongClickListener(null);
                }
                // The image container gets a long-press handler whenever a listener is given, even
                // when no video URL was bound.
                if (null != longClickListener) {
                    msgImgContainer.setOnLongClickListener(view -> {
                        longClickListener.onMessage(message);
                        return true;
                    });
                }
            } else if (msgType == 8) {
                msgTextLayout.setVisibility(View.VISIBLE);
                msgTextAppendText.setVisibility(View.GONE);
                msgImgContainer.setVisibility(View.GONE);
                voiceLayout.setVisibility(View.GONE);
                recorderTimeText.setVisibility(View.GONE);
                urlIconDescLayout.setVisibility(View.VISIBLE);
                buildOrderLayout.setVisibility(View.GONE);
                extInfoLayout.setVisibility(View.GONE);
                recommendCommunityLayout.setVisibility(View.GONE);

                ExtModel ext = message.getExt();
                String img = ext.getImg();
                // The icon name is always prefixed with PIC_URL, unlike the type 18 thumbnail,
                // which is used as given.
                img = AppUrls.PIC_URL + img;

                ViewGroup.LayoutParams textContainerParams = msgTextLayout.getLayoutParams();
                textContainerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                msgTextLayout.setLayoutParams(textContainerParams);

                String desc = ext.getDesc();
                if (desc == null) {
                    desc = "";
                }
                urlDescText.setText(desc);
                urlDescText.setLines(2);
                String richText = message.getMsg();
                if (richText == null) {
                    richText = "";
                }
                msgTextView.setText(richText);
                LinkTextHelper.linkifyUrls(msgTextView);

                msgTextView.setTextColor(getResources().getColor(R.color.prints_theme_dark));
                msgTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                // Mask 0 turns off automatic linking for later setText calls, leaving only the
                // spans that linkifyUrls added.
                msgTextView.setAutoLinkMask(0);

                // Ext code 17 switches the card to the blue background with the launcher icon as
                // placeholder. Any other code uses the white background and the loading
                // placeholder.
                if (ext.getCode() == 17) {
                    msgContentContainer.setBackgroundResource(R.drawable.bg_msg_send_blue_selector);
                    ImageLoader.getInstance().loadImageWithPlaceholder(img, urlIcon, R.mipmap.ic_launcher, R.mipmap.ic_launcher);
                } else {
                    msgContentContainer.setBackgroundResource(R.drawable.bg_msg_send_white_selector);
                    ImageLoader.getInstance().loadImageWithPlaceholder(img, urlIcon, R.mipmap.icon_default_loading,
                            R.mipmap.icon_default_loading);
                }
                // Tapping anywhere on the card goes to the shared contentClickListener.
                msgContentContainer.setOnClickListener(contentClickListener);
                if (null != longClickListener) {
                    msgContentContainer.setOnLongClickListener(view -> {
                        longClickListener.onMessage(message);
                        return true;
                    });
                    msgTextView.setOnLongClickListener(view -> {
                        longClickListener.onMessage(message);
                        return true;
                    });
                }
            } else if (msgType == 18) {
                msgTextLayout.setVisibility(View.VISIBLE);
                msgTextAppendText.setVisibility(View.VISIBLE);
                msgImgContainer.setVisibility(View.GONE);
                voiceLayout.setVisibility(View.GONE);
                recorderTimeText.setVisibility(View.GONE);
                urlIconDescLayout.setVisibility(View.VISIBLE);
                buildOrderLayout.setVisibility(View.GONE);
                extInfoLayout.setVisibility(View.GONE);
                recommendCommunityLayout.setVisibility(View.GONE);
                ExtModel ext = message.getExt();
                ViewGroup.LayoutParams textContainerParams = msgTextLayout.getLayoutParams();
                textContainerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                msgTextLayout.setLayoutParams(textContainerParams);
                String desc = ext.getFpart_name();
                if (desc == null) {
                    desc = "";
                }
                urlDescText.setText(desc);
                urlDescText.setLines(1);
                urlDescText.setTextColor(getResources().getColor(R.color.prints_theme_dark));

                String fpart_model = ext.getFpart_model();
                partModelText.setTextColor(getResources().getColor(R.color.prints_black_85));
                if (null == fpart_model) {
                    fpart_model = "";
                }
                partModelText.setText(fpart_model);
                String richText = message.getMsg();
                if (richText == null) {
                    richText = "";
                }
                msgTextView.setText(richText);
                LinkTextHelper.linkifyUrls(msgTextView);
                msgTextView.setAutoLinkMask(0);
                msgTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                msgTextView.setTextColor(getResources().getColor(R.color.prints_theme_second_dark));
                String stat_part = ext.getStat_part();
                if (null == stat_part) {
                    stat_part = "";
                }
                msgTextAppendText.setText(stat_part);

                // The thumbnail is passed to the loader as given, with no URL prefix.
                String img = ext.getFpart_thumbnail();
                ImageLoader.getInstance().loadImageWithPlaceholder(img, urlIcon, R.mipmap.ic_launcher, R.mipmap.ic_launcher);
                msgContentContainer.setBackgroundResource(R.drawable.bg_msg_send_blue_selector);
                msgContentContainer.setOnClickListener(contentClickListener);
                if (null != longClickListener) {
                    msgContentContainer.setOnLongClickListener(view -> {
                        longClickListener.onMessage(message);
                        return true;
                    });
                    msgTextView.setOnLongClickListener(view -> {
                        longClickListener.onMessage(message);
                        return true;
                    });
                }
            } else if (msgType == 19) {
                msgTextLayout.setVisibility(View.GONE);
                msgTextAppendText.setVisibility(View.GONE);
                msgImgContainer.setVisibility(View.GONE);
                voiceLayout.setVisibility(View.GONE);
                recorderTimeText.setVisibility(View.GONE);
                urlIconDescLayout.setVisibility(View.GONE);
                buildOrderLayout.setVisibility(View.VISIBLE);
                extInfoLayout.setVisibility(View.GONE);
                recommendCommunityLayout.setVisibility(View.GONE);
                ViewGroup.LayoutParams msgContentParams = msgContentContainer.getLayoutParams();
                msgContentParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                msgContentContainer.setLayoutParams(msgContentParams);
                ViewGroup.LayoutParams msgContainerParams = msgContainerLayout.getLayoutParams();
                msgContainerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                msgContainerLayout.setLayoutParams(msgContainerParams);
                msgContentContainer.setBackgroundResource(R.drawable.bg_msg_send_blue_selector);
                msgContentContainer.setOnClickListener(contentClickListener);
                if (null != longClickListener) {
                    msgContentContainer.setOnLongClickListener(view -> {
                        longClickListener.onMessage(message);
                        return true;
                    });
                }

                ExtModel ext = message.getExt();
                titleNameText.setText(ext.getSponsor_name());
                titleTypeText.setText(ext.getSvr_name());
                serviceDescText.setText(ext.getSvr_desc());

                // Only the sponsor name falls back to an empty string; the service name is wrapped
                // as given in a blue font tag padded with non-breaking spaces.
                String sponsorName = ext.getSponsor_name();
                if (sponsorName == null) {
                    sponsorName = "";
                }
                String svrName = "<font color= '#2782d7'>&nbsp;" + ext.getSvr_name() + "&nbsp;</font>";
                // The string resource is formatted with the sponsor and the coloured service name,
                // and the result is parsed as HTML. This overwrites the plain sponsor name set a
                // few lines above.
                String htmlContent = activity.getString(R.string.text_create_order_title, sponsorName, svrName);
                titleNameText.setText(Html.fromHtml(htmlContent));
                // The bottom section shows only when ext.getBottom is non-empty.
                if (TextUtils.isEmpty(ext.getBottom())) {
                    bottomContentLayout.setVisibility(GONE);
                } else {
                    bottomContentLayout.setVisibility(VISIBLE);
                    bottomContentText.setText(ext.getBottom());
                }
            } else if (msgType == 23) {
                msgTextLayout.setVisibility(View.GONE);
                msgTextAppendText.setVisibility(View.GONE);
                msgImgContainer.setVisibility(View.GONE);
                voiceLayout.setVisibility(View.GONE);
                recorderTimeText.setVisibility(View.GONE);
                urlIconDescLayout.setVisibility(View.GONE);
                buildOrderLayout.setVisibility(View.GONE);
                extInfoLayout.setVisibility(View.GONE);
                recommendCommunityLayout.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams msgContentParams = msgContentContainer.getLayoutParams();
                msgContentParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                msgContentContainer.setLayoutParams(msgContentParams);
                ViewGroup.LayoutParams msgContainerParams = msgContainerLayout.getLayoutParams();
                msgContainerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                msgContainerLayout.setLayoutParams(msgContainerParams);
                msgContentContainer.setBackgroundResource(R.drawable.bg_msg_send_blue_selector);

                ExtModel ext_recommend = message.getExt();
                if (ext_recommend != null && !TextUtils.isEmpty(ext_recommend.getTitle())) {
                    communityNameText.setText(ext_recommend.getTitle());
                } else {
                    communityNameText.setText("");
                }
                if (!TextUtils.isEmpty(message.getMsg())) {
                    communityReferrerText.setText(message.getMsg());
                } else {
                    communityReferrerText.setText("");
                }

                msgContentContainer.setOnClickListener(contentClickListener);
                if (null != longClickListener) {
                    msgContentContainer.setOnLongClickListener(view -> {
                        longClickListener.onMessage(message);
                        return true;
                    });
                    // msgTextView is hidden for this type, but the long-press handler is still
                    // attached to it.
                    msgTextView.setOnLongClickListener(view -> {
                        longClickListener.onMessage(message);
                        return true;
                    });
                }
            }
            // Runs for every non-centered type. It fills the ext info label with ext.getMsg, or
            // the default "click to view" string when it is empty or ext is null. Only type 2
            // makes that row visible.
            ExtModel ext = message.getExt();
            if (ext != null) {
                String str = ext.getMsg();
                if (!TextUtils.isEmpty(str)) {
                    extInfoText.setText(str);
                } else {
                    extInfoText.setText(R.string.text_click_to_view);
                }
            } else {
                extInfoText.setText(R.string.text_click_to_view);
            }
        }
    }

    /**
     * bindMessage calls this only with a non-null model. A null model would fall back to a contact
     * lookup by the message's from id.
     */
    private void bindReplacedSender(ReplaceModel replaceModel) {
        if (null != replaceModel) {
            int replaceUid = replaceModel.getUid();
            String replaceName = replaceModel.getName();
            String replaceAvatar = replaceModel.getAv();
            bindSenderName(replaceUid, replaceName, replaceAvatar);
        } else {
            bindSenderInfo();
        }
    }

    /**
     * Looks up the sender in the contacts table by the message's from id. If no contact is found,
     * it returns and leaves name, colour and avatar as they were.
     */
    private void bindSenderInfo() {
        int uid = this.message.getFrom();
        UserModel sender = PrintsDatabaseHelper.getInstance().getContactDao().queryContact(uid);
        if (null == sender) {
            return;
        }
        String nickname = sender.getName();
        String avatar = sender.getAv();
        bindSenderName(uid, nickname, avatar);
    }

    /**
     * An empty name triggers a contact lookup by uid. A found contact replaces both name and
     * avatar, even when an avatar was passed in. If the name is still empty, the uid is shown.
     */
    private void bindSenderName(int uid, String username, String avatar) {
        UserModel userModel;
        String displayName = username;
        String icon = avatar;
        if (TextUtils.isEmpty(displayName)) {
            userModel = PrintsDatabaseHelper.getInstance().getContactDao().queryContact(uid);
            if (null != userModel) {
                displayName = userModel.getName();
                icon = userModel.getAv();
            }
        }
        if (TextUtils.isEmpty(displayName)) {
            sendUserNameText.setText(String.valueOf(uid));
        } else {
            // Uid 1 gets a fixed system name from resources and a red colour. Every other uid
            // shows its own name in grey. An empty name for uid 1 shows "1", though still in red.
            if (uid == 1) {
                sendUserNameText.setText(R.string.text_system_warring_name);
            } else {
                sendUserNameText.setText(displayName);
            }
        }
        if (uid == 1) {
            sendUserNameText.setTextColor(getResources().getColor(R.color.prints_red));
        } else {
            sendUserNameText.setTextColor(getResources().getColor(R.color.prints_button_color_grey));
        }
        ImageLoader.getInstance().loadAvatar(icon, sendUserAvatar, R.mipmap.icon_default_user_avatar,
                R.mipmap.icon_default_user_avatar, true);
    }

    /**
     * Starts the user info screen with no extras; the tapped view is not used.
     */
    private void openUserInfo(View v) {
        Intent intent = new Intent(activity, UserInfoActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Forwards a voice bubble tap as onClick2 with this view and position. It does nothing when no
     * presenter was given or the clip is still in send state 2.
     */
    final void onBubbleClick(ItemListener presenter, boolean play, int position, View v) {
        if (presenter != null && !play) {
            presenter.onClick2(this, position);
        }
    }

    /**
     * Resubmits the message to its getTo recipient with an empty trailing argument. Completion is
     * reported to a ReadStatusCallback built around this view. Called from onClick for type 0
     * messages that still have unread readers.
     */
    private void resendMessage(MessageModel msg) {
        if (null != msg) {
            ServerRequests.submitMessage(activity, msg, msg.getTo(), new ReadStatusCallback(this), "");
        }
    }

    /**
     * remoteUrl is passed only as the cache key; videoUrl is what the player opens.
     */
    private void openVideoPlayer(String videoUrl, String remoteUrl, View v) {
        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        intent.putExtra("extra_play_path", videoUrl);
        intent.putExtra("extra_cache_key", remoteUrl);
        activity.startActivity(intent);
    }

    /**
     * Reports an image tap as onClick2 with this view and position. There is no null check;
     * bindMessage only wires this when a listener exists.
     */
    final void onSendStateClick(ItemListener presenter, int position, View v) {
        presenter.onClick2(this, position);
    }

    /**
     * The resend button reports its position through onSelected rather than onClick2.
     */
    static void onResendClick(ItemListener presenter, int position, View v) {
        // A null presenter makes the tap a no-op.
        if (presenter != null) {
            presenter.onSelected(position);
        }
    }

    /**
     * Inflating with a null parent is what the InflateParams suppression covers. The root's XML
     * layout params are dropped, and addView at the end gives the inflated tree default
     * FrameLayout params instead.
     */
    @SuppressLint("InflateParams")
    public void setupViews(Context context) {
        DisplayMetrics dm = DeviceInfo.getDisplayMetrics(context);
        // On a 1080px-wide screen this gives a 648px cap and a 162px base for voice bubbles.
        maxBubbleWidth = (int) (dm.widthPixels * 0.6f);
        minBubbleWidth = (int) (dm.widthPixels * 0.15f);
        View view = LayoutInflater.from(context).inflate(R.layout.view_chat_msg_send, null);
        msgContentContainer = (LinearLayout) view.findViewById(R.id.msg_content_container);
        msgContainerLayout = (LinearLayout) view.findViewById(R.id.msg_container_layout);
        sendUserNameText = (TextView) view.findViewById(R.id.msg_send_user_name_tv);
        sendTimeText = (TextView) view.findViewById(R.id.msg_send_time_tv);
        middleMsgText = (TextView) view.findViewById(R.id.middle_msg_tv);
        recvMsgParentLayout = (RelativeLayout) view.findViewById(R.id.recv_msg_parent_layout);
        sendUserAvatar = (ImageView) view.findViewById(R.id.msg_send_user_avatar_iv);

        msgTextView = (TextView) view.findViewById(R.id.msg_text_msg_tv);
        msgTextLayout = (LinearLayout) view.findViewById(R.id.msg_text_msg_layout);
        msgTextAppendText = (TextView) view.findViewById(R.id.msg_text_append_tv);
        unreadCountText = (TextView) view.findViewById(R.id.unread_count_tv);

        msgImgContainer = (FrameLayout) view.findViewById(R.id.msg_img_container);
        msgImageView = (ImageView) view.findViewById(R.id.msg_img_msg_iv);
        msgLoadingBar = (ProgressBar) view.findViewById(R.id.msg_load_waiting_bar);

        playIcon = (ImageView) view.findViewById(R.id.play_iv);

        extInfoLayout = (LinearLayout) view.findViewById(R.id.ext_info_layout);
        extInfoText = (TextView) view.findViewById(R.id.msg_ext_info_tv);

        buildOrderLayout = (LinearLayout) view.findViewById(R.id.build_order_msg);
        titleNameText = (TextView) view.findViewById(R.id.title_content_name_tv);
        titleTypeText = (TextView) view.findViewById(R.id.title_content_type_tv);
        serviceDescText = (TextView) view.findViewById(R.id.service_desc_tv);
        bottomContentLayout = (LinearLayout) view.findViewById(R.id.bottom_content_layout);
        bottomContentText = (TextView) view.findViewById(R.id.bottom_content_tv);

        // Both views start with this view as click handler. onClick only acts on the read-state
        // label id, so taps here do nothing until bindMessage swaps in another listener, which it
        // does only for the avatar.
        sendUserAvatar.setOnClickListener(this);
        msgImgContainer.setOnClickListener(this);

        recorderAnim = view.findViewById(R.id.recorder_anim);
        voiceLoadingBar = (ProgressBar) view.findViewById(R.id.msg_voice_load_waiting_bar);
        voiceLayout = (RelativeLayout) view.findViewById(R.id.voice_layout);
        recorderTimeText = (TextView) view.findViewById(R.id.recorder_time);

        imageMaxSize = context.getResources().getDimensionPixelOffset(R.dimen.prints_msg_img_max_size);
        // Puts the loading placeholder in the image view before the first bind.
        ImageLoader.getInstance().loadImageWithPlaceholder(null, msgImageView, R.mipmap.icon_default_loading,
                R.mipmap.icon_default_loading);
        urlIconDescLayout = (LinearLayout) view.findViewById(R.id.url_icon_and_desc_layout);
        urlIcon = (ImageView) view.findViewById(R.id.msg_url_icon_iv);
        urlDescText = (TextView) view.findViewById(R.id.msg_url_desc_tv1);
        resendButton = (ImageView) view.findViewById(R.id.resend_btn);
        partModelText = (TextView) view.findViewById(R.id.msg_url_desc_tv2);

        recommendCommunityLayout = (LinearLayout) view.findViewById(R.id.recommend_community_layout);
        communityNameText = (TextView) view.findViewById(R.id.community_name_tv);
        communityReferrerText = (TextView) view.findViewById(R.id.community_referrer_name_tv);
        // The inflated tree is attached last, after every reference has been cached.
        addView(view);
    }

    @Override
    public void onClick(View v) {
        // Only the read-state label is handled; taps from other views routed here fall through.
        switch (v.getId()) {
            case R.id.unread_count_tv:
                // For type 0 a tap resends the message, but only while its unread count is above
                // zero. Any other type opens the read-status screen for this message through
                // Navigator, with false and 0 as the remaining arguments.
                if (message.getType() == 0) {
                    int uc = message.getUnReadCount();
                    if (uc > 0) {
                        resendMessage(message);
                    }
                } else {
                    Navigator.startIsRead(activity, message, false, 0);
                }
                break;
        }
    }

    /**
     * A negative unread count hides the label but keeps its space. Type 0 shows a plain unread or
     * read text. Type 1 shows a count, for example 3 formatted into text_msg_unread_count, or an
     * "all read" text at 0. The listeners set here are replaced by bindMessage right after this
     * call.
     */
    private void updateUnreadState(int type, int gtype, int unReadCount) {
        if (unReadCount < 0) {
            unreadCountText.setVisibility(View.INVISIBLE);
        } else {
            unreadCountText.setVisibility(View.VISIBLE);
            unreadCountText.setOnClickListener(this);
            if (type == 0) {
                if (unReadCount > 0) {
                    unreadCountText.setText(R.string.text_msg_unread);
                } else {
                    unreadCountText.setText(R.string.text_msg_readed);
                }
                unreadCountText.setOnClickListener(null);
            } else if (type == 1) {
                if (unReadCount > 0) {
                    unreadCountText.setText(activity.getString(R.string.text_msg_unread_count, unReadCount));
                } else {
                    unreadCountText.setText(R.string.text_msg_readed_all);
                }
                unreadCountText.setOnClickListener(this);
            } else {
                unreadCountText.setOnClickListener(null);
            }
        }
    }

}
