/*
 * Renders one chat-style message row for a theme feed: the sender's name and avatar, a formatted
 * time, and a bubble whose content depends on the message type. The constructor calls setupViews
 * once to inflate the layout and cache its child views and the size limits. bind is then called
 * for each message. It resolves the sender through bindReplace, first from the local contact table
 * and otherwise by a server request whose onSuccess callback binds again. It then shows or hides
 * the text, image, voice and video parts and wires the click and long-click handlers that forward
 * to the supplied listeners.
 */
package com.eldaren.prints.engineer.ui.view.theme;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.AppUrls;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.listener.ItemListener;
import com.eldaren.prints.engineer.listener.MessageListener;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.DeviceInfo;
import com.eldaren.prints.engineer.util.LinkTextHelper;
import com.eldaren.prints.engineer.util.TimeFormatter;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.models.chat.ExtModel;
import com.eldaren.prints.engineer.models.chat.MessageModel;
import com.eldaren.prints.engineer.models.chat.ReplaceModel;
import com.eldaren.prints.engineer.models.company_home.ThemeEssenceModel;
import com.eldaren.prints.engineer.ui.media.VideoPlayerActivity;

import java.sql.Date;
import java.text.SimpleDateFormat;

import org.json.JSONObject;

/**
 * Acts as the click listener for the views it registers in setupViews, and as the ApiCallback for
 * its own contact lookups.
 */
public class ThemeMessageView extends FrameLayout implements View.OnClickListener, ApiCallback {
    private TextView nameText;
    private ImageView avatarView;
    private ImageView imageView;
    private TextView textView;
    private TextView timeText;

    private RelativeLayout parentLayout;

    /**
     * Message of the latest bind call; bindSender and onSuccess read it later, so it must be set
     * before either runs.
     */
    private MessageModel message;
    /**
     * Optional replacement sender taken from the message; when non-null it overrides the message's
     * own sender in bindReplace.
     */
    private ReplaceModel replaceModel;

    private String myName;
    private String myNameDesc;
    private BackgroundColorSpan atSpan;

    private TextView voiceTimeText;

    /**
     * Longest side in pixels for an image preview, read from a dimension resource in setupViews.
     */
    private int maxImageSize;
    /**
     * Voice bubble width bounds, 15% and 65% of the screen width, computed in setupViews.
     */
    private int minVoiceWidth;
    private int maxVoiceWidth;
    private LinearLayout contentContainer;
    private FrameLayout imageContainer;

    private ImageView playIcon;
    private View recorderAnim;

    private boolean mediaLoaded = false;
    /**
     * Set true only after a successful lookup response; bind resets it to false for each new
     * message.
     */
    private boolean replaceLoaded = false;

    private Activity activity;

    private RelativeLayout voiceLayout;

    private LinearLayout textLayout;
    private TextView appendText;

    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException.
     * activity is assigned before setupViews runs because setupViews reads it.
     */
    public ThemeMessageView(Context context) {
        super(context);
        activity = (Activity) context;
        setupViews(context);
    }

    /**
     * Binds the message's own sender. A known contact goes straight to bindUser. Otherwise the row
     * shows an empty name and the default avatar until the server query answers through onSuccess.
     */
    private void bindSender() {
        final int uid = message.getFrom();
        UserModel user = PrintsDatabaseHelper.getInstance().getContactDao().queryContact(uid);

        if (user != null) {
            bindUser(uid, user.getName(), user.getAv());
        } else {
            nameText.setText("");
            ImageLoader.getInstance().loadAvatar("", avatarView, R.mipmap.icon_default_user_avatar, R.mipmap.icon_default_user_avatar, true);

            // Passes this view as the callback, so the response arrives in onSuccess and not here.
            ServerRequests.queryContactInfo(activity, uid, message.getGtype(), this, "get_contact_info");
        }
    }

