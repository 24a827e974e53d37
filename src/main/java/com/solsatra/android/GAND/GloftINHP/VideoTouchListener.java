package com.solsatra.android.GAND.GloftINHP;

import android.view.MotionEvent;
import android.view.View;

final class VideoTouchListener
  implements View.OnTouchListener
{
  final VideoPlayerTask task;

  VideoTouchListener(VideoPlayerTask paramVideoPlayerTask)
  {
    this.task = paramVideoPlayerTask;
  }

  /**
   * The close button: lifting the finger on it stops the video and closes the player.
   */
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP)
    {
      this.task.videoLauncher.videos.videoView.stopPlayback();
      this.task.videoLauncher.videos.finish();
    }
    return true;
  }
}
