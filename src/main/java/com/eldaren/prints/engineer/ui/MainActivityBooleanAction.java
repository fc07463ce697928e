/*
 * Adapts an RxJava Action1 to the main activity's storage-permission handler, casting each emitted
 * value to Boolean.
 */
package com.eldaren.prints.engineer.ui;

import rx.functions.Action1;

final class MainActivityBooleanAction implements Action1 {

  private final MainActivity activity;

  private MainActivityBooleanAction(MainActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(MainActivity activity) {
    return new MainActivityBooleanAction(activity);
  }

  /**
   * Emissions must be Boolean, or the cast throws ClassCastException.
   */
  @Override public void call(Object o) {
    activity.onStoragePermissionResult((Boolean) o);
  }
}
