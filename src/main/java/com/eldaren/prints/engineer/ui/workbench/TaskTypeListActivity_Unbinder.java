package com.eldaren.prints.engineer.ui.workbench;

import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.eldaren.prints.engineer.R;

/**
 * Binds the type list and its empty layout into the activity and clears them on unbind; both ids
 * are required, and binding fails if one is missing.
 */
public class TaskTypeListActivity_Unbinder<T extends TaskTypeListActivity> implements Unbinder {
  protected T target;

  public TaskTypeListActivity_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.emptyLayout = finder.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.emptyLayout = null;

    this.target = null;
  }
}
