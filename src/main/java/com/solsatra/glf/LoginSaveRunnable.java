/*
 * Carries a username and password as a Runnable, which hands both to GLLiveActivity.saveLoginInfo
 * on whichever thread runs it.
 */
package com.solsatra.glf;

import com.solsatra.android.GAND.GloftINHP.GLiveHTML.GLLiveActivity;

final class LoginSaveRunnable implements Runnable
{
    final String username;
    final String password;
    
    LoginSaveRunnable(final String username, final String password) {
        this.username = username;
        this.password = password;
    }
    
    @Override
    public final void run() {
        GLLiveActivity.saveLoginInfo(this.username, this.password);
    }
}
