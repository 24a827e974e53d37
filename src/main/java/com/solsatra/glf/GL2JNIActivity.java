package com.solsatra.glf;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bda.controller.ControllerListener;
import com.bda.controller.KeyEvent;
import com.bda.controller.StateEvent;
import com.solsatra.android.GAND.GloftINHP.GLUtils.SUtils;
import com.solsatra.android.GAND.GloftINHP.GameActivity;
import com.solsatra.android.GAND.GloftINHP.PushNotification.C2DMAndroidUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Array;

/**
 * Base activity for a GLF game application.
 * 
 * This activity should be inherited by a custom activity class that is specifically
 * declared for the game application.
 * 
 */
public class GL2JNIActivity extends Activity implements ControllerListener
{
    /**
     * Stores the DPI of the default display on the device.
     */
	public static float xDpi, yDpi;

	/**
	 * Empty toast created at startup.
	 */
	public static Toast toast;
	
	/**
	 * Lower-cased device name. This value is obtained through the gl2jni library.
	 */
	public static String deviceName = "";
	
	/**
	 * Set during initialization for a fixed list of device names.
	 */
	public static boolean legacyDevice = false;
	
	/** Short manufacturer of this product */
	public static String manufacturer = "";

	/** Short device name */
	public static String deviceModel = "";

	/** Short product name of the device */
	public static String deviceProduct = "";

	public static String deviceInfo = "";
	
	/**
	 * Internal tag used for debugging.
	 */
	private static final String logTag = "GLF";

    /** Indicates auto-show hide navigation bar state */
    public static boolean navigationHidden = false;

    /** Stores a reference to the solsatra activity */
	public static GL2JNIActivity instance = null;
	
	/** Stores a reference to the solsatra view */
    public static GL2JNIView glView;

    /** Main layout that contains the solsatra view */
    public static RelativeLayout rootLayout;

	/**
	 * Stores a reference to the sensor manager. Used to check for gyroscope, accelerometer or other new sensors, 
	 * and also to process their events.
	 */
    private static SensorManager sensorManager;
	
	/** Sensor used for accelerometer data */
    private Sensor accelSensor;
	/** Sensor used for gyroscope data */
    private Sensor gyroSensor;
	
	/** Accelerometer event listener */
    private SensorEventListener accelListener;
    
	/** Gyroscope event listener */
    private SensorEventListener gyroListener;
    
	/**
	 * Stores a boolean that indicates the device has correctly initialized itself and 
	 * is ready to be used
	 */
    public boolean initialized = false;
    
	/** Name of the native library to load */
	String libraryName = "gl2jni";
	
	/**
	 * Stores a boolean that indicates whether the device is a Sony Xperia device
	 */
	public boolean isXperia = false;

	/** Indicates that a MOGA controller is connected */
	public boolean mogaConnected = false;

	/** Last MOGA state reported */
	public int mogaState = -1;

	/** Last key code sent for the right stick hat of the MOGA controller, -1 if none */
	public int lastGamepadKey = -1;

	/** Indicates that the game is currently paused */
	public boolean paused = false;

	/** Last input device that sent an event */
	InputDevice inputDevice;
	
	/* Stores a boolean value used to keep the device awake */
    public static boolean keepScreenOnFlag = true;
    
    /* Wake lock used to keep the screen on */
    static PowerManager.WakeLock wakeLock = null;
    
   /** Stores the type of PUSH notification that started the app */
    private static int pnTrackingType = 0;
    
    /** Set while the activity is paused in the background */
    public boolean inBackground = false;
    
   /** Facilitates auto start of Online mode */
    private static boolean autoStartOnline = false;	
	private static String credential;
	private static String userName;
	
    protected static boolean volumeKeyUp = true;
    
    /** Set to 1 when a pause follows a user interaction within 20 ms */
    public static int quickPauseFlag = 0;
    
    /** This variable is used to detect onWindowFocusChanged calls when they should be ignored*/
    public static boolean suppressFocusChange = false;

	static boolean gyroEnabled;
	/** Set while enableGyroscope has the gyroscope listener registered */
	static boolean gyroReady = false;
	private boolean accelActive;
	long gyroTimestamp;
	int lastRequestedOrientation;

	/** Gyroscope sensibility */
	static float gyroXMin = -0.09f,gyroYMin = -0.09f,gyroZMin = -0.09f;
	static float gyroXMax = 0.09f, gyroYMax = 0.09f, gyroZMax = 0.09f;
	
	/** Accelerometer is enabled */
	private boolean accelEnabled;
    
    public boolean xperiaTouchpad = false;
	/*
	 *  Touchpad pointer
	 */
    boolean touchpadAsPointer = true;

    
    private Handler handler = new Handler();
    private OrientationEventListener orientationListener = null;
    
    public static int GetUptimeSystem()
    {
    	return (int)(SystemClock.uptimeMillis() / 1000);    	
    }

    public static void SetOrientation(int orientation)
    {
    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD && instance != null && instance.initialized)
    	{
    		instance.setRequestedOrientation(orientation);
    	}
    }
    
    
    /**
     * Posts the exit runnable on the handler
     */
    
    public void runOnHandler()
    {
    	handler.post(new ProcessExitRunnable(this));
    }
    
// Allow for customization of C library name. Useful if different C library
// exists with the same name
	public final void setLibraryName(String libName) {
		libraryName = libName;
	}

	/** Name of the game, as the game activity sets it */
	String gameName = "";

	public final void setGameName(String name) {
		gameName = name;
	}
	
	public void loadNativeLibrary(String lib) {
		System.loadLibrary(lib);
	}
	
	public static float ProcessAxis(InputDevice.MotionRange axis, float value) {

		float pressed  = Math.abs(value);
		// Values inside the flat region are treated as centered
		if (pressed <= axis.getFlat()){
			return 0;
		}
		if (value < 0){
			return pressed / axis.getMin();
		} else {
			return pressed / axis.getMax();
		}
	}

	public static void resetGyroValues()
	{
		gyroXMin = 0;
		gyroXMax = 0;
		gyroYMin = 0;
		gyroYMax = 0;
		gyroZMin = 0;
		gyroZMax = 0;
	}

