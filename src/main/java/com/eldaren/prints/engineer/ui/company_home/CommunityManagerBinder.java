/*
 * Looks up CommunityManagerActivity's grid person_group_gv and four text views from the layout:
 * tv_community_name, tv_theme_num, tv_community_about and tvType. unbind nulls all five and drops
 * the target.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.eldaren.prints.engineer.R;

public class CommunityManagerBinder<T extends CommunityManagerActivity> implements Unbinder {
  protected T target;

  public CommunityManagerBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.person_group_gv = finder.findRequiredViewAsType(source, R.id.person_group_gv, "field 'person_group_gv'", GridView.class);
    target.tv_community_name = finder.findRequiredViewAsType(source, R.id.tv_community_name, "field 'tv_community_name'", TextView.class);
    target.tv_theme_num = finder.findRequiredViewAsType(source, R.id.tv_theme_num, "field 'tv_theme_num'", TextView.class);
    target.tv_community_about = finder.findRequiredViewAsType(source, R.id.tv_community_about, "field 'tv_community_about'", TextView.class);
    // The field tvType is bound to the layout id tv_community_type, so any rename on either side
    // must keep this pairing.
    target.tvType = finder.findRequiredViewAsType(source, R.id.tv_community_type, "field 'tvType'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.person_group_gv = null;
    target.tv_community_name = null;
    target.tv_theme_num = null;
    target.tv_community_about = null;
    target.tvType = null;
    this.target = null;
  }
}
