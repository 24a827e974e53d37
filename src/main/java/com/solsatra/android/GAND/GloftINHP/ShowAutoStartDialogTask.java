package com.solsatra.android.GAND.GloftINHP;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.solsatra.android.GAND.GloftINHP.GLUtils.SUtils;

/**
 * Shows the invitation dialog. One listener serves both buttons and tells them apart by the button
 * code it receives.
 */
final class ShowAutoStartDialogTask
  implements Runnable
{
  public final void run()
  {
    // Any exception is swallowed and no dialog appears. A null GameActivity.invitationUser makes
    // replace throw, for example.
    try
    {
      DialogInterface.OnClickListener localOnClickListener = new AutoStartDialogListener(this);
      AlertDialog.Builder localBuilder = new AlertDialog.Builder(GameActivity.instance2);
      // Every occurrence of USER in the message text is replaced with GameActivity.invitationUser.
      String message = SUtils.getContext().getString(R.string.invitation_message).replace("USER", GameActivity.invitationUser);
      localBuilder.setMessage(message);
      // Cancelling with back does not reach the click listener, so the invitation stays in
      // pendingInvitations.
      localBuilder.setCancelable(true);
      localBuilder.setPositiveButton(SUtils.getContext().getString(R.string.invitation_accept), localOnClickListener);
      localBuilder.setNegativeButton(SUtils.getContext().getString(R.string.invitation_decline), localOnClickListener);
      AlertDialog localAlertDialog = localBuilder.create();
      localAlertDialog.show();
      return;
    }
    catch (Exception localException)
    {
    }
  }
}
