package com.eldaren.prints.engineer.ui.company_home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife entry point for CommunitySetActivity: bind returns a new CommunitySetBinder built
 * from the target, finder and source.
 */
public final class CommunitySetActivity_ViewBinder implements ViewBinder<CommunitySetActivity> {
    @Override
    public Unbinder bind(Finder finder, CommunitySetActivity target, Object source) {
        return new CommunitySetBinder<>(target, finder, source);
    }
}
