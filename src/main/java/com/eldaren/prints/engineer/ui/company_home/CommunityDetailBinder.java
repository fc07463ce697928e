/*
 * Looks up the three text views of CommunityDetailActivity that CommunityDetailCallback later
 * fills with the community name, introduction and company name. unbind clears them again.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.eldaren.prints.engineer.R;

public class CommunityDetailBinder<T extends CommunityDetailActivity> implements Unbinder {
  protected T target;

  public CommunityDetailBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup throws if its id is missing from the layout.
    target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvAbout = finder.findRequiredViewAsType(source, R.id.tv_about, "field 'mTvAbout'", TextView.class);
    target.mTvCname = finder.findRequiredViewAsType(source, R.id.tv_c_name, "field 'mTvCname'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbind works only once. A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvName = null;
    target.mTvAbout = null;
    target.mTvCname = null;
    this.target = null;
  }
}
