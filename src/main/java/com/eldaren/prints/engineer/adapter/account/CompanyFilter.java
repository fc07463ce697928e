/*
 * Filters CompanySearchAdapter's company list by a case-insensitive name prefix. performFiltering
 * builds its result from the adapter's full-list snapshot and creates that snapshot on first use.
 * publishResults writes the result back into the adapter's companies field and notifies it. As an
 * android.widget.Filter, the first step runs off the main thread and the second on it.
 */
package com.eldaren.prints.engineer.adapter.account;

import android.widget.Filter;

import com.eldaren.prints.engineer.models.CompanyModel;

import java.util.ArrayList;
import java.util.List;

class CompanyFilter extends Filter {

    final CompanySearchAdapter owner;

    CompanyFilter(CompanySearchAdapter owner) {
        this.owner = owner;
    }

    @Override
    protected FilterResults performFiltering(CharSequence charSequence) {
        FilterResults results = new FilterResults();
        // The first run after updateList copies the shown list, and every query filters that copy,
        // so a query can widen as well as narrow the results.
        if (this.owner.originalCompanies == null) {
            this.owner.originalCompanies = new ArrayList<>(this.owner.companies);
        }
        // A null or empty query restores the whole snapshot.
        if (charSequence == null || charSequence.length() == 0) {
            results.values = this.owner.originalCompanies;
            results.count = this.owner.originalCompanies.size();
            return results;
        }
        // Both sides are lower-cased with the default locale, so the query "ab" keeps "Abc Co" but
        // not "Xab Co". Null entries and null names are skipped.
        String prefix = charSequence.toString().toLowerCase();
        final ArrayList<CompanyModel> originals = this.owner.originalCompanies;
        final int count = originals.size();
        final ArrayList<CompanyModel> newValues = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            final CompanyModel value = originals.get(i);
            if (value != null && value.getName() != null && value.getName().toLowerCase().startsWith(prefix)) {
                newValues.add(value);
            }
        }
        results.values = newValues;
        results.count = newValues.size();
        return results;
    }


    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
        this.owner.companies = (List<CompanyModel>) filterResults.values;
        // An empty result invalidates the adapter instead of only notifying a change.
        if (filterResults.count > 0) {
            this.owner.notifyDataSetChanged();
        } else {
            this.owner.notifyDataSetInvalidated();
        }
    }

}
