/*
 * Hands ButterKnife a ProductIntroductionListBinder built from the target activity, the finder and
 * the source, and returns that binder as the Unbinder.
 */
package com.eldaren.prints.engineer.ui.company_home;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ProductIntroductionListActivity_ViewBinder implements ViewBinder<ProductIntroductionListActivity> {
    @Override
    public Unbinder bind(Finder finder, final ProductIntroductionListActivity target, Object source) {
        return new ProductIntroductionListBinder<>(target, finder, source);
    }
}
