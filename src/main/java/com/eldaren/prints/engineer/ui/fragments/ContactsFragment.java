/*
 * Builds the contacts screen: fixed entries that open colleague, friend, group, community, search
 * and customer screens, plus a list of housekeeper groups below them. loadData sends up to three
 * ServerRequests calls, and all of them report back to onSuccess, which tells them apart by
 * request tag. The group reply is written to the database, and the list is then rebuilt from what
 * the database holds. Friend and company-member replies are only stored. updateAddGroupButton must
 * run before loadData so that companyId is set. Scrolling past the measured group title shows a
 * pinned top bar.
 */
package com.eldaren.prints.engineer.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.adapter.personservice.HouseKeeperAdapter;
import com.eldaren.prints.engineer.common.ServerRequests;
import com.eldaren.prints.engineer.database.PrintsDatabaseHelper;
import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.models.personservice.ContactModel;
import com.eldaren.prints.engineer.models.personservice.HouseKeeperGroupModel;
import com.eldaren.prints.engineer.net.ApiCallback;
import com.eldaren.prints.engineer.update.Navigator;
import com.eldaren.prints.engineer.util.PinyinUtils;
import com.eldaren.prints.engineer.util.ToastUtils;
import com.eldaren.prints.engineer.ui.company_home.CommunityCommunicationListActivity;
import com.eldaren.prints.engineer.ui.create_work.CustomerInfoActivity;
import com.eldaren.prints.engineer.ui.organization.OrganizationActivity;
import com.eldaren.prints.engineer.ui.personservice.GroupMainActivity;
import com.eldaren.prints.engineer.ui.steward.CustomerListActivity;
import com.eldaren.prints.engineer.ui.view.ListViewInScrollView;
import com.eldaren.prints.engineer.ui.view.ObservableScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactsFragment extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener, ApiCallback {

    private LinearLayout emptyLayout;
    private ListViewInScrollView teamList;
    private Context context;
    /**
     * Starts empty and is replaced first by the parsed group list and then by the database copy;
     * it can become null, which refreshList treats as empty.
     */
    private List<HouseKeeperGroupModel> groups = new ArrayList<>();
    private HouseKeeperAdapter teamAdapter;
    private View addGroupTop;
    private View addGroupView;
    /**
     * Stays 0 until an approved user is read; loadData skips the company member request while it
     * is 0, and nothing here resets it.
     */
    private int companyId;
    /**
     * Package-private because TitleHeightListener writes groupTitleHeight after the first layout
     * pass; until then the height is 0.
     */
    View groupTitleView;
    int groupTitleHeight;
    private View topView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contactsView;

         contactsView = inflater.inflate(
                       R.layout.activity_contacts_list1, container, false);

        View view = contactsView;
        context = getContext();
        view.findViewById(R.id.my_colleague_layout).setOnClickListener(this);
        view.findViewById(R.id.my_friends_layout).setOnClickListener(this);
        view.findViewById(R.id.important_group_layout).setOnClickListener(this);
        view.findViewById(R.id.my_community_layout).setOnClickListener(this);
        view.findViewById(R.id.search_layout).setOnClickListener(this);
        view.findViewById(R.id.customer_manage_layout).setOnClickListener(this);
        emptyLayout = (LinearLayout) view.findViewById(R.id.empty_layout);
        teamList = (ListViewInScrollView) view.findViewById(R.id.my_team_list);
        //管家组适配器
        teamAdapter = new HouseKeeperAdapter(context, 0);
        teamList.setAdapter(teamAdapter);
        teamList.setOnItemClickListener(this);
        addGroupTop = view.findViewById(R.id.add_group_top);
        addGroupView = view.findViewById(R.id.add_group);
        addGroupView.setOnClickListener(this);
        groupTitleView = view.findViewById(R.id.view_group_t);
        // The title's height is only known after layout, so a one-shot global layout listener
        // measures it and removes itself.
        groupTitleView.getViewTreeObserver().addOnGlobalLayoutListener(new TitleHeightListener(this));
        ObservableScrollView scrollView = (ObservableScrollView) view.findViewById(R.id.scroll_view);
        topView = view.findViewById(R.id.top_vg);
        view.findViewById(R.id.add_group_top).setOnClickListener(this);
        // ScrollForwarder passes each scroll event on to onScrollChanged below.
        scrollView.setScrollViewListener(ScrollForwarder.create(this));
        view.findViewById(R.id.reload_data_btn).setOnClickListener(this);
        // updateAddGroupButton sets companyId, which loadData needs for the company member request.
        updateAddGroupButton();
        loadData();
        return contactsView;
    }

    /**
     * Shows the pinned top bar once the scroll offset passes the title height. With a 120 px
     * title, y = 150 shows it and y = 100 hides it. While the height is still 0, any downward
     * offset shows it.
     */
    final void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
       if (y> groupTitleHeight){
           topView.setVisibility(View.VISIBLE);
       }else {
           topView.setVisibility(View.GONE);
       }
    }

    /**
     * The adapter only gets new items when there is at least one group, so an empty result leaves
     * the previous items in the adapter behind the hidden list.
     */
    private void refreshList() {

        if (groups == null || groups.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            teamList.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            teamList.setVisibility(View.VISIBLE);
            teamAdapter.setItems(groups);
        }
    }

    /**
     * Reads the signed-in user from the local database. With no user, or an unapproved one, the
     * button is hidden and companyId keeps its previous value. An approved user without either
     * qualification leaves the button's visibility as it already was.
     */
    private void updateAddGroupButton() {
        UserModel user = PrintsDatabaseHelper.getInstance().getUserInfoDao().getCurrentUser();
        if (user == null || !user.isApproved()) {
            addGroupTop.setVisibility(View.GONE);
        } else {
            companyId = user.getCompanyid();
            if (user.hasSuperviseQual() || user.hasStewardQual()) {
                addGroupTop.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A single loading dialog covers all requests, and every reply or error calls dismissLoading.
     */
    public void loadData() {
        showLoading(getString(R.string.text_dialog_waiting), false);
        //获取工厂管家组、工管、工程师、用户好友
        ServerRequests.queryTypeDetail(context, 0, this, "request_get_contacts_list");
        //获取企业成员信息
        if (companyId != 0)
            ServerRequests.queryGroupMembers(context, companyId, 0, this, "request_get_company_member_list");
        //获取用户好友列表信息
        ServerRequests.queryTypeDetail(context, 1, this, "request_get_friends_list");
    }

    /**
     * Refreshes the add-group button and companyId, then requests only the group list, without a
     * loading dialog.
     */
    public void refreshContacts() {
        updateAddGroupButton();
        //获取工厂管家组、工管、工程师、用户好友
        ServerRequests.queryTypeDetail(context, 0, this, "request_get_contacts_list");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_layout:
                Navigator.startSearchFromList(getActivity(), null, 1, false, 0, false, 0);
                break;
            // Only the group list is requested again, and no loading dialog is shown.
            case R.id.reload_data_btn:
                //重新获取工厂管家组、工管、工程师
                ServerRequests.queryTypeDetail(context, 0, this, "request_get_contacts_list");
                break;
            case R.id.important_group_layout:
                startActivity(new Intent(context, GroupMainActivity.class));
                break;
            case R.id.my_colleague_layout:
                Intent intent = new Intent(getContext(), OrganizationActivity.class);
                intent.putExtra("extra_is_first", true);
                startActivity(intent);
                break;
            case R.id.my_community_layout:
                startActivity(new Intent(getActivity(), CommunityCommunicationListActivity.class).putExtra("extra_is_mine", true));
                break;
            // The customer entry and both add-group buttons, the one in the list and the one in
            // the pinned bar, all open the customer list.
            case R.id.customer_manage_layout:
            case R.id.add_group:
            case R.id.add_group_top:
                startActivity(new Intent(context, CustomerListActivity.class));
                break;
            case R.id.my_friends_layout:
                Navigator.startContacts(getActivity(), 2, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(JSONObject jsonObject, int resultCode, String message, String requestTag) {
        // Each request tag is handled in its own block. A non-zero resultCode shows one generic
        // error toast, whichever request it was.
        dismissLoading();
        if (resultCode == 0) {
            //获取当前登录者的工厂组、工管、工程师
            if ("request_get_contacts_list".equals(requestTag) && jsonObject.has("contact_list")) {
                // Groups are deleted before parsing, so if parsing fails the finally block reloads
                // an empty table and the empty layout shows.
                PrintsDatabaseHelper.getInstance().getHouseKeeperGroupDao().deleteAllGroups();
                try {
                    // The whole contact_list object is parsed into a ContactModel; this branch
                    // uses only its group list.
                    ContactModel contactModel = new Gson().fromJson(jsonObject.get("contact_list").toString(),
                            new ContactListToken(this).getType());
                    if (contactModel != null) {
                        groups = contactModel.getGroup();
                        if (groups != null) {
                            for (HouseKeeperGroupModel group : groups) {
                                PrintsDatabaseHelper.getInstance().getHouseKeeperGroupDao().saveGroup(group);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // The list is always rebuilt from the database rather than from the parsed
                    // objects, so what is shown matches what was stored.
                    groups = PrintsDatabaseHelper.getInstance().getHouseKeeperGroupDao().getAllGroups();
                    refreshList();
                }
            }
            //获取当前登录者好友
            if ("request_get_friends_list".equals(requestTag)) {
                // This branch has no has check. A missing contact_list makes get throw
                // JSONException, which is caught after the friend table has already been cleared.
                PrintsDatabaseHelper.getInstance().getFriendContactDao().deleteAllContacts();
                try {
                    ContactModel contactModel = new Gson().fromJson(jsonObject.get("contact_list").toString(),
                            new FriendListToken(this).getType());
                    if (contactModel != null && contactModel.getFriend() != null) {
                        for (UserModel userModel : contactModel.getFriend()) {
                            String name = userModel.getName();
                            userModel.setNamePinyin(PinyinUtils.getInstance().getPinyin(name));
                            PrintsDatabaseHelper.getInstance().getFriendContactDao().saveContact(userModel);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            //获取企业成员信息
            if ("request_get_company_member_list".equals(requestTag)) {
                // The member list comes from the mlist array, not from contact_list. Stored
                // members are removed through deleteUnassigned before the new ones are saved.
                PrintsDatabaseHelper.getInstance().getDepartmentContactDao().deleteUnassigned();
                try {
                    JSONArray mlist = jsonObject.getJSONArray("mlist");
                    List<UserModel> members = new Gson().fromJson(mlist.toString(),
                            new MemberListToken(this).getType());
                    if (members != null) {
                        for (UserModel member : members) {
                            String name = member.getName();
                            member.setNamePinyin(PinyinUtils.getInstance().getPinyin(name));
                            // Company members are kept under department -2, as CompanyMemberHandler
                            // stores them.
                            member.setDepartment_id(-2);
                            PrintsDatabaseHelper.getInstance().getDepartmentContactDao().saveContact(member);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            ToastUtils.showToastRes(R.string.text_request_error);
        }
    }

    @Override
    public void onError() {
        dismissLoading();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The group is taken from the adapter at the tapped position. Its factory id and temporary
        // flag are the only extras the detail screen receives.
        HouseKeeperGroupModel adapterItem = (HouseKeeperGroupModel) parent.getAdapter().getItem(position);
        Intent intent = new Intent(context, CustomerInfoActivity.class);
        intent.putExtra("extra_fac_id", adapterItem.getFac_id());
        intent.putExtra("factory_is_temp", adapterItem.getFactory_is_temp());
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        //获取当前登录者的工厂组、工管、工程师
        ServerRequests.queryTypeDetail(context, 0, this, "request_get_contacts_list");
    }
}
