package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;

import com.eldaren.prints.engineer.update.Navigator;

/**
 * Reads gtype and gid from communityInfo when clicked; clicks made while communityInfo is not set
 * are ignored.
 */
class CommunityInfoOpenGroupClickListener implements View.OnClickListener {
    final CommunityInfoActivity activity;

    CommunityInfoOpenGroupClickListener(CommunityInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.communityInfo == null) {
            return;
        }
        Navigator.startAllPersonForGroup(this.activity, this.activity.communityInfo.getGtype(), this.activity.communityInfo.getGid(), 55, false, 0);
    }
}
