/*
 * Handles the buttons of the invitation dialog built by ShowAutoStartDialogTask, reading the
 * invitation details from static fields of GameActivity and updating the pending invitations held
 * by C2DMReceiver.
 */
package com.solsatra.android.GAND.GloftINHP;

import android.content.DialogInterface;

import com.solsatra.android.GAND.GloftINHP.PushNotification.C2DMReceiver;
import com.solsatra.glf.GL2JNILib;

final class AutoStartDialogListener
  implements DialogInterface.OnClickListener
{
  final ShowAutoStartDialogTask task;

  AutoStartDialogListener(ShowAutoStartDialogTask task)
  {
    this.task = task;
  }

  public final void onClick(DialogInterface dialog, int which)
  {
    // Both buttons remove the invitation, but only accepting starts the game.
    switch (which)
    {
    case DialogInterface.BUTTON_NEGATIVE:
      C2DMReceiver.pendingInvitations.remove(GameActivity.invitationId);
      break;
    case DialogInterface.BUTTON_POSITIVE:
      // Starts the game before the invitation is removed; the credential and user are read from
      // GameActivity when the button is clicked, not when the dialog was built.
      GL2JNILib.AutoStartGame(GameActivity.invitationCred, GameActivity.invitationUser);
      C2DMReceiver.pendingInvitations.remove(GameActivity.invitationId);
      break;
    // Any other button value leaves the pending invitations untouched.
    default:
      break;
    }
  }
}
