/*
 * Offers more actions on an order: opening its settings or deleting it, and it closes itself when
 * the next screen reports a matching result. The order id from the intent is passed on to
 * OrderSetActivity, and the delete button is handled by OrderMoreDeleteClickListener.
 */
package com.eldaren.prints.engineer.ui.create_order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.ui.BaseActivity;

public class OrderMoreActivity extends BaseActivity {
    int orderId;

    final void openOrderSet(View v) {
        Intent intent = new Intent(this, OrderSetActivity.class);
        intent.putExtra("key_id", orderId);
        startActivityForResult(intent, 112);
    }

    final void onBackClick(View v) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Closes this screen when request 111 returns code 100, or when the settings screen
        // (request 112) returns code 222; other results leave it open.
        if (requestCode == 111 && resultCode == 100) {
            finish();
        } else if (requestCode == 112 && resultCode == 222) {
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_more);
        if (getIntent() != null) {
            orderId = getIntent().getIntExtra("key_id", 0);
        }
        setPrintsTitle(R.string.text_more);
        findViewById(R.id.back_layout).setOnClickListener(v -> onBackClick(v));
        findViewById(R.id.set_vg).setOnClickListener(v -> openOrderSet(v));
        findViewById(R.id.delete_bt).setOnClickListener(new OrderMoreDeleteClickListener(this));
    }
}
