/*
 * Builds the full-screen video ad on the UI thread. It replaces the activity's content with a new
 * layout holding a VideoView that plays url without a media controller, and shows a loading dialog
 * that it hands to the prepared, error and completion listeners. When a button bitmap is present,
 * a transparent 70 dp image button is placed in the top-right corner and its touches go to
 * VideoTouchListener. Title and subtitle are stored on this task, which is passed to every
 * listener; run() does not read them itself.
 */
package com.solsatra.android.GAND.GloftINHP;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.VideoView;

final class VideoPlayerTask implements Runnable {
         final VideoAdLauncher videoLauncher; final String url; final String title; final String subtitle; final Bitmap buttonBitmap;
        /**
         * Note the parameter order: subtitle comes before title.
         */
        VideoPlayerTask(VideoAdLauncher videoAdLauncher, String url, String subtitle, String title, Bitmap bitmap) {
            videoLauncher = videoAdLauncher; this.url = url; this.subtitle = subtitle; this.title = title; buttonBitmap = bitmap;
        }

         public final void run() {
            // Set first so that VideoAdLauncher.showVideo ignores further requests while this
            // player exists.
            videoLauncher.videos.videoStarted = true;
            videoLauncher.videos.layout = new RelativeLayout(videoLauncher.context);
            // setContentView replaces whatever the activity was showing before.
            videoLauncher.videos.setContentView(videoLauncher.videos.layout);
            videoLauncher.videos.videoView = new VideoView(videoLauncher.context);

            // Fills the layout; the button added later draws on top because it is added after the
            // video.
            RelativeLayout.LayoutParams pars = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
             android.view.ViewGroup.LayoutParams.MATCH_PARENT);
            pars.addRule(RelativeLayout.CENTER_IN_PARENT);
            videoLauncher.videos.layout.addView(videoLauncher.videos.videoView, pars);
            // Shown before playback setup, with the activity as its context and the text taken
            // from AdServerVideos.getText for "loading".
            ProgressDialog progressdialog = ProgressDialog.show(videoLauncher.videos, null, AdServerVideos.getText(videoLauncher.videos, "loading"));
            // With a null controller no playback controls are shown.
            videoLauncher.videos.videoView.setMediaController(null);
            videoLauncher.videos.videoView.setVideoURI(Uri.parse(url));
            videoLauncher.videos.videoView.requestFocus();
            videoLauncher.videos.videoView.setOnPreparedListener(new VideoPreparedListener(this, progressdialog));
            videoLauncher.videos.videoView.setOnErrorListener(new VideoErrorListener(this, progressdialog));
            videoLauncher.videos.videoView.setOnCompletionListener(new VideoCompletionListener(this, progressdialog));
            // Key events on the video go to VideoKeyListener, and touches on the button are
            // handled separately.
            videoLauncher.videos.videoView.setOnKeyListener(new VideoKeyListener(this));
            if(buttonBitmap != null) {
                ImageButton imagebutton = new ImageButton(videoLauncher.context);
                imagebutton.setImageBitmap(buttonBitmap);
                imagebutton.setBackgroundColor(Color.TRANSPARENT);
                imagebutton.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
                imagebutton.setPadding(0, 0, 0, 0);
                // 70 dp converted to pixels for this screen and truncated, e.g. 140 px at a
                // density of 2.0.
                int buttonSize = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70F, videoLauncher.videos.getResources().getDisplayMetrics());
                pars = new RelativeLayout.LayoutParams(buttonSize, buttonSize);
                pars.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                pars.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                videoLauncher.videos.layout.addView(imagebutton, pars);
                imagebutton.setOnTouchListener(new VideoTouchListener(this));
            }
        }
    }
