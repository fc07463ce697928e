/*
 * Shows a personal service's team intro, service items, area and price, all passed in as intent
 * strings, and offers a delete button. Delete sends a request for the service id and waits. A
 * successful reply with action "delete_this_group" shows a toast, sets result code 100 and closes
 * the screen.
 */
package com.eldaren.prints.engineer.ui.personservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.util.LogUtils;
import com.eldaren.prints.engineer.util.ToastUtils;

import org.json.JSONObject;

/**
 * 个人服务简介详情
 */
public class GroupDetailMoreActivity extends BaseActivity implements View.OnClickListener, ApiCallback {
	
	private TextView groupAbout; // 团队简介
	private TextView serviceBody; // 服务项目
	private TextView serviceWhere; // 服务区域
	private TextView servicePrice; // 服务报价

	private Button deleteButton; // 删除
	
	private int sid; // 个人服务id

	private void initViews() {
		this.setTitle(R.string.text_persom_group_info_title);

		findViewById(R.id.back_layout).setOnClickListener(this);
		
		groupAbout = (TextView) findViewById(R.id.group_about);
		serviceBody = (TextView) findViewById(R.id.service_body);
		serviceWhere = (TextView) findViewById(R.id.service_where);
		servicePrice = (TextView) findViewById(R.id.service_price);
		
		Intent intent = this.getIntent();
		if (intent != null) {
			// Defaults to -1 when "key_sid" is missing; with no intent at all the field stays 0.
			sid = intent.getIntExtra("key_sid", -1);
			String about = intent.getStringExtra("key_about");
			groupAbout.setText(about);
			String service = intent.getStringExtra("key_service");
			serviceBody.setText(service);
			String where = intent.getStringExtra("key_where");
			serviceWhere.setText(where);
			String price = intent.getStringExtra("key_price");
			servicePrice.setText(price);
		}
		
		deleteButton = (Button) findViewById(R.id.delete_this_manager);
		deleteButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.delete_this_manager:
			
			showDialog(R.string.text_dialog_waiting, false);
			// The single sid goes as a one-element array; the non-cancelable dialog blocks input
			// until onSuccess or onError closes it.
			ServerRequests.queryUserListByType(this, 1, new int[]{ sid }, this, "delete_this_group");
			
			break;
		case R.id.back_layout:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_group_detail_more);
		
		initViews();
	}

	@Override
	public void onSuccess(JSONObject response, int errcode, String msg, String action) {
		
		closeDialog();
		LogUtils.logVerbose("参数", response.toString());
		
		if(errcode == 0){
			if(action.equals("delete_this_group")){
				ToastUtils.showToastRes(R.string.text_persom_group_delete_toast);
				// Result code 100 is what the caller sees after a successful delete; backing out
				// leaves the default result.
				setResult(100);
				this.finish();
			}
		}
		
	}

	@Override
	public void onError() {
		closeDialog();
	}

}
