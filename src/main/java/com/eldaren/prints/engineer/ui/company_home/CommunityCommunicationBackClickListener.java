/*
 * Back-button handler that CommunityCommunicationListBinder sets. ButterKnife's debouncing base
 * class drops rapid repeat taps, then calls doClick, which hands the view to the activity's
 * onClick.
 */
package com.eldaren.prints.engineer.ui.company_home;

class CommunityCommunicationBackClickListener extends butterknife.internal.DebouncingOnClickListener {
  final CommunityCommunicationListBinder binder;

  final CommunityCommunicationListActivity activity;

  CommunityCommunicationBackClickListener(CommunityCommunicationListBinder binder,
      CommunityCommunicationListActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(android.view.View view) {
    activity.onClick(view);
  }
}
