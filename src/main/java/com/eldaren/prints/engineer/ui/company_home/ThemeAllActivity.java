/*
 * Shows a community's themes as a paged, pull-to-refresh list with a header row that names the
 * current theme. Paging state lives in page, refreshing and hasMore. onRefresh and onLoadMore set
 * these fields and call loadThemes, and the server's answer arrives in onSuccess or onError. Every
 * outcome ends in finishRefresh, which stops the list's pull indicators and makes the empty view
 * match the list. A refresh replaces the items and a load-more appends to them; the server's
 * community_admin flag decides whether the header's theme row and the next-button image appear.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter2.ThemeListAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.company_home.ThemeAllModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.view.XListView;
import com.eldaren.prints.engineer.ui.view.XListViewListener;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.DateUtils;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ThemeAllActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, ApiCallback, XListViewListener {
	private XListView listView;
	private ThemeListAdapter adapter;
	private RelativeLayout emptyLayout;
	/**
	 * Zero-based page index sent with each request; onSuccess overwrites it with the server's
	 * "page" value when the reply carries one.
	 */
	private int page = 0;
	private List<ThemeAllModel> themes = new ArrayList<ThemeAllModel>();
	/**
	 * True for a pull-down refresh, false for a load-more. It decides whether onSuccess clears
	 * themes and whether a failure rolls page back.
	 */
	private boolean refreshing;
	private int communityId;
	private TextView themeNameView;
	/**
	 * Set true whenever a batch is non-empty, so paging stops only after a request returns an
	 * empty or missing theme_list. Example: page 0 returns 10 themes and hasMore stays true;
	 * load-more then asks for page 1, gets none, and hasMore becomes false.
	 */
	private boolean hasMore;
	private RelativeLayout themeLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_theme_all);
		initViews();
	}

	private void initViews() {
		setPrintsTitle(R.string.text_company_home_title_theme);
		findViewById(R.id.back_layout).setOnClickListener(this);
		listView = (XListView) findViewById(R.id.id_my_listView);
		emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
		Button button = (Button) findViewById(R.id.btn_reload);
		// The title row becomes a list header holding the current-theme name and the row that
		// opens the theme-setting screen.
		View vi = View.inflate(this, R.layout.view_list_all_title, null);
		themeNameView = (TextView) vi.findViewById(R.id.theme_all_set_content);
		themeLayout = (RelativeLayout) vi.findViewById(R.id.id_lay_theme);
		listView.addHeaderView(vi);

		themeLayout.setOnClickListener(this);
		button.setOnClickListener(this);
		// Load-more starts disabled; loadThemes turns it on before each request, and finishRefresh
		// turns it off again once hasMore is false.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		listView.setOnTouchListener(ThemeAllTouchListener.getInstance());
		adapter = new ThemeListAdapter(this);
		listView.setAdapter(adapter);
		refreshing = true;
		Intent intent = getIntent();
		if (intent != null) {
			// Falls back to 0 when the extra is missing; a later server reply or a result from the
			// theme-info screen can replace it.
			communityId = intent.getIntExtra("extra_commiunt_id", 0);
		}

	}

	@Override
	public void onError() {
		closeDialog();
		finishFailedLoad();
	}

	/**
	 * A failed load-more gives its page number back, so the next one asks for it again.
	 */
	private void finishFailedLoad() {
		if (!refreshing) {
			page--;
		}
		finishRefresh();
	}

	static boolean passTouch(View v, MotionEvent event) {
		return false;
	}

	@Override
	public void onSuccess(JSONObject json, int error, String msg, String tag) {
		closeDialog();
		if (error == 0) {
			if ("get_theme_list".equals(tag)) {
				if (refreshing) {
					// Only a refresh drops the old items; load-more results are appended after
					// them.
					themes.clear();
				}
				List<ThemeAllModel> mList = null;
				try {
					if (json.has("theme_list")) {
						mList = new Gson()
								.fromJson(
										json.get("theme_list").toString(),
										new ThemeAllListType(ThemeAllActivity.this)
												.getType());
					} else {
						mList = null;
					}
				} catch (JSONException e1) {
					e1.printStackTrace();

				}
				if (mList != null && !mList.isEmpty()) {
					hasMore = true;
					themes.addAll(mList);
					adapter.setThemes(themes);

					// The header text is taken from the first theme of this batch, so a load-more
					// page can change it too.
					if (mList.get(0).getIs_present() == 1) {
						themeNameView.setText(mList.get(0).getName());
					} else {
						themeNameView
								.setText(getString(R.string.text_company_home_edit_theme_no));
					}

				} else {
					hasMore = false;
				}
				// Page is still the requested value here, because the server's "page" value
				// overwrites it only below.
				if (page == 0) {
					listView.setSelection(0);
				}

				if (json.has("community_id")) {
					try {
						communityId = json.getInt("community_id");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				if (json.has("page")) {
					try {
						page = json.getInt("page");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				if (json.has("community_admin")) {
					try {
						if (json.getInt("community_admin") == 1) {
							setNextButton_Image(R.drawable.bg_msg_add_theme,
									this);
							themeLayout.setVisibility(View.VISIBLE);
						} else {
							themeLayout.setVisibility(View.GONE);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

			}
			updateEmptyView();
			finishRefresh();
		} else {
			ToastUtils.showToast(msg);
			finishFailedLoad();
		}
	}

	private void loadThemes() {
		if (listView != null) {
			listView.setPullLoadEnable(true);
		}
		showDialog(R.string.text_dialog_waiting, false);
		// The reply is matched in onSuccess by the tag get_theme_list.
		ServerRequests.queryCommunityPage(this,
				0, communityId, page, this,
				"get_theme_list");
	}

	private void updateEmptyView() {
		if (themes == null || themes.size() == 0) {
			listView.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reload:
			loadThemes();
			break;
		case R.id.back_layout:
			finish();
			break;

		case R.id.next_step_layout:
			Navigator.startThemeNew(this, communityId, false, 0);
			break;
		case R.id.id_lay_theme:
			// The theme-setting screen opens only when at least one theme is loaded.
			if (themes.size() > 0) {
				Intent i = new Intent(this, ThemeSetThemeActivity.class);
				i.putExtra("extra_commiunt_id", communityId);
				startActivity(i);
			}
			break;
		}
	}

	public void finishRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(DateUtils.formatNowTime());
		// With no pages left, load-more is switched off and the footer gets the same state that
		// onLoadMore sets in its no-more branch.
		if (!hasMore) {
			listView.setPullLoadEnable(false);
			listView.getFooterView().setState(3,
					"123");
		}
		updateEmptyView();
	}

	@Override
	public void onRefresh() {
		refreshing = true;
		// A refresh always restarts from page 0, and onSuccess clears the old items because
		// refreshing is true.
		page = 0;
		loadThemes();
		listView.getFooterView().setState(
				4, "");
	}

	@Override
	public void onLoadMore() {
		refreshing = false;
		if (hasMore) {
			// The page is raised before the request; if it fails, finishFailedLoad lowers it again
			// so the next attempt repeats it.
			page = page + 1;
			loadThemes();
		} else {
			// No request is sent; finishRefresh closes the pull-up at once.
			listView.getFooterView().setState(3,"123");
			finishRefresh();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		switch (requestCode) {
		case 1:
			// Request code 2 is the one onItemClick uses for the theme-info screen; its result
			// supplies the community id, and the reload keeps the current page and refreshing
			// state.
			onRefresh();
			break;
		case 2:
			communityId = data.getIntExtra("extra_commiunt_id", 0);
			loadThemes();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (themes == null) {
			return;
		}
		// Items are read through the parent's adapter, which accounts for header rows; a position
		// with no model yields null and is ignored.
		ThemeAllModel l = (ThemeAllModel) parent.getAdapter().getItem(position);
		if (l != null) {
			Intent intent = new Intent(this, ThemeInfoActivity.class);
			intent.putExtra("extra_theme_id", l.getId());
			intent.putExtra("extra_commiunt_id", communityId);
			startActivityForResult(intent, 2);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list reloads from the first page every time the screen comes back to the front,
		// including right after onCreate.
		onRefresh();
	}
}
