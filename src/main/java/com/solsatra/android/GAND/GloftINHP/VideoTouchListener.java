package com.solsatra.android.GAND.GloftINHP;

import android.view.MotionEvent;
import android.view.View;

final class VideoTouchListener
  implements View.OnTouchListener
{
  final VideoPlayerTask task;

  VideoTouchListener(VideoPlayerTask task)
  {
    this.task = task;
  }

  /**
   * The close button: lifting the finger on it stops the video and closes the player.
   */
  public final boolean onTouch(View view, MotionEvent event)
  {
    if (event.getAction() == MotionEvent.ACTION_UP)
    {
      this.task.videoLauncher.videos.videoView.stopPlayback();
      this.task.videoLauncher.videos.finish();
    }
    return true;
  }
}
