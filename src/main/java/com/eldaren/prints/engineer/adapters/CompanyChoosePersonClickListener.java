/*
 * Forwards a click on the outside-personnel choose view to
 * WorkInfoAdapter.startChoosePersonForCompany, which opens the same picker as the plain variant
 * but adds key_is_my_company.
 */
package com.eldaren.prints.engineer.adapters;

import android.view.View;

final class CompanyChoosePersonClickListener implements View.OnClickListener {
    private final WorkInfoAdapter adapter;

    private CompanyChoosePersonClickListener(WorkInfoAdapter adapter) {
        this.adapter = adapter;
    }

    public static View.OnClickListener create(WorkInfoAdapter adapter) {
        return new CompanyChoosePersonClickListener(adapter);
    }

    @Override
    public void onClick(View v) {
        adapter.startChoosePersonForCompany(v);
    }
}
