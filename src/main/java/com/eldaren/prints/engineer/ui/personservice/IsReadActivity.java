/*
 * Shows one chat message with who has and has not read it, and lets the user send that message to
 * a member who has not read it. The message comes as "key_msg" in the intent; without it the
 * screen toasts and closes before any layout is set. The message is drawn as text, image or voice,
 * and the read status is requested from the server, with IsReadApiCallback handling the reply. Two
 * tabs switch the shared adapter between unread and read users. A voice message plays and stops
 * through the static AudioPlayer, and the playback callbacks restore the idle icon.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.personservice.OnUserSelectedListener;
import com.eldaren.prints.engineer.adapter.personservice.PersonIsReadAdapter;
import com.eldaren.prints.engineer.common.AppUrls;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.models.chat.MessageModel;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.view.audio.AudioPlayer;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.List;

/**
 * 消息已读状态
 */
public class IsReadActivity extends BaseActivity implements View.OnClickListener, OnUserSelectedListener {

	TextView readNoTab;
	TextView readYesTab;
	private ListView readListView;
	PersonIsReadAdapter readAdapter;
	
	/**
	 * The unread and read lists are what setReadTab hands the adapter; the unread one is shown
	 * first.
	 */
	List<UserModel> unreadUsers;
	List<UserModel> readUsers;

	private MessageModel message;
	/**
	 * Copied from the message in onCreate and sent with the read-status query.
	 */
	private int gType = 0;
	private long seq = 0;
	private int guid = 0;
	
	/**
	 * 是否显示已读用户
	 */
	private boolean isReadTab = false;

	private TextView msgBody;
	private ImageView msgImage;
	private View msgVoiceLayout;
	private ImageView msgVoiceBg;
	private TextView msgVoiceTime;
	
	/**
	 * 语音链接
	 */
	private String voiceUrl;
	

	private void initViews() {

		msgBody = (TextView) findViewById(R.id.msg_body);
		msgImage = (ImageView) findViewById(R.id.msg_img);
		msgVoiceLayout = findViewById(R.id.msg_voice_ll);
		msgVoiceBg = (ImageView) findViewById(R.id.msg_voice_bg);
		msgVoiceTime = (TextView) findViewById(R.id.msg_voice_time);
		
		// Must run before the tabs are bound but after message is known; it is only reached when
		// message is not null.
		bindMessageContent();
		
		
		
		readNoTab = (TextView) findViewById(R.id.read_no);
		readNoTab.setOnClickListener(this);

		readYesTab = (TextView) findViewById(R.id.read_yes);
		readYesTab.setOnClickListener(this);

		readListView = (ListView) findViewById(R.id.read_lv);
		// Opens on the unread tab, matching isReadTab starting false.
		readAdapter = new PersonIsReadAdapter(this, unreadUsers);
		readAdapter.setListener(this);
		readListView.setAdapter(readAdapter);
	}

	private void bindMessageContent() {
		
		// All three content views are hidden first, so a message type not handled below shows no
		// content.
		msgBody.setVisibility(View.GONE);
		msgImage.setVisibility(View.GONE);
		msgVoiceLayout.setVisibility(View.GONE);
		
		// Type 0 is text, 1 an image loaded from the picture base URL, and 5 a voice clip; only
		// types 1 and 5 get click listeners.
		switch (message.getMsgtype()) {
		case 0:
			// 文字类型消息内容
			msgBody.setVisibility(View.VISIBLE);
			msgBody.setText(message.getMsg());
			break;
		case 1: // 图片
			msgImage.setVisibility(View.VISIBLE);
			// 图片类型消息内容
			String imageUrl = AppUrls.PIC_URL + message.getMsg();
			ImageLoader.getInstance().loadImage2(imageUrl, msgImage);
			msgImage.setOnClickListener(this);

			break;
		case 5: // 音频
			msgVoiceLayout.setVisibility(View.VISIBLE);
			// 使用语音流
			voiceUrl = AppUrls.VOICE_URL + message.getMsg();
			msgVoiceLayout.setOnClickListener(this);
			// Shows the clip length followed by a quote mark; a time of 12 shows 12 ".
			msgVoiceTime.setText(String.format("%d \"", message.getExt().getTime()));
			break;
		default:
			break;
		}
	}
	
	

