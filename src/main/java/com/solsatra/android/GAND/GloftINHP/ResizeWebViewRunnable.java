/*
 * Resizes a web view to fill its owner's container and rescales its content to match, then puts it
 * back as the container's only child.
 */
package com.solsatra.android.GAND.GloftINHP;

import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

final class ResizeWebViewRunnable
  implements Runnable
{
  final WebLayoutHolder holder;
  final View view;

  ResizeWebViewRunnable(WebLayoutHolder holder, View view)
  {
    this.holder = holder;
    this.view = view;
  }

  public final void run()
  {
    this.holder.owner.container.removeAllViews();
    int width = this.holder.owner.containerParams.width;
    int height = this.holder.owner.containerParams.height;
    // Read before the params are replaced on the next line, because the scale below needs the old
    // width: a 720-wide container and a 480-wide view give floor(1.5 * 100) = 150 percent.
    int originalWidth = this.view.getLayoutParams().width;
    this.view.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
    // Scale the page so that its original width fills the container
    ((WebView)this.view).setInitialScale((int)Math.floor((float)width / originalWidth * 100.0F));
    this.holder.owner.container.setBackgroundColor(Color.TRANSPARENT);
    this.holder.owner.container.addView(this.view);
  }
}
