/*
 * Hands ButterKnife a SearchCommunityBinding made from the target activity, the finder and the
 * source, and returns it as the Unbinder.
 */
package com.eldaren.prints.engineer.ui.company_home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchCommunityActivity_ViewBinder implements ViewBinder<SearchCommunityActivity> {
    @Override
    public Unbinder bind(Finder finder, final SearchCommunityActivity target, Object source) {
        return new SearchCommunityBinding<>(target, finder, source);
    }
}
