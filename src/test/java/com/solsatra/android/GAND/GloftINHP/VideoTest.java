/*
 * Tests two full-screen video players built from the intents their openers actually started.
 * AdServerVideos is opened when an interstitial follows a play: link, and MyVideoView is opened
 * for a result by the engine call sLaunchVideoPlayer. The tests imitate media events by calling
 * the prepared, completion and error listeners that ShadowVideoView captured, and they dispatch
 * keys and touches; isFinishing tells whether a player closed itself. One test serves a PNG from a
 * local HttpServer so the close-button image is fetched over real HTTP.
 */
package com.solsatra.android.GAND.GloftINHP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.VideoView;

import com.solsatra.android.GAND.GloftINHP.GLUtils.SUtils;
import com.solsatra.glf.GL2JNIActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoTest
{
	/**
	 * This value is used both in the play: link and in the assertion on the player's URI, which
	 * shows the text after play: is passed through unchanged.
	 */
	static final String VIDEO = "http://video.example/ad.mp4";

	/** The video ad as the interstitial's play: link opens it */
	static AdServerVideos playAd()
	{
		// AdServerInterstitialTest's helpers open the interstitial and click the link; the video
		// activity is then set up from the intent the interstitial started, so it receives the
		// real extras.
		AdServerInterstitial ad = AdServerInterstitialTest.open("http://ads.example/page");
		AdServerInterstitialTest.follow(ad, "play:" + VIDEO);
		return Robolectric.buildActivity(AdServerVideos.class, shadowOf(ad).getNextStartedActivity()).setup().get();
	}

	/** The game's player as sLaunchVideoPlayer opens it */
	static MyVideoView launchPlayer(String name)
	{
		ActivityController<GameActivity> game = GameHarness.start();
		// Returns true when the game has asked Android to start the player.
		assertTrue(GL2JNIActivity.sLaunchVideoPlayer(name));
		ShadowActivity.IntentForResult asked = shadowOf(game.get()).getNextStartedActivityForResult();
		// The game is finished before the player is built, because the player needs only the
		// captured intent.
		GameHarness.finish(game);
		// 200 is the request code the game uses for its player.
		assertEquals(200, asked.requestCode);
		return Robolectric.buildActivity(MyVideoView.class, asked.intent).setup().get();
	}

	@Test
	public void videoAdLoadsThenPlaysAndClosesAtTheEnd()
	{
		AdServerVideos videos = playAd();
		ShadowVideoView video = shadowOf(videos.videoView);
		assertEquals(VIDEO, video.getVideoURIString());
		// A loading dialog stays up and playback is not started until the video is prepared.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		assertNotEquals(ShadowVideoView.START, video.getCurrentVideoState());

		// Passing null shows that the ad's prepared handler does not need the MediaPlayer;
		// preparing closes the dialog and starts playback.
		video.getOnPreparedListener().onPrepared(null);
		assertFalse(loading.isShowing());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		assertFalse(videos.isFinishing());
		video.getOnCompletionListener().onCompletion(null);
		assertTrue(videos.isFinishing());
	}

	@Test
	public void videoAdErrorClosesIt()
	{
		AdServerVideos videos = playAd();
		Dialog loading = ShadowDialog.getLatestDialog();
		// Returning true marks the error as handled, which under MediaPlayer's contract means no
		// completion callback follows. The handler also closes the loading dialog and finishes the
		// activity.
		assertTrue(shadowOf(videos.videoView).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
		assertFalse(loading.isShowing());
		assertTrue(videos.isFinishing());
	}

	@Test
	public void videoAdBackKeyClosesOtherKeysDoNot()
	{
		AdServerVideos videos = playAd();
		VideoView view = videos.videoView;
		// Keys other than back are not consumed and leave the ad open; back is consumed and closes
		// it.
		assertFalse(view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertFalse(videos.isFinishing());
		assertTrue(view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(videos.isFinishing());
	}

	@Test
	public void videoAdWithCloseButtonClosesWhenReleasedAndIgnoresSecondVideo() throws Exception
	{
		// The app's own icon is served, so the button gets a real PNG to decode.
		byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/icon.png"));
		// Port 0 lets the system choose a free port, which is read back when the button URL is
		// built.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/close.png", exchange -> {
			exchange.sendResponseHeaders(200, png.length);
			exchange.getResponseBody().write(png);
			exchange.close();
		});
		server.start();
		try
		{
			AdServerVideos videos = playAd();
			VideoView first = videos.videoView;
			String button = "http://127.0.0.1:" + server.getAddress().getPort() + "/close.png";
			// A second showVideo on a player whose video has already started keeps the first
			// VideoView and adds nothing to the layout.
			new VideoAdLauncher(videos, videos, null).showVideo("http://video.example/other.mp4", null, null, button);
			assertSame(first, videos.videoView);
			assertEquals(1, videos.layout.getChildCount());

			// A player that has not started yet shows the close button
			videos.videoStarted = false;
			new VideoAdLauncher(videos, videos, null).showVideo(VIDEO, null, null, button);
			// The close button is added as the layout's second child, after the video view.
			View close = videos.layout.getChildAt(1);
			assertTrue(close instanceof ImageButton);
			long now = SystemClock.uptimeMillis();
			// A press alone does not close the ad; only the release that follows does.
			close.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
			assertFalse(videos.isFinishing());
			close.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
			assertTrue(videos.isFinishing());
		}
		finally
		{
			server.stop(0);
		}
	}

	@Test
	public void gameVideoPlaysMutedFromDataFolderAndTapEndsIt()
	{
		MyVideoView player = launchPlayer("intro.mp4");
		ShadowVideoView video = shadowOf(player.videoView);
		// The file name is resolved inside SUtils.getSDFolder(), and playback starts without
		// waiting for a prepared event.
		assertEquals(SUtils.getSDFolder() + "/intro.mp4", video.getVideoPath());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		// A shadow-backed MediaPlayer is passed so the volumes set by the prepared handler can be
		// read back; 0 on both channels means the video plays muted.
		MediaPlayer media = new MediaPlayer();
		video.getOnPreparedListener().onPrepared(media);
		assertEquals(0f, shadowOf(media).getLeftVolume(), 0f);
		assertEquals(0f, shadowOf(media).getRightVolume(), 0f);

		// Clicking the video stops it and finishes the player.
		assertTrue(player.videoView.performClick());
		assertTrue(player.isFinishing());
		assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
	}

	@Test
	public void gameVideoEndsAtTheEndOrOnAnError()
	{
		MyVideoView ended = launchPlayer("intro.mp4");
		shadowOf(ended.videoView).getOnCompletionListener().onCompletion(null);
		assertTrue(ended.isFinishing());

		// A fresh player is needed because the first one has already finished.
		MyVideoView failed = launchPlayer("intro.mp4");
		assertTrue(shadowOf(failed.videoView).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
		assertTrue(failed.isFinishing());
	}
}
