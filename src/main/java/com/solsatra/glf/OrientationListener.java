/*
 * Forwards each device rotation angle to GL2JNILib. When the activity's sensorsEnabled is set, it
 * picks landscape or reverse landscape from the angle band and the activity's rotated flag. The
 * constructor enables the listener at once.
 */
package com.solsatra.glf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

final class OrientationListener extends OrientationEventListener
{
    @Override
    public final void onOrientationChanged(int orientation) {
        // Default is reverse landscape. For example, 100 degrees with rotated false keeps it.
        int requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        GL2JNILib.orientationChanged(orientation);
        if (this.activity.sensorsEnabled) {
            // [45,135) gives reverse landscape when unrotated and keeps the last request when
            // rotated. [135,225) keeps the last request when unrotated and gives reverse landscape
            // when rotated. [225,315) gives landscape when unrotated and keeps the last request
            // when rotated. Any other angle, including ORIENTATION_UNKNOWN (-1), gives landscape
            // when rotated and keeps the last request when unrotated.
            if (orientation >= 45 && orientation < 135) {
                if (this.activity.rotated) {
                    requestedOrientation = this.activity.lastRequestedOrientation;
                }
            }
            else if (orientation >= 225 && orientation < 315) {
                if (!this.activity.rotated) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                }
                else {
                    requestedOrientation = this.activity.lastRequestedOrientation;
                }
            }
            else if (orientation >= 135 && orientation < 225) {
                if (!this.activity.rotated) {
                    requestedOrientation = this.activity.lastRequestedOrientation;
                }
            }
            else if (this.activity.rotated) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
            else {
                requestedOrientation = this.activity.lastRequestedOrientation;
            }
            // The orientation is applied only when it changes.
            if (requestedOrientation != this.activity.lastRequestedOrientation) {
                GL2JNIActivity.instance.setRequestedOrientation(requestedOrientation);
                this.activity.lastRequestedOrientation = requestedOrientation;
            }
        }
        // This runs after the sensor logic and always overrides it with landscape.
        if (GL2JNIActivity.navigationHidden) {
            GL2JNIActivity.instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            this.activity.lastRequestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
    }
    
    OrientationListener(final GL2JNIActivity activity, final Context context) {
        super(context);
        this.activity = activity;
        this.enable();
    }
    
    final GL2JNIActivity activity;
}
