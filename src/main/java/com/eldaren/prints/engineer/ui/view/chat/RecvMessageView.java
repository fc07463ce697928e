/*
 * Renders one received chat message inside a chat row view that is reused from one message to the
 * next. setupViews runs once from the constructor. It inflates the row layout, caches its child
 * views, sizes bubbles from the screen width and reads the current user's names for mention
 * highlighting. bindMessage is called for each row. It decides whether to show a time header,
 * binds the sender (from the message's replace data, the local contact table, or a server request
 * whose onSuccess callback rebinds), then branches on the message type to show one content
 * section, hide the others and attach click and long-press handlers. The message, replace and
 * actionListener fields are read later by callbacks, so they always describe the most recently
 * bound message. The package-private and final methods further down do the actual actions:
 * starting activities, dialing through PhoneUtils and opening chats through Navigator.
 */
package com.eldaren.prints.engineer.ui.view.chat;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.personservice.ChatMemberAdapter;
import com.eldaren.prints.engineer.common.AppUrls;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.common2.AppState;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.listener.ItemListener;
import com.eldaren.prints.engineer.listener.MessageListener;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.models.chat.ExtModel;
import com.eldaren.prints.engineer.models.chat.MessageModel;
import com.eldaren.prints.engineer.models.chat.ReplaceModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.company_home.CommunityApplyListActivity;
import com.eldaren.prints.engineer.ui.media.VideoPlayerActivity;
import com.eldaren.prints.engineer.ui.view.DrawableCenterButton;
import com.eldaren.prints.engineer.ui.view.MyGridView;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.DateUtils;
import com.eldaren.prints.engineer.util.DeviceInfo;
import com.eldaren.prints.engineer.util.LinkTextHelper;
import com.eldaren.prints.engineer.util.ListUtils;
import com.eldaren.prints.engineer.util.PhoneUtils;
import com.eldaren.prints.engineer.util.TimeFormatter;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 接收的聊天信息内容视图
 */