	private void loadReadStatus() {
		showDialog(R.string.text_dialog_waiting, false);
		// Uses the group type, sequence number and guid copied from the message in onCreate.
		ServerRequests.queryGroupHistory(this, gType, seq, guid, new IsReadApiCallback(this), "");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = this.getIntent();
		if (intent != null) {
			message = (MessageModel) intent.getSerializableExtra("key_msg");
		}

		// Leaves the screen before setContentView, so initViews never runs with a null message.
		if (message == null) {
			ToastUtils.showToastRes(R.string.text_extra_error);
			this.finish();
		} else {
			gType = message.getGtype();
			seq = message.getSeq();
			guid = message.getGuid();
			
			setContentView(R.layout.activity_person_isread);
			initViews();
			loadReadStatus();
			
			this.setPrintsTitle(R.string.text_persom_isread_title);
			findViewById(R.id.back_layout).setOnClickListener(this);
		}

	}

	/**
	 * Switches the list and both tab styles at once; true shows the read users with the adapter's
	 * action hidden, false shows the unread users with the action available.
	 */
	public void setReadTab(boolean isRead) {
		this.isReadTab = isRead;
		readAdapter.setHideAction(this.isReadTab);
		readAdapter.setUsers(this.isReadTab ? readUsers : unreadUsers);
		// The active tab gets white text and the focused background, the other the theme color;
		// setReadTab(true) gives read_yes white text and the focused right image.
		readNoTab.setTextColor(getResources().getColor(this.isReadTab ? R.color.prints_theme : R.color.prints_white));
		readYesTab.setTextColor(getResources().getColor(!this.isReadTab ? R.color.prints_theme : R.color.prints_white));
		readNoTab.setBackgroundResource(this.isReadTab ? R.mipmap.bt_isread_left : R.mipmap.bt_isread_left_focus);
		readYesTab.setBackgroundResource(this.isReadTab ? R.mipmap.bt_isread_right_focus : R.mipmap.bt_isread_right);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.msg_img:
			String title = getResources().getString(R.string.text_view_image);
		String source = AppUrls.PIC_URL + message.getMsg();
		Navigator.startViewImageArray(this, title, new String[]{source}, 0, true);
			break;
		case R.id.msg_voice_ll:
			// voiceUrl is only set for type 5 messages, so other types never reach the player.
			if(!TextUtils.isEmpty(voiceUrl)){
				// 正在播放则停止, 否则开始播放
				if(AudioPlayer.isPlaying()){
					AudioPlayer.stop();
					msgVoiceBg.setImageResource(R.mipmap.icon_msg_voice3);
				}else{
					msgVoiceBg.setImageResource(R.drawable.play_send_voice_anim_isread);
					AnimationDrawable drawable = (AnimationDrawable) msgVoiceBg.getDrawable();
					
					drawable.start();
					// Both callbacks put back the static voice icon, replacing the running
					// animation when playback ends or fails.
					AudioPlayer.play(voiceUrl, this::showVoiceIdle, this::onVoicePlayError);
				}
			}
			break;
		case R.id.read_no:
			setReadTab(false);
			break;
		case R.id.read_yes:
			setReadTab(true);
			break;
		case R.id.back_layout:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onUserSelected(int position) {
		// position carries the uid (PersonIsReadAdapter passes it) and goes to submitMessage as
		// peer_uid. IsReadCallback handles the reply.
		showDialog(R.string.text_dialog_waiting, true);
		ServerRequests.submitMessage(this, message, position,
				new IsReadCallback(this), "");
	}

	/**
	 * Returns false, so the error is not marked as handled.
	 */
	final boolean onVoicePlayError(MediaPlayer mp, int what, int extra) {
		msgVoiceBg.setImageResource(R.mipmap.icon_msg_voice3);
		return false;
	}

	void showVoiceIdle(MediaPlayer mp) {
		msgVoiceBg.setImageResource(R.mipmap.icon_msg_voice3);
	}
}
