/*
 * Hosts the native GL game view with a hidden text-entry overlay, and answers the native side's
 * requests for ads, browsers, keyboard, trophies and child screens. onCreate builds the layout.
 * Each onResume first hands control to the installer (request 100) until its result clears
 * installerPending, then starts billing, info sending, push, social libraries, porting and data
 * sharing once each. Static flags and fields (instance2, keyboardEditor, adServer and the init
 * flags) outlive a single activity object and let static entry points reach the live instance.
 * onActivityResult routes child-activity results back by request code.
 */
package com.solsatra.android.GAND.GloftINHP;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.facebook.Settings;
import com.solsatra.GLSocialLib.PlatformAndroid;
import com.solsatra.GLSocialLib.facebook.FacebookAndroidGLSocialLib;
import com.solsatra.GLSocialLib.renren.RenrenAndroidGLSocialLib;
import com.solsatra.GLSocialLib.weiyouxi.SinaWeiboAndroidGLSocialLib;
import com.solsatra.android.GAND.GloftINHP.GLUtils.SUtils;
import com.solsatra.android.GAND.GloftINHP.GLiveHTML.GLLiveActivity;
import com.solsatra.android.GAND.GloftINHP.GLiveHTML.TrophyListener;
import com.solsatra.android.GAND.GloftINHP.PushNotification.C2DMAndroidUtils;
import com.solsatra.android.GAND.GloftINHP.iab.InAppBilling;
import com.solsatra.android.GAND.GloftINHP.installer.GameInstaller;
import com.solsatra.android.GAND.GloftINHP.utils.GoogleAnalyticsTracker;
import com.solsatra.glf.GL2JNIActivity;
import com.solsatra.glf.GL2JNILib;
import com.solsatra.glf.GL2JNIView;
import com.solsatra.glot.PortingJNI;

public class GameActivity extends GL2JNIActivity
{
	/**
	 * Static, so callers without an activity reference can use it; the flag is static too, so
	 * every instance shares one value.
	 */
	static public int GetIsInterruptByHomeKey()
	{
		return quickPauseFlag;
	}

	static public void SetIsInterruptByHomeKey(int i)
	{
		quickPauseFlag = i;
	}

	/**
	 * Does nothing before any activity has been created; moveTaskToBack(true) moves the whole task
	 * even if this activity is not its root.
	 */
	static public void SendAppToBackground()
	{
		if( GameActivity.instance2 != null ) {
			GameActivity.instance2.moveTaskToBack(true);
		}
	}

	static public void UpdateCashWithAmount(int amount, String transactionID, String billingProviderID) {
		
	}

	public static int getIABLastError(boolean clearLastError) {
		return InAppBilling.getLastXPlayerError(clearLastError);
	}
	private static String lastIabErrorMsg = null;
	/**
	 * Returns an empty string rather than null when no message has been recorded yet.
	 */
	public static String getIABLastErrorMsg() {
		return lastIabErrorMsg != null ? lastIabErrorMsg : "";
	}
	/**
	 * A null description is ignored entirely. Otherwise the text is stored and, if the numeric
	 * error is still 0, it is raised to 1 so getIABLastError reports a failure; an existing
	 * nonzero code is kept.
	 */
	public static void setIABLastErrorMsg(String desc) {
		if (desc != null) {
			lastIabErrorMsg = desc;
			if (InAppBilling.getLastXPlayerError(false) == 0) {
				InAppBilling.setLastXPlayerError(1);
			}
		}
	}
	
	private static PlatformAndroid platform;
	private static FacebookAndroidGLSocialLib facebookLib;
	private static SinaWeiboAndroidGLSocialLib weiboLib;
	private static RenrenAndroidGLSocialLib renrenLib;
	private static DataSharing dataSharing;

	public static boolean sIsGLLiveRunning()
	{
		return GLLiveActivity.isRunning;
	}
	public static boolean sIsIGPRunning()
	{
		return IGPFreemiumActivity.isRunning;
	}

	private static final int maxSlots = 10;
	public static FakeEditText keyboardEditor = null;

