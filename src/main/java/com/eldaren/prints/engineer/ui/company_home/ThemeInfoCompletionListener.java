/*
 * Completion listener, built only through create, that passes the finished player to the theme
 * info activity's resetVoiceIcon once playback reaches its end.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.media.MediaPlayer;

final class ThemeInfoCompletionListener implements MediaPlayer.OnCompletionListener {
  private final ThemeInfoActivity activity;

  private ThemeInfoCompletionListener(ThemeInfoActivity activity) {
    this.activity = activity;
  }

  public static MediaPlayer.OnCompletionListener create(ThemeInfoActivity activity) {
    return new ThemeInfoCompletionListener(activity);
  }

  @Override
  public void onCompletion(MediaPlayer player) {
    activity.resetVoiceIcon(player);
  }
}