// Behaviours to be overloaded
	public void onIntEvent(int code) {

	}

	public void quitGame() {

	}

	public void onIdle() {

	}

	@Override
	public final void onKeyEvent(KeyEvent event) {

	}

	@Override
	public final void onMotionEvent(com.bda.controller.MotionEvent event) {

	}

	@Override
	public final void onStateEvent(StateEvent event) {
		switch (event.d())
		{
			case 1:
				event.c();
				break;
			default:
				break;
		}
	}
    
// Game stuff management

	/**
	* Initializes the C library if needed and updates the hidden navigation state.
	*/

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(!initialized){
			GL2JNILib.init();
			initialized = true;
		}

        boolean nhTmp = navigationHidden;

        navigationHidden = isNavigationHidden(newConfig);

        if (nhTmp != navigationHidden) {
            if (navigationHidden) {
                GL2JNILib.nativeSetNavigationHidden(0);
            } else {
                GL2JNILib.nativeSetNavigationHidden(1);
            }
        }
	}

	private boolean isNavigationHidden(Configuration config)
	{
		return IsDeviceXperia()
				&& config.navigationHidden != Configuration.NAVIGATIONHIDDEN_YES
				&& config.navigationHidden == Configuration.NAVIGATIONHIDDEN_NO;
	}

	public void launchIGP(int language, String game) {
		if (language < 0) {
			language = 0;
		}

		try {
			// try to launch IGP Freemium first
			String className = getPackageName() + ".IGPFreemiumActivity";
			Class.forName(className);

			Intent i = new Intent();
			i.setClassName(getPackageName(), className);
			i.putExtra("language", language);
			i.putExtra("gamecode", game);
			startActivity(i);
			return;
		} catch (ClassNotFoundException ex) {
			// IGP Freemium wasn't found, don't do anything
		} catch (Throwable ex) {
			ex.printStackTrace();
		}

		try {
			// try to launch IGP
			String className = getPackageName() + ".IGPActivity";
			Class.forName(className);

			Intent i = new Intent();
			i.setClassName(getPackageName(), className);
			i.putExtra("language", language);
			i.putExtra("gamecode", game);
			startActivity(i);
		} catch (ClassNotFoundException ex) {
			// IGP wasn't found, don't do anything
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
	}

	public void launchGLive(int language, String gginame, String resPath, int gliveengine) {
		try {
			if (language < 0) {
				language = 0;
			}
			String className = getPackageName() + ".GLiveMain";
			Class GLiveClass = Class.forName(className);

			try {
				/**
				 * Change the static value of the variable used to query the
				 * GLive library on this platform
				 */
				GLiveClass.getField("gIsRunning").setBoolean(GLiveClass, true);
			} catch (Exception e) {

			}

			Intent i = new Intent();
			i.setClassName(getPackageName(), className);
			i.putExtra("language", language);
			i.putExtra("gginame", gginame);
			startActivity(i);
		} catch (ClassNotFoundException ex) {
			// GLive wasn't found, don't do anything
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
	}

	private void initialize()
	{
		if(!initialized)
		{
			if(instance == null)
				instance = this;
			loadNativeLibrary(libraryName);
			
			deviceName = GL2JNILib.GetDeviceName().toLowerCase();

			if (deviceName.indexOf("nexus s") != -1 || deviceName.indexOf("sk17i") != -1
					|| deviceName.indexOf("st15i") != -1 
					|| deviceName.indexOf("st15a") != -1 
					|| deviceName.indexOf("sensation") != -1
					|| deviceName.indexOf("pyramid") != -1
					|| deviceName.indexOf("z710a") != -1)
				legacyDevice = true;
			manufacturer = GL2JNILib.GetManufacturer().toLowerCase();
			deviceModel = GL2JNILib.GetDeviceName().toLowerCase();
			deviceProduct = GL2JNILib.GetDeviceProduct().toLowerCase();
			
			try {
				// Probe the motion event source on Xperia devices
				if(IsDeviceXperia()){
					MotionEvent evv = MotionEvent.obtain(1L, 1L,0, 0, 0,0);
					evv.getSource();
					xperiaTouchpad = true;
				}
			} catch(Exception ex){}
			
			if(IsDeviceXperia()){
				GL2JNILib.setXperia(1);
				isXperia = true;
				touchpadAsPointer=false;
			}
			// Check for hidden navigation bar within activity for the first time
			if(getResources() != null && getResources().getConfiguration() != null)
			{
				navigationHidden = isNavigationHidden(getResources().getConfiguration());
				if(navigationHidden)
				{
					GL2JNILib.nativeSetNavigationHidden(0);
				}
				else if(IsDeviceXperia())
				{
					GL2JNILib.nativeSetNavigationHidden(1);
				}
			}

			// Activate sensors by default on Gingerbread
			if(Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO)
			{
				sensorsEnabled = true;
			}
			
			sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
			accelSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			gyroSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);

			// Create listener for hardware device rotation events
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
			{
				orientationListener = new OrientationListener(this, this);
			}

			gyroListener = new GyroscopeListener(this);
			accelListener = new GyroscopeListener(this);

			wakeLock = ((PowerManager)instance.getSystemService(POWER_SERVICE)).newWakeLock(
					PowerManager.FULL_WAKE_LOCK, 
					"GL2JNIActivity");
			GL2JNILib.init();
			POWERA.onCreate(this);
			initialized = true;
		}
	}
    
	
	public static void sCheckAutoStartOnline()
	{
		if(autoStartOnline && credential != null && userName != null)
			GL2JNILib.AutoStartGame(credential, userName);
	}
	
	/**
	 * Check if the available storage space on the device is lower than 1MB
	 * in which case shows a notification to the user about the situation.
	 */
	private void warnIfLowStorage(){
		try{
			StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
			@SuppressWarnings("deprecation")
			long size = (long) stat.getAvailableBlocks() * stat.getBlockSize();
			if(size / 1024 < 1022)
			{
				Toast.makeText(getApplicationContext(), "saving cannot be performed due to lack of space on the device, please delete some data on your device to save your game's state!", Toast.LENGTH_LONG).show();
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
	}
	
	public boolean isReadyToRun() {
		return true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);	  
		// The task root is queried, but initialization always continues
		this.isTaskRoot();
		if(true)
		{		
			toast = Toast.makeText(instance, "", Toast.LENGTH_SHORT);

			batteryReceiver = new BatteryReceiver(this);
			IntentFilter ifilter = new IntentFilter();
			ifilter.addAction(Intent.ACTION_BATTERY_LOW);
			ifilter.addAction(Intent.ACTION_BATTERY_OKAY);
			registerReceiver(batteryReceiver, ifilter);

			DisplayMetrics metrics = new DisplayMetrics();
			GL2JNIActivity.instance.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			xDpi = metrics.xdpi;
			yDpi = metrics.ydpi;
			
			ApplicationInfo appInfo = null; 
			try 
			{
				appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			} 
			catch( Exception ex) 
			{
				return;
			}
			
			boolean debugFlag;
			// Using intentions to enforce debug mode
			// adb shell am start -n ...package max/main.activity --es native_debug true
			Intent intent = getIntent();
			Bundle b = intent.getExtras();
			
			debugFlag = (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
			if( debugFlag && b != null )
				debugFlag = b.containsKey("native_debug") && b.getString("native_debug").equals("true");
			else
				debugFlag = false;	
			
			if (b != null)
				{
				Bundle pn_data = b.getParcelable("pn_data_bundle");
				if (pn_data != null)
					{
					setPNTrackingValue(pn_data);
					
					if (pn_data.containsKey("type") && pn_data.getString("type").equals("play"))
						{
						credential = pn_data.getString("cred");	
						userName = pn_data.getString("user");
						if (userName != null && userName != null)
							autoStartOnline = true;																										
						}
					
					b.putParcelable("pn_data_bundle", null);						
					Intent new_intent = new Intent(getIntent());
					new_intent.putExtra("pn_data_bundle", b);
					setIntent(new_intent);
					}
				}
			
			if(debugFlag)
			{
				// Load native library
				loadNativeLibrary(libraryName);				
				
				// Launch gdbserver, attaching GDB to the process
				try 
				{
					gdbProcess = Runtime.getRuntime().exec(
						"/data/data/" + getPackageName() + "/lib/gdbserver +debug-socket --attach " + android.os.Process.myPid(), null, 
						new File("/data/data/" + getPackageName()));
				}
				catch(IOException  e) 
				{
					// gdbserver could not be started
				}
				catch(SecurityException e)
				{
					// gdbserver could not be started
				}
			}
			
			warnIfLowStorage();
			Display d = instance.getWindowManager().getDefaultDisplay();
			int w = d.getWidth();
			int h = d.getHeight();
			switch (d.getOrientation())
			{
				case Surface.ROTATION_0:
				case Surface.ROTATION_180:
					if(w > h) //rotated
						rotated = true;
					break;
				case Surface.ROTATION_90:
				case Surface.ROTATION_270:
					if(w < h) //rotated
						rotated = true;
					break;
				default:
					break;
			}				
			
			if(GL2JNILib.GetDeviceName().toLowerCase().indexOf("shw-m180s") == 0)
			{
				shwM180s = true;
			}		
		}
	}		
	
    public boolean rotated = false;

    private Process gdbProcess = null;
	
	/*
	 *  ON DESTROY
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The task root is queried, but cleanup always continues
		this.isTaskRoot();
		if( true )
		{			
			POWERA.onDestroy();
			try {
				if (batteryReceiver != null)
					unregisterReceiver(batteryReceiver);
			}catch (Exception ex) {
				ex.printStackTrace();
			}

		}
		
	}
	/*
	 *  ON PAUSE
	 */
	@Override
	protected void onPause() 
	{
		super.onPause();
		if(initialized)
		{
			inBackground = true;
			if(!paused)
			{
				lastTouchTime = System.currentTimeMillis() - lastTouchTime;
				if (lastTouchTime >= 0 && lastTouchTime < 20)
					quickPauseFlag = 1;
				else
					quickPauseFlag = 0;
				lastTouchTime = -1;
				POWERA.onPause();
				pauseGame();
			}
		}
	}
	/*
	 *  ON RESUME
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		if(!initialized)
		{
			if (isReadyToRun()) {
				initialize();
			}
		}
		else
		{	
			/*Moga*/
			POWERA.onResume();		
			if (C2DMAndroidUtils.HasPushNotification() == 1)
				{
				setPNTrackingValue(C2DMAndroidUtils.GetBundleData());
				C2DMAndroidUtils.ResetNotificationStatus();
				}
			
			inBackground = false;
			if(paused && hasWindowFocus())
				resumeGame();
		}	
	}
	/*
	 *  ON FOCUS CHANGE
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		if (!suppressFocusChange)
		{
			super.onWindowFocusChanged(hasFocus);
			if(initialized)
			{
				if(hasFocus)
				{				
					/*Moga*/
					POWERA.onResume();
					if(paused && !inBackground)
					{
						resumeGame();
						
					}
				}
				else if(!paused && !inBackground)
					pauseGame();
			}
		}
	}

	public final int getDisplayWidth() {
		return ((WindowManager) getSystemService(WINDOW_SERVICE))
				.getDefaultDisplay().getWidth();		
	}

	public final int getDisplayHeight() {
		return ((WindowManager) getSystemService(WINDOW_SERVICE))
				.getDefaultDisplay().getHeight();
	}

    @Override
    public void onUserInteraction() {
            if (!touchpadAsPointer){
                    try {
                            View rootView = getWindow().getDecorView().getRootView();
                            if (rootView != null){
                                    ViewParent parent = rootView.getParent();
                                    if (parent != null){
                                            if(GL2JNILib.processTouchpadAsPointer(0, parent, true))
                                                    touchpadAsPointer = true;
                                    }
                            }
                    } catch(Exception ex){}
            }
            lastTouchTime = System.currentTimeMillis();
    }
    
    public byte[] getKeyboardText()
    {
	return null;
    }   
    
    public int getKeyboardVisible()
    {
	return 0;
    }
    
	@Override
	public boolean dispatchKeyEvent(android.view.KeyEvent event) {
		if(initialized) {
			
			if(event.getRepeatCount() != 0){
				return super.dispatchKeyEvent(event);
			}

				
			/*
			*  Keyboard event
			*/

			if(!isXperia){
					if(mogaConnected){
				
						String device = "";
						
						String imeId = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
						
						inputDevice  = event.getDevice();
						
						if(inputDevice != null){
							device = inputDevice.getName();
						} else {
							device = "no device";
						}

						boolean down =  (event.getAction() == android.view.KeyEvent.ACTION_DOWN);
					
						GL2JNILib.GamepadKeyEvent(device, imeId, event.getKeyCode(), down);
					}
				}
		}
		
		if(event.getKeyCode() == android.view.KeyEvent.KEYCODE_DEL || (event.getKeyCode() >= android.view.KeyEvent.KEYCODE_0 && event.getKeyCode() <= android.view.KeyEvent.KEYCODE_9))
			{
	    	return super.dispatchKeyEvent(event);
			}
		else if(event.getKeyCode() == android.view.KeyEvent.KEYCODE_VOLUME_DOWN || event.getKeyCode() == android.view.KeyEvent.KEYCODE_VOLUME_UP)
		{
			if(event.getAction() == android.view.KeyEvent.ACTION_DOWN)
			{
				if (Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB_MR2)
					suppressFocusChange = true;
			}
			else if (event.getAction() == android.view.KeyEvent.ACTION_UP)
				volumeKeyUp = true;
			return false;
		}
		else
			return super.dispatchKeyEvent(event);
	}

    
	@Override
	public boolean dispatchGenericMotionEvent(MotionEvent event){
		
		if(initialized){

			//Neither xperia, neither moga
			if(isXperia || !mogaConnected) return false; //must be false

			//Is a moga
			inputDevice = event.getDevice();
			
			String deviceName = "";
			
	 		if (inputDevice == null) {
	            return super.dispatchGenericMotionEvent(event);
	    	} else {
	          deviceName = inputDevice.getName();
	        }
			
	        //device doesn't have joystick input neither event not valid
	  		if (((event.getSource() & InputDevice.SOURCE_CLASS_JOYSTICK) == 0 ||
	  	            event.getAction() != MotionEvent.ACTION_MOVE)) {
	  	            // Not a joystick movement, so contribute to status
	  	            return super.dispatchGenericMotionEvent(event);
	  	    }
	
			String imeId = Settings.Secure.getString(getContentResolver(),
					        Settings.Secure.DEFAULT_INPUT_METHOD);
							
			// Find the ranges for the left joystick axes.
			InputDevice.MotionRange rangeX = inputDevice.getMotionRange(
					        MotionEvent.AXIS_X, event.getSource());
			InputDevice.MotionRange rangeY = inputDevice.getMotionRange(
			        MotionEvent.AXIS_Y, event.getSource());
			
			// Find the ranges for the right joystick axes.
			InputDevice.MotionRange rangeZ = inputDevice.getMotionRange(
				    MotionEvent.AXIS_Z, event.getSource());		
			InputDevice.MotionRange rangeRZ = inputDevice.getMotionRange(
				    MotionEvent.AXIS_RZ, event.getSource());
				    
			// Process all historical movement samples in the batch.
			final int historySize = event.getHistorySize();

	        for (int i = 0; i < historySize; i++) {
	    	        
	        	// Process the joystick movement.
	            float xLeft = event.getHistoricalAxisValue(MotionEvent.AXIS_X, i);
	            float yLeft = event.getHistoricalAxisValue(MotionEvent.AXIS_Y, i);
	            
	            float xRight = event.getHistoricalAxisValue(MotionEvent.AXIS_Z, i);
	            float yRight = event.getHistoricalAxisValue(MotionEvent.AXIS_RZ, i);
	            
	            int iKeyCode = 0;
	            //left joystick
	    	    GL2JNILib.AnalogicStickEvent(iKeyCode,
	    	            deviceName, 
	    	            imeId,      
	    	            0,          //analog
	    	            ProcessAxis(rangeX, xLeft),
	    	            ProcessAxis(rangeY, yLeft),
	    	            0);         //left joystick
	    	    
	    	    //right joystick
	    	    GL2JNILib.AnalogicStickEvent(iKeyCode,
	    	            deviceName, 
	    	            imeId,      
	    	            0,          //analog
	    	            ProcessAxis(rangeZ, xRight),
	    	            ProcessAxis(rangeRZ, yRight),
	    	            1);         //Right Joystick
	        }
	        
	        //Save the values         
	        float xAxisLeftJoystick 	= event.getAxisValue(MotionEvent.AXIS_X);
	        float yAxisLeftJoystick 	= event.getAxisValue(MotionEvent.AXIS_Y);
	        
	        //left joystick
 	        int iKeyCode = 0;
		    GL2JNILib.AnalogicStickEvent(iKeyCode,
		            deviceName, 
		            imeId,      
		            0,          //analog
		            ProcessAxis(rangeX, xAxisLeftJoystick),
		            ProcessAxis(rangeY, yAxisLeftJoystick),
		            0);         //left joystick
		    	        
		    //right joystick
		    float xAxisRightJoystick 	= event.getAxisValue(MotionEvent.AXIS_Z);
	        float yAxisRightJoystick 	= event.getAxisValue(MotionEvent.AXIS_RZ);
	        float rHatY = ProcessAxis(rangeRZ, yAxisRightJoystick);
    		float rHatX = ProcessAxis(rangeZ, xAxisRightJoystick);

		    
	        // Right stick fully pushed along one axis is reported as a key press
	        if(rHatY == 1f && rHatX == 0){	        	
	        	if(lastGamepadKey != -1)
	        		GL2JNILib.GamepadKeyEvent("Moga Pro B", "Moga Pro B", lastGamepadKey, false);
	        	
	        	lastGamepadKey = 205;
	        	GL2JNILib.GamepadKeyEvent("Moga Pro B", "Moga Pro B", lastGamepadKey, true);
	        }
	        else if(rHatY == -1f && rHatX == 0){	        	
	        	if(lastGamepadKey != -1)
	        		GL2JNILib.GamepadKeyEvent("Moga Pro B", "Moga Pro B", lastGamepadKey, false);
	        	
	        	lastGamepadKey = 204;
	        	GL2JNILib.GamepadKeyEvent("Moga Pro B", "Moga Pro B", lastGamepadKey, true);
	        }
	        else if(rHatX == -1f && rHatY == 0){	        	
	        	if(lastGamepadKey != -1)
	        		GL2JNILib.GamepadKeyEvent("Moga Pro B", "Moga Pro B", lastGamepadKey, false);
	        	
	        	lastGamepadKey = 206;
	        	GL2JNILib.GamepadKeyEvent("Moga Pro B", "Moga Pro B", lastGamepadKey, true);
	        }
	        else if(rHatX == 1f && rHatY == 0){	        	
	        	if(lastGamepadKey != -1)
	        		GL2JNILib.GamepadKeyEvent("Moga Pro B", "Moga Pro B", lastGamepadKey, false);
	        	
	        	lastGamepadKey = 207;
	        	GL2JNILib.GamepadKeyEvent("Moga Pro B", "Moga Pro B", lastGamepadKey, true);
	        } else{
	        	if(lastGamepadKey != -1)
	        		GL2JNILib.GamepadKeyEvent("Moga Pro B", "Moga Pro B", lastGamepadKey, false);

	        	lastGamepadKey = -1;
	        
	        	
	        //right joystick
	    	    GL2JNILib.AnalogicStickEvent(iKeyCode,
	    	            deviceName, 
	    	            imeId,      
	    	            1,          //digital
	    	            ProcessAxis(rangeZ, xAxisRightJoystick),
	    	            ProcessAxis(rangeRZ, yAxisRightJoystick),
	    	            1);         //Right Joystick
	        }
			
		}
		
		return super.dispatchGenericMotionEvent(event);
	}
	
	public final void setMogaState(int state){
		//Something changed 
		if(mogaState == state || (state == -2 && mogaState == 2) || (state == -1 && mogaState != 2)) return;
		
		//HERE it's *safe* to update the state
		if(state != 3 && state != 4)
			mogaState = state;
		
		if(state == -1 || state == -2){
			mogaConnected = false;
		}else{
			mogaConnected = true;
		}
		
	    GL2JNILib.MogaConnectMng(mogaConnected);
	    GL2JNILib.MogaProduceVersion(state);
	    
	}
	
    private void saveIntPreference(String key, int value)
    {
	SharedPreferences settings = getSharedPreferences(getPackageName(), MODE_PRIVATE);
	SharedPreferences.Editor editor = settings.edit();
	editor.putInt(key, value);
	editor.commit();
    }
    
	private void enableTouchpadPointer(boolean enable)
    {
	try
	{
	    View rootview = getWindow().getDecorView().getRootView();
	    if (rootview != null){
		    ViewParent parent = rootview.getParent();
		    if (parent != null){
			    if(GL2JNILib.processTouchpadAsPointer(0, parent, true))
				    touchpadAsPointer = true;
		    }
	    }
	}
	catch(Exception ex){}
    }
    
    boolean launchInstaller()
    {
	boolean Launched = false;
        try
        {
    	    String className = getPackageName() + ".installer.GameInstaller";
    	    Class<?> GameInstaller = Class.forName(className);

    	    boolean isRunning = false;
    	    try
    	    {
    		isRunning = GameInstaller.getField("sbStarted").getBoolean(null);
    	    }
    	    catch(Exception e)
    	    {
    	    }
    	    if (!isRunning)
    	    {
    	        Intent i = new Intent();
    	        i.setClassName(getPackageName(), className);
    	        startActivityForResult(i, 0);
    	        Launched = true;
    	    }
        }                	   
        catch (ClassNotFoundException ex) 
        {
    		// GameInstaller wasn't found, don't do anything
        } 
        catch (Throwable ex) 
        {
            ex.printStackTrace();
        }
        return Launched;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    }
    
	public void onGLLiveClosed()
	{
		GL2JNILib.OnGLLiveClosed();		
	}
	
	public void onIGPClosed()
	{
		GL2JNILib.OnIGPClosed();
	}
	

	/**
	Resumes the native side, the orientation listener, the sensors and the view
	 */
	private void resumeGame()
	{
		keepScreenOn(GL2JNIActivity.keepScreenOnFlag);			
		GL2JNILib.onResume();
		paused = false;
		
		if(isReadyToRun())
		{

			if(orientationListener != null) 
			{
				orientationListener.enable();
			}

			// Restore the gyroscope flag and re-enable the sensors
			if(glView != null)
			{
                gyroEnabled = accelActive;
				setSensorsEnabled(true);				
				
				glView.resumeView();
				glView.requestFocus();
			}
		}
	}
	
	
	/**
	Pauses the view, the sensors and the native side; kills the process when finishing
	 */
	private void pauseGame()
	{
		paused = true;
		if(orientationListener != null)
		{
			orientationListener.disable();
		}

		if(glView != null)
		{
			InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
			if(imm != null && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null)
			{
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}
			glView.pauseView();
			
			// Unregister the sensor listeners while paused
			setSensorsEnabled(false);
		}
		if(isFinishing())
		{
			instance = null;
			glView = null;
			rootLayout = null;

			if(orientationListener != null)
			{
				orientationListener.disable();
				orientationListener = null;
			}		
			
			accelListener = null;
			sensorManager = null;
			accelSensor = null;
			accelEnabled = false;
			
			gyroSensor = null;
			gyroEnabled = false;

			initialized = false;

			stopService(getIntent());
			
			android.os.Process.killProcess(android.os.Process.myPid());			
		}

		keepScreenOn( false );
		GL2JNILib.onPause();											
	}
	
	@Override
	public void finish()
	{
		super.finish();
	}
	
	boolean shwM180s = false;
	
	public boolean sensorsEnabled = false;
	
	public final void enableSensors(){
		sensorsEnabled = true;	
	}
	
	public final void disableSensors(){
		sensorsEnabled = false;
	}
	
	private void setAccelerometerEnabled(boolean enable)
	{	
		if(sensorManager != null)
		{
			// Unregister, then re-register the accelerometer listener if requested
			sensorManager.unregisterListener(accelListener, accelSensor);
			if(enable)
			{
				sensorManager.registerListener(accelListener, accelSensor, SensorManager.SENSOR_DELAY_GAME);
			}
		}
	}
	
	private void setGyroscopeEnabled(boolean enable)
	{
		if(sensorManager != null)
		{			
			// Unregister, then re-register the gyroscope listener if requested
			sensorManager.unregisterListener(gyroListener, gyroSensor);
			if(GL2JNILib.HasGyroscope() == 1)
			{
				if(enable)
				{
					sensorManager.registerListener(gyroListener, gyroSensor, SensorManager.SENSOR_DELAY_GAME);
				}
			}
		}
	}
	
	private void setSensorsEnabled(boolean enable)
	{	
		if(enable){
			//Enable accel and gyro
			setAccelerometerEnabled(accelEnabled);
			setGyroscopeEnabled(gyroEnabled);
		}else{
			//Disable both
			setAccelerometerEnabled(false);
			setGyroscopeEnabled(false);
		}
		
			
	}
	
	public void setResourcePath(String path)
	{
		GL2JNILib.setResourcePath(path);		
	}	

	@Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) 
	{
        boolean bKeyHandled = false;
        if(keyCode == android.view.KeyEvent.KEYCODE_VOLUME_UP || keyCode == android.view.KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == android.view.KeyEvent.KEYCODE_CAMERA)
        {	bKeyHandled = false;
        }
        else if(keyCode == android.view.KeyEvent.KEYCODE_BACK && event.getScanCode()==305)
        {
        	// Back key with scan code 305 is reported as key 1004
        	GL2JNILib.OnKeyDown(1004);
        	bKeyHandled = true;
        }
        else
        {	GL2JNILib.OnKeyDown(keyCode);
        	bKeyHandled = true;
        }
        return bKeyHandled;
	}

	@Override
    public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        boolean bKeyHandled = false;
        if(keyCode == android.view.KeyEvent.KEYCODE_VOLUME_UP || keyCode == android.view.KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == android.view.KeyEvent.KEYCODE_CAMERA)
        {	bKeyHandled = false;
        }
        else if(keyCode == android.view.KeyEvent.KEYCODE_BACK && event.getScanCode()==305)
        {
        	// Back key with scan code 305 is reported as key 1004
        	GL2JNILib.OnKeyUp(1004);
        	bKeyHandled = true;
        }        
        else
        {	GL2JNILib.OnKeyUp(keyCode);
        	bKeyHandled = true;
        }
        return bKeyHandled;
	}
	
	private static boolean IsDeviceXperia()
	{
		if( manufacturer.indexOf("sony") != -1 && deviceModel.indexOf("r800") != -1 )
			return true;
		else
			if (deviceModel.indexOf("so-01d") != -1)
			return true;
		
		return false;
	}
	
	/**
	Called through sGLLiveLogout to log out of GLLive
	*/
	public void logoutGLLive()
	{		
		
	}	

	public static void sGLLiveLogout()
	{
		GL2JNIActivity.instance.logoutGLLive();
	}

	public static void sGLLiveSaveLogin(String user, String password)
	{
		GL2JNIActivity.instance.handler.post(new LoginSaveRunnable(user, password));
	}

	public static void sGLLiveLaunch(int language, String gginame, String resPath, int gliveengine)
	{
		GL2JNIActivity.instance.launchGLive(language, gginame, resPath, gliveengine);
	}

	public static void sIGPLaunch(int language, String game)
	{
		GL2JNIActivity.instance.launchIGP(language, game);
		GameActivity.igpPending = true;
	}
	
	public static boolean sIsIGPRunning()
	{
		return GameActivity.sIsIGPRunning();
	}
	
	public static boolean sIsGLLiveRunning()
	{
		return GameActivity.sIsGLLiveRunning();
	}	 
	
	 
	public void showKeyboard(int aKeyboardType, String initialText, boolean isMultiline)
	{
	}
	
	public static void sShowKeyboard(int aKeyboardType, String initialText, int aReturnKeyType, boolean isMultiline)
	{
	    GL2JNIActivity.instance.showKeyboard(aKeyboardType, initialText, isMultiline);
	}
	

	
	public static byte[] sGetKeyboardText()
	{		
	    return GL2JNIActivity.instance.getKeyboardText();
	}
	
	public static int sIsKeyboardVisible()
	{
	    return GL2JNIActivity.instance.getKeyboardVisible();
	}
	
	public static int sGetIABLastError(boolean status) 
	{
		return GameActivity.getIABLastError(status);	    	    
	}
	
	public static String sGetIABLastErrorMsg() {
	    return GameActivity.getIABLastErrorMsg();
	}
	
	public void popupWelcomeScreen()
	{
		
	}
	
	public static void sGLLivePopupWelcomeScreen()
	{
		GL2JNIActivity.instance.popupWelcomeScreen();
	}

	public static void sGLLiveNotifyTrophy(int trophiesID)
	{
		GL2JNIActivity.instance.saveTrophy(trophiesID);
	}
	
	public void saveTrophy(int trophiesID)
	{		
		int number_trophy = 0;
		boolean isUnlock = true;
		try
		{
			// import GLiveMain and multi object
		    String className = this.getPackageName() + ".GLiveMain";
		    Class<?> GLiveMain = Class.forName(className);
		    number_trophy = Array.getLength(GLiveMain.getField("number_trophy").get(null));

		} catch(Exception e){ 
		}		
		POWERA.onResume();
		
		
		if(trophiesID >= 0 && trophiesID <= number_trophy)
		{
			try{
				int trophy[] = new int[number_trophy];
				for (int i = 0; i < trophy.length; i++) {
					// Locked trophies start as 127,
					// an unlocked trophy is saved as 1
					trophy[i] = 127;
				}
				//Check if file exist or not
				File resFile = new File(GL2JNILib.resourcePath + "/" + "androidTrophy.dat");				
				int i = 0;
				if(resFile.exists())
				{
					BufferedReader buffer = new BufferedReader(new FileReader(GL2JNILib.resourcePath + "/" + "androidTrophy.dat"));
					try
					{
						while(buffer.ready())
						{
							trophy[i] = Integer.parseInt(buffer.readLine());
							i++; 
						}
					}
					finally
					{
						buffer.close();
					}
				}
				else
				{	// if the file does not exist we create a new one
					resFile.createNewFile();
				}
				
				// Update trophy
				trophy[trophiesID] = isUnlock ? 1 : 0;
				
				//Write to file
				FileWriter fw = new FileWriter(resFile,false);
				try
				{
					for(int j = 0; j < trophy.length; j++)
					{
						fw.append(String.valueOf(trophy[j]));
						fw.append('\n');
					}
					fw.flush();
				}
				finally
				{
					fw.close();
				}
			}catch (Exception e) {
			}
		}
		return;
	}
	
	public static void sBrowserLaunch(String url)
	{
		GL2JNIActivity.instance.openBrowser(url);
	}
	
	
    /**
	 * Launches a browser with the desired URL
	 * 
	 * @param url	String object containing the url to be opened
	 */
	public void openBrowser(String url)
	{
		if(url != null && (url.length() > 0))
		{
			try
			{
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}
	
	public static void splashScreenFunc(String gameName){
		GL2JNILib.OnSplashScreenFunc(gameName);
	}
	
	public boolean inputEnabled = false;
	private long lastTouchTime = 0;
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		/*
		 *  Touch event. Hack per il touchpad..che su alcuni xperia viene trattato come touch..
		 */
		if(InputDevice.SOURCE_TOUCHPAD == event.getSource()){
			GL2JNILib.setTouchPadTouched(1);
			
			int mAction = event.getAction();
			int maskedAction = mAction & MotionEvent.ACTION_MASK;
			int countEventPointer = event.getPointerCount();
			int indexPointer = (mAction & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;

			if (mAction == MotionEvent.ACTION_MOVE)
			{
				for (int indexP = 0; indexP < countEventPointer; ++indexP)
				{
					int pX = (int)event.getX(indexP);
					int pY = (int)event.getY(indexP);
					int pID = event.getPointerId(indexP);

					GL2JNILib.touchEvent(2, pX, pY, pID);
				}
			}
			else
			{
				byte eventAction = -1;

				if (mAction == MotionEvent.ACTION_DOWN)
					eventAction = 1;
				else if (maskedAction == MotionEvent.ACTION_POINTER_DOWN)
					eventAction = 1;
				else
				{
					if (maskedAction == MotionEvent.ACTION_POINTER_UP || maskedAction == MotionEvent.ACTION_UP)
						eventAction = 0;
					else
						return true;
				}

				int pX = (int)event.getX(indexPointer);
				int pY = (int)event.getY(indexPointer);
				int pID = event.getPointerId(indexPointer);

				GL2JNILib.touchEvent(eventAction, pX, pY, pID);
			}			
			return true;
		} else{
			GL2JNILib.setTouchPadTouched(0);
			
			int mAction = event.getAction();
			int maskedAction = mAction & MotionEvent.ACTION_MASK;
			int countEventPointer = event.getPointerCount();
			int indexPointer = (mAction & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;

			if (mAction == MotionEvent.ACTION_MOVE)
			{
				for (int indexP = 0; indexP < countEventPointer; ++indexP)
				{
					int pX = (int)event.getX(indexP);
					int pY = (int)event.getY(indexP);
					int pID = event.getPointerId(indexP);
					
					GL2JNILib.touchEvent(2, pX, pY, pID);
				}
			}
			else
			{
				byte eventAction = -1;

				if (mAction == MotionEvent.ACTION_DOWN)
					eventAction = 1;
				else if (maskedAction == MotionEvent.ACTION_POINTER_DOWN)
					eventAction = 1;
				else
				{
					if (maskedAction == MotionEvent.ACTION_POINTER_UP || maskedAction == MotionEvent.ACTION_UP)
						eventAction = 0;
					else
						return true;
				}

				int pX = (int)event.getX(indexPointer);
				int pY = (int)event.getY(indexPointer);
				int pID = event.getPointerId(indexPointer);

				GL2JNILib.touchEvent(eventAction, pX, pY, pID);
			}			
			return true;
		}	

	}
	
	 public static void sShowBanner(int position){
	    	GL2JNIActivity.instance.onIntEvent(position);
	    }
	 
	 public void hideBanner()
	 {
		 
	 }
	 
	 public static void sHideBanner()
	 {
		 GL2JNIActivity.instance.hideBanner();
	 }

	/**
	 * Opens the free cash offer.
	 */
	public static void sOpenFreeCash() 
	{
		GL2JNIActivity.instance.openFreeCash();
	}
	
	/**
	 * Opens the free cash offer; does nothing by default.
	 */
	public void openFreeCash()
	{
	}
	
	/**
	 * @param aCurrencyId Id of the currency to query free cash for
	 */
	public static void sQueryShowFreeCash(int aCurrencyId) 
	{
		GL2JNIActivity.instance.queryFreeCash(aCurrencyId);
	}
	
	public void queryFreeCash(int aCurrencyId)
	{		
	}
	
	/**
	 * @returns boolean Indicating if the free cash query is active.
	 */
	public static boolean sIsQueryShowFreeCashActive() 
	{
		return GL2JNIActivity.instance.isQueryShowFreeCashActive();
	}
	
	/**
	 * @returns boolean Indicating if the free cash query is active; true by default.
	 */
	public boolean isQueryShowFreeCashActive() 
	{
		return true;
	}

	public static boolean sShouldShowFreeCash() 
	{
		return GL2JNIActivity.instance.shouldShowFreeCash();
	}	
	

	public boolean shouldShowFreeCash()
	{
		return false;
	}
	/**
	 * @returns default value for variable
	 */
	public float getDefaultFloat(){
		return 0.0f;
	}
	
	public static void sKeepScreenOn(boolean w)
	{
		keepScreenOnFlag = w;
		keepScreenOn(w);
	}
	
	/*
	 * Function for setting/clearing wakelock
	 * returns true if status was changed
	 */
	private static boolean keepScreenOn(boolean state){
		boolean result = false;
		if(wakeLock != null){
			if(state){
				if(!wakeLock.isHeld()) {
					wakeLock.acquire();
					result = true;
				}
			} else {
				if(wakeLock.isHeld()) {
					wakeLock.release();
					result = true;
				}
			}	
		}
		
		return result;
	}

	private static void setPNTrackingValue(Bundle data)
	{
		if (data != null && data.containsKey("type"))
			{
			if (data.getString("type").equals("play"))
				pnTrackingType = 1;	// Play (ex: play Online mode)
			else if (data.getString("type").equals("launch"))
				pnTrackingType = 2;	// Launch (ex: launch app)
			else if (data.getString("type").equals("info"))
				pnTrackingType = 3;	// Info (ex: show info message)
			else if (data.getString("type").equals("url"))
				pnTrackingType = 4;	// URL (ex: go to a website)			
			}
	}
	
	public static int sHasStartedFromPN()
	{
		int pnTypeToReturn = pnTrackingType;
		pnTrackingType = 0;
		return pnTypeToReturn;
	}

	public static void sSharedPrefs_Put(String key, int value)
	{
		
		SharedPreferences settings = instance.getSharedPreferences(instance.getPackageName(), MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(key, value);
		editor.commit();
		
		
	}

	public static int sSharedPrefs_Get(String key)
	{
		SharedPreferences settings = instance.getSharedPreferences(instance.getPackageName(), MODE_PRIVATE);
		return settings.getInt(key, 0);
	}

	public static boolean sLaunchVideoPlayer(String name)
	{
		return instance.launchVideoPlayer(name);
	}

	private boolean launchVideoPlayer(String name)
	{		
		boolean result = false;
		try
		{
			Intent i = new Intent();
			i.setClassName(getPackageName(), getPackageName() + ".MyVideoView");
			i.putExtra("video_name", SUtils.getSDFolder() + "/" + name);
			startActivityForResult(i, 200);
			result = true;
		}
		catch(Exception ex)
		{
		}
		
		return result;
	}

	private int getIntPreference(String key)
	{
	    SharedPreferences settings = getSharedPreferences(getPackageName(), MODE_PRIVATE);
	    return settings.getInt(key, 0);
	}
	
	public static void sWelcomeScreenLaunch(int language)
	{
		GameActivity.welcomePending = true;
        GL2JNIActivity.instance.launchSplashScreen(language);
	    
	}
	
	private void launchSplashScreen(int language)
	{	        
        try 
        {
            if (language < 0)
            {
                language = 0;
            }
            
            try 
            {
                Thread.sleep(150);
            } 
            catch (Exception e) 
            {      
            }
            
            String className = getPackageName() + ".SplashScreenActivity";
            Class.forName(className);

            Intent i = new Intent();
            i.setClassName(getPackageName(), className);
            i.putExtra("language", language);
            startActivityForResult(i, 600);
        } 
        catch (ClassNotFoundException ex) 
        {
    		// SplashScreenActivity wasn't found, don't do anything
        } 
        catch (Throwable ex) 
        {
            ex.printStackTrace();
        }
	}
	
	public static void sExitGame()
	{
		GL2JNIActivity.instance.setSensorsEnabled(false);
		GL2JNIActivity.instance.initialized = false;
		
	    GL2JNIActivity.instance.runOnHandler();		

	}

    // Sensor Enabled
	public final void enableAccelerometer(boolean on, float frequency)
    {
		System.out.print("enableAccelerometer " + on + ": " + frequency + " Hz");
		accelEnabled = on;
    }

	public final void enableGyroscope(boolean on, float frequency) {
		accelActive = on;
		gyroEnabled = on;
		
		if(GL2JNILib.HasGyroscope() != 1)
		{
			// gyro is not available
			gyroTimestamp = 0;
		}
		else
		{
			if(sensorManager == null)
			{
				sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
				if(sensorManager != null)
				{
					if(gyroListener != null)
					{
						sensorManager.unregisterListener(gyroListener);
					}
					gyroSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
					gyroListener = new GyroscopeListener(this);
				}
			}
		
			if(sensorManager != null)
			{
				sensorManager.unregisterListener(gyroListener);
				gyroReady = false;
				
				if(on)
				{
					int samplingRate = (frequency >= 10) ? SensorManager.SENSOR_DELAY_GAME : SensorManager.SENSOR_DELAY_NORMAL;
					sensorManager.registerListener(gyroListener, gyroSensor, samplingRate);
					gyroReady = true;
				}
				else
				{
					// reset time stamp for future enabling
					gyroTimestamp = 0;
				}
			}
		}
	}

	/**
	 * Receiver for the battery low / okay broadcasts
	 */
	private BatteryReceiver batteryReceiver;
	
}
