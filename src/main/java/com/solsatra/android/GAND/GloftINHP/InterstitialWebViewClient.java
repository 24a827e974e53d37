package com.solsatra.android.GAND.GloftINHP;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class InterstitialWebViewClient extends WebViewClient { InterstitialWebViewClient(AdServerInterstitial adserverinterstitial1) {
        super(); errorReceived = false; interstitial = adserverinterstitial1; } boolean errorReceived;



        public final void onPageFinished(WebView webview, String s) {
            if(errorReceived) {
                AdServerInterstitial.closeInterstitial(interstitial);
            } else {
                try { webview.setVisibility(View.VISIBLE); } catch(Exception _ex) { }
            }
            errorReceived = false;
        }



        public final void onReceivedError(WebView webview, int i, String s, String s1) {
            errorReceived = true;
        }

        public final boolean shouldOverrideUrlLoading(WebView webview, String s) {
            if(s.startsWith("exit:"))
            {
                AdServerInterstitial.closeInterstitial(interstitial);
            }
            else
            if(s.startsWith("play:"))
	    	{
				String[] urls = s.split("[?]");
				AdServerInterstitial.playVideo(interstitial,urls[0].replace("play:", ""));
		   	    AdServerInterstitial.closeInterstitial(interstitial);
			}
            else
            if(s.startsWith("goto:"))
            {
                AdServer.handleGotoString(s.replace("goto:", ""));
                AdServerInterstitial.closeInterstitial(interstitial);
            }
            else
            if(s.startsWith("link:"))
            {
                AdServerInterstitial.openLink(interstitial, s.replace("link:", ""));
                AdServerInterstitial.closeInterstitial(interstitial);
            }
            else
            if(s.startsWith("market://"))
            {
                AdServerInterstitial.openMarketLink(interstitial, s);
                AdServerInterstitial.closeInterstitial(interstitial);
            }
            else
            if(s.startsWith("amzn://"))
            {
                AdServerInterstitial.openLink(interstitial, s);
                AdServerInterstitial.closeInterstitial(interstitial);
            }
            else
            if(s.startsWith("vnd.youtube:"))
            {
                AdServerInterstitial.openYoutubeLink(interstitial, s);
                AdServerInterstitial.closeInterstitial(interstitial);
            }
            else
            if(s.startsWith("skt:"))
                (new Thread(new StoreIntentTask(this, s))).start();
            else
            if(s.startsWith("http://adserver.example/redir/") && s.contains("from=")
               && !s.contains("t=bundle") && !s.contains("op=SKTS"))
            {
                AdServerInterstitial.openLink(interstitial, s);
                AdServerInterstitial.closeInterstitial(interstitial);
            }
            else
                webview.loadUrl(s);
            return true;
        }

        public final void onPageStarted(WebView webview, String s, Bitmap bitmap) {
        }

         final AdServerInterstitial interstitial;
    }
