package com.solsatra.android.GAND.GloftINHP;

import android.app.ProgressDialog;
import android.media.MediaPlayer;

final class VideoErrorListener
  implements MediaPlayer.OnErrorListener
{
  final VideoPlayerTask task;
  final ProgressDialog dialog;

  VideoErrorListener(VideoPlayerTask task, ProgressDialog dialog)
  {
    this.task = task;
    this.dialog = dialog;
  }

  /**
   * A video that cannot play closes the player; true marks the error handled.
   */
  public final boolean onError(MediaPlayer player, int what, int extra)
  {
    this.dialog.dismiss();
    this.task.videoLauncher.videos.finish();
    return true;
  }
}
