/*
 * Filters ApproveServiceAdapter's services by name prefix. performFiltering builds the matches
 * from the adapter's originalItems snapshot, and publishResults installs them as the adapter's
 * items. The adapter then shows only matches, while the full list stays on hand for the next
 * constraint.
 */
package com.eldaren.prints.engineer.adapter.approve;

import android.widget.Filter;

import com.eldaren.prints.engineer.models.approve.ApproveServiceModel;

import java.util.ArrayList;
import java.util.List;

class ApproveServiceFilter extends Filter {
    final ApproveServiceAdapter adapter;

    ApproveServiceFilter(ApproveServiceAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        // The copy is taken on the first filter call after the adapter's items were set.
        if (adapter.originalItems == null) {
            adapter.originalItems = new ArrayList(adapter.items);
        }
        // A null or empty constraint restores the whole snapshot.
        if (constraint == null || constraint.length() == 0) {
            ArrayList<ApproveServiceModel> list = adapter.originalItems;
            results.values = list;
            results.count = list.size();
        } else {
            // Both the constraint and the names are lower-cased, so matching ignores case.
            String prefix = constraint.toString().toLowerCase();
            ArrayList<ApproveServiceModel> values = adapter.originalItems;
            int count = values.size();
            ArrayList<ApproveServiceModel> newValues = new ArrayList(count);
            for (int i = 0; i < count; i++) {
                ApproveServiceModel value = (ApproveServiceModel) values.get(i);
                // Null entries and null names are skipped. For example, "pr" matches "Print" and
                // "PRESS" but not "Reprint", because only the start of the name is compared.
                if (!(value == null || value.getName() == null || !value.getName().toLowerCase().startsWith(prefix))) {
                    newValues.add(value);
                }
            }
            results.values = newValues;
            results.count = newValues.size();
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.items = (List) results.values;
        // With no matches the adapter reports itself invalidated rather than changed.
        if (results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }
}
