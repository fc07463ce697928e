/*
 * Wires CommunityInfoActivity's views from its layout. These are the name, introduction and
 * company text views, mTvNum and tv_p_num, the mBtAdd and mBtApply buttons with their vg_add and
 * vg_apply containers, and two grids. gv_all_person is held as a plain View and gv_person as a
 * GridView. unbind nulls every field the constructor set and then drops the target.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.eldaren.prints.engineer.R;

public class CommunityInfoBinder<T extends CommunityInfoActivity> implements Unbinder {
  protected T target;

  public CommunityInfoBinder(T target, Finder finder, Object source) {
    this.target = target;

    // Lookups run in order. The first missing id throws, so any fields after it are left unset.
    target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvNum = finder.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mTvAbout = finder.findRequiredViewAsType(source, R.id.tv_about, "field 'mTvAbout'", TextView.class);
    target.mTvCname = finder.findRequiredViewAsType(source, R.id.tv_c_name, "field 'mTvCname'", TextView.class);
    target.mBtAdd = finder.findRequiredViewAsType(source, R.id.bt_add, "field 'mBtAdd'", TextView.class);
    target.vg_add = finder.findRequiredView(source, R.id.vg_add, "field 'vg_add'");
    target.mBtApply = finder.findRequiredViewAsType(source, R.id.bt_apply, "field 'mBtApply'", TextView.class);
    target.vg_apply = finder.findRequiredView(source, R.id.vg_apply, "field 'vg_apply'");
    target.tv_p_num = finder.findRequiredViewAsType(source, R.id.tv_p_num, "field 'tv_p_num'", TextView.class);
    target.gv_all_person = finder.findRequiredView(source, R.id.gv_all_person, "field 'gv_all_person'");
    target.gv_person = finder.findRequiredViewAsType(source, R.id.gv_person, "field 'gv_person'", GridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvName = null;
    target.mTvNum = null;
    target.mTvAbout = null;
    target.mTvCname = null;
    target.mBtAdd = null;
    target.vg_add = null;
    target.mBtApply = null;
    target.vg_apply = null;
    target.tv_p_num = null;
    target.gv_all_person = null;
    target.gv_person = null;
    this.target = null;
  }
}
