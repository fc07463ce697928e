/*
 * Adapts an RxJava Action1 to the activity's onCameraPermission by casting each emitted value to
 * Boolean, so the stream must emit Booleans or the call throws ClassCastException.
 */
package com.eldaren.prints.engineer.ui.company_home;

import rx.functions.Action1;

final class AddProductIntroBooleanAction implements Action1 {
  private final AddProductIntroductionActivity activity;

  private AddProductIntroBooleanAction(AddProductIntroductionActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(AddProductIntroductionActivity activity) {
    return new AddProductIntroBooleanAction(activity);
  }

  @Override
  public void call(Object args0) {
    activity.onCameraPermission((Boolean) args0);
  }
}
