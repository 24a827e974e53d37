package com.solsatra.android.GAND.GloftINHP;

import android.app.ProgressDialog;
import android.media.MediaPlayer;

final class VideoPreparedListener
  implements MediaPlayer.OnPreparedListener
{
  final VideoPlayerTask task;
  final ProgressDialog dialog;

  VideoPreparedListener(VideoPlayerTask task, ProgressDialog dialog)
  {
    this.task = task;
    this.dialog = dialog;
  }

  /**
   * The video is loaded: the loading dialog goes and the video starts.
   */
  public final void onPrepared(MediaPlayer player)
  {
    this.dialog.dismiss();
    this.task.videoLauncher.videos.videoView.start();
  }
}