	/**
	 * A no-argument Handler binds to the looper of the thread that initialises this class; tasks
	 * posted here run on that thread.
	 */
	public static Handler mainHandler = new Handler();
	/**
	 * These flags are static, so each service is initialised once per process even if the activity
	 * is recreated.
	 */
	private static boolean billingInitialized = false;
	private static boolean socialLibsInitialized = false;
	private static boolean sendInfoInitialized = false;
	private static boolean pushInitialized = false;
	/**
	 * Starts true so the first onResume launches the installer; onPause sets it again when
	 * finishing, and only result 100 clears it.
	 */
	private static boolean installerPending = true;
	private static boolean portingInitialized = false;
	private static boolean dataSharingInitialized = false;

	/**
	 * Registers this object as the base class instance at construction, before onCreate runs.
	 */
	public GameActivity()
	{
		GL2JNIActivity.instance = this;
		setGameName("warBoys");
	}

	private static AdServer adServer = null;

	/**
	 * Every onIdle call builds a new ad server and replaces the previous one; methods below that
	 * use adServer without a null check need this to have run first.
	 */
	@Override
	public final void onIdle()
	{
		super.onIdle();

		adServer = new AdServer(this, 5);

		adServer.init(rootLayout);
	}

	@Override
	public final void onIntEvent(int position)
	{
		// The position must be set before showBanner, which is called right after.
		adServer.requestParam = position;
		adServer.showBanner(rootLayout);
	}

	public static boolean igpPending = false;
	public static boolean welcomePending = false;

	/**
	 * The result comes back with request code 400 and is passed on only while igpPending is set.
	 */
	@Override
	public final void launchIGP(int langugeCode, String gamecode) 
	{
		// Repair incorrect IGP language IDs
		if(langugeCode < 0)
		{
			langugeCode = 0;
		}

		Intent intent = new Intent(this, IGPFreemiumActivity.class);
		intent.putExtra("language", langugeCode);
		intent.putExtra("gamecode", gamecode);
		startActivityForResult(intent, 400);
	}

	@Override
	public final void launchGLive(int languageCode, String gginame, String trophies, int goto_page)
	{
		// Repair incorrect GLive language IDs
		if(languageCode < 0)
		{
			languageCode = 0;
		}

		Intent intent = new Intent(this, GLLiveActivity.class);
		intent.putExtra("language", languageCode);
		intent.putExtra("gginame", gginame);
		intent.putExtra("trophies", trophies);

		// A goto_page of 1 opens account creation and 2 opens password reset; any other value adds
		// no extra, and the screen opens on its default page.
		if(goto_page == 1)
		{
			intent.putExtra("goto_page", "createaccount");
		}
		else if(goto_page == 2)
		{
			intent.putExtra("goto_page", "resetpassword");
		}

		startActivityForResult(intent, 500);
	}

	private static String langToRequestIAP = "";

	public static void SetLangToRequestIAP(String langCode)
	{
		langToRequestIAP = langCode;
	}

	public static String GetLangToRequestIAP()
	{
		return langToRequestIAP;
	}

	/**
	 * The bundle values are cast to String, so a non-string entry throws ClassCastException; the
	 * dialog task is posted through instance2, which must already exist.
	 */
	public static void ShowInvitationDialog(Bundle dataForInvitationDialog)
	{
		invitationBody = (String) dataForInvitationDialog.get("body");
		invitationCred = (String) dataForInvitationDialog.get("cred");
		invitationUser = (String) dataForInvitationDialog.get("user");
		invitationId = (String)dataForInvitationDialog.get("id");
		
		instance2.runOnUiThread(new ShowAutoStartDialogTask());
	}
	
	/**
	 * The context is set before the preference is read; an empty stored folder falls back to the
	 * fixed sdcard path.
	 */
	private String getResourceFolder() 
	{
		SUtils.setContext(this);
		String path = SUtils.getPreferenceString("SDFolder", "", GameInstaller.mPreferencesName);
		
		if(path.length() == 0) {
			path = "/sdcard/solsatra/games/GloftINHP";
		}
		
		return path;
	}
	
	public static Activity getActivityContext()
	{
		return instance2;
	}
	
	public static String invitationBody = "", invitationCred = "", invitationUser = "", invitationId = "";
	
	@Override
	protected void onNewIntent(Intent newIntent)
	{
		// The new intent goes only to the push helper; setIntent is not called, so getIntent still
		// returns the launching intent.
		C2DMAndroidUtils.onNewIntent(newIntent);
	}
	
