/*
 * Binds ProductIntroductionListActivity's XListView and empty layout, routes list item clicks to
 * the activity's onItemClick, and attaches ProductIntroductionClickListener to the back view.
 * unbind() runs once, clearing both fields and both listeners; repeating it throws
 * IllegalStateException.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;
import android.widget.AdapterView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.ui.view.XListView;

public class ProductIntroductionListBinder<T extends ProductIntroductionListActivity> implements Unbinder {
  protected T target;

  private View listView;

  private View backLayout;

  public ProductIntroductionListBinder(T target, Finder finder, Object source) {
    this.target = target;

    listView = finder.findRequiredView(source, R.id.xlistview, "field 'mListView' and method 'onItemClick'");
    // castView checks the found view is an XListView; the untyped listView reference is kept for
    // detaching the item listener later.
    target.mListView = finder.castView(listView, R.id.xlistview, "field 'mListView'", XListView.class);
    ((AdapterView<?>) listView).setOnItemClickListener(new ProductListItemClickListener(this, target));
    target.empty_layout = finder.findRequiredView(source, R.id.empty_layout, "field 'empty_layout'");
    backLayout = finder.findRequiredView(source, R.id.back_layout, "method 'onClick'");
    backLayout.setOnClickListener(new ProductIntroductionClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means this binder was already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.empty_layout = null;

    ((AdapterView<?>) listView).setOnItemClickListener(null);
    listView = null;
    backLayout.setOnClickListener(null);
    backLayout = null;
    this.target = null;
  }
}
