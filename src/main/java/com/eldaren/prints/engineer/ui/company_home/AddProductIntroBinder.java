/*
 * Binds the product introduction screen's name and description fields and its grid to fields of
 * the activity, and connects grid item clicks and back clicks to the activity's handlers. The
 * constructor looks each view up once from the given source. unbind reverses this: it nulls the
 * fields and detaches both listeners. The grid and back views are held here so that unbind can
 * still reach them.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.eldaren.prints.engineer.R;

public class AddProductIntroBinder<T extends AddProductIntroductionActivity> implements Unbinder {
  protected T target;

  private View gridView;

  private View backView;

  /**
   * Each lookup throws if its id is missing or the view has the wrong type, and the quoted text
   * names the field or method in the message.
   */
  public AddProductIntroBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mEtName = finder.findRequiredViewAsType(source, R.id.et_add_product_introducatin_name, "field 'mEtName'", EditText.class);
    target.mEtDesc = finder.findRequiredViewAsType(source, R.id.et_add_product_introducatin_desc, "field 'mEtDesc'", EditText.class);
    view = finder.findRequiredView(source, R.id.id_myGridView, "field 'mGridView' and method 'onItemClick'");
    target.mGridView = finder.castView(view, R.id.id_myGridView, "field 'mGridView'", GridView.class);
    gridView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AddProductIntroItemClickListener(this, target));
    view = finder.findRequiredView(source, R.id.back_layout, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new AddProductIntroBackClickListener(this, target));
  }

  /**
   * Works only once: a second call finds target null and throws.
   */
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtName = null;
    target.mEtDesc = null;
    target.mGridView = null;

    ((AdapterView<?>) gridView).setOnItemClickListener(null);
    gridView = null;
    backView.setOnClickListener(null);
    backView = null;
    this.target = null;
  }
}
