/*
 * MediaPlayer error listener that passes the player, what and extra to the theme activity's
 * onVoiceError and returns its answer; on Android, returning true means the error was handled and
 * the completion listener is not called.
 */
package com.eldaren.prints.engineer.ui.company_home;

import android.media.MediaPlayer;

final class MediaPlayerErrorListener implements MediaPlayer.OnErrorListener {
  private final ThemeInfoActivity activity;

  private MediaPlayerErrorListener(ThemeInfoActivity activity) {
    this.activity = activity;
  }

  public static MediaPlayer.OnErrorListener create(ThemeInfoActivity activity) {
    return new MediaPlayerErrorListener(activity);
  }

  @Override
  public boolean onError(MediaPlayer mp, int what, int extra) {
    return activity.onVoiceError(mp, what, extra);
  }
}
