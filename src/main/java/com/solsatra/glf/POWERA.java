/*
 * Forwards activity lifecycle steps to one static Controller and its PowerAInputListener. onCreate
 * must run first, since onDestroy, onPause and onResume do nothing while controller is null.
 */
package com.solsatra.glf;

import android.app.Activity;
import android.os.Handler;

import com.bda.controller.Controller;

public class POWERA
{
    private static boolean isConnected() {
        return POWERA.connected;
    }
    
    public static void onCreate(final Activity activity) {
        (POWERA.controller = Controller.getInstance(activity)).b();
        POWERA.controllerListener.activity = activity;
        // The listener receives the activity before registration. new Handler() binds to the
        // looper of the calling thread.
        POWERA.controller.a(POWERA.controllerListener, new Handler());
    }
    
    public static void onDestroy() {
        if (POWERA.controller != null) {
            POWERA.controller.a();
        }
    }
    
    public static void onPause() {
        if (POWERA.controller != null) {
            POWERA.controller.c();
        }
    }
    
    public static void onResume() {
        if (POWERA.controller != null) {
            POWERA.controller.d();
        }
    }
    
    static Controller controller = null;
    final static PowerAInputListener controllerListener = new PowerAInputListener();
    private static boolean connected = false;
}
