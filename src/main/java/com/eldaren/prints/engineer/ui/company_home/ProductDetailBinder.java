/*
 * Binds ProductDetailActivity's views, namely the image auto-play, the name, provider and
 * introduction texts, and the body and empty-state layouts, into its fields, and hooks a debounced
 * back-click listener that calls the activity's onClick. unbind() reverses this once, clearing
 * every field and the listener; a second call throws IllegalStateException.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.eldaren.prints.engineer.R;
import com.eldaren.prints.engineer.ui.view.PrintsAutoPlay;

public class ProductDetailBinder<T extends ProductDetailActivity> implements Unbinder {
  protected T target;

  /**
   * The back view has no target field, so the binder keeps it to detach its listener in unbind().
   */
  private View backLayout;

  public ProductDetailBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mAutoPlay = finder.findRequiredViewAsType(source, R.id.view_auto_play, "field 'mAutoPlay'", PrintsAutoPlay.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_product_detail_name, "field 'mTvName'", TextView.class);
    target.mTvProvider = finder.findRequiredViewAsType(source, R.id.tv_product_detail_provider, "field 'mTvProvider'", TextView.class);
    target.mTvIntroduce = finder.findRequiredViewAsType(source, R.id.tv_product_detail_introduce, "field 'mTvIntroduce'", TextView.class);
    target.ll_body = finder.findRequiredView(source, R.id.ll_body, "field 'll_body'");
    target.empty_layout = finder.findRequiredView(source, R.id.empty_layout, "field 'empty_layout'");
    target.empty_tv = finder.findRequiredViewAsType(source, R.id.empty_tv, "field 'empty_tv'", TextView.class);
    // The view is used only for its click handler, so the error text names the method rather than
    // a field.
    backLayout = finder.findRequiredView(source, R.id.back_layout, "method 'onClick'");
    backLayout.setOnClickListener(new ProductBackClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAutoPlay = null;
    target.mTvName = null;
    target.mTvProvider = null;
    target.mTvIntroduce = null;
    target.ll_body = null;
    target.empty_layout = null;
    target.empty_tv = null;

    // Removing the listener lets ProductBackClickListener and its activity reference go.
    backLayout.setOnClickListener(null);
    backLayout = null;
    this.target = null;
  }
}
