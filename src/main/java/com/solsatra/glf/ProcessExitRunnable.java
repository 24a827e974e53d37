/*
 * If a static GL view exists, it is paused, waiting for its render thread, and cleared. The
 * current process is then killed.
 */
package com.solsatra.glf;

final class ProcessExitRunnable implements Runnable
{
    ProcessExitRunnable(final GL2JNIActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        if (GL2JNIActivity.glView != null) {
            GL2JNIActivity.glView.onPause();
            GL2JNIActivity.glView = null;
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }
    
    final GL2JNIActivity activity;
}
