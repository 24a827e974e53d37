/*
 * Click listener for the OK button of the load error dialog; it does nothing beyond the dialog
 * closing, so the web view stays hidden.
 */
package com.solsatra.android.GAND.GloftINHP;

import android.content.DialogInterface;

final class DialogClickNoOpListener
  implements DialogInterface.OnClickListener
{
  final ShowLoadErrorDialogTask task;

  DialogClickNoOpListener(ShowLoadErrorDialogTask task)
  {
    this.task = task;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
  }
}
