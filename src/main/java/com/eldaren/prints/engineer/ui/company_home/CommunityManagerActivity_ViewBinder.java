package com.eldaren.prints.engineer.ui.company_home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Butter Knife entry point for CommunityManagerActivity: bind returns a new CommunityManagerBinder
 * built from the target, finder and source.
 */
public final class CommunityManagerActivity_ViewBinder implements ViewBinder<CommunityManagerActivity> {
    @Override
    public Unbinder bind(Finder finder, CommunityManagerActivity target, Object source) {
        return new CommunityManagerBinder<>(target, finder, source);
    }
}
