/*
 * Mutes the video once the player is prepared by setting both left and right channel volumes to
 * zero.
 */
package com.solsatra.android.GAND.GloftINHP;

import android.media.MediaPlayer;

final class MyVideoViewPreparedListener
  implements MediaPlayer.OnPreparedListener
{
  final MyVideoView videoView;

  MyVideoViewPreparedListener(MyVideoView videoView)
  {
    this.videoView = videoView;
  }

  public final void onPrepared(MediaPlayer player)
  {
    player.setVolume(0.0F, 0.0F);
  }
}
