/*
 * Butter Knife entry point for CommunityCommunicationListActivity: bind passes the target, finder
 * and source to a new CommunityCommunicationListBinder and returns it as the Unbinder.
 */
package com.eldaren.prints.engineer.ui.company_home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommunityCommunicationListActivity_ViewBinder implements ViewBinder<CommunityCommunicationListActivity> {
    @Override
    public Unbinder bind(Finder finder, CommunityCommunicationListActivity target, Object source) {
        return new CommunityCommunicationListBinder<>(target, finder, source);
    }
}
