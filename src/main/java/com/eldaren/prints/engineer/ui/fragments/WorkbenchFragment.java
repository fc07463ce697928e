/*
 * Builds the workbench grid of feature tiles and opens the matching screen when a tile is tapped.
 * buildModels decides which AppFrgModel types the current user sees, and onCreateView hands that
 * first list to AppFrgAdapter. refresh runs on every onResume; it rebuilds the list and re-reads
 * the approval flag that onItemClick checks. Tiles are identified only by their int type, which
 * onItemClick maps to activities.
 */
package com.eldaren.prints.engineer.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.orders.AppFrgAdapter;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.models.workbench.AppFrgModel;
import com.eldaren.prints.engineer.ui.assistance.ServiceAssistantActivity;
import com.eldaren.prints.engineer.ui.company_account.CompanyAccountActivity;
import com.eldaren.prints.engineer.ui.company_home.CommunityCommunicationListActivity;
import com.eldaren.prints.engineer.ui.company_home.CompanyHomeActivity;
import com.eldaren.prints.engineer.ui.personservice.BrandManageActivity;
import com.eldaren.prints.engineer.ui.personservice.ServiceAreaManageActivity;
import com.eldaren.prints.engineer.ui.recommend.RecommendStatusListActivity;
import com.eldaren.prints.engineer.ui.workbench.WorkTypeGridActivity;
import com.eldaren.prints.engineer.ui.workbench.WorkTypeListActivity;
import com.eldaren.prints.engineer.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class WorkbenchFragment extends Fragment implements AdapterView.OnItemClickListener {


    /**
     * onItemClick checks this for every tile except type 10.
     */
    private boolean approved;

    private GridView gridView;
    /**
     * buildModels replaces this with a new list on every call, and refresh gives each new list to
     * the adapter through setItems.
     */
    private List<AppFrgModel> models;
    private AppFrgAdapter adapter;

    private void buildModels() {
        // Types 7 and 8 are always present; with no current user the list holds only those two.
        models = new ArrayList<>();
        UserModel user = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
        // company home
        models.add(new AppFrgModel(7));
        // community
        models.add(new AppFrgModel(8));
        if (user != null) {
            // Approval adds only the qualification tiles 3, 1 and 2, each on its own check. Types
            // 4, 5, 6, 9 and 10 go to any current user, approved or not. For example, an approved
            // user with only the local-service qualification gets 7, 8, 1, 4, 5, 6, 9, 10.
            if (user.isApproved()) {
                if(user.hasAccQual()){ //finance qualifucation
                    models.add(new AppFrgModel(3));
                }
                if (user.hasSvrLocalQual()) {
                    models.add(new AppFrgModel(1));
                }
                if (user.hasBrandMgrQual()) {
                    models.add(new AppFrgModel(2));
                }
            }
            models.add(new AppFrgModel(4));
            models.add(new AppFrgModel(5));
            models.add(new AppFrgModel(6));
            //add recommend
            models.add(new AppFrgModel(9));
            // service assistant
            models.add(new AppFrgModel(10));
        }
    }

    public void refresh() {
        // Needs the adapter made in onCreateView, which runs before onResume calls this.
        buildModels();
        adapter.setItems(models);
        // Like buildModels, this treats a missing current user as not approved. approved is set
        // only here, so it stays false until the first
        // onResume.
        UserModel user = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
        approved = user != null && user.isApproved();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_work_make, container, false);
        gridView = (GridView) rootView.findViewById(R.id.gv_work_list);
        buildModels();
        // The adapter starts with the list built here; later lists arrive through refresh.
        adapter = new AppFrgAdapter(getActivity(), models);

        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        AppFrgModel model = (AppFrgModel) parent.getItemAtPosition(position);
        int type = model.getType();
        /*需要审核的才判断*/
        if(type==10){
            startActivity(new Intent(getContext(), ServiceAssistantActivity.class));
            return;
        }
        // Every other tile, including 7 and 8, shows a toast instead of opening.
        if (!approved) {
            ToastUtils.showToastRes(R.string.text_no_company_add);
            return;
        }

        // Types 4, 5 and 6 pass key_type 1, 2 and 3 to their target screens. A type with no case
        // does nothing.
        switch (type) {
            case 7:
                startActivity(new Intent(getActivity(), CompanyHomeActivity.class));
                break;
            case 8:
                startActivity(new Intent(getActivity(), CommunityCommunicationListActivity.class));
                break;
            case 4:
                intent = new Intent(getActivity(), WorkTypeGridActivity.class);
                intent.putExtra("key_type", 1);
                startActivity(intent);
                break;
            case 5:
                intent = new Intent(getActivity(), WorkTypeGridActivity.class);
                intent.putExtra("key_type", 2);
                startActivity(intent);
                break;
            case 6:
                intent = new Intent(getActivity(), WorkTypeListActivity.class);
                intent.putExtra("key_type", 3);
                startActivity(intent);
                break;
            case 1:
                startActivity(new Intent(getActivity(), ServiceAreaManageActivity.class));
                break;
            case 2:
                startActivity(new Intent(getActivity(), BrandManageActivity.class));
                break;
            case 3:
                startActivity(new Intent(getActivity(), CompanyAccountActivity.class));
                break;
            case 9:
                intent = new Intent(getActivity(), RecommendStatusListActivity.class);
                intent.putExtra("extra_type", 0);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on each resume picks up any change to the stored user record since the last
        // resume.
        refresh();
    }


}
