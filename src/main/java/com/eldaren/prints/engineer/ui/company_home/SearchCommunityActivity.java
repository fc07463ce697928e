/*
 * Lists communities from a summary request, and opens either the community's chat or its info
 * screen when one is tapped. onCreate binds the list with ButterKnife and wires the back button,
 * the search field and item clicks through small listener classes. It then starts the request with
 * a SearchCommunityResponseCallback. communities starts out null and is read by position in
 * onCommunityClick.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter2.CommunityAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.models.company_home.SearchCommunityModel;
import com.eldaren.prints.engineer.ui.BaseActivity;
import com.eldaren.prints.engineer.update.Navigator;

import java.util.List;

public class SearchCommunityActivity extends BaseActivity {
    @BindView(R.id.lv_list)
    ListView lvList;
    /**
     * adapter and communities are package-private, so other classes in this package can reach
     * them.
     */
    CommunityAdapter adapter;

    final void openSearch(View v) {
        startActivity(new Intent(this, CommunitySearchActivity.class));
    }

    List<SearchCommunityModel> communities;

    final void onCommunityClick(AdapterView p, View v, int position, long id) {
        SearchCommunityModel m = communities.get(position);
        // An in_community value of 1 opens the chat for that community id. Any other value opens
        // CommunityInfoActivity with key_community_id.
        if (m.getIn_community() == 1) {
            Navigator.openRecvInfoChatContext(this, 0, 1, 14, m.getCommunity_id(), "");
        } else {
            Intent intent = new Intent(this, CommunityInfoActivity.class);
            intent.putExtra("key_community_id", communities.get(position).getCommunity_id());
            startActivity(intent);
        }
    }

    final void onBackClick(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_community);
        setPrintsTitle(R.string.text_search_community_title);
        findViewById(R.id.back_layout).setOnClickListener(SearchCommunityBackClickListener.create(this));
        // Binding has to come before lvList is used below; until then the field is null.
        ButterKnife.bind(this);
        findViewById(R.id.person_search_tv).setOnClickListener(SearchCommunityViewClickListener.create(this));
        // Built while communities is still null; the list fills only after the request's callback.
        adapter = new CommunityAdapter(this, communities);
        lvList.setAdapter(adapter);
        lvList.setOnItemClickListener(SearchCommunityItemClickListener.create(this));
        showWaitingDailog(true);
        ServerRequests.requestTaskBusinessSummary(this, new SearchCommunityResponseCallback(this), "");
    }
}
