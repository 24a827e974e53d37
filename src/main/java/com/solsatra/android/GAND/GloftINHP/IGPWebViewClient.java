/*
 * Drives the in-game promotion web page: it watches page loads to track whether the main page is
 * showing and to show a spinner while a page loads, shows an error dialog when a load fails, and
 * routes link clicks to other apps, an external viewer, the video link handler or the web view
 * itself. It shares state with IGPFreemiumActivity through that activity's fields, reading its
 * page URLs, exit URL and language, and writing isOnMainPage and pendingRedirectUrl. A
 * play-category redirect stores an install link that a later play: link falls back to when the
 * target app cannot be launched.
 */
package com.solsatra.android.GAND.GloftINHP;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class IGPWebViewClient extends WebViewClient
{
  final IGPFreemiumActivity activity;
  /**
   * Non-null only between a page start and the next page finish; onPageStarted creates one only
   * when it is null, so overlapping loads share a single spinner.
   */
  ProgressDialog progressDialog = null;

  IGPWebViewClient(IGPFreemiumActivity activity)
  {
    this.activity = activity;
  }

  private void openExternalLink(String url)
  {
    // Null or empty URLs are ignored; if starting the activity fails, for example because no app
    // handles the URL, the error is swallowed.
    if ((url != null) && (url.length() > 0))
    {
      try
      {
        this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
      }
      catch (Exception e)
      {
      }
    }
  }

  public final void onPageFinished(WebView view, String url)
  {
    if (this.progressDialog != null)
    {
      try
      {
        this.progressDialog.dismiss();
      }
      catch (Exception e)
      {
      }
      // Cleared even when dismiss throws, so the next page start creates a fresh dialog.
      this.progressDialog = null;
    }
  }

  public final void onPageStarted(WebView view, String url, Bitmap favicon)
  {
    // The main prefix sets the flag; a URL outside the secondary prefix that contains the ad host
    // clears it; any other URL leaves it unchanged.
    if (url.startsWith(this.activity.mainPageUrl))
      this.activity.isOnMainPage = true;
    else if ((!url.startsWith(this.activity.secondaryPageUrl)) && (url.indexOf("ingameads.publisher.example") != -1))
      this.activity.isOnMainPage = false;
    if (this.progressDialog == null)
    {
      try
      {
        this.progressDialog = new ProgressDialog(this.activity);
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The message resource is picked by the activity's current language index into its loading
        // message id array.
        this.progressDialog.setMessage(this.activity.getString(this.activity.loadingMessageIds[this.activity.language], this));
        this.progressDialog.setCanceledOnTouchOutside(false);
        this.progressDialog.show();
      }
      catch (Exception e)
      {
      }
    }
  }

  public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
  {
    this.activity.runOnUiThread(new ShowLoadErrorDialogTask(this, view));
  }

  public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
  {
    // Cancelling stops the load on any certificate error instead of proceeding.
    handler.cancel();
  }

  public final boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    if (url.startsWith("play:"))
    {
      try
      {
        // For example, play:com.example.game?x=1 yields the package name com.example.game.
        String packageName = url.replace("play:", "").split("[?]")[0];
        // getLaunchIntentForPackage returns null when the package has no launcher entry, so the
        // next call throws and control moves to the catch.
        Intent launchIntent = this.activity.getPackageManager().getLaunchIntentForPackage(packageName);
        launchIntent.addCategory("android.intent.category.LAUNCHER");
        this.activity.startActivity(launchIntent);
      }
      catch (Exception e)
      {
        // The game is not installed: open the stored install link instead
        if (this.activity.pendingRedirectUrl != null)
        {
          openExternalLink(this.activity.pendingRedirectUrl);
          // Cleared after use so the stored link opens at most once.
          this.activity.pendingRedirectUrl = null;
        }
      }
    }
    else if (((url.startsWith("http://ingameads.publisher.example/redir/?from")) || (url.startsWith("http://ingameads.publisher.example/redir/index.php?from"))) && (url.indexOf("ctg=PLAY") == -1))
    {
      // Redirect links outside the play category leave the app for an external viewer.
      openExternalLink(url);
    }
    else if (((url.startsWith("http://ingameads.publisher.example/redir/?from")) || (url.startsWith("http://ingameads.publisher.example/redir/index.php?from"))) && (url.indexOf("ctg=PLAY") != -1))
    {
      // The page still loads the redirect, and a rewritten copy is kept for the play: fallback:
      // t=bundle becomes t=game and ctg=PLAY becomes ctg=FRINSTALL&old_ctg=PLAY.
      this.activity.pendingRedirectUrl = url.replace("t=bundle", "t=game").replace("ctg=PLAY", "ctg=FRINSTALL&old_ctg=PLAY");
      view.loadUrl(url);
    }
    else if (url.startsWith(this.activity.exitUrl))
    {
      this.activity.closeIGP();
    }
    else if (url.startsWith("vnd.youtube:"))
    {
      IGPFreemiumActivity.openYoutubeLink(this.activity, url);
    }
    else if (url.startsWith("amzn://"))
    {
      openExternalLink(url);
    }
    else
    {
      view.loadUrl(url);
    }
    // Returning true tells the WebView the client handled every URL, including those it loads
    // itself through loadUrl.
    return true;
  }
}
