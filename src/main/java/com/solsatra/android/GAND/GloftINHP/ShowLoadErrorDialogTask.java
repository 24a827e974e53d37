/*
 * Runs on the UI thread after a page load error, showing a dialog whose message and OK label come
 * from the activity's per-language string id arrays.
 */
package com.solsatra.android.GAND.GloftINHP;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

final class ShowLoadErrorDialogTask
  implements Runnable
{
  final IGPWebViewClient client;
  final WebView webView;

  ShowLoadErrorDialogTask(IGPWebViewClient client, WebView webView)
  {
    this.client = client;
    this.webView = webView;
  }

  public final void run()
  {
    // The failed page is hidden before the dialog appears.
    this.webView.setVisibility(View.INVISIBLE);
    try
    {
      // Both listeners do nothing, so the web view stays invisible after the dialog closes through
      // the button or a cancel.
      AlertDialog dialog = new AlertDialog.Builder(this.client.activity).setPositiveButton(this.client.activity.getString(this.client.activity.okLabelIds[this.client.activity.language]), new DialogClickNoOpListener(this)).setOnCancelListener(new DialogCancelNoOpListener(this)).setMessage(this.client.activity.getString(this.client.activity.errorMessageIds[this.client.activity.language])).create();
      // Touches outside the dialog do not close it; the OK button or the back key is needed.
      dialog.setCanceledOnTouchOutside(false);
      dialog.show();
      return;
    }
    catch (Exception e)
    {
    }
  }
}
