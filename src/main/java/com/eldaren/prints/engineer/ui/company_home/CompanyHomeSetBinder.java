/*
 * Looks up CompanyHomeSetActivity's company-name TextView and about EditText and stores them on
 * the activity; unbind() clears both, and no listeners are attached here.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.eldaren.prints.engineer.R;

public class CompanyHomeSetBinder<T extends CompanyHomeSetActivity> implements Unbinder {
  protected T target;

  public CompanyHomeSetBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvCname = finder.findRequiredViewAsType(source, R.id.tv_cname, "field 'mTvCname'", TextView.class);
    target.mEtAbout = finder.findRequiredViewAsType(source, R.id.et_c_about, "field 'mEtAbout'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means bindings were already cleared, so a second unbind() fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvCname = null;
    target.mEtAbout = null;
    this.target = null;
  }
}
