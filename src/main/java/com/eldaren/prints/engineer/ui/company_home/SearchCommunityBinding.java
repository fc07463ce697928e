/*
 * Binds the community search layout's list view into the activity's lvList field and clears it
 * again in unbind, which may run only once.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.eldaren.prints.engineer.R;

public class SearchCommunityBinding<T extends SearchCommunityActivity> implements Unbinder {
  protected T target;

  public SearchCommunityBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The lookup is required, so a layout without this id, or with another view type under it,
    // fails at bind time.
    target.lvList = finder.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.lvList = null;

    this.target = null;
  }
}
