/*
 * Finds the single EditText remark_et for CommunitySetActivity and clears it in unbind. unbind
 * throws if it is run again after the target has been dropped.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.eldaren.prints.engineer.R;

public class CommunitySetBinder<T extends CommunitySetActivity> implements Unbinder {
  protected T target;

  public CommunitySetBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Throws if remark_et is missing from the layout.
    target.remark_et = finder.findRequiredViewAsType(source, R.id.remark_et, "field 'remark_et'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.remark_et = null;
    this.target = null;
  }
}
