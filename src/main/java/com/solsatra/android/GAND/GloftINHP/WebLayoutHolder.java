package com.solsatra.android.GAND.GloftINHP;

import android.view.ViewTreeObserver;

/**
 * Fits the interstitial's page into its container once the container is laid out.
 */
final class WebLayoutHolder
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final AdServerInterstitial owner;

  WebLayoutHolder(AdServerInterstitial owner)
  {
    this.owner = owner;
  }

  public final void onGlobalLayout()
  {
    // Only once: the resize lays the container out again
    this.owner.container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    if (this.owner.webView != null)
      this.owner.runOnUiThread(new ResizeWebViewRunnable(this, this.owner.webView));
  }
}
