/*
 * Attaches debounced click listeners to three views of ProductDetailMoreActivity, back, edit and
 * delete, all routed to the activity's single onClick, which must tell them apart by the view
 * passed in. No view is stored on the target; unbind() detaches all three once and throws
 * IllegalStateException if called again.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.eldaren.prints.engineer.R;

public class ProductDetailMoreBinder<T extends ProductDetailMoreActivity> implements Unbinder {
  protected T target;

  /**
   * These view fields exist only so unbind() can remove the listeners.
   */
  private View backLayout;

  private View editView;

  private View deleteView;

  public ProductDetailMoreBinder(T target, Finder finder, Object source) {
    this.target = target;

    backLayout = finder.findRequiredView(source, R.id.back_layout, "method 'onClick'");
    backLayout.setOnClickListener(new MoreBackClickListener(this, target));
    editView = finder.findRequiredView(source, R.id.tv_product_detail_more_edit, "method 'onClick'");
    editView.setOnClickListener(new MoreEditClickListener(this, target));
    deleteView = finder.findRequiredView(source, R.id.btn_product_detail_more_delete, "method 'onClick'");
    deleteView.setOnClickListener(new MoreDeleteClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    backLayout.setOnClickListener(null);
    backLayout = null;
    editView.setOnClickListener(null);
    editView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    this.target = null;
  }
}
