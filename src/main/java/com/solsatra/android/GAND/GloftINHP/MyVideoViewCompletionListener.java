package com.solsatra.android.GAND.GloftINHP;

import android.media.MediaPlayer;

final class VideoCompletionListener2
  implements MediaPlayer.OnCompletionListener
{
  final MyVideoView videoView;

  VideoCompletionListener2(MyVideoView paramMyVideoView)
  {
    this.videoView = paramMyVideoView;
  }

  /**
   * A natural end goes through the same finishVideo path as a tap or an error.
   */
  public final void onCompletion(MediaPlayer paramMediaPlayer)
  {
    this.videoView.finishVideo();
  }
}
