package com.solsatra.android.GAND.GloftINHP;

import android.app.ProgressDialog;
import android.media.MediaPlayer;

final class VideoPreparedListener
  implements MediaPlayer.OnPreparedListener
{
  final VideoPlayerTask task;
  final ProgressDialog dialog;

  VideoPreparedListener(VideoPlayerTask paramVideoPlayerTask, ProgressDialog paramProgressDialog)
  {
    this.task = paramVideoPlayerTask;
    this.dialog = paramProgressDialog;
  }

  /**
   * The video is loaded: the loading dialog goes and the video starts.
   */
  public final void onPrepared(MediaPlayer paramMediaPlayer)
  {
    this.dialog.dismiss();
    this.task.videoLauncher.videos.videoView.start();
  }
}
