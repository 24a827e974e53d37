package com.solsatra.android.GAND.GloftINHP;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * Plays the video file named by the String extra "video_name"; it closes at the end, on an error
 * or on a tap.
 */
public class MyVideoView extends Activity
{
	VideoView videoView;

	@Override
	public void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);

		videoView = new VideoView(this);
		videoView.setOnPreparedListener(new MyVideoViewPreparedListener(this));
		videoView.setOnErrorListener(new MyVideoViewErrorListener(this));
		videoView.setOnCompletionListener(new MyVideoViewCompletionListener(this));
		videoView.setOnClickListener(new VideoClickListener(this));
		setContentView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

		videoView.setVideoPath(getIntent().getStringExtra("video_name"));
		videoView.start();
	}

	/** Stops the video and closes the player. */
	final void finishVideo()
	{
		videoView.stopPlayback();
		finish();
	}
}
