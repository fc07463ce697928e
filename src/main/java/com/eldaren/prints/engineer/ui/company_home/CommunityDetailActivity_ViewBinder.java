/*
 * Butter Knife entry point for CommunityDetailActivity: bind returns a new CommunityDetailBinder
 * built from the target, finder and source.
 */
package com.eldaren.prints.engineer.ui.company_home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommunityDetailActivity_ViewBinder implements ViewBinder<CommunityDetailActivity> {
    @Override
    public Unbinder bind(Finder finder, CommunityDetailActivity target, Object source) {
        return new CommunityDetailBinder<>(target, finder, source);
    }
}
