package com.eldaren.prints.engineer.ui.personservice;

import android.view.View;

import java.util.List;

/**
 * Keeps the list reference given at creation and passes that same list to submitSelection. Any
 * later changes to the list are therefore seen on click.
 */
final class ServiceSetPersonClickListener implements View.OnClickListener {

    private final ServiceSetPersonActivity activity;
    private final List users;

    private ServiceSetPersonClickListener(ServiceSetPersonActivity paramServiceSetPersonActivity, List paramList) {
        this.activity = paramServiceSetPersonActivity;
        this.users = paramList;
    }

    public static View.OnClickListener create(ServiceSetPersonActivity paramServiceSetPersonActivity, List paramList) {
        return new ServiceSetPersonClickListener(paramServiceSetPersonActivity, paramList);
    }

    @Override
    public void onClick(View paramView) {
        this.activity.submitSelection(this.users, paramView);
    }
}
