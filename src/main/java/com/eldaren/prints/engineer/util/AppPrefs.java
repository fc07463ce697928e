/*
 * Keeps the app's small persistent state in the private SharedPreferences file "prints_sp": login
 * identity, Qiniu upload tokens with their save time, a serialized invite model, sound and
 * vibration toggles, first-run flags and update details. Most accessors are static, but all of
 * them use the static prefs field, which is only assigned when the constructor runs, that is when
 * getInstance first loads PrefsHolder. Calling a static accessor before getInstance has been
 * called once throws NullPointerException. Every write uses apply(), so the in-memory value
 * changes at once and the disk write happens later.
 */
package com.eldaren.prints.engineer.util;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.eldaren.prints.engineer.MyApplication;
import com.eldaren.prints.engineer.models.InviteModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class AppPrefs {
	private static final String KEY_UID = "sp_key_uid";
	private static final String KEY_ACCOUNT = "sp_key_account";
	private static final String KEY_TOKEN = "sp_key_token";
	private static final String KEY_INVITE_MODEL = "sp_key_invite_model";

	private static final String KEY_IS_VIBRATION = "sp_key_is_vibration";
	private static final String KEY_IS_SOUND = "sp_key_is_sound";
	private static final String KEY_KEYBOARD_HEIGHT = "sp_key_keyboard_height";

	private static final String KEY_QINIU_TOKEN_IMAGE = "sp_key_qiniu_token_image";
	private static final String KEY_QINIU_TOKEN_AUDIO = "sp_key_qiniu_token_audio";
	private static final String KEY_QINIU_TOKEN_VIDEO = "sp_key_qiniu_token_video";
	private static final String KEY_QINIU_TOKEN_TIME = "sp_key_qiniu_token_time";

	private static final String KEY_SHOW_FIRST_TIPS = "sp_key_show_first_tips";//是否需要显示首次提示
	private static final String KEY_SHOW_WORK_HELP = "sp_key_show_work_help";//是否需要显示工作帮助

	/**
	 * Shared by the static and instance methods alike; it stays null until the single constructor
	 * call made through PrefsHolder.
	 */
	private static SharedPreferences prefs;

	public static AppPrefs getInstance(){
		return PrefsHolder.instance;
	}
	/**
	 * Package-private, so the only instance is the one PrefsHolder creates; it needs
	 * MyApplication.getInstance() to already return the application.
	 */
	AppPrefs(){
		prefs = MyApplication.getInstance().getSharedPreferences("prints_sp", Context.MODE_PRIVATE);
	}

	/**
	 * Masks each byte with 0xFF, so a negative byte gives two hex digits and not a sign-extended
	 * int, and pads single digits with a leading 0. For example, byte -1 becomes 255, then "ff",
	 * then "FF", and byte 10 becomes "a", then "0A". A null array gives null and an empty one
	 * gives "".
	 */
	public static String bytesToHex(byte[] bytes) {
    	if (bytes == null) return null;
		if (bytes.length == 0) return "";
		StringBuffer hexString = new StringBuffer(bytes.length);
		String hex = null;
		for (int i = 0; i < bytes.length; i++) {
			hex = Integer.toHexString(0xFF & bytes[i]);
			if (hex.length() < 2) {
				hexString.append(0);
			}
			hexString.append(hex.toUpperCase());
		}
		return hexString.toString();
    }

	public static void setUid(int uid) {
		prefs.edit().putInt(KEY_UID, uid).apply();
	}
	/**
	 * Private, because the time is set only as a side effect of saveQiniuTokens, or reset to 0 by
	 * logout.
	 */
	private static void setQiniuTokenTime(long time){
		prefs.edit().putLong(KEY_QINIU_TOKEN_TIME, time).apply();
	}

	/**
	 * Stores the model through Java serialization, encoded as uppercase hex. If writeObject fails
	 * with an IOException, the error is only printed and the stored value stays as it was.
	 */
	public static void saveInviteModel(InviteModel inviteModel) {
		try {
			ByteArrayOutputStream bops = new ByteArrayOutputStream();
			ObjectOutputStream oops = new ObjectOutputStream(bops);
			oops.writeObject(inviteModel);
			byte[] bytes = bops.toByteArray();
			String hex = AppPrefs.bytesToHex(bytes);//将byte[]数据通过bytesToHex 变成String类型

			prefs.edit().putString(KEY_INVITE_MODEL, hex).apply();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public static void setAccount(String account) {
		prefs.edit().putString(KEY_ACCOUNT, account).apply();
	}

	/**
	 * Each token is written in its own edit. Afterwards the current time in milliseconds is
	 * recorded, and getQiniuTokenTime returns it.
	 */
	public static void saveQiniuTokens(String imageToken, String audioToken, String videoToken) {
		prefs.edit().putString(KEY_QINIU_TOKEN_IMAGE, imageToken).apply();
		prefs.edit().putString(KEY_QINIU_TOKEN_AUDIO, audioToken).apply();
		prefs.edit().putString(KEY_QINIU_TOKEN_VIDEO, videoToken).apply();
		setQiniuTokenTime(System.currentTimeMillis());
	}

	/**
	 * 0 is both the default and the value logout writes, and isLoggedIn treats it as "no user".
	 */
	public static int getUid() {
		return prefs.getInt(KEY_UID, 0);

	}

	/**
	 * Any type other than the three cases returns "", the same as a token that was never saved or
	 * has been cleared.
	 */
	public static String getQiniuToken( int type ){
		String token = "";
		switch (type){
			case 1://图片
				token = prefs.getString(KEY_QINIU_TOKEN_IMAGE,"");
				break;
			case 2://音频
				token = prefs.getString(KEY_QINIU_TOKEN_AUDIO,"");
				break;
			case 3://视频
				token = prefs.getString(KEY_QINIU_TOKEN_VIDEO,"");
				break;
		}
		return token;
	}

	public static void setToken(String token) {
		prefs.edit().putString(KEY_TOKEN, token).apply();
	}

	public static String getAccount() {
		return prefs.getString(KEY_ACCOUNT, "");
	}

	public static String getToken() {
		return prefs.getString(KEY_TOKEN, "");
	}

	public static void setKeyboardHeight(int height) {
		prefs.edit().putInt(KEY_KEYBOARD_HEIGHT, height).apply();
	}

	/**
	 * Writes empty strings and does not remove the keys, so getQiniuToken returns "" in both
	 * cases. The save time is left alone here; logout resets it separately.
	 */
	public static void clearQiniuTokens() {
		prefs.edit().putString(KEY_QINIU_TOKEN_IMAGE, "").apply();
		prefs.edit().putString(KEY_QINIU_TOKEN_AUDIO, "").apply();
		prefs.edit().putString(KEY_QINIU_TOKEN_VIDEO, "").apply();
	}

	/**
	 * Inverse of bytesToHex, and it accepts lowercase because the input is uppercased and trimmed
	 * first. An odd length or any character outside 0-9 and A-F returns null. Each pair gives
	 * high*16+low, where digits subtract 48 and letters subtract 55 to get 10-15. For example,
	 * "ff" becomes "FF", then 15*16+15 = 255, then byte -1. str must not be null.
	 */
	public static byte[] hexToBytes(String str) {
		str = str.toUpperCase().trim();
		if (str.length() % 2 != 0) {
			return null;
		}
		byte[] bytes = new byte[str.length() / 2];
		for (int i = 0; i < str.length(); i = i + 2) {
			int highBit = str.charAt(i); //high bit
			if (highBit >= 48 && highBit <= 57) { //'0'~'9' 0x30~0x39
				highBit = (highBit - 48) * 16;
			} else if (highBit >= 65 && highBit <= 70) { //'A'~'F' 0x41~0x46
				highBit = (highBit - 55) * 16;
			} else {
				return null;
			}
			int lowBit = str.charAt(i + 1); //low bit
			if (lowBit >= 48 && lowBit <= 57) { //'0'~'9' 0x30~0x39
				lowBit = lowBit - 48;
			} else if (lowBit >= 65 && lowBit <= 70) { //'A'~'F' 0x41~0x46
				lowBit = lowBit - 55;
			} else {
				return null;
			}
			bytes[i / 2] = (byte) (highBit + lowBit);
		}
		return bytes;
    }

	public static long getQiniuTokenTime() {
		return prefs.getLong(KEY_QINIU_TOKEN_TIME, 0);
	}

	/**
	 * Cancels notification id 10 and clears uid, token, Qiniu tokens and their time, so isLoggedIn
	 * returns false afterwards. Account, invite model and the settings flags are kept.
	 */
	public static void logout() {
		NotificationManager notificationManager = (NotificationManager)MyApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);//通知栏消息管理
		notificationManager.cancel(10);
		setUid(0);
		setToken("");
		clearQiniuTokens();
		setQiniuTokenTime(0);
	}

	/**
	 * True only when a non-zero uid and a non-empty token are both stored.
	 */
	public static boolean isLoggedIn() {
		int uid = getUid();
		String token = getToken();

		if (uid == 0 || TextUtils.isEmpty(token)) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Reverses saveInviteModel: stored hex to bytes to readObject. A missing or empty entry
	 * returns null without reading. IOException or ClassNotFoundException is printed and also
	 * gives null.
	 */
	public static InviteModel getInviteModel() {
		InviteModel inviteModel = null;
		try {

			String hex = prefs.getString(KEY_INVITE_MODEL, "");
			byte[] bytes;
					if(TextUtils.isEmpty(hex))
					{
						return null;
					} else
					{
						bytes = AppPrefs.hexToBytes(hex);//把String类型的数据还原成byte[]类型
					}
			ByteArrayInputStream bips = new ByteArrayInputStream(bytes);
			ObjectInputStream iops = new ObjectInputStream(bips);
			inviteModel = (InviteModel) iops.readObject();

		} catch (IOException | ClassNotFoundException e) {
			e.printStackTrace();
			return null;
		}

		return inviteModel;
	}

	/**
	 * Removes the key, so getInviteModel returns null until the next save.
	 */
	public static void clearInviteModel() {
		prefs.edit().remove(KEY_INVITE_MODEL).apply();
	}

	public static int getKeyboardHeight() {
		return prefs.getInt(KEY_KEYBOARD_HEIGHT, 0);
	}

	/**
	 * Unlike the login accessors, these toggles are instance methods reached through
	 * getInstance(). Both read back as true when never set.
	 */
	public void setVibrationEnabled(boolean isVibration) {
		prefs.edit().putBoolean(KEY_IS_VIBRATION, isVibration).apply();
	}

	public void setSoundEnabled(boolean isSound) {
		prefs.edit().putBoolean(KEY_IS_SOUND, isSound).apply();
	}

	public static final String TAG = AppPrefs.class.getSimpleName();

	/**
	 * Uses the literal key "latest_version", not one of the constants above.
	 */
	public void setLatestVersion(int versionInt) {
		LogUtils.logInfo(TAG,"set lastest version = "+ versionInt);

		prefs.edit().putInt("latest_version", versionInt).apply();
	}

	public void setUpdateContent(String updateContent) {
		prefs.edit().putString("UpdateContent",updateContent).apply();
	}

	public void setUpdateUrl(String updateUrl) {
		prefs.edit().putString("UpdateUrl",updateUrl).apply();
	}

	/**
	 * Starts true and becomes false only after markFirstTipsShown, so the tips are offered until
	 * that call.
	 */
	public boolean shouldShowFirstTips() {
		return prefs.getBoolean(KEY_SHOW_FIRST_TIPS, true);
	}

	public void markFirstTipsShown() {
		prefs.edit().putBoolean(KEY_SHOW_FIRST_TIPS, false).apply();
	}

	public void markWorkHelpShown() {
		prefs.edit().putBoolean(KEY_SHOW_WORK_HELP, false).apply();
	}

	/**
	 * This class never writes "UpdateTitle", unlike the content and URL keys, so here it reads
	 * back "" unless that key exists in the file.
	 */
	public String getUpdateTitle() {
		return prefs.getString("UpdateTitle","");
	}

	public String getUpdateContent() {
		return prefs.getString("UpdateContent", "亲！有您最新的安装包哦，速度升级呀~");
	}

	public String getUpdateUrl() {
		return prefs.getString("UpdateUrl", "");
	}

	public boolean isVibrationEnabled() {
		return prefs.getBoolean(KEY_IS_VIBRATION, true);
	}

	public boolean isSoundEnabled() {
		return prefs.getBoolean(KEY_IS_SOUND, true);
	}
}
