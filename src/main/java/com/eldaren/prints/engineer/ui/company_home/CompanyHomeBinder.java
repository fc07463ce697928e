/*
 * Wires CompanyHomeActivity's layout into its fields and listeners, and undoes that in unbind().
 * The constructor finds each required view in source, stores it on the target, and attaches an
 * item-click listener to the work grid and a debounced click listener to the edit view, both
 * calling back into the activity. unbind() may run only once: it nulls the fields, detaches both
 * listeners and drops the target, and a second call throws IllegalStateException.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.eldaren.prints.engineer.R;

public class CompanyHomeBinder<T extends CompanyHomeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept as an untyped View so unbind() can still detach the item listener after the target's
   * field is cleared.
   */
  private View workListView;

  private View editView;

  public CompanyHomeBinder(T target, Finder finder, Object source) {
    this.target = target;

    // The quoted text only names the field in Finder's error if the view is missing from the
    // layout.
    target.mTvCname = finder.findRequiredViewAsType(source, R.id.tv_cname, "field 'mTvCname'", TextView.class);
    target.mTvCAbout = finder.findRequiredViewAsType(source, R.id.tv_c_about, "field 'mTvCAbout'", TextView.class);
    workListView = finder.findRequiredView(source, R.id.gv_work_list, "field 'mGvWorkList' and method 'onItemClick'");
    target.mGvWorkList = finder.castView(workListView, R.id.gv_work_list, "field 'mGvWorkList'", GridView.class);
    ((AdapterView<?>) workListView).setOnItemClickListener(new WorkListItemClickListener(this, target));
    target.tvAdd = finder.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    target.vg_add = finder.findRequiredView(source, R.id.vg_add, "field 'vg_add'");
    editView = finder.findRequiredView(source, R.id.tv_edit, "field 'mTvEdit' and method 'onClick'");
    target.mTvEdit = finder.castView(editView, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
    editView.setOnClickListener(new EditClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind() already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvCname = null;
    target.mTvCAbout = null;
    target.mGvWorkList = null;
    target.tvAdd = null;
    target.vg_add = null;
    target.mTvEdit = null;

    ((AdapterView<?>) workListView).setOnItemClickListener(null);
    workListView = null;
    // Detaching the listeners drops their references to the activity, so the views stop holding
    // the activity once unbinding is done.
    editView.setOnClickListener(null);
    editView = null;
    this.target = null;
  }
}
