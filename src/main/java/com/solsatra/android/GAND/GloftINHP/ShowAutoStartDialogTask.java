package com.solsatra.android.GAND.GloftINHP;

import android.app.AlertDialog;
import android.content.Context;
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
      Context messageContext = SUtils.getContext();
      int messageResId = R.string.invitation_message;
      // Every occurrence of USER in the message text is replaced with GameActivity.invitationUser.
      String message = messageContext.getString(messageResId).replace("USER", GameActivity.invitationUser);
      localBuilder.setMessage(message);
      // Cancelling with back does not reach the click listener, so the invitation stays in
      // pendingInvitations.
      localBuilder.setCancelable(true);
      Context positiveContext = SUtils.getContext();
      int positiveResId = R.string.invitation_accept;
      String positiveLabel = positiveContext.getString(positiveResId);
      localBuilder.setPositiveButton(positiveLabel, localOnClickListener);
      Context negativeContext = SUtils.getContext();
      int negativeResId = R.string.invitation_decline;
      String negativeLabel = negativeContext.getString(negativeResId);
      localBuilder.setNegativeButton(negativeLabel, localOnClickListener);
      AlertDialog localAlertDialog = localBuilder.create();
      localAlertDialog.show();
      return;
    }
    catch (Exception localException)
    {
    }
  }
}
