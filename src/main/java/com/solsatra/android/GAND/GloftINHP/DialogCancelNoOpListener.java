package com.solsatra.android.GAND.GloftINHP;

import android.content.DialogInterface;

final class DialogCancelNoOpListener
  implements DialogInterface.OnCancelListener
{
  final ShowLoadErrorDialogTask task;

  DialogCancelNoOpListener(ShowLoadErrorDialogTask paramShowLoadErrorDialogTask)
  {
    this.task = paramShowLoadErrorDialogTask;
  }

  /**
   * Does nothing, so cancelling the error dialog leaves the WebView hidden.
   */
  public final void onCancel(DialogInterface paramDialogInterface)
  {
  }
}
