/*
 * Cancel listener for the load error dialog; it does nothing, so cancelling leaves the web view
 * hidden.
 */
package com.solsatra.android.GAND.GloftINHP;

import android.content.DialogInterface;

final class DialogCancelNoOpListener
  implements DialogInterface.OnCancelListener
{
  final ShowLoadErrorDialogTask task;

  DialogCancelNoOpListener(ShowLoadErrorDialogTask task)
  {
    this.task = task;
  }

  public final void onCancel(DialogInterface dialog)
  {
  }
}
