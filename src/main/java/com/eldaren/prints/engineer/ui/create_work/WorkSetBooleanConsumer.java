/*
 * Raw RxJava Action1 that casts each emitted value to Boolean and hands it to
 * WorkSetActivity.onCameraPermissionResult; any non-Boolean value makes the cast throw
 * ClassCastException.
 */
package com.eldaren.prints.engineer.ui.create_work;

import rx.functions.Action1;

final class WorkSetBooleanConsumer implements Action1 {

  private final WorkSetActivity activity;

  private WorkSetBooleanConsumer(final WorkSetActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(final WorkSetActivity activity) {
    return new WorkSetBooleanConsumer(activity);
  }

  @Override
  public void call(final Object granted) {
    this.activity.onCameraPermissionResult((Boolean) granted);
  }
}
