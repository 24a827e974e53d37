/*
 * Ends the video early when the view is tapped, through MyVideoView.finishVideo.
 */
package com.solsatra.android.GAND.GloftINHP;

import android.view.View;

final class VideoClickListener
  implements View.OnClickListener
{
  final MyVideoView videoView;

  VideoClickListener(MyVideoView videoView)
  {
    this.videoView = videoView;
  }

  public final void onClick(View view)
  {
    this.videoView.finishVideo();
  }
}
