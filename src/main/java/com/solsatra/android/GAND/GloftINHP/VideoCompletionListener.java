package com.solsatra.android.GAND.GloftINHP;

import android.app.ProgressDialog;
import android.media.MediaPlayer;

final class VideoCompletionListener
  implements MediaPlayer.OnCompletionListener
{
  final VideoPlayerTask task;
  final ProgressDialog dialog;

  VideoCompletionListener(VideoPlayerTask paramVideoPlayerTask, ProgressDialog paramProgressDialog)
  {
    this.task = paramVideoPlayerTask;
    this.dialog = paramProgressDialog;
  }

  /**
   * The video has ended: the player closes.
   */
  public final void onCompletion(MediaPlayer paramMediaPlayer)
  {
    this.dialog.dismiss();
    this.task.videoLauncher.videos.finish();
  }
}
