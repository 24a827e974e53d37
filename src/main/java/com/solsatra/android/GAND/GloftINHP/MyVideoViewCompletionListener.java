/*
 * Ends the video through MyVideoView.finishVideo when playback reaches its end, the same call the
 * error and click listeners make.
 */
package com.solsatra.android.GAND.GloftINHP;

import android.media.MediaPlayer;

final class MyVideoViewCompletionListener
  implements MediaPlayer.OnCompletionListener
{
  final MyVideoView videoView;

  MyVideoViewCompletionListener(MyVideoView videoView)
  {
    this.videoView = videoView;
  }

  public final void onCompletion(MediaPlayer player)
  {
    this.videoView.finishVideo();
  }
}
