package com.solsatra.android.GAND.GloftINHP;

import android.view.KeyEvent;
import android.view.View;

final class VideoKeyListener
  implements View.OnKeyListener
{
  final VideoPlayerTask task;

  VideoKeyListener(VideoPlayerTask task)
  {
    this.task = task;
  }

  /**
   * Back stops the video and closes the player; other keys go on as usual.
   */
  public final boolean onKey(View view, int keyCode, KeyEvent event)
  {
    if (keyCode != KeyEvent.KEYCODE_BACK)
      return false;
    this.task.videoLauncher.videos.videoView.stopPlayback();
    this.task.videoLauncher.videos.finish();
    return true;
  }
}
