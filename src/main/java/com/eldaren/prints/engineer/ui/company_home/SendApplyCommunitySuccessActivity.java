/*
 * Shows a confirmation screen whose only way out is a close button, and under it a list of
 * communities loaded by a summary request. initViews builds the adapter before loadCommunities
 * starts the request, and the answer goes to an ApplyCommunityResponseCallback. A tapped item
 * opens that community's chat when in_community is 1 and its info screen otherwise.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter2.CommunityAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.company_home.SearchCommunityModel;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.ui.view.ListViewInScrollView;
import com.eldaren.prints.engineer.update.Navigator;

import java.util.List;

public class SendApplyCommunitySuccessActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    List<SearchCommunityModel> communities;
    CommunityAdapter adapter;

    private void initViews() {
        setPrintsTitle(R.string.text_send_success);
        // The back control is hidden, so the close button set next is the on-screen way to leave.
        hideBackLayout();
        setNextButton_Button(R.string.text_close, SendApplyCommunitySuccessClickListener.create(this));
        ListViewInScrollView lv = (ListViewInScrollView) findViewById(R.id.recommend_lv);
        // communities is still null when the adapter is built; the list fills only through the
        // response callback.
        adapter = new CommunityAdapter(this, communities);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        loadCommunities();
    }

    final void onCloseClick(View v) {
        finish();
    }

    private void loadCommunities() {
        showWaitingDailog(false);
        ServerRequests.requestTaskBusinessSummary(this, new ApplyCommunityResponseCallback(this), "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_apply_community_success);
        initViews();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads communities by the raw position, so the list must already hold the loaded items
        // when a row is tapped.
        SearchCommunityModel m = communities.get(position);
        if (m.getIn_community() == 1) {
            Navigator.openRecvInfoChatContext(this, 0, 1, 14, m.getCommunity_id(), "");
        } else {
            Intent intent = new Intent(this, CommunityInfoActivity.class);
            intent.putExtra("key_community_id", communities.get(position).getCommunity_id());
            startActivity(intent);
        }
    }
}
