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

  ImageButtonTouchListener(IGPFreemiumActivity paramIGPFreemiumActivity)
  {
    this.activity = paramIGPFreemiumActivity;
  }

  /**
   * Down, up and move return true so the gesture keeps coming here; any other action returns
   * false.
   */
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    float x = paramMotionEvent.getX();
    float y = paramMotionEvent.getY();
    switch (paramMotionEvent.getAction())
    {
    default:
      return false;
    // A press darkens the button with a translucent black overlay.
    case MotionEvent.ACTION_DOWN:
      ((ImageButton)paramView).setColorFilter(Color.argb(100, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
      return true;
    case MotionEvent.ACTION_MOVE:
      // Dragging outside the view bounds clears the overlay, and dragging back in restores it.
      if ((x < 0.0F) || (x > paramView.getWidth()) || (y < 0.0F) || (y > paramView.getHeight()))
      {
        ((ImageButton)paramView).setColorFilter(Color.argb(0, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
        return true;
      }
      ((ImageButton)paramView).setColorFilter(Color.argb(100, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
      return true;
    // Falls through to the release handling below.
    case MotionEvent.ACTION_UP:
    }
    // Released outside the button: clear the highlight instead of closing
    if ((x < 0.0F) || (x > paramView.getWidth()) || (y < 0.0F) || (y > paramView.getHeight()))
    {
      ((ImageButton)paramView).setColorFilter(Color.argb(0, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
      return true;
    }
    // A release inside the bounds closes the IGP screen without clearing the overlay.
    this.activity.closeIGP();
    return true;
  }
}
