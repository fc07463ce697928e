/*
 * Shows the signed-in user's business card, read from the local user record, and lets the user
 * share it. onCreate sets the layout, wires the back and share controls, and then binds the user's
 * fields into the views. The service-scope strings become styled tag views inside an
 * AutoLineLayout. The four share rows map to platform codes 1 to 4, which shareToPlatform turns
 * into a ShareHelper call carrying a card URL built from the uid. shareCard uses a different URL
 * and opens a share dialog. Both share paths read the user field that bindUserInfo sets.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.AppUrls;
import com.eldaren.prints.engineer.common.ImageLoader;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.view.AutoLineLayout;
import com.eldaren.prints.engineer.util.ScreenUtils;
import com.eldaren.prints.engineer.util.LogUtils;
import com.eldaren.prints.engineer.util.ShareHelper;

public class PersonCardActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Set by bindUserInfo from the local database. shareToPlatform and shareCard read its uid and
	 * avatar, so they depend on it being non-null.
	 */
	private UserModel user;

	private ImageView iconIv;
	private TextView nameTv;
	private TextView companyTv;
	private TextView idTv;
	private AutoLineLayout serviceWhereLayout;

	/**
	 * Back clicks go to a separate listener class that is given this activity, not to onClick
	 * below.
	 */
	private void initTitleBar() {
		setPrintsTitle(R.string.text_persom_card_title);
		findViewById(R.id.back_layout).setOnClickListener(
				new PersonCardBackClickListener(this));
	}

	private void initViews() {
		iconIv = (ImageView) findViewById(R.id.icon_iv);
		nameTv = (TextView) findViewById(R.id.name_tv);
		companyTv = (TextView) findViewById(R.id.company_tv);
		idTv = (TextView) findViewById(R.id.number_tv);
		serviceWhereLayout = (AutoLineLayout) findViewById(R.id.service_where_viewgroup);

		// All four share rows use this activity as their listener. onClick tells them apart by
		// view id.
		findViewById(R.id.share_timeline_layout).setOnClickListener(this);
		findViewById(R.id.share_wechat_layout).setOnClickListener(this);
		findViewById(R.id.share_qq_layout).setOnClickListener(this);
		findViewById(R.id.share_qzone_layout).setOnClickListener(this);
	}

	/**
	 * If the DAO has no current user, the views keep their layout defaults and user stays null.
	 */
	private void bindUserInfo() {
		user = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
		if (user != null) {
			nameTv.setText(user.getName());
			companyTv.setText(user.getCompanyName());
			idTv.setText(String.valueOf(user.getUid()));
			ImageLoader.getInstance().loadAvatar(user.getAv(), iconIv,
					R.mipmap.icon_default_user_avatar,
					R.mipmap.icon_default_user_avatar, true);

			String[] svr_scope = user.getSvr_scope();
			// The old tags are cleared first, so binding again replaces the tags instead of adding
			// duplicates.
			serviceWhereLayout.removeAllViews();
			if (svr_scope != null) {
				TextView tv;
				// One tag view is built per service-scope entry. A null array leaves the tag area
				// empty.
				for (String s : svr_scope) {
					tv = new TextView(this);
					tv.setBackgroundResource(R.drawable.bg_personservice_group_detail_where_tv_item);
					tv.setText(s);
					tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					// Only the right and bottom margins are set, which spaces the tags apart both
					// along a row and between wrapped rows.
					params.setMargins(0, 0, ScreenUtils.dimensionToPixels(TypedValue.COMPLEX_UNIT_DIP, 10),
							ScreenUtils.dimensionToPixels(TypedValue.COMPLEX_UNIT_DIP, 10));
					// Vertical padding is half the horizontal padding, using integer division. For
					// example, a converted value of 25 gives 25 on the sides and 12 on the top and
					// bottom.
					int padding = ScreenUtils.dimensionToPixels(TypedValue.COMPLEX_UNIT_DIP, 10);
					tv.setPadding(padding, padding / 2, padding, padding / 2);
					serviceWhereLayout.addView(tv, params);
				}
			}
		}
	}

	/**
	 * Any platform value other than 1 to 4 only logs the URL and shares nothing. The URL comes
	 * from formatting MYCARD_URL with the uid.
	 */
	private void shareToPlatform(int platform) {
		String url = String.format(AppUrls.MYCARD_URL, user.getUid());
		LogUtils.logVerbose("url", url);

		String text = getString(R.string.text_persom_card_title_about);
		String image = user.getAv();

		switch (platform) {
		// Cases 1 and 2 both call shareToWechat and differ only in the last flag (1 versus 0).
		// Cases 3 and 4 both call shareToQQ and differ only in the second argument (0 versus 1).
		// All four share the same fixed title literal, the same about text and the same avatar
		// image.
		case 1:
			ShareHelper.shareToWechat(this, url,
					"来印刷君加我为好友", text, image, R.mipmap.ic_launcher,
					1);
			break;
		case 2:
			ShareHelper.shareToWechat(this, url,
					"来印刷君加我为好友", text, image, R.mipmap.ic_launcher,
					0);
			break;
		case 3:
			ShareHelper.shareToQQ(this, 0, "来印刷君加我为好友",
					text, image, url,
					"engineer_company_steward_group_recommend_qzone_count");
			break;
		case 4:
			ShareHelper.shareToQQ(this, 1, "来印刷君加我为好友",
					text, image, url,
					"engineer_company_steward_group_recommend_qzone_count");
			break;
		}

	}

	@Override
	public void onClick(View v) {
		// Timeline maps to 1, WeChat to 2, QQ to 3 and Qzone to 4. These codes must match the
		// switch in shareToPlatform.
		switch (v.getId()) {
		case R.id.share_timeline_layout:
			shareToPlatform(1);
			break;
		case R.id.share_wechat_layout:
			shareToPlatform(2);
			break;
		case R.id.share_qq_layout:
			shareToPlatform(3);
			break;
		case R.id.share_qzone_layout:
			shareToPlatform(4);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_card);

		// initViews must run before bindUserInfo, because binding writes into the views that
		// initViews looks up.
		initTitleBar();
		initViews();
		bindUserInfo();
	}

	/**
	 * The View argument is ignored. Unlike shareToPlatform, this builds the link from PERSON_URL
	 * and passes the same title string for two arguments.
	 */
	public void shareCard(View v) {
		String url = String.format(AppUrls.PERSON_URL, user.getUid());
		LogUtils.logVerbose("url", url);

		String title = getString(R.string.text_persom_card_my_titile);
		String text = getString(R.string.text_persom_card_title_about);
		String image = user.getAv();

		ShareHelper.showShareDialog(this, url, true, title, title, text, image,
				R.mipmap.ic_launcher,
				"engineer_company_steward_group_recommend_qzone_count");
	}

}
