/*
 * Turns a hidden, zero-size, single-line text field into a soft keyboard input source for the
 * native game. ShowKeyboard seeds the buffer with a starting message, stores the handler and
 * anchor view, and posts a KeyboardShower. Enter or D-pad center runs commitText, which filters
 * the typed text into textBuffer, clears focus and posts a KeyboardUpdater. Back posts a
 * BackKeyHandler. Focus changes drive visibility and the visible flag that getVisible reports.
 * appendText and deleteChars apply edits to the buffer and send one native OnKeyUp call per
 * character.
 */
package com.solsatra.android.GAND.GloftINHP;

import android.content.Context;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.solsatra.glf.GL2JNILib;

/**
 * Invisible EditText used to capture soft keyboard input and forward it to the native game.
 */
public class FakeEditText extends EditText implements View.OnFocusChangeListener {
	
	/**
	 * Null until resetBuffer or commitText creates it; while it is null, appendText and
	 * deleteChars do nothing.
	 */
	public StringBuffer textBuffer = null;
	View anchorView = null;
	Handler handler = null;
	Context context = null;
	/**
	 * Set by ShowKeyboard and by onFocusChange; getVisible reports it as 1 or 0.
	 */
	boolean visible = false;
	
	private static int currentState = 0;
	private FakeEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private FakeEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public FakeEditText(Context ctx){
		super(ctx);
		
		setWidth(0);
		setHeight(0);
		setMaxHeight(0);
		setMaxWidth(0);
		
		// Only on this one device name is the context cast to GameActivity and given
		// RelativeLayout params, so there the context must be a GameActivity.
		if(GL2JNILib.GetDeviceName().toLowerCase().contains("htc_flyer_p512_na"))
		{	GameActivity gCtx = (GameActivity) ctx; 
			final int width_dim	= gCtx.getWindowManager().getDefaultDisplay().getWidth();
			// Use half of the screen height plus a small offset
			final int height_dim= (gCtx.getWindowManager().getDefaultDisplay().getHeight()/2) + 25;
			// The size comes from the display: on an 800x1280 display, the width is 800 and the
			// height is 1280/2 + 25 = 665.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams
			(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			//Setting the width to dimension got with Android API
			params.width	= width_dim;
			//Setting the height to dimension got with Android API
			params.height	= height_dim;
			params.leftMargin = 0;
			params.topMargin = 0;
			this.setLayoutParams(params);
		}else this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 
				LinearLayout.LayoutParams.FILL_PARENT));
		
		this.setEllipsize(TextUtils.TruncateAt.END);
		this.setSingleLine();
		this.setInputType(InputType.TYPE_CLASS_TEXT);
		
		// It starts invisible but stays enabled and focusable, so it can take focus and IME input;
		// onFocusChange makes it visible once focused.
		this.setVisibility(View.INVISIBLE);
		this.setEnabled(true);
		this.setFocusable(true);
		this.setFocusableInTouchMode(true);
		context = ctx;
		setImeOptions(EditorInfo.IME_ACTION_DONE);
		this.setOnEditorActionListener(new FakeEditTextEditorListener(this));
		this.setOnFocusChangeListener(this);
	}
	
	static public void SetCurrentState(int CurrentState)
	{
		currentState = CurrentState;
	}

	@SuppressWarnings("unused")
	private static void SetPositionEditText(FakeEditText editText, boolean islargelargest)
	{
	}
	
	/**
	 * Must run before postKeyboardUpdate or back-key handling, because it is the only shown place
	 * that sets handler. Showing the keyboard is posted to that handler's thread rather than done
	 * inline.
	 */
	static public void ShowKeyboard(FakeEditText editText, Handler handler, View anchorView, String message, boolean multiLine)
	{
		editText.resetBuffer(message);
		editText.anchorView = anchorView;
		editText.handler = handler;
		editText.visible = true;
		handler.post(new KeyboardShower(editText, multiLine, message));
		
	}

	/**
	 * Removes the last numChars characters and sends native key code 54 once per removed
	 * character; buffer "abc" with numChars 2 becomes "a" and sends two calls. numChars must not
	 * exceed the length, or delete gets a negative start and throws
	 * StringIndexOutOfBoundsException.
	 */
	private void deleteChars(int numChars) {
		if (textBuffer != null) {
			int length = textBuffer.length();
			if (length > 0) {
				textBuffer.delete(length - numChars, length);
				for(int i = 0; i < numChars; i++)
					GL2JNILib.OnKeyUp(54);
			}
			
		}
	}
	
	/**
	 * Each appended char is widened to its int code and sent to native OnKeyUp in order.
	 */
	private void appendText(CharSequence text) {
		if (textBuffer != null) {
			textBuffer.append(text);
			int size = text.length();
			for(int i = 0; i < size; i++) {
				GL2JNILib.OnKeyUp(text.charAt(i));
			}
		}
	}
	
	/**
	 * Trims the field's text, then keeps, in order, only the characters in textFilter. For
	 * example, "  héllo! " becomes "hllo!". clearFocus then hides the field through onFocusChange
	 * before the update is posted.
	 */
	final void commitText()
	{
		// Keep only the characters that belong to the allowed set
		String str_temp	= this.getText().toString().trim();
		String filteredStr	= "";
		
		final String textFilter	= "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ`1234567890-=\\ ~!@#$%^&*()_+|[]{};:.,?/";
		
		for (int i = 0; i < str_temp.length(); i++) {
			for (int c = 0; c < textFilter.length(); c++) {
				if (str_temp.charAt(i) != textFilter.charAt(c))
					continue;
	
				filteredStr	+= str_temp.charAt(i);
				break;
			}
		}
		
		textBuffer = new StringBuffer(filteredStr);
		
		this.clearFocus();
		this.postKeyboardUpdate();
	}
	
	public final int getVisible() {
		return this.visible ? 1 : 0;
	}
	
	/**
	 * A null message makes StringBuffer.append(String) add the text "null".
	 */
	public final void resetBuffer(final String message) {
		textBuffer = new StringBuffer();
		textBuffer.append(message);
	}
	
	/**
	 * Needs handler to be non-null, so ShowKeyboard must have been called first.
	 */
	public final void postKeyboardUpdate() {
		handler.post(new KeyboardUpdater(this));
	}

	/**
	 * Acts on key-up only, before the IME sees the key, and always passes the event on to super so
	 * default handling still runs.
	 */
	@Override
	public boolean dispatchKeyEventPreIme(KeyEvent event) {
	    if ((event.getAction() == KeyEvent.ACTION_UP)) {
	    	if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
	    		if (handler != null) {
	    			handler.post(new BackKeyHandler(this));
	    		}
	    	} else if (KeyEvent.KEYCODE_ENTER == event.getKeyCode() || KeyEvent.KEYCODE_DPAD_CENTER == event.getKeyCode()) {
	    		commitText();
	    	}
	    }
	    
	    return super.dispatchKeyEventPreIme(event);
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		return super.onCreateInputConnection(outAttrs);
	}

	/**
	 * Sleeps 100 ms on the calling thread and ignores any interruption, then makes visibility
	 * follow focus.
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		try {
			Thread.currentThread().sleep(100);
		} catch (Exception e) { }
		if (hasFocus) {
			this.setVisibility(View.VISIBLE);
			this.visible = true;
		} else {
			this.setVisibility(View.INVISIBLE);
			this.visible = false;
		}
	}
	
	
	
}
