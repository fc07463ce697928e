/*
 * Shows a business card for the signed-in user, with contact fields read from the local user
 * record, and shares it to four platforms. onCreate sets the layout, then initViews sets the title
 * and finds the views, then bindClickListeners wires the share rows, and last loadUserInfo fills
 * the views. Clicks on every share row and on the back row all arrive in onClick. Each share row
 * maps to a code 1 to 4, which shareToPlatform turns into a ShareHelper call. That call uses a URL
 * formatted from the user's uid and a title formatted with the user's name.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.AppUrls;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.util.LogUtils;
import com.eldaren.prints.engineer.util.ShareHelper;

/**
 * 名片
 */
public class PersonCardNewActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Filled by loadUserInfo. shareToPlatform reads its uid, avatar and name, so sharing depends
	 * on a current user existing.
	 */
	private UserModel user;

	private ImageView ivAvantar;

	private TextView tvName;

	private TextView tvLevelName;

	private TextView tvCompanyName;

	private TextView tvPhone;

	private TextView tvEmail;

	private TextView tvAutograph;

	private TextView tvAddress;

	/**
	 * Back clicks are routed to onClick here, while the share rows are wired separately in
	 * bindClickListeners.
	 */
	private void initViews() {
		setPrintsTitle(R.string.text_persom_card_title);
		findViewById(R.id.back_layout).setOnClickListener(this);

		ivAvantar = (ImageView) findViewById(R.id.iv_person_card_avantar); // 头像
		tvName = (TextView) findViewById(R.id.tv_person_card_name); // 姓名
		tvLevelName = (TextView) findViewById(R.id.tv_person_card_level_name); // 职位
		tvCompanyName = (TextView) findViewById(R.id.tv_person_card_company_name); // 公司名称
		tvPhone = (TextView) findViewById(R.id.tv_person_card_phone); // 电话
		tvEmail = (TextView) findViewById(R.id.tv_person_card_email); // 邮箱
		tvAutograph = (TextView) findViewById(R.id.tv_person_card_autograph); // 简介
		tvAddress = (TextView) findViewById(R.id.tv_person_card_address); // 地址
	}

	/**
	 * Codes 1 to 4 select the platform, and any other code builds the strings but shares nothing.
	 * The title is a string resource formatted with the user's name.
	 */
	private void shareToPlatform(int platform) {
		String url = String.format(AppUrls.MYCARD_URL, user.getUid());
		LogUtils.logVerbose("url", url);

		String image = user.getAv();
		String title = getString(R.string.text_persom_card_share_title,
				user.getName());
		String description = getString(R.string.text_persom_card_share_about);
		switch (platform) {
		// The two WeChat cases differ only in the last flag (1 for timeline, 0 for chat). The two
		// QQ cases differ only in the second argument (0 for QQ, 1 for Qzone).
		case 1:
			ShareHelper.shareToWechat(this, url, title, description, image,
					R.mipmap.ic_launcher, 1);
			break;
		case 2:
			ShareHelper.shareToWechat(this, url, title, description, image,
					R.mipmap.ic_launcher, 0);
			break;
		case 3:
			ShareHelper.shareToQQ(this, 0, title, description, image, url,
					"engineer_company_steward_group_recommend_qzone_count");
			break;
		case 4:
			ShareHelper.shareToQQ(this, 1, title, description, image, url,
					"engineer_company_steward_group_recommend_qzone_count");
			break;
		}

	}

	private void bindClickListeners() {
		findViewById(R.id.share_timeline_layout).setOnClickListener(this);
		findViewById(R.id.share_wechat_layout).setOnClickListener(this);
		findViewById(R.id.share_qq_layout).setOnClickListener(this);
		findViewById(R.id.share_qzone_layout).setOnClickListener(this);
	}

	/**
	 * With no current user, the views keep their layout text and user stays null.
	 */
	private void loadUserInfo() {
		user = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
		if (user != null) {
			// The launcher icon is passed for both fallback image arguments of loadAvatar.
			ImageLoader.getInstance().loadAvatar(user.getAv(), ivAvantar,
					R.mipmap.ic_launcher, R.mipmap.ic_launcher, true);
			tvName.setText(user.getName()); // 姓名
			tvLevelName.setText(user.getLevelname()); // 职位
			tvCompanyName.setText(user.getCompanyName()); // 公司名称
			// The phone row shows the account field of the user record.
			tvPhone.setText(user.getAccount()); // 电话
			tvEmail.setText(user.getEmail()); // 邮箱
			tvAutograph.setText(user.getAutograph()); // 简介
			tvAddress.setText(user.getAddress()); // 地址

		}
	}

	@Override
	public void onClick(View v) {
		// Share rows map to codes 1 to 4, and back_layout closes the screen.
		switch (v.getId()) {
		case R.id.share_timeline_layout: // 朋友圈
			shareToPlatform(1);
			break;
		case R.id.share_wechat_layout: // 微信
			shareToPlatform(2);
			break;
		case R.id.share_qq_layout: // QQ
			shareToPlatform(3);
			break;
		case R.id.share_qzone_layout: // QQ空间
			shareToPlatform(4);
			break;
		case R.id.back_layout:
			this.finish();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_card_new);
		// The views must be looked up before loadUserInfo writes into them.
		initViews();
		bindClickListeners();
		loadUserInfo();
	}

}
