/*
 * Ends the video on any playback error.
 */
package com.solsatra.android.GAND.GloftINHP;

import android.media.MediaPlayer;

final class MyVideoViewErrorListener
  implements MediaPlayer.OnErrorListener
{
  final MyVideoView videoView;

  MyVideoViewErrorListener(MyVideoView videoView)
  {
    this.videoView = videoView;
  }

  public final boolean onError(MediaPlayer player, int what, int extra)
  {
    this.videoView.finishVideo();
    // Returning true marks the error as handled, so the player does not go on to call its
    // completion listener.
    return true;
  }
}
