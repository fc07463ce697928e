/*
 * Lists the user's paper credit tickets grouped by initial letter. onCreate and every onResume
 * call requestList; onSuccess parses "credit_list", attachTitles gives each item a section title,
 * and the list is sorted with PaperCreditListComparator and handed to the adapter.
 * updateEmptyState then switches between the empty layout and the list layout. The SideBar jumps
 * to a letter's section through the adapter, tapping an item opens its detail, and the header
 * button opens the distribute form.
 */
package com.eldaren.prints.engineer.ui.paper_credit;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.papercredit.PaperCreditAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.paper_credit.PaperCreditListModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.view.SideBar;
import com.eldaren.prints.engineer.util.PinyinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PaperCreditListActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, ApiCallback{

	private static final String RQUEST_PAPER_CREDIT_LIST = "get_paper_credit_list";
	private PaperCreditAdapter adapter;
	private SideBar sideBar;
	private TextView indexText;
	private ListView listView;
	private LinearLayout emptyLayout,hasLayout;

	/**
	 * Replaced on each successful response; Gson can leave it null, which the sort step and
	 * updateEmptyState both allow for.
	 */
	private List<PaperCreditListModel> creditList = new ArrayList<PaperCreditListModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paper_credit_list);

		setNextButton_Image(R.drawable.icon_paper_credit_list_sector, this);

		initViews();
		requestList();
	};

	private void initViews() {
		setPrintsTitle(R.string.text_paper_credit_object);

		findViewById(R.id.back_layout).setOnClickListener(this);


		listView = (ListView) findViewById(R.id.id_list_paper_credit);
		sideBar = (SideBar) findViewById(R.id.sidebar);
		listView.setOnItemClickListener(this);
		adapter = new PaperCreditAdapter(this);
		listView.setAdapter(adapter);

		indexText = (TextView) findViewById(R.id.index_tv);

		emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
		hasLayout = (LinearLayout) findViewById(R.id.id_paper_credit_has);

		sideBar.setTextView(indexText);
		sideBar.setOnTouchingLetterChangedListener(this::scrollToLetter);

	}

	/**
	 * The adapter maps the letter's character to the first row of its section; -1 means no such
	 * section, and the list is then left where it is.
	 */
	void scrollToLetter(String letter) {
		int position = adapter.getPositionForSection(letter.charAt(0));
		if (position != -1) {
			listView.setSelection(position);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 重新进入页面加载数据
		requestList();
	};

	/**
	 * A null or empty list shows the empty layout and hides the list container.
	 */
	private void updateEmptyState(List<PaperCreditListModel> list) {

		if(list==null||list.size()==0){
			emptyLayout.setVisibility(View.VISIBLE);
			hasLayout.setVisibility(View.GONE);
		}else{
			emptyLayout.setVisibility(View.GONE);
			hasLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sets titles on the same model objects and collects them into a new list; a null input gives
	 * an empty list.
	 */
	private List<PaperCreditListModel> attachTitles(
			List<PaperCreditListModel> listCredit) {

		int size = listCredit == null ? 0 : listCredit.size();
		List<PaperCreditListModel> list = new ArrayList<PaperCreditListModel>();
		for (int i = 0; i < size; i++) {
			PaperCreditListModel model = listCredit.get(i);
			model.setCname(listCredit.get(i).getCname());
			String pinYin = PinyinUtils.getInstance().getPinyin(listCredit.get(i).getCname());
			// 首字母大写
			String head = pinYin.substring(0, 1).toUpperCase();
			if (head.matches("[A-Z]")) {
				model.setTitle(head.toUpperCase());
			} else {
				model.setTitle("#");
			}
			list.add(model);
		}
		return list;
	}

	private void requestList() {
		showDialog(R.string.text_dialog_waiting, false);
		ServerRequests.requestSvcSettings(this,
				this,
				RQUEST_PAPER_CREDIT_LIST);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_layout:
			PaperCreditListActivity.this.finish();
			break;
		case R.id.next_step_layout:
			Navigator.startDistributeCreditPaperSimple(this,false,0);
			break;
		}
	}

	@Override
	public void onSuccess(JSONObject jsonObj, int resultCode, String error,
			String actionFlag) {
		closeDialog();
		// Only result 0 is handled; other results just close the dialog, and the adapter keeps its
		// previous items.
		if (resultCode == 0) {
			if (RQUEST_PAPER_CREDIT_LIST.equals(actionFlag)) {
				if (jsonObj.has("credit_list")) {
					try {
						Gson gson = new Gson();
						creditList = gson.fromJson(
								jsonObj.get("credit_list").toString(),
								new PaperCreditListTypeToken(this).getType());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// 排序
					if (creditList != null) {
						// The sorted, titled list replaces creditList, so the adapter and
						// updateEmptyState work on the same items.
						List<PaperCreditListModel> list = attachTitles(creditList);
						Collections.sort(list,
								new PaperCreditListComparator(this));
						creditList = list;
					}
					adapter.setItems(creditList);
				}
			}
			// If "credit_list" was absent, this reflects whatever creditList held before.
			updateEmptyState(creditList);
		}
	}

	@Override
	public void onError() {
		closeDialog();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item is read from the adapter, so the position matches the sorted order on screen.
		PaperCreditListModel model = (PaperCreditListModel) parent.getAdapter()
				.getItem(position);
		Navigator.startCreditPaperDetail(this,model.getTicket_id(),false,1);
	}
}