public class RecvMessageView extends FrameLayout implements View.OnClickListener, View.OnLongClickListener,
        ApiCallback {

    private TextView senderName;
    private TextView sendTime;
    private TextView middleMsg;
    private ImageView senderAvatar;
    private TextView textMsg;
    private TextView extInfoTv;
    private ImageView imgMsgIv;
    private FrameLayout imgContainer;
    private LinearLayout extInfoLayout;
    private LinearLayout urlIconLayout;
    private RelativeLayout recvParentLayout;
    private DrawableCenterButton actionBtn;
    private DrawableCenterButton payBtn;
    private ImageView urlIcon;
    private ImageView playIcon;
    /**
     * Longest side, in pixels, for image and video thumbnails, read from the
     * prints_msg_img_max_size dimension in setupViews; the image branch of bindMessage scales the
     * other side against it.
     */
    private int imageMaxSize;
    /**
     * 65 percent of the screen width, computed once in setupViews; the cap for a voice bubble's
     * width. On a 1080-pixel-wide screen this is 702.
     */
    private int maxBubbleWidth;
    /**
     * 15 percent of the screen width, the starting width of a voice bubble before the duration
     * share is added; 162 on a 1080-pixel-wide screen.
     */
    private int minBubbleWidth;

    private RelativeLayout voiceLayout;
    private View recorderAnim;

    private LinearLayout hasReadOrderMsg;
    private LinearLayout paySuccessLayout;
    private LinearLayout payTipLayout;
    private TextView paySuccessTip;
    private DrawableCenterButton appointEngineerBtn;

    private TextView recorderTime;
    private LinearLayout appointEngineerMsg;
    private LinearLayout appointEngineerList;

    private LinearLayout payLayout;
    private ImageView applicantAvatar;
    private TextView engineerName;
    private TextView engineerLevel;
    private Button engineerMsgBtn;
    private Button engineerPhoneBtn;
    /**
     * One span instance is reused for every mention highlight. A Spannable holds a given span
     * object at most once, and setting it again moves it, so each text gets at most one
     * highlighted mention. buildMentionText checks whether it was attached by asking for its
     * start.
     */
    private BackgroundColorSpan atSpan;
    // 是否已经加载图片、视频等信息
    private boolean mediaLoaded = false;
    /**
     * Cleared at the start of every bindMessage, and set to true by onSuccess for command 0 just
     * before the sender is rebound.
     */
    private boolean userInfoLoaded = false;

    private TextView urlTitle;
    private TextView urlDesc;
    /**
     * The original text colors of urlTitle, captured before any bind. The link-card branch
     * restores them because the part-card branch recolors the same TextView and the view is
     * reused.
     */
    private ColorStateList urlTitleColors;
    private LinearLayout msgTextLayout;
    private TextView msgTextAppend;

    // 消息数据
    MessageModel message;

    /**
     * The chat listener from the latest bindMessage; notifyMessageAction and onLongClick read it
     * later, so they report whatever message this recycled view shows at that moment.
     */
    private ChatItemListener actionListener;
    /**
     * The current user's name, then the level name in parentheses, then the alias, for example
     * "name(level)alias". It stays null when no current user is stored, and then no mention is
     * highlighted.
     */
    private String selfDisplayName;
    /**
     * The current user's plain name; it is the fallback mention, tried only when the longer
     * display form produced no highlight.
     */
    private String selfName;

    private LinearLayout contentContainer;

    /**
     * The constructor's context cast to Activity. It is used to inflate item views, start
     * activities, read strings, and as the context for phone, navigation and server calls.
     */
    Activity activity;
    // ------------ 消息构建
    private TextView orderTitleName; // 提示文本，被创建者昵称
    private TextView orderTitleType; // 提示文本，服务类型
    private TextView orderServiceDesc; // 服务描述
    private TextView orderBottomContent; // 下部提示文本
    private LinearLayout orderBottomLayout;
    private LinearLayout buildOrderMsg;
    // ------------ 用户登录消息
    private LinearLayout firstLoginLayout;
    private MyGridView firstLoginGrid;
    // ------------------ 用户申请入任务群消息
    private LinearLayout cardTopAllLayout;
    private LinearLayout cardTopLayout;
    private TextView applyDesc;
    private Button checkApplyBtn;
    // ------------------- 小区申请入群
    private LinearLayout recommendLayout;
    private TextView communityName; // 小区名称
    private TextView communityReferrer; // 推荐

    // 替换者数据
    private ReplaceModel replace;

    /**
     * 高亮需要格式化的内容
     */
    private SpannableStringBuilder highlightAtMention(SpannableStringBuilder spannable, String rawText,
                                                      String highlightText) {
        // A null builder or a null name yields a fresh builder over rawText with no spans, so any
        // span set earlier is dropped. With no current user, both names are null and the text
        // comes back plain.
        if (spannable == null || highlightText == null) {
            spannable = new SpannableStringBuilder(rawText);
        } else {
            // Only the first occurrence of the name is examined. If an earlier occurrence fails
            // the checks below, a later mention marked with '@' is not highlighted.
            int index = rawText.indexOf(highlightText);
            if (index != -1) {
                // A match at index 0 has no character before it to be an '@', so it is skipped;
                // this also keeps index - 1 from going negative in the substring below.
                if (index != 0) {
                    if ("@".equals(rawText.substring(index - 1, index))) {
                        String nextChar = null;
                        try {
                            // Reads the single character right after the name. When the name ends
                            // the text, substring throws, the exception is printed, and nextChar
                            // stays null, so the separator check below does not match.
                            nextChar = rawText.substring(highlightText.length() + index, highlightText.length() + index + 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (AppState.separator.equals(nextChar)) {
                            // The span runs from the '@' through the separator after the name.
                            // Example: for "hi @Abc", the separator and then " x", "Abc" is found
                            // at index 4 and the '@' is at 3. The span covers 3 up to 8 exclusive:
                            // the '@', the three letters and the separator at 7.
                            spannable.setSpan(atSpan, index - 1, index + highlightText.length() + 1,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
            }
        }
        // Returns the same builder with the span attached, or a new plain one; callers must use
        // the returned value, not the one they passed in.
        return spannable;
    }

    private SpannableStringBuilder buildMentionText(String rawText) {
        // Starts from a plain builder. The highlight step either attaches atSpan to it or returns
        // a replacement builder.
        SpannableStringBuilder spannable = new SpannableStringBuilder(rawText);

        // 高亮自己
        spannable = highlightAtMention(spannable, rawText, selfDisplayName);
        // getSpanStart gives -1 when atSpan is not attached to this text, meaning the display form
        // was not found as a proper mention; only then is the plain name tried.
        int startPoint = spannable.getSpanStart(atSpan);
        if (startPoint == -1) {
            spannable = highlightAtMention(spannable, rawText, selfName);
        }

        return spannable;
    }

    public RecvMessageView(Context context) {
        super(context);
        // The cast requires an Activity context; any other Context throws ClassCastException here,
        // before anything is inflated.
        activity = (Activity) context;
        setupViews(context);
    }

    /**
     * Fills every view field bindMessage uses, so it must complete before the first bind. Bubble
     * widths, imageMaxSize, atSpan and the current user's names are fixed here and are not
     * refreshed on later binds.
     */
    @SuppressWarnings("deprecation")
    @SuppressLint("InflateParams")
    // no parent view
    public void setupViews(Context context) {

        DisplayMetrics metrics = DeviceInfo.getDisplayMetrics(context);
        // The casts truncate. Example: widthPixels 1080 gives 1080 × 0.65 = 702 for the maximum
        // and 1080 × 0.15 = 162 for the minimum.
        maxBubbleWidth = (int) (metrics.widthPixels * 0.65f);
        minBubbleWidth = (int) (metrics.widthPixels * 0.15f);

        // Inflated with no parent, which is why the InflateParams lint warning is suppressed.
        // addView below gives the root default FrameLayout layout params.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_chat_msg_recv, null);

        senderName = (TextView) rootView.findViewById(R.id.msg_send_user_name_tv);
        sendTime = (TextView) rootView.findViewById(R.id.msg_send_time_tv);
        middleMsg = (TextView) rootView.findViewById(R.id.middle_msg_tv);

        recvParentLayout = (RelativeLayout) rootView.findViewById(R.id.recv_msg_parent_layout);
        textMsg = (TextView) rootView.findViewById(R.id.msg_text_msg_tv);
        extInfoTv = (TextView) rootView.findViewById(R.id.msg_ext_info_tv);
        senderAvatar = (ImageView) rootView.findViewById(R.id.msg_send_user_avatar_iv);
        imgMsgIv = (ImageView) rootView.findViewById(R.id.msg_img_msg_iv);

        contentContainer = (LinearLayout) rootView.findViewById(R.id.msg_content_container);
        imgContainer = (FrameLayout) rootView.findViewById(R.id.msg_img_container);
        urlIconLayout = (LinearLayout) rootView.findViewById(R.id.url_icon_and_desc_layout);

        hasReadOrderMsg = (LinearLayout) rootView.findViewById(R.id.has_read_order_msg);
        paySuccessLayout = (LinearLayout) rootView.findViewById(R.id.pay_success_msg);
        payTipLayout = (LinearLayout) rootView.findViewById(R.id.pay_tip_layout);

        paySuccessTip = (TextView) rootView.findViewById(R.id.pay_success_tip_tv);

        appointEngineerBtn = (DrawableCenterButton) rootView.findViewById(R.id.msg_appoint_engineer_btn);
        appointEngineerMsg = (LinearLayout) rootView.findViewById(R.id.appoint_engineer_msg);
        appointEngineerList = (LinearLayout) rootView.findViewById(R.id.appoint_engineer_layout);

        urlIcon = (ImageView) rootView.findViewById(R.id.msg_url_icon_iv);
        extInfoLayout = (LinearLayout) rootView.findViewById(R.id.ext_info_layout);
        actionBtn = (DrawableCenterButton) rootView.findViewById(R.id.action_btn);
        payBtn = (DrawableCenterButton) rootView.findViewById(R.id.pay_btn);

        playIcon = (ImageView) rootView.findViewById(R.id.play_iv);

        // The avatar's click listener set here is replaced in bindSenderInfo on every bind. The
        // long-click listener stays and reports the sender through onLongClick.
        senderAvatar.setOnClickListener(this);
        senderAvatar.setOnLongClickListener(this);
        // Clicks on the image container reach onClick, which matches no view id. Image and video
        // taps are handled by listeners set on imgMsgIv during bindMessage.
        imgContainer.setOnClickListener(this);

        // voice
        voiceLayout = (RelativeLayout) rootView.findViewById(R.id.voice_layout);
        recorderTime = (TextView) rootView.findViewById(R.id.recorder_time);
        recorderAnim = (View) rootView.findViewById(R.id.recorder_anim);

        applicantAvatar = (ImageView) rootView.findViewById(R.id.applicant_avatar_iv);
        engineerName = (TextView) rootView.findViewById(R.id.msg_engineer_name_tv);
        engineerLevel = (TextView) rootView.findViewById(R.id.msg_engineer_level_tv);
        engineerMsgBtn = (Button) rootView.findViewById(R.id.engineer_msg_btn);
        engineerPhoneBtn = (Button) rootView.findViewById(R.id.engineer_phone_btn);

        payLayout = (LinearLayout) rootView.findViewById(R.id.pay_layout);

        // getDimensionPixelOffset converts the dimension to whole pixels, truncating any fraction.
        imageMaxSize = context.getResources().getDimensionPixelOffset(R.dimen.prints_msg_img_max_size);

        // Shows the placeholder images before any message is bound; the URL is null so only the
        // placeholder resources are used.
        ImageLoader.getInstance().loadImageWithPlaceholder(null, imgMsgIv, R.mipmap.icon_default_loading,
                R.mipmap.icon_default_loading);
        ImageLoader.getInstance().loadAvatar(null, senderAvatar, R.mipmap.icon_default_user_avatar,
                R.mipmap.icon_default_user_avatar, true);

        urlTitle = (TextView) rootView.findViewById(R.id.msg_url_desc_tv1);
        urlDesc = (TextView) rootView.findViewById(R.id.msg_url_desc_tv2);
        // Captured here, before any branch has changed urlTitle, so the link-card branch always
        // restores the layout's own colors.
        urlTitleColors = urlTitle.getTextColors();
        msgTextLayout = (LinearLayout) rootView.findViewById(R.id.msg_text_msg_layout);
        msgTextAppend = (TextView) rootView.findViewById(R.id.msg_text_append_tv);

        // 消息构建的 等
        buildOrderMsg = (LinearLayout) rootView.findViewById(R.id.build_order_msg);
        orderTitleName = (TextView) rootView.findViewById(R.id.title_content_name_tv);
        orderTitleType = (TextView) rootView.findViewById(R.id.title_content_type_tv);
        orderServiceDesc = (TextView) rootView.findViewById(R.id.service_desc_tv);
        orderBottomLayout = (LinearLayout) rootView.findViewById(R.id.bottom_content_layout);
        orderBottomContent = (TextView) rootView.findViewById(R.id.bottom_content_tv);

        // 用户登录消息
        firstLoginLayout = (LinearLayout) rootView.findViewById(R.id.first_login_msg_layout);
        firstLoginGrid = (MyGridView) rootView.findViewById(R.id.first_login_engineer_gv);

        addView(rootView);

        // Created once per view; buildMentionText attaches this same instance to each new text.
        atSpan = new BackgroundColorSpan(activity.getResources().getColor(R.color.color_chat_msg_at_bg));
        // The current user is read from the local database only once, at setup; a later change of
        // user is not picked up by an existing view.
        UserModel user = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
        if (user != null) {
            selfName = user.getName();
            selfDisplayName = selfName + "(" + user.getLevelname() + ")" + user.getCalias();
        }

        // 企业工程师申请的卡片
        cardTopLayout = (LinearLayout) rootView.findViewById(R.id.card_info_top_layout);
        cardTopAllLayout = (LinearLayout) rootView.findViewById(R.id.card_info_top_all_layout);
        applyDesc = (TextView) rootView.findViewById(R.id.apply_desc_tv);
        checkApplyBtn = (Button) rootView.findViewById(R.id.check_apply_list_btn);

        // 小区申请入群
        recommendLayout = (LinearLayout) rootView.findViewById(R.id.recommend_community_layout);
        communityName = (TextView) rootView.findViewById(R.id.community_name_tv);
        communityReferrer = (TextView) rootView.findViewById(R.id.community_referrer_name_tv);
    }

    /**
     * Binds one message into this reused row. msg must be non-null. dataItems and position are
     * only used to find the previous message's timestamp and are passed to the tap bridges.
     * chatListener is stored for later callbacks, itemListener feeds the tap bridges, and
     * listener, when non-null, enables the long-press handlers. The method is synchronized on this
     * view, so two binds on the same view cannot interleave.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public synchronized void bindMessage(final MessageModel msg, List<MessageModel> dataItems, int position,
                                         ChatItemListener chatListener, final ItemListener itemListener,
                                         final MessageListener listener) {
        // Cleared before the sender is bound, so the flag reflects a response received after this
        // bind.
        userInfoLoaded = false;
        message = msg;
        actionListener = chatListener;
        // Stored in a field so onSuccess can rebind the same sender data after a server response.
        replace = message.getReplace();
        bindReplaceSender(replace);
        // Both timestamps go through the same normalization, so they are compared on the same
        // scale; the previous one is taken from position - 1 in dataItems.
        long timeStamp = TimeFormatter.keepSignificantDigits(msg.getTimestamp(), 13);
        long lastTimeStam = TimeFormatter.keepSignificantDigits(ListUtils.getTimestampAt(dataItems, position - 1), 13);

        // The time header appears only when the gap since the previous message is large enough.
        // Its text is set either way, so the hidden header never holds a stale time.
        if (DateUtils.isTimeGapExceeded(timeStamp, lastTimeStam)) {
            sendTime.setVisibility(View.VISIBLE);
        } else {
            sendTime.setVisibility(View.GONE);
        }
        sendTime.setText(DateUtils.formatMessageTime(new Date(timeStamp)));

        // These listeners are cleared before each bind because the view is reused; the branches
        // below attach new ones only when they apply and listener is non-null.
        contentContainer.setOnLongClickListener(null);
        textMsg.setOnLongClickListener(null);
        imgMsgIv.setOnLongClickListener(null);

        int msgType = msg.getMsgtype();
        // Type 17 hides the whole sender row and shows only the centered middle text. The other
        // sections are not touched because their parent is hidden.
        if (msgType == 17) {
            recvParentLayout.setVisibility(View.GONE);
            middleMsg.setVisibility(View.VISIBLE);
            middleMsg.setText(msg.getMsg());
        } else {
            recvParentLayout.setVisibility(View.VISIBLE);
            middleMsg.setVisibility(View.GONE);
            // The text color is reset on every bind because the part-card branch sets a different
            // color on the same TextView.
            textMsg.setTextColor(getResources().getColor(R.color.color_msg_black));
            if (msgType == 0) {
                // Plain text branch: only the text layout is shown, and every other section is
                // hidden explicitly because a previous bind may have shown it.
                msgTextLayout.setVisibility(VISIBLE);
                msgTextAppend.setVisibility(GONE);
                imgContainer.setVisibility(View.GONE);
                actionBtn.setVisibility(View.GONE);
                urlIconLayout.setVisibility(View.GONE);
                voiceLayout.setVisibility(View.GONE);
                recorderTime.setVisibility(View.GONE);

                appointEngineerMsg.setVisibility(View.GONE);
                buildOrderMsg.setVisibility(View.GONE);
                hasReadOrderMsg.setVisibility(View.GONE);
                paySuccessLayout.setVisibility(View.GONE);
                firstLoginLayout.setVisibility(View.GONE);
                cardTopAllLayout.setVisibility(View.GONE);
                recommendLayout.setVisibility(View.GONE);

                // The width goes back to wrap-content because several branches set the shared
                // container to match-parent.
                ViewGroup.LayoutParams lp = contentContainer.getLayoutParams();
                lp.width = LayoutParams.WRAP_CONTENT;
                contentContainer.setLayoutParams(lp);

                // Highlights the current user's mention before links are added, so both kinds of
                // spans end up on the same text.
                textMsg.setText(buildMentionText(msg.getMsg()));
                LinkTextHelper.linkifyUrls(textMsg);
                // Auto-linking covers web URLs and phone numbers in plain text; the action-button
                // and part-card branches turn it off with mask 0.
                textMsg.setAutoLinkMask(Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);
                textMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textMsg.setCompoundDrawables(null, null, null, null);
                contentContainer.setBackgroundResource(R.drawable.bg_msg_recv_white_selector);

                // A plain text bubble has no tap action; the click listener from an earlier bind
                // is removed.
                contentContainer.setOnClickListener(null);
                extInfoLayout.setVisibility(View.GONE);
                playIcon.setVisibility(View.GONE);

                // The long-press handlers are built with this message, so they capture the message
                // object rather than reading the field later.
                if (listener != null) {
                    contentContainer.setOnLongClickListener(MessageLongClickListenerA.create(listener, msg));
                    textMsg.setOnLongClickListener(MessageLongClickListenerE.create(listener, msg));
                }
            } else if (msgType == 1) {
                // Image branch: the bubble shows only the image container, sized from the
                // message's width and height.
                msgTextLayout.setVisibility(View.GONE);
                imgContainer.setVisibility(View.VISIBLE);
                actionBtn.setVisibility(View.GONE);
                urlIconLayout.setVisibility(View.GONE);
                extInfoLayout.setVisibility(View.GONE);
                playIcon.setVisibility(View.GONE);
                voiceLayout.setVisibility(View.GONE);
                recorderTime.setVisibility(View.GONE);

                appointEngineerMsg.setVisibility(View.GONE);
                buildOrderMsg.setVisibility(View.GONE);
                hasReadOrderMsg.setVisibility(View.GONE);
                paySuccessLayout.setVisibility(View.GONE);
                firstLoginLayout.setVisibility(View.GONE);
                cardTopAllLayout.setVisibility(View.GONE);
                recommendLayout.setVisibility(View.GONE);

                ViewGroup.LayoutParams lp = contentContainer.getLayoutParams();
                lp.width = LayoutParams.WRAP_CONTENT;
                contentContainer.setLayoutParams(lp);

                int w = msg.getW();
                int h = msg.getH();
                // Sizes are applied only when both dimensions are positive. Otherwise imgMsgIv
                // keeps whatever layout params an earlier bind gave it.
                if (w > 0 && h > 0) {
                    ViewGroup.LayoutParams ip = imgMsgIv.getLayoutParams();
                    if (w == h) {
                        ip.width = imageMaxSize;
                        ip.height = imageMaxSize;
                    } else if (w > h) {// w > h
                        ip.width = imageMaxSize;
                        // Despite its name, thumbH is the aspect ratio. Example with imageMaxSize
                        // 400: w 800 and h 400 give a ratio of 2, so the image is 400 wide and 200
                        // high.
                        float thumbH = (float) w / h;
                        ip.height = (int) (imageMaxSize / thumbH);

                    } else {// h > w
                        // Mirror case: with imageMaxSize 400, w 300 and h 600 give a ratio of 2,
                        // so the image is 200 wide and 400 high. The cast truncates fractional
                        // pixels.
                        float thumbW = (float) h / w;
                        ip.width = (int) (imageMaxSize / thumbW);
                        ip.height = imageMaxSize;
                    }
                    imgMsgIv.setLayoutParams(ip);
                }

                // The message body holds a path relative to AppUrls.PIC_URL; an empty body skips
                // loading and leaves no long-press handlers.
                String picUrl = msg.getMsg();
                if (!TextUtils.isEmpty(picUrl)) {
                    picUrl = AppUrls.PIC_URL + picUrl;
                    msgTextLayout.setVisibility(View.GONE);
                    imgMsgIv.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().loadImageWithPlaceholder(picUrl, imgMsgIv, R.mipmap.icon_default_loading,
                            R.mipmap.icon_default_loading);
                    // Set when a remote image or video is requested for this row; the field
                    // comment above gives its meaning.
                    mediaLoaded = true;
                    // The tap handler gets this view, the item listener and the row position, in
                    // the same way as the voice bubble's tap.
                    imgMsgIv.setOnClickListener(ChatImageClickBridge.create(this, itemListener, position));

                    if (listener != null) {
                        contentContainer.setOnLongClickListener(MessageCopyLongClickBridge.create(listener, msg));
                        imgMsgIv.setOnLongClickListener(MessageDeleteLongClickBridge.create(listener, msg));
                    }
                } else {
                    // Without a picture path, both long-press handlers are removed so the row does
                    // not act on an empty image.
                    contentContainer.setOnLongClickListener(null);
                    imgMsgIv.setOnLongClickListener(null);
                }

                contentContainer.setBackgroundResource(R.drawable.bg_msg_recv_white_selector);
                contentContainer.setOnClickListener(null);
            } else if (msgType == 5) {
                // Voice branch: only the voice layout is shown. Its width grows with the recording
                // length, taken from ext.getTime().
                imgContainer.setVisibility(View.GONE);
                msgTextLayout.setVisibility(View.GONE);
                actionBtn.setVisibility(View.GONE);
                playIcon.setVisibility(View.GONE);
                extInfoLayout.setVisibility(View.GONE);
                urlIconLayout.setVisibility(View.GONE);

                appointEngineerMsg.setVisibility(View.GONE);
                buildOrderMsg.setVisibility(View.GONE);
                hasReadOrderMsg.setVisibility(View.GONE);
                paySuccessLayout.setVisibility(View.GONE);
                firstLoginLayout.setVisibility(View.GONE);
                contentContainer.setBackgroundResource(R.drawable.bg_msg_recv_white_selector);
                cardTopAllLayout.setVisibility(View.GONE);
                recommendLayout.setVisibility(View.GONE);

                ViewGroup.LayoutParams lp = contentContainer.getLayoutParams();
                lp.width = LayoutParams.WRAP_CONTENT;
                contentContainer.setLayoutParams(lp);

                String mediaUrl = msg.getMsg();
                mediaUrl = AppUrls.VOICE_URL + mediaUrl;
                voiceLayout.setVisibility(View.VISIBLE);
                // lp is reused here for voiceLayout's params. The container's own params were
                // already applied above.
                lp = voiceLayout.getLayoutParams();
                ExtModel ext = msg.getExt();
                if (ext != null) {
                    recorderTime.setVisibility(View.VISIBLE);
                    int time = ext.getTime();
                    // The label is the number of seconds followed by a double quote mark, for
                    // example 12" for a 12-second clip.
                    String timeStr = String.format("%d\"", time);
                    recorderTime.setText(timeStr);
                    // 计算字的宽度
                    int widthT = (int) recorderTime.getPaint().measureText(timeStr);
                    // Width grows linearly: minBubbleWidth plus one sixtieth of maxBubbleWidth per
                    // second. With 702 and 162, a 10-second clip gives 162 + 117 = 279 pixels.
                    int realTime = (int) (minBubbleWidth + time * (maxBubbleWidth / 60f));
                    // Clamping starts once the width passes the maximum. With 702 and 162, 46
                    // seconds gives 700 and is kept, while 47 seconds gives 711 and becomes 702
                    // minus the label width.
                    if (realTime > maxBubbleWidth) {
                        realTime = maxBubbleWidth - widthT;
                    }

                    lp.width = realTime;
                    // Voice playback can only be started by a tap when duration data is present;
                    // without ext the bubble gets no new tap handler.
                    voiceLayout.setOnClickListener(ChatItemClickBridge.create(this, itemListener, position));
                } else {
                    // Without ext, the duration label is hidden and the bubble wraps its content.
                    recorderTime.setVisibility(View.GONE);
                    lp.width = LayoutParams.WRAP_CONTENT;
                }

                voiceLayout.setLayoutParams(lp);
                if (listener != null) {
                    // The long-press handler is set only when listener is non-null. It is not
                    // cleared at the top of bindMessage, unlike the three views reset there.
                    voiceLayout.setOnLongClickListener(MessageForwardLongClickBridge.create(listener, msg));
                }
            } else if (msgType == 2 || msgType == 4
                    || msgType == 7 || msgType == 8
                    || msgType == 11 || msgType == 16
                    || msgType == 14 || msgType == 13
                    || msgType == 12 || msgType == 15
                    || msgType == 19) {
                // Shared branch for several extended types. It starts with the text layout visible
                // and every other section hidden; the inner branches then reveal their own
                // section.
                imgContainer.setVisibility(View.GONE);
                msgTextLayout.setVisibility(View.VISIBLE);
                msgTextAppend.setVisibility(View.GONE);
                actionBtn.setVisibility(View.GONE);
                urlIconLayout.setVisibility(View.GONE);
                playIcon.setVisibility(View.GONE);
                voiceLayout.setVisibility(View.GONE);
                recorderTime.setVisibility(View.GONE);
                hasReadOrderMsg.setVisibility(View.GONE);
                paySuccessLayout.setVisibility(View.GONE);
                appointEngineerMsg.setVisibility(View.GONE);
                buildOrderMsg.setVisibility(View.GONE);
                firstLoginLayout.setVisibility(View.GONE);
                cardTopAllLayout.setVisibility(View.GONE);
                recommendLayout.setVisibility(View.GONE);
                // Only type 2 shows the extra-info row, and it stretches the bubble to full width;
                // the others wrap their content.
                if (msgType == 2) {
                    extInfoLayout.setVisibility(View.VISIBLE);
                    ViewGroup.LayoutParams lp = contentContainer.getLayoutParams();
                    lp.width = LayoutParams.MATCH_PARENT;
                    contentContainer.setLayoutParams(lp);
                } else {
                    extInfoLayout.setVisibility(View.GONE);
                    ViewGroup.LayoutParams lp = contentContainer.getLayoutParams();
                    lp.width = LayoutParams.WRAP_CONTENT;
                    contentContainer.setLayoutParams(lp);
                }

                // Messages whose from id is 1 get the warning bubble background; all other senders
                // get the white one.
                if (msg.getFrom() == 1) {
                    contentContainer.setBackgroundResource(R.drawable.bg_msg_recv_warring_selector);
                } else {
                    contentContainer.setBackgroundResource(R.drawable.bg_msg_recv_white_selector);
                }

                // The message body is always shown as text here, even when an inner branch then
                // hides the text layout.
                String extMsg = msg.getMsg();
                textMsg.setText(extMsg);
                LinkTextHelper.linkifyUrls(textMsg);
                textMsg.setAutoLinkMask(Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);
                textMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                // When ext is null, only the text is shown, but the shared click listener below is
                // still attached.
                ExtModel ext = msg.getExt();
                if (ext != null) {
                    imgContainer.setVisibility(View.GONE);
                    actionBtn.setVisibility(View.GONE);
                    // Type 4 loads ext.getImg() as given, with no PIC_URL prefix, and clears any
                    // earlier tap on the image.
                    if (msgType == 4) {
                        String imgUrl = ext.getImg();
                        if (!TextUtils.isEmpty(imgUrl)) {
                            imgContainer.setVisibility(View.VISIBLE);
                            imgMsgIv.setOnClickListener(null);
                            ImageLoader.getInstance().loadImageWithPlaceholder(imgUrl, imgMsgIv,
                                    R.mipmap.icon_default_loading, R.mipmap.icon_default_loading);
                        }
                    } else if (msgType == 7) {
                        // Links are turned off so taps on the bubble reach the action button and
                        // the shared click handling instead of a link.
                        textMsg.setAutoLinkMask(0);
                        String btn = ext.getBtn();
                        // The action button appears only when ext carries button text. Without it,
                        // the button stays hidden as set above.
                        if (btn != null) {
                            ViewGroup.LayoutParams lp = msgTextLayout.getLayoutParams();
                            lp.width = LayoutParams.MATCH_PARENT;
                            msgTextLayout.setLayoutParams(lp);

                            actionBtn.setVisibility(View.VISIBLE);
                            actionBtn.setText(btn);
                            // Defaults are the normal background and theme text color with no
                            // icon; codes not listed in the switch keep them.
                            int resBtnBg = R.drawable.bg_msg_action_btn_normal_selector;
                            int btnTextColor = R.color.prints_theme;
                            Drawable drawable = null;
                            switch (ext.getCode()) {
                                case 7:
                                    // For code 7, flags 0 and 1 share the orange style with white
                                    // text; flag 2, or any other flag, keeps the normal style.
                                    switch (ext.getFlag()) {
                                        case 0:
                                        case 1:
                                            resBtnBg = R.drawable.bg_msg_action_btn_orange_selector;
                                            btnTextColor = R.color.prints_white;
                                            break;
                                        case 2:
                                            resBtnBg = R.drawable.bg_msg_action_btn_normal_selector;
                                            btnTextColor = R.color.prints_theme;
                                            break;
                                    }
                                    break;
                                case 1:
                                    resBtnBg = R.drawable.bg_msg_action_btn_normal_selector;
                                    btnTextColor = R.color.prints_theme;
                                    drawable = getResources().getDrawable(R.mipmap.icon_msg_act_trouble_report);
                                    break;
                                case 30:
                                    resBtnBg = R.drawable.bg_msg_action_btn_normal_selector;
                                    btnTextColor = R.color.prints_theme;
                                    break;
                                case 6:
                                    resBtnBg = R.drawable.bg_msg_action_btn_normal_selector;
                                    btnTextColor = R.color.prints_theme;
                                    drawable = getResources().getDrawable(R.mipmap.icon_msg_act_record_video);
                                    break;
                                case 27:
                                    resBtnBg = R.drawable.bg_msg_action_btn_normal_selector;
                                    btnTextColor = R.color.prints_theme;
                                    drawable = getResources().getDrawable(R.mipmap.icon_assign_work);
                                    break;
                                case 37:
                                    resBtnBg = R.drawable.bg_msg_action_btn_normal_selector;
                                    btnTextColor = R.color.prints_theme;
                                    break;

                            }

                            // Style and color are applied every time, so a reused button never
                            // keeps the orange look from an earlier bind.
                            actionBtn.setBackgroundResource(resBtnBg);
                            actionBtn.setTextColor(getResources().getColor(btnTextColor));
                            // With an icon, the text is aligned to the start next to it; without
                            // one, the text is centered and any old icon is removed.
                            if (drawable != null) {
                                actionBtn.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

                                // 这一步必须要做,否则不会显示.
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                actionBtn.setCompoundDrawables(drawable, null, null, null);
                            } else {
                                actionBtn.setGravity(Gravity.CENTER);
                                actionBtn.setCompoundDrawables(null, null, null, null);
                            }
                        }
                    } else if (msgType == 8) {
                        // Link card: the image path is prefixed with AppUrls.PIC_URL, and
                        // ext.getDesc() is the two-line title.
                        urlIconLayout.setVisibility(View.VISIBLE);
                        String imgUrl = ext.getImg();
                        String title = ext.getDesc();
                        imgUrl = AppUrls.PIC_URL + imgUrl;
                        ImageLoader.getInstance().loadImageWithPlaceholder(imgUrl, urlIcon, R.mipmap.icon_default_loading,
                                R.mipmap.icon_default_loading);
                        // Title lines and color are set on every bind because the part-card branch
                        // changes both on this shared TextView.
                        urlTitle.setText(title == null ? "" : title);
                        urlTitle.setLines(2);
                        urlTitle.setTextColor(urlTitleColors);
                        // The description line is emptied because the link card has no second
                        // line; the part-card branch fills it.
                        urlDesc.setText("");
                        ViewGroup.LayoutParams lp = msgTextLayout.getLayoutParams();
                        lp.width = LayoutParams.MATCH_PARENT;
                        msgTextLayout.setLayoutParams(lp);

                        if (listener != null) {
                            // Long-press handlers for the link card come from
                            // MessageLongClickListenerF and MessageLongClickListenerD, each built
                            // with this message.
                            contentContainer.setOnLongClickListener(MessageLongClickListenerF.create(listener, msg));
                            textMsg.setOnLongClickListener(MessageLongClickListenerD.create(listener, msg));
                        }
                    } else if (msgType == 11) {
                        // Engineer card without payment: the pay row is hidden, and the two
                        // buttons open the user profile and dial the phone stored in ext.
                        hasReadOrderMsg.setVisibility(View.VISIBLE);
                        payLayout.setVisibility(View.GONE);
                        ViewGroup.LayoutParams lp = msgTextLayout.getLayoutParams();
                        lp.width = LayoutParams.MATCH_PARENT;
                        msgTextLayout.setLayoutParams(lp);

                        // 头像加载
                        ImageLoader.getInstance().loadAvatar(ext.getAv(), applicantAvatar,
                                R.mipmap.icon_default_user_avatar, R.mipmap.icon_default_user_avatar, true);
                        engineerLevel.setText(ext.getLevelname());
                        engineerName.setText(ext.getName());
                        // Each listener is built with this view and this message's ext, so it
                        // keeps the ext it was created with even after the view is rebound.
                        engineerMsgBtn.setOnClickListener(UserProfileClickListener.create(this, ext));
                        engineerPhoneBtn.setOnClickListener(CallContactPhoneClickListener.create(this, ext));

                    } else if (msgType == 14) {
                        // Engineer card with payment: the same card as the branch above, plus a
                        // pay row whose button text comes from ext.
                        hasReadOrderMsg.setVisibility(View.VISIBLE);
                        payLayout.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams lp = msgTextLayout.getLayoutParams();
                        lp.width = LayoutParams.MATCH_PARENT;
                        msgTextLayout.setLayoutParams(lp);

                        // 头像加载
                        ImageLoader.getInstance().loadAvatar(ext.getAv(), applicantAvatar,
                                R.mipmap.icon_default_user_avatar, R.mipmap.icon_default_user_avatar, true);
                        engineerLevel.setText(ext.getLevelname());
                        engineerName.setText(ext.getName());
                        // Removes any drawable from the name, so a reused view shows the name
                        // without an icon.
                        engineerName.setCompoundDrawables(null, null, null, null);
                        engineerMsgBtn.setOnClickListener(EngineerChatClickListener.create(this, ext));
                        engineerPhoneBtn.setOnClickListener(CallEngineerPhoneClickListener.create(this, ext));

                        payBtn.setText(ext.getBtn());
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_msg_pay_notice_btn);
                        // The pay text uses Color.RED directly rather than a color resource.
                        int btnTextColor = Color.RED;
                        payBtn.setTextColor(btnTextColor);
                        if (drawable != null) {
                            payBtn.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

                            // 这一步必须要做,否则不会显示.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            payBtn.setCompoundDrawables(drawable, null, null, null);
                        }

                    } else if (msgType == 13) {
                        // Payment-result card: a key/value row for each entry of ext.getList(),
                        // plus a tip text and the assign button.
                        paySuccessLayout.setVisibility(View.VISIBLE);
                        // Cleared first because the view is reused; without this, the rows from
                        // earlier binds would pile up.
                        payTipLayout.removeAllViews();

                        ViewGroup.LayoutParams lp = contentContainer.getLayoutParams();
                        lp.width = LayoutParams.MATCH_PARENT;
                        contentContainer.setLayoutParams(lp);

                        appointEngineerBtn.setText(ext.getBtn());
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_assign_work);
                        int btnTextColor = R.color.prints_theme;
                        appointEngineerBtn.setTextColor(getResources().getColor(btnTextColor));
                        if (drawable != null) {
                            appointEngineerBtn.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);

                            // 这一步必须要做,否则不会显示.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

                            appointEngineerBtn.setCompoundDrawables(drawable, null, null, null);
                        }

                        // A null list leaves the tip area empty; each entry becomes one inflated
                        // row in list order.
                        if (ext.getList() != null) {
                            for (int i = 0; i < ext.getList().size(); i++) {
                                View view = createKeyValueItem(ext.getList().get(i).getKey(), ext.getList().get(i)
                                        .getValue());
                                payTipLayout.addView(view);
                            }
                        }

                        // An empty or null text is replaced by "", so no text from an earlier bind
                        // remains.
                        paySuccessTip.setText(TextUtils.isEmpty(ext.getText()) ? "" : ext.getText());
                    } else if (msgType == 12) {
                        // Appointed-engineer list: one contact card per engineer, rebuilt from
                        // scratch on each bind.
                        appointEngineerMsg.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams lp = msgTextLayout.getLayoutParams();
                        lp.width = LayoutParams.MATCH_PARENT;
                        msgTextLayout.setLayoutParams(lp);
                        appointEngineerList.removeAllViews();
                        if (ext.getEngineer_list() != null) {
                            for (int i = 0; i < ext.getEngineer_list().size(); i++) {
                                // Only the last card is flagged, which hides its divider so the
                                // list does not end with a line.
                                View view = createContactCard(ext.getEngineer_list().get(i),
                                        i == ext.getEngineer_list().size() - 1);
                                appointEngineerList.addView(view);
                            }
                        }

                    } else if (msgType == 15) {
                        // Same engineer card without a pay row as above, but the button handlers
                        // come from EngineerDetailClickListener and DialContactPhoneClickListener.
                        hasReadOrderMsg.setVisibility(View.VISIBLE);
                        payLayout.setVisibility(View.GONE);
                        ViewGroup.LayoutParams lp = msgTextLayout.getLayoutParams();
                        lp.width = LayoutParams.MATCH_PARENT;
                        msgTextLayout.setLayoutParams(lp);

                        // 头像加载
                        ImageLoader.getInstance().loadAvatar(ext.getAv(), applicantAvatar,
                                R.mipmap.icon_default_user_avatar, R.mipmap.icon_default_user_avatar, true);
                        engineerLevel.setText(ext.getLevelname());
                        engineerName.setText(ext.getName());
                        engineerName.setCompoundDrawables(null, null, null, null);
                        engineerMsgBtn.setOnClickListener(EngineerDetailClickListener.create(this, ext));
                        engineerPhoneBtn.setOnClickListener(DialContactPhoneClickListener.create(this, ext));
                    } else if (msgType == 19) {
                        // Order-creation card: blue background, with the text layout hidden in
                        // favor of the title, description and optional bottom line.
                        contentContainer.setBackgroundResource(R.drawable.bg_msg_recv_blue);
                        buildOrderMsg.setVisibility(View.VISIBLE);
                        msgTextLayout.setVisibility(GONE);
                        ViewGroup.LayoutParams lp = contentContainer.getLayoutParams();
                        lp.width = LayoutParams.WRAP_CONTENT;

                        ViewGroup.LayoutParams nlp = msgTextLayout.getLayoutParams();
                        nlp.width = LayoutParams.WRAP_CONTENT;
                        msgTextLayout.setLayoutParams(nlp);

                        contentContainer.setLayoutParams(lp);
                        orderTitleName.setText(ext.getSponsor_name());
                        orderTitleType.setText(ext.getSvr_name());
                        orderServiceDesc.setText(ext.getSvr_desc());
                        String sponsorName = ext.getSponsor_name() == null ? "" : ext.getSponsor_name();
                        // The service name is wrapped in a colored font tag with non-breaking
                        // spaces on both sides, so Html.fromHtml renders it highlighted within the
                        // title.
                        String svrNmame = "<font color= '#2782d7'>" + "&nbsp;" + ext.getSvr_name() + "&nbsp;" + "</font>";
                        // The sponsor name and the marked-up service name fill the two format
                        // arguments of text_create_order_title; a null sponsor becomes an empty
                        // string.
                        String needStr = activity.getString(R.string.text_create_order_title, sponsorName, svrNmame);
                        // This replaces the plain sponsor name set a few lines above; only the
                        // formatted title is shown.
                        orderTitleName.setText(Html.fromHtml(needStr));
                        // The bottom row is shown only when ext carries bottom text.
                        if (TextUtils.isEmpty(ext.getBottom())) {
                            orderBottomLayout.setVisibility(View.GONE);
                        } else {
                            orderBottomLayout.setVisibility(View.VISIBLE);
                            orderBottomContent.setText(ext.getBottom());
                        }
                    } else if (msgType == 16) {
                        // First-login card: the grid shows ext's engineer list; an empty or
                        // missing list clears the adapter so no old members remain.
                        firstLoginLayout.setVisibility(View.VISIBLE);
                        if (ext.getEngineer_list() != null && ext.getEngineer_list().size() != 0) {
                            firstLoginGrid.setAdapter(new ChatMemberAdapter(activity, ext.getEngineer_list()));
                        } else {
                            firstLoginGrid.setAdapter(null);
                        }
                    }
                }
                // Every type in this group gets the shared click listener on the bubble and its
                // buttons, whichever of them is visible.
                contentContainer.setOnClickListener(clickListener);
                actionBtn.setOnClickListener(clickListener);
                payBtn.setOnClickListener(clickListener);
                appointEngineerBtn.setOnClickListener(clickListener);
            } else if (msgType == 22) {
                // Apply-to-join card: a contact card built from ext, the message text as the
                // description and a button that opens the apply list.
                actionBtn.setVisibility(View.GONE);
                msgTextLayout.setVisibility(View.GONE);
                msgTextAppend.setVisibility(View.GONE);
                imgContainer.setVisibility(GONE);
                voiceLayout.setVisibility(View.GONE);
                playIcon.setVisibility(View.GONE);
                recorderTime.setVisibility(View.GONE);
                urlIconLayout.setVisibility(View.GONE);

                hasReadOrderMsg.setVisibility(View.GONE);
                paySuccessLayout.setVisibility(View.GONE);
                appointEngineerMsg.setVisibility(View.GONE);
                buildOrderMsg.setVisibility(View.GONE);
                firstLoginLayout.setVisibility(View.GONE);
                cardTopAllLayout.setVisibility(View.GONE);
                recommendLayout.setVisibility(View.GONE);
                extInfoLayout.setVisibility(View.GONE);
                // Hidden with the other sections just above and then shown, so the net effect is
                // that the card section is visible.
                cardTopAllLayout.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams lp = contentContainer.getLayoutParams();
                lp.width = LayoutParams.MATCH_PARENT;
                contentContainer.setLayoutParams(lp);
                UserModel userModel = null;
                // ext must be non-null in this branch; it is read with no null check.
                ExtModel ext = msg.getExt();
                userModel = new UserModel();
                userModel.setAv(ext.getAv());
                userModel.setName(ext.getName());
                // The card's level line shows ext.getCname(), not a level name.
                userModel.setLevelname(ext.getCname());
                cardTopLayout.removeAllViews();
                // Passing true hides the divider, since this card holds a single contact.
                View view = createContactCard(userModel, true);
                cardTopLayout.addView(view);
                applyDesc.setText(msg.getMsg());
                checkApplyBtn.setText(ext.getBtn());
                checkApplyBtn.setOnClickListener(ApplyListClickListener.create(this));

            } else if (msgType == 23) {
                // Community recommendation card: shows the title from ext and the message body as
                // referrer text.
                actionBtn.setVisibility(View.GONE);
                msgTextLayout.setVisibility(View.GONE);
                msgTextAppend.setVisibility(View.GONE);
                imgContainer.setVisibility(GONE);
                voiceLayout.setVisibility(View.GONE);
                playIcon.setVisibility(View.GONE);
                recorderTime.setVisibility(View.GONE);
                urlIconLayout.setVisibility(View.GONE);

                hasReadOrderMsg.setVisibility(View.GONE);
                paySuccessLayout.setVisibility(View.GONE);
                appointEngineerMsg.setVisibility(View.GONE);
                buildOrderMsg.setVisibility(View.GONE);
                firstLoginLayout.setVisibility(View.GONE);
                cardTopAllLayout.setVisibility(View.GONE);
                cardTopAllLayout.setVisibility(View.GONE);
                extInfoLayout.setVisibility(View.GONE);
                recommendLayout.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams lp = contentContainer.getLayoutParams();
                lp.width = LayoutParams.MATCH_PARENT;
                contentContainer.setLayoutParams(lp);
                ExtModel ext = msg.getExt();
                // Each text is set only when non-empty; otherwise the TextView keeps the text it
                // already has.
                if (ext != null && !TextUtils.isEmpty(ext.getTitle())) {
                    communityName.setText(ext.getTitle());
                }
                if (!TextUtils.isEmpty(msg.getMsg())) {
                    communityReferrer.setText(msg.getMsg());
                }

                // The card uses the shared click listener, and its long-press handlers come from
                // MessageLongClickListenerG and MessageLongClickListenerH.
                contentContainer.setOnClickListener(clickListener);
                if (listener != null) {
                    contentContainer.setOnLongClickListener(MessageLongClickListenerG.create(listener, msg));
                    textMsg.setOnLongClickListener(MessageLongClickListenerH.create(listener, msg));
                }
            } else if (msgType == 6) {
                // Video branch: the image container shows a thumbnail built from the video path,
                // with a play icon on top.
                msgTextLayout.setVisibility(View.GONE);
                imgContainer.setVisibility(View.VISIBLE);
                actionBtn.setVisibility(View.GONE);
                extInfoLayout.setVisibility(View.GONE);
                voiceLayout.setVisibility(View.GONE);
                recorderTime.setVisibility(View.GONE);
                urlIconLayout.setVisibility(View.GONE);

                hasReadOrderMsg.setVisibility(View.GONE);
                paySuccessLayout.setVisibility(View.GONE);
                appointEngineerMsg.setVisibility(View.GONE);
                buildOrderMsg.setVisibility(View.GONE);
                firstLoginLayout.setVisibility(View.GONE);
                cardTopAllLayout.setVisibility(View.GONE);
                recommendLayout.setVisibility(View.GONE);

                ViewGroup.LayoutParams lp = contentContainer.getLayoutParams();
                lp.width = LayoutParams.WRAP_CONTENT;
                contentContainer.setLayoutParams(lp);

                String strVideoUrl = msg.getMsg();
                if (!TextUtils.isEmpty(strVideoUrl)) {
                    imgMsgIv.setVisibility(View.VISIBLE);
                    final String videoUrl = AppUrls.VIDEO_URL + strVideoUrl;
                    // The fixed suffix appended to the video URL forms the thumbnail URL loaded
                    // into imgMsgIv.
                    String thumbForamt = "?vframe/png/offset/0/rotate/auto";
                    String videoThumb = AppUrls.VIDEO_URL + strVideoUrl + thumbForamt;
                    ImageLoader.getInstance().loadImageWithPlaceholder(videoThumb, imgMsgIv,
                            R.mipmap.icon_default_loading, R.mipmap.icon_default_loading);
                    mediaLoaded = true;
                    // The tap handler receives both the full video URL and the bare path;
                    // openVideoPlayer takes a play path and a cache key.
                    imgMsgIv.setOnClickListener(TextClickListener.create(this, videoUrl, strVideoUrl));
                    playIcon.setVisibility(View.VISIBLE);

                    if (listener != null) {
                        contentContainer.setOnLongClickListener(MessageLongClickListenerB.create(listener, msg));
                        imgMsgIv.setOnLongClickListener(MessageLongClickListenerC.create(listener, msg));
                    }
                } else {
                    // Without a video path, the play icon and both long-press handlers are
                    // removed.
                    playIcon.setVisibility(View.GONE);
                    contentContainer.setOnLongClickListener(null);
                    imgMsgIv.setOnLongClickListener(null);
                }

                contentContainer.setBackgroundResource(R.drawable.bg_msg_recv_white_selector);
                contentContainer.setOnClickListener(null);
            } else if (msgType == 18) {
                // Part card: reuses the link-card row for the part name and model, with the
                // message text and an appended status line below.
                actionBtn.setVisibility(View.GONE);
                msgTextLayout.setVisibility(VISIBLE);
                msgTextAppend.setVisibility(VISIBLE);
                imgContainer.setVisibility(View.GONE);
                voiceLayout.setVisibility(View.GONE);
                playIcon.setVisibility(View.GONE);
                recorderTime.setVisibility(View.GONE);
                urlIconLayout.setVisibility(View.VISIBLE);

                hasReadOrderMsg.setVisibility(View.GONE);
                paySuccessLayout.setVisibility(View.GONE);
                appointEngineerMsg.setVisibility(View.GONE);
                buildOrderMsg.setVisibility(View.GONE);
                firstLoginLayout.setVisibility(View.GONE);
                cardTopAllLayout.setVisibility(View.GONE);
                recommendLayout.setVisibility(View.GONE);
                extInfoLayout.setVisibility(View.GONE);
                // Blue background, the same as the order-creation card.
                contentContainer.setBackgroundResource(R.drawable.bg_msg_recv_blue);

                ExtModel ext = msg.getExt();
                ViewGroup.LayoutParams lp = msgTextLayout.getLayoutParams();
                lp.width = LayoutParams.MATCH_PARENT;
                msgTextLayout.setLayoutParams(lp);
                // ext must be non-null here; its part fields are read with no check. Null strings
                // are shown as empty.
                String img = ext.getFpart_name();
                urlTitle.setText(img == null ? "" : img);
                // One-line title in the dark theme color; the link-card branch restores two lines
                // and the original colors.
                urlTitle.setLines(1);
                urlTitle.setTextColor(getResources().getColor(R.color.prints_theme_dark));

                String desc = ext.getFpart_model();
                urlDesc.setTextColor(getResources().getColor(R.color.prints_black_85));
                urlDesc.setText(desc == null ? "" : desc);

                String extMsg = msg.getMsg();
                textMsg.setText(extMsg == null ? "" : extMsg);
                LinkTextHelper.linkifyUrls(textMsg);
                // Links are turned into spans first, then auto-link is switched off, so later text
                // changes on this view are not scanned again.
                textMsg.setAutoLinkMask(0);
                textMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                // This color stays until the next bind resets it at the top of the non-centered
                // path.
                textMsg.setTextColor(getResources().getColor(R.color.prints_theme_second_dark));

                String desc2 = ext.getStat_part();
                msgTextAppend.setText(desc2 == null ? "" : desc2);

                img = ext.getFpart_thumbnail();
                // The thumbnail is used as given, with no URL prefix, and the app icon is the
                // placeholder.
                ImageLoader.getInstance().loadImageWithPlaceholder(img, urlIcon, R.mipmap.ic_launcher,
                        R.mipmap.ic_launcher);
                contentContainer.setOnClickListener(clickListener);
                if (listener != null) {
                    contentContainer.setOnLongClickListener(MessageRecallLongClickBridge.create(listener, msg));
                    textMsg.setOnLongClickListener(MessageSaveLongClickBridge.create(listener, msg));
                }
            }
            // Runs for every type except 17. The extra-info text comes from ext.getMsg(), or the
            // default text_click_to_view string when it is missing or empty.
            ExtModel ext = msg.getExt();
            if (ext != null) {
                String toast = ext.getMsg();
                if (!TextUtils.isEmpty(toast)) {
                    extInfoTv.setText(toast);
                } else {
                    extInfoTv.setText(R.string.text_click_to_view);
                }
            } else {
                extInfoTv.setText(R.string.text_click_to_view);
            }
        }
    }

    /**
     * A single click handler built with this view and shared by every branch that assigns
     * clickListener.
     */
    private OnClickListener clickListener = new ExtActionClickListener(this);

    /**
     * Forwards the currently bound message to the chat listener; the view argument is not needed
     * to pick the message.
     */
    void notifyMessageAction(View view) {
        if (actionListener != null) {
            actionListener.onMessageSelected(message);
        }
    }

    /**
     * Passes this row view and the given position to the item listener; nothing happens without
     * one.
     */
    private void dispatchItemAction(ItemListener itemListener, int position, View view) {
        if (itemListener != null) {
            itemListener.onClick2(RecvMessageView.this, position);
        }
    }

    @Override
    public void onClick(View v) {
        // No view id is matched, so a click routed here has no effect.
        int vId = v.getId();
        switch (vId) {
            default:
                break;
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Long-pressing the avatar looks up the sender by the message's from id and passes the
        // result to the chat listener. The result can be null if the contact is not stored.
        if (actionListener != null) {
            int msgFrom = message.getFrom();
            UserModel user = PrintsDatabaseHelper.getInstance().getContactDao().queryContact(msgFrom);
            actionListener.onUserSelected(user);
        }
        // Always returns true, which consumes the long press so no click follows it.
        return true;
    }

    @Override
    public void onSuccess(JSONObject response, int command, String tips, String objs) {
        // Only command 0 is handled. It rebinds the sender from the stored replace data, so the
        // name and avatar are filled in if the contact is now stored locally.
        switch (command) {
            case 0:
                userInfoLoaded = true;
                // Uses the fields as they are when the response arrives; if the view has been
                // rebound since, this refreshes the newer message's sender.
                bindReplaceSender(replace);
                break;
        }
    }

    /**
     * Failures are ignored; the sender keeps the blank name and default avatar that
     * refreshSenderInfo set.
     */
    @Override
    public void onError() {

    }

    private void bindReplaceSender(ReplaceModel replace) {
        // Replace data takes priority: its id, name and avatar are used directly, without first
        // looking up the message's own sender.
        if (replace != null) {
            bindSenderInfo(replace.getUid(), replace.getName(), replace.getAv());
        } else {
            refreshSenderInfo();
        }
    }

    void dialContactPhone(final ExtModel ext, View parent) {
        // Dials through PhoneUtils using the name and phone stored in ext.
        PhoneUtils.callPhone(activity, ext.getName(), ext.getPhone());
    }

    private void refreshSenderInfo() {
        // Falls back to the message's own from id when there is no replace data.
        int uid = message.getFrom();
        // 本地是否有该用户的数据
        UserModel user = PrintsDatabaseHelper.getInstance().getContactDao().queryContact(uid);

        // A stored contact is bound at once with its own name and avatar.
        if (user != null) {
            bindSenderInfo(uid, user.getName(), user.getAv());
        } else {
            // When the contact is unknown, the name is blanked and the default avatar shown, so
            // text from an earlier bind does not remain while the request runs.
            senderName.setText("");
            ImageLoader.getInstance().loadAvatar("", senderAvatar, R.mipmap.icon_default_user_avatar,
                    R.mipmap.icon_default_user_avatar, true);
            // 否则,去后台请求并更新该好友
            ServerRequests.queryContactInfo(activity, uid, message.getGtype(), this, "get_contact_info");
        }
    }

    /**
     * Resolves a display name, label color, avatar and whether the avatar opens details. A missing
     * name is looked up in the contact table, and then canChat decides whether the avatar is
     * clickable.
     */
    private void bindSenderInfo(int senderId, String senderName2, String avatarUrl) {
        UserModel sender = null;
        // Starts true, so a sender given with a non-empty name gets a clickable avatar without any
        // canChat check.
        boolean hasSenderDetail = true;
        if (TextUtils.isEmpty(senderName2)) {
            sender = PrintsDatabaseHelper.getInstance().getContactDao().queryContact(senderId);
            if (sender != null) {
                senderName2 = sender.getName();
                avatarUrl = sender.getAv();
                hasSenderDetail = sender.canChat();
            }
        }
        // With no name anywhere, the numeric id is shown. Example: id 57 with no stored contact is
        // shown as "57".
        if (TextUtils.isEmpty(senderName2)) {
            senderName.setText(String.valueOf(senderId));
        } else {
            // Id 1 shows the fixed text_system_warring_name string, and ids 0 and 2 show the given
            // name; all three get a non-clickable avatar.
            if (senderId == 1) {
                senderName.setText(R.string.text_system_warring_name);
                hasSenderDetail = false;
            } else if (senderId == 0 || senderId == 2) {// 区别系统消息
                senderName.setText(senderName2);
                hasSenderDetail = false;
            } else {
                senderName.setText(senderName2);

            }
        }
        // The red color depends only on id 1, so an id-1 sender whose name is missing is still
        // shown in red, as the text "1".
        if (senderId == 1) {
            senderName.setTextColor(getResources().getColor(R.color.prints_red));
        } else {
            senderName.setTextColor(getResources().getColor(R.color.prints_button_color_grey));
        }
        ImageLoader.getInstance().loadAvatar(avatarUrl, senderAvatar, R.mipmap.icon_default_user_avatar,
                R.mipmap.icon_default_user_avatar, true);
        // Only senders with details get an avatar tap handler, which replaces the one set in
        // setupViews; others lose any earlier one.
        if (hasSenderDetail) {
            senderAvatar.setOnClickListener(ChatDefaultClickListener.create(this));
        } else {
            senderAvatar.setOnClickListener(null);
        }
    }

    private View createKeyValueItem(String key, String value) {
        // Inflated with no parent; the caller adds the row to payTipLayout.
        View view = View.inflate(activity, R.layout.view_msg_text_pairs_item, null);
        TextView keyTv = (TextView) view.findViewById(R.id.key_tv);
        TextView valueTv = (TextView) view.findViewById(R.id.value_tv);

        keyTv.setText(key);
        valueTv.setText(value);
        return view;
    }

    /**
     * Builds one contact row with avatar, name and level. isLast hides the row's divider, which is
     * used for the last item of a list and for a single card.
     */
    public View createContactCard(final UserModel item, boolean isLast) {
        View vItem = View.inflate(activity, R.layout.view_order_appoint_card_item, null);
        ImageView avatar = (ImageView) vItem.findViewById(R.id.contact_icon_iv);
        TextView nameTv = (TextView) vItem.findViewById(R.id.contact_name_tv);
        TextView levelTv = (TextView) vItem.findViewById(R.id.contact_level_tv);

        // Removes any drawable on the name so each card shows only the name text.
        nameTv.setCompoundDrawables(null, null, null, null);
        ImageLoader.getInstance().loadAvatar(item.getAv(), avatar, R.mipmap.icon_default_user_avatar,
                R.mipmap.icon_default_user_avatar, true);
        nameTv.setText(item.getName());
        levelTv.setText(item.getLevelname());
        if (isLast) {
            vItem.findViewById(R.id.div_iv).setVisibility(View.GONE);
        }
        return vItem;
    }

    // 查看申请列表
    final void openApplyList(View v) {
        // Opens the apply list with no extras; nothing from the message is passed along.
        Intent intent = new Intent(activity, CommunityApplyListActivity.class);
        activity.startActivity(intent);
    }

    final void openUserProfile(ExtModel ext, View v) {
        // Opens the half-screen chat for ext's uid, passing zeros and null for the remaining
        // arguments.
        Navigator.openRecvInfoChatHalf(activity, ext.getUid(), 0, 0, 0, null);
    }

    final void callContactPhone(ExtModel ext, View v) {
        // Same call as dialContactPhone: dials the name and phone stored in ext.
        PhoneUtils.callPhone(activity, ext.getName(), ext.getPhone());
    }

    final void openEngineerChat(ExtModel ext, View v) {
        // Same navigation call as openUserProfile, using ext's uid.
        Navigator.openRecvInfoChatHalf(activity, ext.getUid(), 0, 0, 0, null);
    }

    final void callEngineerPhone(ExtModel ext, View v) {
        // Dials the engineer's phone from ext, the same way as the other phone helpers.
        PhoneUtils.callPhone(activity, ext.getName(), ext.getPhone());
    }

    final void openEngineerDetail(ExtModel ext, View v) {
        // Same navigation call as openUserProfile and openEngineerChat.
        Navigator.openRecvInfoChatHalf(activity, ext.getUid(), 0, 0, 0, null);
    }

    final void dispatchItemTap(ItemListener itemListener, int position, View view) {
        // Same body as dispatchItemAction: passes this row view and the position to the item
        // listener when one is set.
        if (itemListener != null) {
            itemListener.onClick2(RecvMessageView.this, position);
        }
    }

    void openVideoPlayer(String play, String cache, View view) {
        // The play path and the cache key are passed as the extras extra_play_path and
        // extra_cache_key; only these two values reach the player.
        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        intent.putExtra("extra_play_path", play);
        intent.putExtra("extra_cache_key", cache);
        activity.startActivity(intent);
    }

    /**
     * Forwards the message to the listener and returns true, which consumes the long press;
     * listener must be non-null.
     */
    static boolean longPressHandlerEleven(MessageListener listener, MessageModel msg, View view) {
        listener.onMessage(msg);
        return true;
    }

    /**
     * Same behavior as longPressHandlerEleven: forwards the message and consumes the long press.
     */
    static boolean longPressHandlerTwelve(MessageListener listener, MessageModel msg, View view) {
        listener.onMessage(msg);
        return true;
    }

    /**
     * Same forwarding; returning true keeps the view's own click from firing after the long press.
     */
    static boolean longPressHandlerThirteen(MessageListener listener, MessageModel msg, View view) {
        listener.onMessage(msg);
        return true;
    }

    /**
     * Forwards the message to listener.onMessage and consumes the long press.
     */
    static boolean longPressHandlerFour(MessageListener listener, MessageModel msg, View view) {
        listener.onMessage(msg);
        return true;
    }

    /**
     * Forwards the message to listener.onMessage and returns true to consume the press.
     */
    static boolean longPressHandlerFive(MessageListener listener, MessageModel msg, View view) {
        listener.onMessage(msg);
        return true;
    }

    /**
     * Same forwarding as the handlers above; the view argument is not read.
     */
    static boolean longPressHandlerSix(MessageListener listener, MessageModel msg, View view) {
        listener.onMessage(msg);
        return true;
    }

    /**
     * Forwards the message and consumes the long press, like the others.
     */
    static boolean longPressHandlerSeven(MessageListener listener, MessageModel msg, View view) {
        listener.onMessage(msg);
        return true;
    }

    /**
     * Forwards the message to the listener and returns true.
     */
    static boolean longPressHandlerEight(MessageListener listener, MessageModel msg, View view) {
        listener.onMessage(msg);
        return true;
    }

    /**
     * Same body as the other long-press handlers: forward, then consume.
     */
    static boolean longPressHandlerNine(MessageListener listener, MessageModel msg, View view) {
        listener.onMessage(msg);
        return true;
    }

    /**
     * Forwards the message to listener.onMessage and consumes the press.
     */
    static boolean longPressHandlerTen(MessageListener listener, MessageModel msg, View view) {
        listener.onMessage(msg);
        return true;
    }

    /**
     * Forwards the message and returns true, so the long press is consumed.
     */
    static boolean longPressHandlerOne(MessageListener listener, MessageModel msg, View view) {
        listener.onMessage(msg);
        return true;
    }

    /**
     * Same forwarding and consumption as longPressHandlerOne.
     */
    static boolean longPressHandlerTwo(MessageListener listener, MessageModel msg, View view) {
        listener.onMessage(msg);
        return true;
    }

    /**
     * The last of the thirteen identical handlers: forwards the message and consumes the long
     * press.
     */
    static boolean longPressHandlerThree(MessageListener listener, MessageModel msg, View view) {
        listener.onMessage(msg);
        return true;
    }

}
