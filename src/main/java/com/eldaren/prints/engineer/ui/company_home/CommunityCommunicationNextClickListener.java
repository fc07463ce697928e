/*
 * Next-step handler that CommunityCommunicationListBinder sets. The debouncing base class drops
 * rapid repeat taps. doClick passes the view to the same activity onClick that the back button
 * uses, so only the view tells the two apart.
 */
package com.eldaren.prints.engineer.ui.company_home;

class CommunityCommunicationNextClickListener extends butterknife.internal.DebouncingOnClickListener {
  final CommunityCommunicationListBinder binder;

  final CommunityCommunicationListActivity activity;

  CommunityCommunicationNextClickListener(CommunityCommunicationListBinder binder,
      CommunityCommunicationListActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(android.view.View view) {
    activity.onClick(view);
  }
}