    /**
     * Empty name or avatar values are filled from the local contact row when one exists. canChat
     * stays true unless that row says otherwise, so the avatar stays clickable when no row is
     * found.
     */
    private void bindUser(final int uid, String name, String av) {
        boolean canChat = true;

        if (TextUtils.isEmpty(name)) {
            UserModel user = PrintsDatabaseHelper.getInstance().getContactDao().queryContact(uid);

            if (user != null) {
                name = user.getName();
                av = user.getAv();
                canChat = user.canChat();
            }
        }

        // Falls back to the numeric id. For example, uid 42 with no stored name shows "42".
        if (TextUtils.isEmpty(name)) {
            nameText.setText(String.valueOf(uid));
        } else {
            nameText.setText(name);
        }

        nameText.setTextColor(getResources().getColor(R.color.prints_button_color_grey));

        ImageLoader.getInstance().loadAvatar(av, avatarView, R.mipmap.icon_default_user_avatar, R.mipmap.icon_default_user_avatar, true);
        // Replaces the listener that setupViews set on the avatar, so avatar taps never reach this
        // class's empty onClick after a bind.
        if (canChat) {
            avatarView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openProfile(uid, v);
                }
            });
        } else {
            avatarView.setOnClickListener(null);
        }
    }

    /**
     * Opens the person detail screen for uid through Navigator; the view argument is not used.
     */
    final void openProfile(int uid, View view) {
        Navigator.startPersonDetail(activity, uid, 0);
    }

    /**
     * Forwards a tap to the item listener with this row and its adapter position; a null listener
     * makes the tap a no-op.
     */
    private void dispatchClick(ItemListener listener, int pos, View view) {
        if (listener != null) {
            listener.onClick2(this, pos);
        }
    }

    /**
     * Chooses whose identity the header shows: the replacement's uid, name and avatar, or the
     * original sender's.
     */
    private void bindReplace(ReplaceModel replace) {
        if (replace != null) {
            bindUser(replace.getUid(), replace.getName(), replace.getAv());
        } else {
            bindSender();
        }
    }


    /**
     * Launches the full-screen player with the full video URL and, separately, the bare key as a
     * cache key.
     */
    private void playVideo(String path, String cacheKey, View view) {
        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        intent.putExtra("extra_play_path", path);
        intent.putExtra("extra_cache_key", cacheKey);
        activity.startActivity(intent);
    }


    final void dispatchImageClick(ItemListener listener, int pos, View view) {
        if (listener != null) {
            listener.onClick2(this, pos);
        }
    }

    /**
     * Each long-click helper below reports the message and its id to the listener and returns
     * true. This consumes the long press, so no click fires after it. Callers only install them
     * when the listener is non-null, because a null listener would throw here.
     */
    static boolean onVideoLongClick(MessageListener listener, ThemeEssenceModel msg, View view) {
        listener.onMessageStatus(msg.getMsg(), msg.getId());
        return true;
    }

    static boolean onVoiceBubbleLongClick(MessageListener listener, ThemeEssenceModel msg, View view) {
        listener.onMessageStatus(msg.getMsg(), msg.getId());
        return true;
    }

    static boolean onVoiceLongClick(MessageListener listener, ThemeEssenceModel msg, View view) {
        listener.onMessageStatus(msg.getMsg(), msg.getId());
        return true;
    }

    static boolean onImageLongClick(MessageListener listener, ThemeEssenceModel msg, View view) {
        listener.onMessageStatus(msg.getMsg(), msg.getId());
        return true;
    }

    static boolean onImageBubbleLongClick(MessageListener listener, ThemeEssenceModel msg, View view) {
        listener.onMessageStatus(msg.getMsg(), msg.getId());
        return true;
    }


    static boolean onTextLongClick(MessageListener listener, ThemeEssenceModel msg, View view) {
        listener.onMessageStatus(msg.getMsg(), msg.getId());
        return true;
    }

    static boolean onTextBubbleLongClick(MessageListener listener, ThemeEssenceModel msg, View view) {
        listener.onMessageStatus(msg.getMsg(), msg.getId());
        return true;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public synchronized void bind(ThemeEssenceModel msg, final int pos, final ItemListener itemListener, final MessageListener listener) {
        replaceLoaded = false;
        message = msg.getMsg();
        replaceModel = message.getReplace();
        bindReplace(replaceModel);

        // Clears long-click handlers first, so handlers set by an earlier bind on this same view
        // don't fire for a message type that installs none.
        contentContainer.setOnLongClickListener(null);
        textView.setOnLongClickListener(null);
        imageView.setOnLongClickListener(null);

        int msgType = msg.getMsg().getMsgtype();
        // Type 17 hides the whole message layout and skips all content binding.
        if (msgType == 17) {
            parentLayout.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(String.valueOf(message.getTimestamp()))) {
                // Formats the time as yyyy-MM-dd HH:mm:ss in the device's default time zone. The
                // raw timestamp is first normalised to 13 digits by TimeFormatter before being
                // treated as milliseconds.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                long t = TimeFormatter.keepSignificantDigits(message.getTimestamp(), 13);
                String time = sdf.format(new Date(t));
                timeText.setText(time);
            }
            parentLayout.setVisibility(View.VISIBLE);
            textView.setTextColor(getResources().getColor(R.color.color_msg_black));

            // text message
            if (msgType == 0) {
                textLayout.setVisibility(View.VISIBLE);
                appendText.setVisibility(View.GONE);
                imageContainer.setVisibility(View.GONE);
                voiceLayout.setVisibility(View.GONE);
                voiceTimeText.setVisibility(GONE);
                // Every content branch resets the container to wrap its content, undoing a width
                // set by an earlier bind.
                ViewGroup.LayoutParams ivpll = contentContainer
                        .getLayoutParams();
                ivpll.width = LayoutParams.WRAP_CONTENT;
                contentContainer.setLayoutParams(ivpll);
                if (msg.getMsg() != null) {
                    textView.setText(msg.getMsg().getMsg());
                } else {
                    textView.setText("");
                }

                LinkTextHelper.linkifyUrls(textView);
                // Sets phone and web auto-linking after the URL helper runs, on top of the text
                // already set.
                textView.setAutoLinkMask(Linkify.PHONE_NUMBERS | Linkify.WEB_URLS);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setCompoundDrawables(null, null, null, null);
                contentContainer.setBackgroundResource(R.drawable.bg_msg_recv_white_selector);
                contentContainer.setOnClickListener(null);
                playIcon.setVisibility(GONE);


                if (listener != null) {
                    contentContainer
                            .setOnLongClickListener(new OnLongClickListener() {

                                @Override
                                public boolean onLongClick(View v) {
                                    return onTextBubbleLongClick(listener, msg, v);
                                }
                            });
                    textView.setOnLongClickListener(new OnLongClickListener() {

                        @Override
                        public boolean onLongClick(View v) {
                            return onTextLongClick(listener, msg, v);
                        }
                    });
                }
            // image message
            } else if (msgType == 1) {
                textLayout.setVisibility(View.GONE);
                imageContainer.setVisibility(View.VISIBLE);
                playIcon.setVisibility(View.GONE);
                voiceLayout.setVisibility(View.GONE);
                voiceTimeText.setVisibility(GONE);
                LinkTextHelper.linkifyUrls(textView);
                ViewGroup.LayoutParams ivpll = contentContainer
                        .getLayoutParams();
                ivpll.width = LayoutParams.WRAP_CONTENT;
                contentContainer.setLayoutParams(ivpll);

                int width = msg.getMsg().getW();
                int height = msg.getMsg().getH();
                // Scales the image so its longer side equals maxImageSize and keeps the aspect
                // ratio. With maxImageSize 300, an 800x400 image gets ratio 2 and becomes 300x150,
                // and a 400x800 image becomes 150x300. A missing or zero size keeps the previous
                // layout params.
                if (width > 0 && height > 0) {
                    ViewGroup.LayoutParams layoutParams = imageView
                            .getLayoutParams();
                    if (width == height) {
                        layoutParams.width = maxImageSize;
                        layoutParams.height = maxImageSize;
                    } else {
                        if (width > height) {
                            float ratio = (float) width / height;
                            layoutParams.width = maxImageSize;
                            layoutParams.height = (int) ((float) layoutParams.width / ratio);
                        } else {
                            float ratio = (float) height / width;
                            layoutParams.height = maxImageSize;
                            layoutParams.width = (int) ((float) layoutParams.height / ratio);
                        }
                    }
                    imageView.setLayoutParams(layoutParams);
                }
                // The message body holds the image key, which is appended to the picture base URL.
                final String im = msg.getMsg().getMsg();

                if (!TextUtils.isEmpty(im)) {
                    final String imageUrl = AppUrls.PIC_URL + im;
                    textLayout.setVisibility(GONE);
                    imageView.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().loadImageWithPlaceholder(imageUrl, imageView, R.mipmap.icon_default_loading, R.mipmap.icon_default_loading);
                    // Set whenever media loading starts; nothing in this class resets it.
                    mediaLoaded = true;
                    imageView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dispatchImageClick(itemListener, pos, v);
                        }
                    });

                    if (listener != null) {
                        contentContainer.setOnLongClickListener(new OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                return onImageBubbleLongClick(listener, msg, v);
                            }
                        });
                        imageView.setOnLongClickListener(new OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                return onImageLongClick(listener, msg, v);
                            }
                        });
                    }
                } else {
                    // With no image key, hides the image and clears its handlers so taps and long
                    // presses do nothing.
                    imageView.setVisibility(View.GONE);
                    imageView.setOnClickListener(null);
                    contentContainer.setOnLongClickListener(null);
                    imageView.setOnLongClickListener(null);
                }
                contentContainer.setBackgroundResource(R.drawable.bg_msg_recv_white_selector);
                contentContainer.setOnClickListener(null);
            // voice message
            } else if (msgType == 5) {
                imageContainer.setVisibility(GONE);
                textLayout.setVisibility(View.GONE);
                playIcon.setVisibility(GONE);
                contentContainer.setBackgroundResource(R.drawable.bg_msg_recv_white_selector);
                ViewGroup.LayoutParams ivpll = contentContainer
                        .getLayoutParams();
                ivpll.width = LayoutParams.WRAP_CONTENT;
                contentContainer.setLayoutParams(ivpll);
                LinkTextHelper.linkifyUrls(textView);
                final String voice = msg.getMsg().getMsg();
                // The body holds the voice file key. The URL is built here, but the tap only
                // forwards to the item listener.
                final String voiceUrl = AppUrls.VOICE_URL + voice;
                voiceLayout.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams lps = voiceLayout
                        .getLayoutParams();

                ExtModel ext = msg.getMsg().getExt();

                // The recording length in seconds comes from the ext model. Without ext, the
                // duration label is hidden, the bubble wraps its content and taps are ignored.
                if (ext != null) {
                    voiceTimeText.setVisibility(VISIBLE);
                    int len = ext.getTime();
                    String s = String.format("%d\"", len);
                    voiceTimeText.setText(s);
                    float length = voiceTimeText.getPaint().measureText(s);
                    int x = (int) (length);
                    // bubble width grows with the recording length
                    int width = (int) (minVoiceWidth + len
                            * (maxVoiceWidth / 60f));
                    if (width > maxVoiceWidth) {
                        width = maxVoiceWidth - x;
                    }
                    lps.width = width;
                    voiceLayout.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dispatchClick(itemListener, pos, v);
                        }
                    });
                } else {
                    voiceTimeText.setVisibility(GONE);
                    lps.width = LayoutParams.WRAP_CONTENT;
                    voiceLayout.setOnClickListener(null);
                }
                voiceLayout.setLayoutParams(lps);

                if (listener != null) {
                    voiceLayout.setOnLongClickListener(new OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            return onVoiceLongClick(listener, msg, v);
                        }
                    });
                }
            } else if (msgType == 8) {
                imageContainer.setVisibility(GONE);
                textLayout.setVisibility(View.VISIBLE);
                appendText.setVisibility(View.GONE);
                textView.setText(msg.getMsg().getMsg());

                playIcon.setVisibility(GONE);
                voiceLayout.setVisibility(GONE);
                voiceTimeText.setVisibility(GONE);
                ViewGroup.LayoutParams ivpll = contentContainer
                        .getLayoutParams();
                ivpll.width = LayoutParams.WRAP_CONTENT;
                contentContainer.setLayoutParams(ivpll);
            }

            // video message
            if (msgType == 6) {
                imageContainer.setVisibility(View.VISIBLE);
                textLayout.setVisibility(View.GONE);
                voiceLayout.setVisibility(View.GONE);
                voiceTimeText.setVisibility(GONE);

                ViewGroup.LayoutParams ivpll = contentContainer
                        .getLayoutParams();
                ivpll.width = LayoutParams.WRAP_CONTENT;
                contentContainer.setLayoutParams(ivpll);

                final String im = msg.getMsg().getMsg();
                if (!TextUtils.isEmpty(im)) {
                    imageView.setVisibility(View.VISIBLE);
                    final String playPath = AppUrls.VIDEO_URL + im;
                    // The preview image is requested from the same video URL with a fixed query
                    // suffix appended, while a tap plays the URL without it.
                    final String previewUrl = AppUrls.VIDEO_URL + im + "?vframe/png/offset/0/rotate/auto";
                    ImageLoader.getInstance().loadImageWithPlaceholder(previewUrl, imageView, R.mipmap.icon_default_loading, R.mipmap.icon_default_loading);
                    mediaLoaded = true;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            playVideo(playPath, im, v);
                        }
                    });
                    // The play overlay is shown only when a video key exists; the else branch
                    // hides it again.
                    playIcon.setVisibility(VISIBLE);

                    if (listener != null) {
                        contentContainer.setOnLongClickListener(new OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                return onVoiceBubbleLongClick(listener, msg, v);
                            }
                        });
                        imageView.setOnLongClickListener(new OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                return onVideoLongClick(listener, msg, v);
                            }
                        });
                    }
                } else {
                    imageView.setVisibility(View.GONE);
                    imageView.setOnClickListener(null);
                    playIcon.setVisibility(GONE);
                    contentContainer.setOnLongClickListener(null);
                    imageView.setOnLongClickListener(null);
                }
                contentContainer.setBackgroundResource(R.drawable.bg_msg_recv_white_selector);
                contentContainer.setOnClickListener(null);
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onSuccess(JSONObject response, int action, String msg, String extra) {
        if (action == 0) {
            replaceLoaded = true;
            bindReplace(replaceModel);
        }

    }

    @Override
    public void onError() {

    }

    @SuppressLint("InflateParams")
    public void setupViews(Context context) {
        DisplayMetrics displayMetrics = DeviceInfo.getDisplayMetrics(context);
        // Width limits are fractions of the screen width, so the voice bubble scales with the
        // device. For example, 1080 px gives 702 and 162.
        maxVoiceWidth = (int) (displayMetrics.widthPixels * 0.65f);
        minVoiceWidth = (int) (displayMetrics.widthPixels * 0.15f);
        // Inflated without a parent and attached afterwards with addView.
        View v = LayoutInflater.from(context).inflate(
                R.layout.view_theme_info, null);
        nameText = (TextView) v.findViewById(R.id.msg_send_user_name_tv);
        parentLayout = (RelativeLayout) v.findViewById(R.id.recv_msg_parent_layout);
        textView = (TextView) v.findViewById(R.id.msg_text_msg_tv);
        timeText = (TextView) v.findViewById(R.id.id_tv_start_desc_time);
        avatarView = (ImageView) v.findViewById(R.id.msg_send_user_avatar_iv);
        imageView = (ImageView) v.findViewById(R.id.msg_img_msg_iv);
        contentContainer = (LinearLayout) v
                .findViewById(R.id.msg_content_container);
        imageContainer = (FrameLayout) v.findViewById(R.id.msg_img_container);
        playIcon = (ImageView) v.findViewById(R.id.play_iv);
        avatarView.setOnClickListener(this);
        imageContainer.setOnClickListener(this);
        voiceLayout = (RelativeLayout) v.findViewById(R.id.voice_layout);
        voiceTimeText = (TextView) v.findViewById(R.id.recorder_time);
        recorderAnim = v.findViewById(R.id.recorder_anim);
        maxImageSize = context.getResources().getDimensionPixelOffset(R.dimen.prints_msg_img_max_size);
        // Loading a null URL shows the loading and default-avatar placeholders before any message
        // is bound.
        ImageLoader.getInstance().loadImageWithPlaceholder(null, imageView, R.mipmap.icon_default_loading, R.mipmap.icon_default_loading);
        ImageLoader.getInstance().loadAvatar(null, avatarView, R.mipmap.icon_default_user_avatar, R.mipmap.icon_default_user_avatar, true);
        textLayout = (LinearLayout) v.findViewById(R.id.msg_text_msg_layout);
        appendText = (TextView) v.findViewById(R.id.msg_text_append_tv);
        addView(v);
        atSpan = new BackgroundColorSpan(activity.getResources().getColor(R.color.color_chat_msg_at_bg));
        // Caches the signed-in user's name and a combined label: name, level in parentheses, then
        // alias. Name N, level L and alias A give "N(L)A". Both stay null when there is no current
        // user.
        UserModel user = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
        if (user != null) {
            myName = user.getName();
            myNameDesc = myName + "(" + user.getLevelname() + ")" + user.getCalias();
        }
    }
}
