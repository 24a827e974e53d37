package com.solsatra.android.GAND.GloftINHP.GLiveHTML;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * Removes a trophy popup from its layout when the popup's fade ends.
 */
public class TrophyListener implements Animation.AnimationListener, Runnable
{
	ViewGroup layout;
	View popup;

	public void onAnimationStart(Animation animation)
	{
	}

	public void onAnimationRepeat(Animation animation)
	{
	}

	public void onAnimationEnd(Animation animation)
	{
		// Removed after the current frame, not while it is drawn
		layout.post(this);
	}

	public void run()
	{
		layout.removeView(popup);
	}
}
