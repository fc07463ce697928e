/*
 * Binds CommunityCommunicationListActivity's recycler view, its empty-state views and two click
 * targets from the layout, and releases them again in unbind. The constructor fills the activity's
 * fields directly. It also keeps the two clickable views, so that unbind can detach their
 * listeners later. Each binder can be unbound only once.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.eldaren.prints.engineer.R;

public class CommunityCommunicationListBinder<T extends CommunityCommunicationListActivity> implements Unbinder {
  protected T target;

  private View backLayoutView;

  private View nextStepLayoutView;

  public CommunityCommunicationListBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each required lookup throws if its id is missing from the layout. The quoted text names the
    // field or method in that error.
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.empty_layout = finder.findRequiredView(source, R.id.empty_layout, "field 'empty_layout'");
    target.empty_tv = finder.findRequiredViewAsType(source, R.id.empty_tv, "field 'empty_tv'", TextView.class);
    view = finder.findRequiredView(source, R.id.back_layout, "method 'onClick'");
    backLayoutView = view;
    view.setOnClickListener(new CommunityCommunicationBackClickListener(this,target));
    view = finder.findRequiredView(source, R.id.next_step_layout, "method 'onClick'");
    nextStepLayoutView = view;
    view.setOnClickListener(new CommunityCommunicationNextClickListener(this,target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.empty_layout = null;
    target.empty_tv = null;

    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    nextStepLayoutView.setOnClickListener(null);
    nextStepLayoutView = null;
    this.target = null;
  }
}
