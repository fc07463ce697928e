/*
 * Binds four views of the add-community layout into the activity's fields and routes clicks on the
 * back layout to the activity's onClick. unbind reverses all of it. The constructor needs the
 * layout already inflated, since every lookup is required. unbind nulls the fields, detaches the
 * listener and may run only once.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.eldaren.prints.engineer.R;

public class AddCommunityBinding<T extends AddCommunityActivity> implements Unbinder {
  protected T target;

  /**
   * Held so unbind can detach the listener from the same view it was set on.
   */
  private View backLayoutView;

  public AddCommunityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mEtName = finder.findRequiredViewAsType(source, R.id.et_community_name, "field 'mEtName'", EditText.class);
    target.mEtDesc = finder.findRequiredViewAsType(source, R.id.et_community_desc, "field 'mEtDesc'", EditText.class);
    target.mGridView = finder.findRequiredViewAsType(source, R.id.id_myGridView, "field 'mGridView'", GridView.class);
    target.mTvType = finder.findRequiredViewAsType(source, R.id.community_type_tv, "field 'mTvType'", TextView.class);
    View view;
    view = finder.findRequiredView(source, R.id.back_layout, "method 'onClick'");
    backLayoutView = view;
    view.setOnClickListener(new AddCommunityBindingClickListener(this, target));
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of touching
    // cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mEtName = null;
    target.mEtDesc = null;
    target.mGridView = null;
    target.mTvType = null;

    backLayoutView.setOnClickListener(null);
    backLayoutView = null;

    this.target = null;
  }
}
