package com.eldaren.prints.engineer.adapter;

import android.view.View;

/**
 * A {@link View.OnClickListener} that knows the current position in an adapter.
 */
final class TroubleImagePositionClickListener implements View.OnClickListener {
  private final TroubleImageAdapter adapter;
  private final int position;

  private TroubleImagePositionClickListener(TroubleImageAdapter adapter, int position) {
    this.adapter = adapter;
    this.position = position;
  }

  /**
   * Create a new {@link View.OnClickListener} that stores the given adapter and position.
   *
   * @return The new {@link TroubleImagePositionClickListener}.
   */
  public static View.OnClickListener create(TroubleImageAdapter adapter, int position) {
    return new TroubleImagePositionClickListener(adapter, position);
  }

  @Override
  public void onClick(View v) {
    // The position is fixed when the listener is created, so a recycled row needs a fresh listener
    // or a delete would go to its old position.
    adapter.onDeleteClick(position, v);
  }
}
