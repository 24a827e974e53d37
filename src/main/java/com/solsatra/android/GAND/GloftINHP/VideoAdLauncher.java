/*
 * Starts a video ad: it loads the button bitmap on the calling thread, then posts a
 * VideoPlayerTask to the video activity's UI thread to build the player.
 */
package com.solsatra.android.GAND.GloftINHP;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;

final class VideoAdLauncher {


    VideoAdLauncher(AdServerVideos videos, Context context, ViewGroup container) {
        super(); this.videos = videos; this.context = context; this.container = container;
    }


    void showVideo(String url, String title, String subtitle, String buttonUrl) {
        // Later requests are ignored once a video has started; VideoPlayerTask sets this flag.
        if(videos.videoStarted) {
            return;
        }
        // The bitmap is fetched before posting so the UI thread only receives a finished image,
        // which may be null.
        Bitmap bitmap = AdServerVideos.loadBitmap(videos, buttonUrl);
        videos.runOnUiThread(new VideoPlayerTask(this, url, subtitle, title, bitmap));

    }

    Context context;
    ViewGroup container;

     final AdServerVideos videos;
}
