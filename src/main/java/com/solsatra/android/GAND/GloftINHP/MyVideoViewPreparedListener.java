package com.solsatra.android.GAND.GloftINHP;

import android.media.MediaPlayer;

final class MyVideoViewPreparedListener
  implements MediaPlayer.OnPreparedListener
{
  final MyVideoView videoView;

  MyVideoViewPreparedListener(MyVideoView paramMyVideoView)
  {
    this.videoView = paramMyVideoView;
  }

  public final void onPrepared(MediaPlayer paramMediaPlayer)
  {
    // Both channels are set to 0, so the video always plays muted.
    paramMediaPlayer.setVolume(0.0F, 0.0F);
  }
}
