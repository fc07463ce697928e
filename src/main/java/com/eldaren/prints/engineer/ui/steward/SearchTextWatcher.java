/*
 * Filters SearchFromListActivity's source lists by the typed text and pushes the matches into its
 * adapters. Only afterTextChanged does any work. It reads listType to choose the source list,
 * result list and adapter, and it writes straight into the activity's fields, so those lists and
 * adapters must exist before any text is entered. Matching is a case-insensitive substring test on
 * the trimmed text.
 */
package com.eldaren.prints.engineer.ui.steward;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.eldaren.prints.engineer.models.UserModel;
import com.eldaren.prints.engineer.models.personservice.HouseKeeperGroupModel;
import com.eldaren.prints.engineer.models.steward.CustomerCompanyModel;

import java.util.Iterator;

class SearchTextWatcher implements TextWatcher {
    final SearchFromListActivity activity;

    SearchTextWatcher(SearchFromListActivity searchFromListActivity) {
        activity = searchFromListActivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Trimming first means text made only of spaces counts as empty. Lowercasing here and on
        // each name makes the match case-insensitive; for example "  Ab " becomes "ab" and matches
        // "Cabin".
        String trim = editable.toString().trim();
        if (!TextUtils.isEmpty(trim)) {
            trim = trim.toLowerCase();
            // Type 0 matches company names. Type 1 matches groups by name or cname, then users by
            // name. Types 2, 4 and 5 match user names, type 3 group names. Unknown types filter
            // nothing.
            switch (activity.listType) {
                case 0:
                    // Each result list is cleared before it is refilled, so it reflects only the
                    // current text and not earlier keystrokes.
                    activity.companyResults.clear();
                    for (CustomerCompanyModel customerCompanyModel : activity.customerResults) {
                        if (customerCompanyModel.getFac_name().toLowerCase().contains(trim)) {
                            activity.companyResults.add(customerCompanyModel);
                        }
                    }
                    activity.companyAdapter.setCompanies(activity.companyResults);
                    return;
                case 1:
                    activity.groupResults.clear();
                    activity.friendResults.clear();
                    for (HouseKeeperGroupModel houseKeeperGroupModel : activity.friendGroups) {
                        String name = houseKeeperGroupModel.getName();
                        String cname = houseKeeperGroupModel.getCname();
                        // A group matches on either field. name and cname must both be non-null,
                        // or toLowerCase throws.
                        if (name.toLowerCase().contains(trim) || cname.toLowerCase().contains(trim)) {
                            activity.groupResults.add(houseKeeperGroupModel);
                        }
                    }
                    // The group adapter is refreshed before the users are scanned, so both halves
                    // of type 1 update in one pass.
                    activity.memberAdapter.setItems(activity.groupResults);
                    for (UserModel model : activity.userResults) {
                        if (model.getName().toLowerCase().contains(trim.toString().toLowerCase())) {
                            // notFound becomes 0 if a user with the same uid is already in
                            // friendResults, and 1 otherwise. A uid that appears twice in
                            // userResults is therefore listed once; for example, two matching
                            // entries with uid 7 add only the first.
                            int notFound;
                            Iterator it = activity.friendResults.iterator();
                            while (true) {
                                if (it.hasNext()) {
                                    if (((UserModel) it.next()).getUid() == model.getUid()) {
                                        notFound = 0;
                                        break;
                                    }
                                } else {
                                    notFound = 1;
                                    break;
                                }
                            }
                            if (notFound != 0) {
                                activity.friendResults.add(model);
                            }
                        }
                    }
                    activity.userAdapter.setUsers(activity.friendResults);
                    return;
                case 2:
                case 4:
                case 5:
                    activity.friendResults.clear();
                    for (UserModel model : activity.userResults) {
                        if (model.getName().toLowerCase().contains(trim)) {
                            activity.friendResults.add(model);
                        }
                    }
                    activity.userAdapter.setUsers(activity.friendResults);
                    return;
                case 3:
                    activity.groups.clear();
                    // Type 3 filters selectedGroups into groups and shows them through
                    // unassignedAdapter.
                    for (HouseKeeperGroupModel group : activity.selectedGroups) {
                        if (group.getName().toLowerCase().contains(trim)) {
                            activity.groups.add(group);
                        }
                    }
                    activity.unassignedAdapter.setItems(activity.groups);
                    return;
                default:
                    return;
            }
        }
        // Empty text clears results rather than showing everything. For type 1 both the member and
        // user adapters are refreshed here.
        switch (activity.listType) {
            case 0:
                activity.companyResults.clear();
                activity.companyAdapter.setCompanies(activity.companyResults);
                return;
            case 1:
                activity.groupResults.clear();
                activity.friendResults.clear();
                activity.memberAdapter.setItems(activity.groupResults);
                activity.userAdapter.setUsers(activity.friendResults);
                return;
            case 2:
            case 4:
            case 5:
                activity.friendResults.clear();
                activity.userAdapter.setUsers(activity.friendResults);
                return;
            case 3:
                activity.groups.clear();
                activity.unassignedAdapter.setItems(activity.groups);
                return;
            default:
                return;
        }
    }

    /**
     * The other two callbacks are left empty; filtering runs once per edit, after the text has
     * changed.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
