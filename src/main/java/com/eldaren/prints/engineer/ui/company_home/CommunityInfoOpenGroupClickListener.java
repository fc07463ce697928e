package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;

import com.eldaren.prints.engineer.update.Navigator;

/**
 * Reads gtype and gid from communityInfo when clicked, so communityInfo must be set before any
 * click.
 */
class CommunityInfoOpenGroupClickListener implements View.OnClickListener {
    final CommunityInfoActivity activity;

    CommunityInfoOpenGroupClickListener(CommunityInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Navigator.startAllPersonForGroup(this.activity, this.activity.communityInfo.getGtype(), this.activity.communityInfo.getGid(), 55, false, 0);
    }
}
