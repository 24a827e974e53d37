/*
 * When the video plays to its end, dismisses the loading dialog and then finishes the activity
 * reached through task.videoLauncher.videos, which closes the player.
 */
package com.solsatra.android.GAND.GloftINHP;

import android.app.ProgressDialog;
import android.media.MediaPlayer;

final class VideoCompletionListener
  implements MediaPlayer.OnCompletionListener
{
  final VideoPlayerTask task;
  final ProgressDialog dialog;

  VideoCompletionListener(VideoPlayerTask task, ProgressDialog dialog)
  {
    this.task = task;
    this.dialog = dialog;
  }

  /**
   * The video has ended: the player closes.
   */
  public final void onCompletion(MediaPlayer player)
  {
    this.dialog.dismiss();
    this.task.videoLauncher.videos.finish();
  }
}
