/*
 * Forwards sensor events to GL2JNILib only while GL2JNILib.inActionPhrase and
 * GL2JNIActivity.gyroReady are both set. During calibration, gyroscope readings widen the
 * activity's static per-axis min/max bands. Otherwise, the rates are integrated over the time
 * since the previous event. Rates inside a band count as zero. The activity's
 * lastRequestedOrientation, rotated and shwM180s fields then pick the axis order and signs used to
 * send the angles. The rotated flag is also updated here.
 */
package com.solsatra.glf;

import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.Display;
import android.view.Surface;

/**
 * Sends scaled raw values for every sensor event. Gyroscope events are also integrated into three
 * wrapped angles, with axes remapped to suit the display.
 */
final class GyroscopeListener implements SensorEventListener
{
    GyroscopeListener(final GL2JNIActivity activity) {
        // Angles start at zero and accumulate for the listener's lifetime.
        this.angles = new float[] { 0.0f, 0.0f, 0.0f };
        this.activity = activity;
    }
    
    @Override
    public final void onAccuracyChanged(final Sensor sensor, final int accuracy) {
    }
    
    @Override
    public final void onSensorChanged(final SensorEvent sensorEvent) {
        if (GL2JNILib.inActionPhrase && GL2JNIActivity.gyroReady) {
            // Every axis is multiplied by the same factor. For example, 10 becomes about -1.019.
            final float scale = -0.101936795f;
            GL2JNILib.accelerometerEvent(scale * sensorEvent.values[0], scale * sensorEvent.values[1], scale * sensorEvent.values[2]);
            // Only gyroscope events feed the calibration and the angle integration.
            if (sensorEvent.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                final float x = sensorEvent.values[0];
                final float y = sensorEvent.values[1];
                final float z = sensorEvent.values[2];
                if (GL2JNILib.isCalibratingGyro()) {
                    // The else-if means one reading can either lower an axis's min or raise its
                    // max, never both.
                    if (x < GL2JNIActivity.gyroXMin) {
                        GL2JNIActivity.gyroXMin = x;
                    }
                    else if (x > GL2JNIActivity.gyroXMax) {
                        GL2JNIActivity.gyroXMax = x;
                    }
                    if (y < GL2JNIActivity.gyroYMin) {
                        GL2JNIActivity.gyroYMin = y;
                    }
                    else if (y > GL2JNIActivity.gyroYMax) {
                        GL2JNIActivity.gyroYMax = y;
                    }
                    if (z < GL2JNIActivity.gyroZMin) {
                        GL2JNIActivity.gyroZMin = z;
                    }
                    else if (z > GL2JNIActivity.gyroZMax) {
                        GL2JNIActivity.gyroZMax = z;
                    }
                }
                else {
                    // When gyroTimestamp is 0, the event only records its timestamp, since there
                    // is no interval yet.
                    if (this.activity.gyroTimestamp != 0L) {
                        // Sensor timestamps are in nanoseconds. For example, events 20,000,000 ns
                        // apart give dt = 0.02 s.
                        final float dt = (sensorEvent.timestamp - this.activity.gyroTimestamp) * GyroscopeListener.NANO_TO_SEC;
                        // rates inside the calibrated noise band count as zero
                        float dx = x;
                        // Example with band [-0.02, 0.03]: x = 0.01 gives 0 and x = 0.05 gives
                        // 0.05. x = -0.02 keeps -0.02, because the lower test is strict.
                        if (x > GL2JNIActivity.gyroXMin) {
                            dx = x;
                            if (x < GL2JNIActivity.gyroXMax) {
                                dx = 0.0f;
                            }
                        }
                        float dy = y;
                        if (y > GL2JNIActivity.gyroYMin) {
                            dy = y;
                            if (y < GL2JNIActivity.gyroYMax) {
                                dy = 0.0f;
                            }
                        }
                        float dz = z;
                        if (z > GL2JNIActivity.gyroZMin) {
                            dz = z;
                            if (z < GL2JNIActivity.gyroZMax) {
                                dz = 0.0f;
                            }
                        }
                        // For example, dx 1.5 over dt 0.02 adds 0.03 to angles[0].
                        this.angles[0] += dx * dt;
                        this.angles[1] += dy * dt;
                        this.angles[2] += dz * dt;
                        // Java's % keeps the sign, so angles stay within (-360, 360). For example,
                        // -370 becomes -10.
                        this.angles[0] %= 360.0f;
                        this.angles[1] %= 360.0f;
                        this.angles[2] %= 360.0f;
                        // Display size and rotation are read again on every integrated event.
                        final Display defaultDisplay = GL2JNIActivity.instance.getWindowManager().getDefaultDisplay();
                        final int width = defaultDisplay.getWidth();
                        final int height = defaultDisplay.getHeight();
                        // rotated is set when a display at rotation 0 or 180 is wider than tall, or
                        // at 90 or 270 is taller than wide. This method only ever sets it to true.
                        switch (defaultDisplay.getOrientation()) {
                            case Surface.ROTATION_0:
                            case Surface.ROTATION_180: {
                                if (width > height) {
                                    this.activity.rotated = true;
                                    break;
                                }
                                break;
                            }
                            case Surface.ROTATION_90:
                            case Surface.ROTATION_270: {
                                if (width < height) {
                                    this.activity.rotated = true;
                                    break;
                                }
                                break;
                            }
                        }
                        // The axis order and signs depend on lastRequestedOrientation, rotated and
                        // shwM180s. They must stay in step with OrientationListener.
                        if (this.activity.lastRequestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                            if (this.activity.rotated) {
                                GL2JNILib.gyroscopeEvent(-this.angles[0], this.angles[2], this.angles[1]);
                            }
                            else if (this.activity.shwM180s) {
                                GL2JNILib.gyroscopeEvent(-this.angles[0], this.angles[2], -this.angles[1]);
                            }
                            else {
                                // Landscape, neither rotated nor shwM180s: angles (a, b, c) are
                                // sent as (b, c, a).
                                GL2JNILib.gyroscopeEvent(this.angles[1], this.angles[2], this.angles[0]);
                            }
                        }
                        else if (this.activity.rotated) {
                            GL2JNILib.gyroscopeEvent(this.angles[0], -this.angles[2], -this.angles[1]);
                        }
                        else if (this.activity.shwM180s) {
                            GL2JNILib.gyroscopeEvent(this.angles[0], -this.angles[2], this.angles[1]);
                        }
                        else {
                            // Reverse landscape, neither rotated nor shwM180s: angles (a, b, c)
                            // are sent as (-b, -c, -a).
                            GL2JNILib.gyroscopeEvent(-this.angles[1], -this.angles[2], -this.angles[0]);
                        }
                    }
                    // The timestamp is recorded only on this branch, so calibration events do not
                    // advance it.
                    this.activity.gyroTimestamp = sensorEvent.timestamp;
                }
            }
        }
    }
    
    private static final float NANO_TO_SEC = 1.0E-9f;
    private float[] angles;
    final GL2JNIActivity activity;
}
