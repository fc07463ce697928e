/*
 * Entry screen for adding a customer: a back button, a search row relabelled for customers that
 * opens SearchAllCustomerActivity, and an invite action that opens DevelopCustomerActivity.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.personservice.DevelopCustomerActivity;

/**
 * 添加客户
 */

public class AddCustomerNewActivity extends BaseActivity implements View.OnClickListener {
    private void initViews() {
        setPrintsTitle(R.string.text_add_customer);
        findViewById(R.id.back_layout).setOnClickListener(this);
        View searchLayout = findViewById(R.id.search_layout);
        searchLayout.setOnClickListener(this);
        // The label view is looked up inside the search row itself and given the customer-search
        // text.
        TextView searchTextView = (TextView) searchLayout.findViewById(R.id.search_tv);

        searchTextView.setText(R.string.text_add_customer_search_customer);

        findViewById(R.id.invite_customer_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each handled view id either finishes this screen or starts one other screen; any other
        // id does nothing.
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                return;
            case R.id.search_layout:
                Intent intent = new Intent(this, SearchAllCustomerActivity.class);
                startActivity(intent);
                return;
            case R.id.invite_customer_tv:
                Intent intent2 = new Intent(this, DevelopCustomerActivity.class);
                startActivity(intent2);
                return;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_customer_new);
        initViews();
    }
}
