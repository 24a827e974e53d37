/*
 * Gives an image button a pressed look and closes the promotion screen on release: pressing
 * darkens the button with a translucent black filter, moving outside the view clears it and moving
 * back in restores it, and lifting the finger inside the view calls closeIGP on the activity.
 */
package com.solsatra.android.GAND.GloftINHP;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

final class ImageButtonTouchListener
  implements View.OnTouchListener
{
  final IGPFreemiumActivity activity;

  ImageButtonTouchListener(IGPFreemiumActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Down, up and move return true so the gesture keeps coming here; any other action returns
   * false.
   */
  public final boolean onTouch(View view, MotionEvent event)
  {
    float x = event.getX();
    float y = event.getY();
    switch (event.getAction())
    {
    default:
      return false;
    case MotionEvent.ACTION_DOWN:
      ((ImageButton)view).setColorFilter(Color.argb(100, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
      return true;
    case MotionEvent.ACTION_MOVE:
      // Coordinates are relative to the view, so anything below zero or past its width or height
      // counts as outside, while the edges themselves count as inside.
      if ((x < 0.0F) || (x > view.getWidth()) || (y < 0.0F) || (y > view.getHeight()))
      {
        ((ImageButton)view).setColorFilter(Color.argb(0, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        return true;
      }
      ((ImageButton)view).setColorFilter(Color.argb(100, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
      return true;
    // ACTION_UP has no body and falls out of the switch into the check below.
    case MotionEvent.ACTION_UP:
    }
    // Released outside the button: clear the highlight instead of closing
    if ((x < 0.0F) || (x > view.getWidth()) || (y < 0.0F) || (y > view.getHeight()))
    {
      ((ImageButton)view).setColorFilter(Color.argb(0, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
      return true;
    }
    this.activity.closeIGP();
    return true;
  }
}