	public static GameActivity instance2 = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The task root check is disabled: the activity is always set up
		if(!isTaskRoot() && false) 
		{
			finish();
		}
		else
		{
			instance2 = this;

			// The editor is static and reused across recreations; onPause clears it when finishing
			// so the next launch builds a fresh one.
			if(keyboardEditor == null) {
				keyboardEditor = new FakeEditText(instance2);

			}
			glView = new GL2JNIView(instance2, false);

			rootLayout = new RelativeLayout(instance2);

			// The GL view is added first and the editor after, so the editor is the later child in
			// the RelativeLayout; focus then goes to the GL view.
			rootLayout.addView(glView);

			rootLayout.addView(keyboardEditor);

			setContentView(rootLayout);

			glView.requestFocus();
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();

		GoogleAnalyticsTracker.activityStart(this);
		GoogleAnalyticsTracker.Init(this.getApplicationContext());
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		
		GoogleAnalyticsTracker.activityStop(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		if(adServer != null)
		{
			adServer.pause();
		}

		// Resetting these on finish makes a later launch in the same process rerun the installer
		// and rebuild the editor.
		if(isFinishing())
		{
			installerPending = true;
			keyboardEditor = null;
		}
	}

	@Override
	public final boolean isReadyToRun()
	{
		// The native side waits until the installer has reported back through request 100.
		return !installerPending;
	}

	@Override
	public final void quitGame()
	{
		// The quit task and base quitGame run only if not already finishing; finish and
		// killProcess always run, ending the whole process.
		if(!instance2.isFinishing())
		{
			mainHandler.post(new QuitGameTask(this));
			super.quitGame();
		}
		finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// Installer
		if( installerPending && launchInstaller() )
		{
			return;
		}

		if(!billingInitialized)
		{
			InAppBilling.init(this);
			
			billingInitialized = true;
		}
		
		if(!sendInfoInitialized)
		{
			SendInfo.setContext(this);	
			
			sendInfoInitialized = true;
		}
		
		if(!pushInitialized)
		{
			C2DMAndroidUtils.Init (this);
			
			pushInitialized = true;
		}

		if(!socialLibsInitialized)
		{					
			platform = new PlatformAndroid(this);
			PlatformAndroid.nativeInit();						
			
			facebookLib = new FacebookAndroidGLSocialLib(this, this);
			FacebookAndroidGLSocialLib.nativeInit();
			
			weiboLib = new SinaWeiboAndroidGLSocialLib(this);		
			SinaWeiboAndroidGLSocialLib.nativeInit();
			
			renrenLib = new RenrenAndroidGLSocialLib(this);		
			RenrenAndroidGLSocialLib.nativeInit();						
			
			socialLibsInitialized = true;
		}
		
		// Unlike the blocks around it, this runs on every resume.
		Settings.publishInstallAsync(getActivityContext(), null);
		
		if(!portingInitialized)
		{
			PortingJNI.Init(this);			

			portingInitialized = true;
		}
		
		if(!dataSharingInitialized)
		{
			dataSharing = new DataSharing();
			dataSharing.init(this);					
			dataSharingInitialized = true;
		}

		// adServer exists only after onIdle, so the first resumes may skip this.
		if(adServer != null)
		{
			adServer.resume();
		}
	}
		
	/**
	 * Each check is a separate if, so one result can reach several handlers; every result also
	 * goes to the Renren library when it exists.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if(requestCode == 100)
		{
			//We are back from Installer
			installerPending = false;
			
			// Result 1 means the installer succeeded and points native code at the resource
			// folder; any other result quits the game.
			if(resultCode == 1) { 
				//Set resources folder
				GL2JNILib.setResourcePath(getResourceFolder());
			} else { 
				quitGame(); 
			}
		}
		
		if (requestCode == 400 && igpPending)
		{
			super.onIGPClosed();
		}

		if (requestCode == 500)
		{
			super.onGLLiveClosed();
		}

		if (requestCode == 600 && welcomePending)
		{
			GLLiveActivity.popupWelcomeUser(this, rootLayout);
		}
		
		if(renrenLib != null)
		{
			renrenLib.onActivityResult(requestCode, resultCode, data);	
		}
		
		// Only this request code is passed to the Facebook library.
		if (requestCode == 64206)
		{
			facebookLib.onActivityResult(requestCode, resultCode, data);
		}		
	}

	@Override
	public final float getDefaultFloat()
	{
		// Free space is measured on the resource folder.
		return SUtils.getFreeSpace( getResourceFolder() );
	}

	@Override
	public final byte[] getKeyboardText()
	{
		// Stays null when there is no editor or buffer; otherwise the trimmed text is encoded with
		// the platform default charset.
		byte[] ret = null;

		if( (keyboardEditor != null) && (keyboardEditor.textBuffer != null) )
		{
			ret = keyboardEditor.textBuffer.toString().trim().getBytes();
		}

		return ret;
	}

	@Override
	public final int getKeyboardVisible()
	{
		// There is no null check: this needs the editor created in onCreate, and onPause clears it
		// when finishing.
		return keyboardEditor.getVisible();
	}

	@Override
	public final void hideBanner()
	{
		adServer.hideBanner(rootLayout);
	}

	@Override
	public final boolean shouldShowFreeCash()
	{
		return adServer.showFreeCash;
	}

	@Override
	public final boolean isQueryShowFreeCashActive() {
		return adServer.queryFreeCashActive;
	}

	@Override
	public final void openFreeCash()
	{
		adServer.openFreeCash();
	}

	@Override
	public final void logoutGLLive()
	{
		GLLiveActivity.setMPLogout();
	}

	@Override
	public final void popupWelcomeScreen()
	{
		GLLiveActivity.popupWelcomeUser(this, rootLayout);
	}

	@Override
	public final void onGLLiveClosed()
	{
		super.onGLLiveClosed();
	}

	@Override
	public final void onIGPClosed()
	{
		super.onIGPClosed();
	}


	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// The task root check is disabled: cleanup always runs
		if(isTaskRoot() || true)
		{
			if(adServer != null)
			{
				adServer.destroy();
			}
			// Ending the process also resets every static flag and field in this class.
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	@Override
	public final void loadNativeLibrary(String libName)
	{
		// The plain name is mapped to the platform library file, for example lib<name>.so on
		// Android.
		System.loadLibrary(libName);
	}
	
	@Override
	public final void saveTrophy(int trophyId)
	{
		// A new listener is created for each trophy popup.
		TrophyListener listener = new TrophyListener();
		GLLiveActivity.popupTrophy(this, rootLayout, trophyId, listener);
	}

	@Override
	public final void queryFreeCash(int currencyId) {
		adServer.requestParam = currencyId;
		adServer.queryFreeCash();
	}

	@Override
	public final void setResourcePath(String ResPath) {
		GL2JNILib.setResourcePath(ResPath);
	}

	@Override
	public final void showKeyboard(int keyboardType, String allowedCharacters, boolean multiLine)
	{
		// Type 0 only refreshes a keyboard already shown. Another type shows the keyboard if
		// hidden, or else resets the buffer to the new allowed characters.
		if (keyboardType == 0)
		{
			if (keyboardEditor.getVisible() == 1)
			{
				keyboardEditor.postKeyboardUpdate();
			}
		}
		else if (keyboardEditor.getVisible() == 0)
		{
			FakeEditText.ShowKeyboard(keyboardEditor, mainHandler, glView, allowedCharacters, multiLine);
		}
		else
		{
			keyboardEditor.resetBuffer(allowedCharacters);
		}
	}

		
	@Override
	public final void openBrowser(final String szURL)
	{
		// A null or empty URL is ignored. A failure to start the viewer, such as having no app to
		// handle it, is printed and swallowed.
		if(szURL == null || szURL.length() <= 0)
		{
			return;
		}

		try
		{
			Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(szURL) );
			startActivity(intent);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Launch installer
	 * @return true if installer was launched, false otherwise
	 */
	public final boolean launchInstaller() 
	{
		// Skips the launch once GameInstaller.sbStarted is set; any failure to start falls through
		// to false, so onResume goes on with initialisation.
		if(!GameInstaller.sbStarted)
		{
			try 
			{
				Intent intent = new Intent();
				// The installer class is named relative to this app's own package name.
				intent.setClassName( getPackageName(), getPackageName() + ".installer.GameInstaller" );
				startActivityForResult(intent,100);
				return true;
			} 
			catch(Exception ignore) 
			{
			}
		}

		return false;

	}
}
