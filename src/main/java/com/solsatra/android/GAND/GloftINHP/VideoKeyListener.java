package com.solsatra.android.GAND.GloftINHP;

import android.view.KeyEvent;
import android.view.View;

final class VideoKeyListener
  implements View.OnKeyListener
{
  final VideoPlayerTask task;

  VideoKeyListener(VideoPlayerTask paramVideoPlayerTask)
  {
    this.task = paramVideoPlayerTask;
  }

  /**
   * Back stops the video and closes the player; other keys go on as usual.
   */
  public final boolean onKey(View paramView, int keyCode, KeyEvent paramKeyEvent)
  {
    if (keyCode != KeyEvent.KEYCODE_BACK)
      return false;
    this.task.videoLauncher.videos.videoView.stopPlayback();
    this.task.videoLauncher.videos.finish();
    return true;
  }
}
