/*
 * Butter Knife entry point for CommunityInfoActivity: bind returns a new CommunityInfoBinder built
 * from the target, finder and source.
 */
package com.eldaren.prints.engineer.ui.company_home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommunityInfoActivity_ViewBinder implements ViewBinder<CommunityInfoActivity> {
    @Override
    public Unbinder bind(Finder finder, CommunityInfoActivity target, Object source) {
        return new CommunityInfoBinder<>(target, finder, source);
    }
}
