package com.solsatra.android.GAND.GloftINHP;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class InterstitialWebViewClient extends WebViewClient { InterstitialWebViewClient(AdServerInterstitial interstitial) {
        // errorReceived is set by onReceivedError and consumed by the next onPageFinished.
        super(); errorReceived = false; this.interstitial = interstitial; } boolean errorReceived;



        public final void onPageFinished(WebView webview, String url) {
            if(errorReceived) {
                AdServerInterstitial.closeInterstitial(interstitial);
            } else {
                try { webview.setVisibility(View.VISIBLE); } catch(Exception _ex) { }
            }
            // Reset after each finished page so that one failure does not close the interstitial
            // on later loads.
            errorReceived = false;
        }



        /**
         * Only flags the error; onPageFinished decides what to do about it.
         */
        public final void onReceivedError(WebView webview, int errorCode, String description, String failingUrl) {
            errorReceived = true;
        }

        public final boolean shouldOverrideUrlLoading(WebView webview, String url) {
            // Prefixes are tested in order and the first match wins; true is returned in every
            // case, so the WebView never navigates by itself and the plain-URL branch reloads
            // explicitly.
            if(url.startsWith("exit:"))
            {
                AdServerInterstitial.closeInterstitial(interstitial);
            }
            else
            if(url.startsWith("play:"))
	    	{
				// Everything after the first '?' is dropped, e.g. play:clip.mp4?x=1 splits into
				// play:clip.mp4 and x=1, and clip.mp4 is passed to playVideo.
				String[] urls = url.split("[?]");
				AdServerInterstitial.playVideo(interstitial,urls[0].replace("play:", ""));
		   	    AdServerInterstitial.closeInterstitial(interstitial);
			}
            else
            if(url.startsWith("goto:"))
            {
                // String.replace removes every occurrence of the prefix, not only the leading one.
                AdServer.handleGotoString(url.replace("goto:", ""));
                AdServerInterstitial.closeInterstitial(interstitial);
            }
            else
            if(url.startsWith("link:"))
            {
                AdServerInterstitial.openLink(interstitial, url.replace("link:", ""));
                AdServerInterstitial.closeInterstitial(interstitial);
            }
            else
            if(url.startsWith("market://"))
            {
                AdServerInterstitial.openMarketLink(interstitial, url);
                AdServerInterstitial.closeInterstitial(interstitial);
            }
            else
            if(url.startsWith("amzn://"))
            {
                AdServerInterstitial.openLink(interstitial, url);
                AdServerInterstitial.closeInterstitial(interstitial);
            }
            else
            if(url.startsWith("vnd.youtube:"))
            {
                AdServerInterstitial.openYoutubeLink(interstitial, url);
                AdServerInterstitial.closeInterstitial(interstitial);
            }
            else
            if(url.startsWith("skt:"))
                (new Thread(new StoreIntentTask(this, url))).start();
            else
            if(url.startsWith("http://adserver.example/redir/") && url.contains("from=")
               && !url.contains("t=bundle") && !url.contains("op=SKTS"))
            {
                // Reached only for redirect URLs that carry from= and are neither bundle nor SKTS
                // requests; these open outside the web view.
                AdServerInterstitial.openLink(interstitial, url);
                AdServerInterstitial.closeInterstitial(interstitial);
            }
            else
                webview.loadUrl(url);
            return true;
        }

        public final void onPageStarted(WebView webview, String url, Bitmap favicon) {
        }

         final AdServerInterstitial interstitial;
    }
