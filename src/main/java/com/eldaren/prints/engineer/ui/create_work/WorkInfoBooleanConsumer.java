/*
 * Raw RxJava Action1 that casts each emitted value to Boolean and passes it to
 * WorkInfoActivity.onCameraPermission; any non-Boolean emission makes the cast throw
 * ClassCastException.
 */
package com.eldaren.prints.engineer.ui.create_work;

import rx.functions.Action1;

final class WorkInfoBooleanConsumer implements Action1 {

  private final WorkInfoActivity activity;

  private WorkInfoBooleanConsumer(final WorkInfoActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(final WorkInfoActivity activity) {
    return new WorkInfoBooleanConsumer(activity);
  }

  @Override
  public void call(final Object granted) {
    this.activity.onCameraPermission((Boolean) granted);
  }
}
