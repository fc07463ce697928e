/*
 * Caches the title view of one CompanySearchAdapter row, stored as the row's tag for reuse.
 */
package com.eldaren.prints.engineer.adapter.account;

import android.widget.TextView;

class CompanySearchViewHolder {
    TextView titleView;
    final CompanySearchAdapter owner;

    CompanySearchViewHolder(CompanySearchAdapter owner) {
        this.owner = owner;
    }
}
