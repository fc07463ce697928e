/*
 * Binds three views of a CreateWorkActivity by resource id through a Butter Knife Finder, and
 * clears them again on unbind. findRequiredViewAsType throws when a view is absent or not of the
 * given class, so the layout must contain all three.
 */
package com.eldaren.prints.engineer.ui.create_work;

import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.eldaren.prints.engineer.R;

public class CreateWorkViewBinder<T extends CreateWorkActivity> implements Unbinder {
  protected T target;

  public CreateWorkViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.vg_work_person_out = finder.findRequiredViewAsType(source, R.id.vg_work_person_out, "field 'vg_work_person_out'", LinearLayout.class);
    target.btn_work_addperson_out = finder.findRequiredViewAsType(source, R.id.btn_work_addperson_out, "field 'btn_work_addperson_out'", Button.class);
    target.myGvWorkPersonOut = finder.findRequiredViewAsType(source, R.id.id_work_grid_out, "field 'myGvWorkPersonOut'", GridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the views be collected; the target is cleared last, so a second
    // unbind call fails the check above.
    target.vg_work_person_out = null;
    target.btn_work_addperson_out = null;
    target.myGvWorkPersonOut = null;

    this.target = null;
  }
}
