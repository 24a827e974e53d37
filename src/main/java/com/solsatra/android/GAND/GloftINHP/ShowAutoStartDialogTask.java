/*
 * Shows the invitation dialog on GameActivity.instance2, with a message naming the inviting user
 * and accept and decline buttons that share one AutoStartDialogListener.
 */
package com.solsatra.android.GAND.GloftINHP;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.solsatra.android.GAND.GloftINHP.GLUtils.SUtils;

final class ShowAutoStartDialogTask
  implements Runnable
{
  public final void run()
  {
    try
    {
      DialogInterface.OnClickListener listener = new AutoStartDialogListener(this);
      AlertDialog.Builder builder = new AlertDialog.Builder(GameActivity.instance2);
      // The literal USER in the localized message is replaced with the inviter's name; a null name
      // makes replace throw, and the catch then shows no dialog.
      String message = SUtils.getContext().getString(R.string.invitation_message).replace("USER", GameActivity.invitationUser);
      builder.setMessage(message);
      // Cancelable, so the back key can close the dialog without pressing either button, which
      // leaves the invitation pending.
      builder.setCancelable(true);
      builder.setPositiveButton(SUtils.getContext().getString(R.string.invitation_accept), listener);
      builder.setNegativeButton(SUtils.getContext().getString(R.string.invitation_decline), listener);
      AlertDialog dialog = builder.create();
      dialog.show();
      return;
    }
    catch (Exception e)
    {
    }
  }
}
