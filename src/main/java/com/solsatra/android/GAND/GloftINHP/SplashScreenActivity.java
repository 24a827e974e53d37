/*
 * Shows the welcome (splash) screen as a centered WebView sized from the display. It loads either
 * a cached page from the WelcomeScreens directory or a server page whose query is built from
 * device, locale and language and then encrypted into a single data parameter. Static helpers
 * manage cached copies on external storage, checking, deleting, downloading and showing them, with
 * the last two and the launch path started on new threads through WelcomeScreenDownloader,
 * WelcomeScreenShower and LanguageLaunchRunnable. SplashWebViewClient routes links tapped in the
 * page to store, Amazon, YouTube or goto handlers and then closes the screen. The static URL,
 * language and size fields are shared between the static and instance paths.
 */
package com.solsatra.android.GAND.GloftINHP;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.solsatra.android.GAND.GloftINHP.GLUtils.Device;
import com.solsatra.android.GAND.GloftINHP.GLUtils.Encrypter;
import com.solsatra.android.GAND.GloftINHP.GLUtils.SUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class SplashScreenActivity extends Activity
{
	/**
	 * Last language index requested; it is also the default for the intent's language extra in
	 * onCreate.
	 */
	public static int languageIndex = 0;
	/**
	 * True while a splash page is shown: set at the end of onCreate and cleared by finishSplash.
	 */
	static public boolean active = false;

    public WebView webView;
    private Display display;

    /**
     * Display size in pixels; onCreate and startSplash overwrite these defaults from the default
     * display.
     */
    static int screenWidth = 800;
    static int screenHeight = 480;
    /**
     * Web view size derived from the screen size; onCreate swaps the values so that width is the
     * larger, startSplash does not.
     */
    static int webWidth;
    static int webHeight;
    
    /**
     * Upper-case tokens in this template (FROM, COUNTRY, LANG, UDIDPHONE, DEVICE, FIRMWARE,
     * VERSION) are substituted by loadLanguagePage and startSplash before the query is encrypted.
     */
    public static String splashUrl="http://adserver.example/redir/ads/splashscreen_view.php?from=FROM&country=COUNTRY&lg=LANG&udid=UDIDPHONE&d=DEVICE&f=FIRMWARE&game_ver=VERSION&igp_rev=1004&os=android";
    /**
     * Most recently built, encrypted splash URL.
     */
    public static String currentUrl="";
    
    /**
     * Uses the same token scheme as splashUrl.
     */
    public static String hocUrl="http://adserver.example/redir/ads/hocscreen.php?from=FROM&country=COUNTRY&lg=LANG&udid=UDIDPHONE&d=DEVICE&f=FIRMWARE&game_ver=VERSION&igp_rev=1004&os=android";
    
    /**
     * Registers this activity as the SUtils context when it is constructed, before onCreate, and
     * the static helpers that call SUtils.getContext() then use it.
     */
    public SplashScreenActivity() { SUtils.setContext(this); }
    
    /**
     * Swaps the two values without a temporary when the width is smaller, e.g. 300 and 500: width
     * becomes 800, height 800-500=300, then width 800-300=500.
     */
    private static void SwapWidthAndHeight(){
    	if(webWidth < webHeight){
    		webWidth+=webHeight;
    		webHeight = webWidth - webHeight;
    		webWidth-=webHeight;
    	}
    }
    
    /**
     * Builds the splash URL for the given language and loads it in this activity's web view;
     * language must already be a valid index into languages.
     */
    private void loadLanguagePage(int language)
    {
        languageIndex = language;
        final String imei = Device.getDeviceId();
        final String country = Locale.getDefault().getCountry();
        final String device = android.os.Build.MANUFACTURER
                + "_" + android.os.Build.MODEL;
        final String firmware = android.os.Build.VERSION.RELEASE;

        
        // Each String.replace substitutes every occurrence of its token, and the order of the
        // steps fixes which tokens are still present for later replacements.
        currentUrl = splashUrl.replace("VERSION", "1.0.3");
        currentUrl = currentUrl.replace("LANG", languages[languageIndex]);
        currentUrl = currentUrl.replace("COUNTRY", country);
        currentUrl = currentUrl.replace("FROM", "INHP");
        currentUrl = currentUrl.replace("DEVICE", device);
        currentUrl = currentUrl.replace("FIRMWARE", firmware);
        currentUrl = currentUrl.replace("UDIDPHONE", imei);

        // The width and height appended here are the possibly swapped values set in onCreate.
        currentUrl += "&width=" + webWidth;
        currentUrl += "&height=" + webHeight;
        // Spaces are stripped from the whole URL, so a model name such as "Nexus One" reaches the
        // server as part of the device value without its space.
        currentUrl = currentUrl.replaceAll(" ", "");
        
		// Only the text between the first '?' and any second '?' becomes the plaintext for
		// Encrypter.crypt, and the result is sent as data with enc=1.
		String[] splitUrl = currentUrl.split("[?]");
		String encodeData = Encrypter.crypt(splitUrl[1]);
		currentUrl = splitUrl[0] + "?data=" + encodeData + "&" + "enc=1";
		
        webView.loadUrl(currentUrl);
    }

    
    /**
     * Language codes indexed by languageIndex; onCreate's range check uses this array's length.
     */
    static public String[] languages = {"EN","FR","DE","IT","SP","JP","KR","CN","BR","RU","TR"};
    
    public RelativeLayout layout;

    static boolean initialized = false;
    
	@Override
	public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // The splash proceeds only while the game instance exists and a welcome screen is pending;
        // otherwise it closes at once, without setting active.
        if(GameActivity.instance2==null || !GameActivity.welcomePending)
        {
        	finishSplash();
        	return;
        }
        
        Intent intent = getIntent();
     	// The launching intent must carry extras; a missing language falls back to languageIndex,
     	// and an out-of-range value falls back to 0 (EN).
     	int language = intent.getExtras().getInt("language", languageIndex);
     	if(language < 0 || language >= languages.length)
     		language = 0;
     	// wasCached together with filePath selects a local copy instead of the server page.
     	boolean wasCached = intent.getExtras().getBoolean("wasCached",false);
     	String path = intent.getExtras().getString("filePath");
     	
        display = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
        screenHeight = display.getHeight();
        screenWidth = display.getWidth();

        layout = new RelativeLayout(this);
        webView = new WebView(this);

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setInitialScale(100);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(false);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webView.setWebViewClient(new SplashWebViewClient());
        webView.setWebChromeClient(new SplashChromeClient());

        //Welcome Screen dimensions (80% from screen's width and 83.5% from screen's height)
        webWidth = (int)(0.8*screenWidth);
        webHeight = (int)(0.835*screenHeight);
        // E.g. a 480x800 portrait display gives 384 by 668, which the swap turns into 668 wide by
        // 384 high, so the view is always at least as wide as it is tall.
        SwapWidthAndHeight();
        RelativeLayout.LayoutParams pars = new RelativeLayout.LayoutParams(webWidth, webHeight);
        pars.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(webView, pars);

        setContentView(layout);
        // A cached page is loaded only when its canonical path lies inside the WelcomeScreens
        // directory; anything else falls back to the server page.
        if(wasCached && path!=null && isInWelcomeScreenDir(path))
        	webView.loadUrl("file://"+path);
        else
        	loadLanguagePage(language);
		active = true;
	}

	/**
	 * Resolves both paths with getCanonicalPath, so '..' segments and links are resolved before
	 * the prefix test, and the trailing separator keeps a sibling such as WelcomeScreensX from
	 * matching. A missing external files dir or any exception yields false.
	 */
	private static boolean isInWelcomeScreenDir(String path)
	{
		try {
			File base;
			// From API 8 on, the base is the app's external files dir; older versions use the
			// download cache directory with an INHP subfolder, matching the paths the other
			// helpers build.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				File extDir = SUtils.getContext().getExternalFilesDir(null);
				if (extDir == null)
					return false;
				base = new File(extDir, "WelcomeScreens");
			} else
				base = new File(Environment.getDownloadCacheDirectory(), "WelcomeScreens/INHP");
			String basePath = base.getCanonicalPath() + File.separator;
			return new File(path).getCanonicalPath().startsWith(basePath);
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * Checks the default language, index 0 (EN).
	 */
	public static boolean isWSReady(String pkg)
    {
    	return isWSReady(pkg, 0);
    }
	    
    /**
     * True only if external storage is mounted and the directory for pkg and this language's code
     * exists; files inside it are not checked. language must be a valid index into languages.
     */
    public static boolean isWSReady(String pkg,int language)
    {
    	String dirPath;
    	if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
    	{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
       			dirPath = SUtils.getContext().getExternalFilesDir(null) + "/WelcomeScreens/" + pkg + "/" + languages[language];
       		else
       			dirPath = Environment.getDownloadCacheDirectory() + "/WelcomeScreens/INHP/" + pkg + "/" + languages[language];
    	} else return false;

    	File dir = new File(dirPath);
      	return dir.exists();
    }
    
    /**
     * Uses the default language, index 0.
     */
    public static void showLocalWS(String pkg)
    {
    	showLocalWS(pkg,0);
    }
    
    public static void showLocalWS(String pkg, int language)
    {
		// Starts WelcomeScreenShower on a new thread and returns immediately.
		Thread th = new Thread(new WelcomeScreenShower(pkg,language));
		th.start();
    }   

    /**
     * Delegates straight to startSplash.
     */
    public static void cacheAndStart(int language)
    {
    	startSplash(language);
    }
    
    /**
     * Static counterpart of loadLanguagePage: it takes the display from the SUtils context, builds
     * and encrypts currentUrl the same way, then starts LanguageLaunchRunnable on a new thread.
     * Unlike onCreate it does not swap width and height, so on a portrait screen the width sent is
     * the smaller value.
     */
    public static void startSplash(int language)
    {
    	languageIndex = language;
        final String imei = Device.getDeviceId();
        final String country = Locale.getDefault().getCountry();
        final String device = android.os.Build.MANUFACTURER
                + "_" + android.os.Build.MODEL;
        final String firmware = android.os.Build.VERSION.RELEASE;
        
		WindowManager wm = (WindowManager) SUtils.getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
        screenHeight = display.getHeight();
        screenWidth = display.getWidth();
        
        //Welcome Screen dimensions (80% from screen's width and 83.5% from screen's height)
        webWidth = (int)(0.8*screenWidth);
        webHeight = (int)(0.835*screenHeight);

        currentUrl = splashUrl.replace("VERSION", "1.0.3");
        currentUrl = currentUrl.replace("LANG", languages[languageIndex]);
        currentUrl = currentUrl.replace("COUNTRY", country);
        currentUrl = currentUrl.replace("FROM", "INHP");
        currentUrl = currentUrl.replace("DEVICE", device);
        currentUrl = currentUrl.replace("FIRMWARE", firmware);
        currentUrl = currentUrl.replace("UDIDPHONE", imei);

        currentUrl += "&width=" + webWidth;
        currentUrl += "&height=" + webHeight;
        currentUrl = currentUrl.replaceAll(" ", "");
		
		String[] splitUrl = currentUrl.split("[?]");
		String encodeData = Encrypter.crypt(splitUrl[1]);
		 
		currentUrl = splitUrl[0] + "?data=" + encodeData + "&" + "enc=1";
		new Thread(new LanguageLaunchRunnable(language)).start();
    }
    
    /**
     * Deletes children before the directory itself, because File.delete cannot remove a non-empty
     * directory; a failure, such as list() returning null, is swallowed and stops that branch.
     */
    static void deleteDirWithSubdirs(File dir)
    {
		try{
			if (dir.isDirectory()) {
				String[] children = dir.list();
				for (int i = 0; i < children.length; i++) {
					deleteDirWithSubdirs(new File(dir, children[i]));
				}
			}
			dir.delete();
		}
		catch(Exception ex){}       
    }
    	
    /**
     * Removes the folders of every language for pkg, and does nothing when external storage is not
     * mounted.
     */
    public static void deleteWS(String pkg)
    {
    	String dirPath="";
    	String state = Environment.getExternalStorageState();
    	// External sd card available
    	if (state.equals(Environment.MEDIA_MOUNTED))
    	{
    		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) //ANDROID 2.2 (API 8)
    			dirPath = SUtils.getContext().getExternalFilesDir(null) + "/WelcomeScreens/" + pkg;
    		else
    			dirPath = Environment.getDownloadCacheDirectory() + "/WelcomeScreens/INHP/" + pkg;
    		File dir = new File(dirPath);
    		deleteDirWithSubdirs(dir);
    	}
    }
    
    //this method should be run in a separate thread
    static void downloadFile(String urlStr, String saveDirPath,String saveFilePath) throws IOException
    {
		// Clears and recreates saveDirPath, then copies the response body one byte at a time into
		// saveDirPath/saveFilePath.
		BufferedInputStream in = null;
	    HttpURLConnection urlConnection = null;
	    BufferedOutputStream out = null;
	    try 
	    {
			File f = new File(saveDirPath);
			// Because the directory is wiped first, any earlier download in it is lost even if
			// this one fails.
			deleteDirWithSubdirs(f);
			f.mkdirs();			
      		urlConnection = (HttpURLConnection)(new URL(urlStr)).openConnection();
			in = new BufferedInputStream(urlConnection.getInputStream());
			out = new BufferedOutputStream(new FileOutputStream(saveDirPath+"/"+saveFilePath));
			int data;
			while ((data = in.read()) != -1)
				out.write(data);
			out.flush();
			out.close();
			// Streams are nulled after a normal close so the finally block does not close them a
			// second time.
			out = null;
			in.close();
			in = null;
			urlConnection.disconnect();
			urlConnection = null;
	    }
	    catch (Exception e) 
    	{
	    	// On failure the partly written directory is removed and the exception is passed on to
	    	// the caller.
	    	deleteDirWithSubdirs(new File(saveDirPath));
	    	throw e;
	    }
        finally 
        {
	    	if (out != null)
	    	{
	    		out.flush();
	    		out.close();
	    	}
        	if (in != null)
	    		in.close();
        	if (urlConnection != null)
        		urlConnection.disconnect();
	    }
    }
    
    public static void downloadWS(String pkg)
    {
    	// Uses the default language, index 0.
    	downloadWS(pkg,0);
    }
    
    public static void downloadWS(String pkg,int language)
    {
		// Starts WelcomeScreenDownloader on a new thread and returns immediately.
		Thread th = new Thread(new WelcomeScreenDownloader(language,pkg));
		th.start();
    }
    
	/**
	 * Fetches theUrl with its query encrypted into data=...&enc=1 and returns the body with its
	 * line breaks removed, since readLine strips them. Any failure, including a URL without '?',
	 * leaves the result null.
	 */
	public static String getHttpResponse(String theUrl)
	{
		String response = null;
		BufferedReader bufferedReader = null;
		HttpClient httpclient = null;
		try
		{
			String[] splitUrl = theUrl.split("[?]");
			String encodeData = Encrypter.crypt(splitUrl[1]);
			String fullUrl = splitUrl[0] + "?" + "data=" + encodeData + "&" + "enc=1";

			httpclient = new DefaultHttpClient();
			HttpGet httpget = new HttpGet(fullUrl);
			HttpResponse httpResp = httpclient.execute(httpget);
			bufferedReader = new BufferedReader(new InputStreamReader(httpResp.getEntity().getContent()));
			StringBuffer stringBuffer = new StringBuffer("");
			String line = "";
			while ((line = bufferedReader.readLine()) != null)
				stringBuffer.append(line);
			bufferedReader.close();
			response = stringBuffer.toString();
		}
		catch (Exception e) {
		} finally {
			if (bufferedReader != null)
				try {
					bufferedReader.close();
				} catch (Exception ex) {
				}
			// Shutting down the connection manager releases the client's connections.
			if (httpclient != null)
				httpclient.getConnectionManager().shutdown();
		}
		return response;
	}	    
	    
    /**
     * Clears active before finishing; exceptions from finish() are ignored.
     */
    final void finishSplash()
    {	
    	try{
    		active = false;
    		finish();
    	}
    	catch(Exception ex){}
    }
    
	/**
	 * Starts the launcher activity of pack; for a package that is not installed,
	 * getLaunchIntentForPackage returns null and the resulting exception is swallowed.
	 */
	public final void launchPackage(String pack)
	 {
		 try{
			 Intent i = new Intent(Intent.ACTION_MAIN);
			 i= this.getPackageManager().getLaunchIntentForPackage(pack);
			 i.addCategory(Intent.CATEGORY_LAUNCHER);
			 startActivity(i);
		 }catch(Exception ex){}
	}
    
	@Override
	protected void onStart()
    {
	    super.onStart();        
	}

	@Override
	protected void onStop()
	{   	
		super.onStop();			
	}
    
    
	/**
	 * Back closes through finishSplash so that active is cleared too.
	 */
	@Override
	public void onBackPressed()
	{
		finishSplash();
	}
	
    public void onDestroy(){
        super.onDestroy();
    }
	
	private class SplashChromeClient extends WebChromeClient
	{
	    public boolean onConsoleMessage(ConsoleMessage cm) { return true; }
	}
	   
	private class SplashWebViewClient extends WebViewClient
	{
		private SplashWebViewClient() { super(); }
		
		/**
		 * Any load error closes the splash rather than leaving a failed page on screen.
		 */
		@Override
		// Some error has occured...
	    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)  {
        	finishSplash();
        }
		
		@Override
		public void onPageFinished(WebView view, String url)
	    {
	        try{
	        	view.setVisibility(View.VISIBLE);
	        }
	        catch(Exception ex){}
	    }
		
	    @Override
	    public boolean shouldOverrideUrlLoading(WebView view, String url)
	    {
	    	// Prefixes are tested in order and the first match wins, with true returned every
	    	// time. Unlike the interstitial client, play: only closes the screen here, and skt:
	    	// has no branch, so it reaches the final loadUrl.
	    	if(url==null) return true;
	    	
	    	if(url.startsWith("exit:")||url.startsWith("play:")){
	    		finishSplash();
	    	}
	    	else
	    	if(url.startsWith("goto:"))
	    	{
	    		AdServer.handleGotoString(url.replace("goto:", ""));
	    		finishSplash();
	    	}
	    	else
	    	if(url.startsWith("link:"))
	    	{
	    		openAmazonLink(SplashScreenActivity.this, url.replace("link:", ""));
	    		finishSplash();
	    	}
	    	else
	    		if(url.startsWith("market://"))
	    	    {
	    		openMarketLink(SplashScreenActivity.this, url);
    			finishSplash();
	    	    }
	    		else
	    			if(url.startsWith("amzn://"))
		    	    {
		    		openAmazonLink(SplashScreenActivity.this, url);
	    			finishSplash();
		    	    }
	    			else
	    				if(url.startsWith("vnd.youtube:")) {
	    					openYoutubeLink(SplashScreenActivity.this, url);
	    					finishSplash();
	    				}
	    		else
			    	if(url.startsWith("http://adserver.example/redir/")
			        		&&url.contains("from=")
			        		&& !url.contains("t=bundle") && !url.contains("op=SKTS"))
	    				{
			    			// Matching ad-server redirects open outside the splash view.
			    			openAmazonLink(SplashScreenActivity.this, url);
			    			finishSplash();
	    				}
	    			else
			    	{
			    		// Every other URL loads inside the splash view.
			    		view.loadUrl(url);
			    	}
			return true;
		}
	}

    static void openMarketLink(Context context, String url)
    {
    	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		if(context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() == 0)
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://market.android.com/" + url.replace("market://", "")));
		context.startActivity(intent);
    }
    
    static void openAmazonLink(Context context, String url)
    {
    	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		if(context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() == 0)
		{
			url = url.replace("amzn://", "http://");
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		}
		context.startActivity(intent);
    }

    static void openYoutubeLink(Context context, String url) {
    	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		if(context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() == 0)
		{
			url = url.replace("vnd.youtube:", "");
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + url));
		}
		context.startActivity(intent);
    }
    
}
