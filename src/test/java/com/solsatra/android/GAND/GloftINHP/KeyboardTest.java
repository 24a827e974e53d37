/*
 * Tests the engine's text entry. sShowKeyboard shows GameActivity's static FakeEditText with the
 * given text, focuses it and raises the soft input. Done or Back hides it again and returns focus
 * to glView. sGetKeyboardText is what the engine reads, and sIsKeyboardVisible reports 1 or 0.
 * Each step is followed by idling the main looper before its state is checked. Each test gets a
 * fresh game and its field in startGame.
 */
package com.solsatra.android.GAND.GloftINHP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import com.solsatra.glf.GL2JNIActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Text entry for the engine: the engine opens the keyboard, the player types, the engine reads the text.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardTest
{
	private ActivityController<GameActivity> game;
	private FakeEditText field;

	@Before
	public void startGame()
	{
		game = GameHarness.start();
		// The field is static on GameActivity, so it is read only after the game has started.
		field = GameActivity.keyboardEditor;
	}

	@After
	public void finishGame()
	{
		GameHarness.finish(game);
	}

	private void show(int type, String text)
	{
		// The last argument false asks for single-line entry;
		// multiLineRequestIsCommittedWithDoneToo passes true.
		GL2JNIActivity.sShowKeyboard(type, text, 0, false);
		GameHarness.idle();
	}

	private static String text()
	{
		return new String(GL2JNIActivity.sGetKeyboardText());
	}

	private boolean softInputShown()
	{
		return shadowOf((InputMethodManager) field.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible();
	}

	@Test
	public void typedTextIsCommittedWithDoneAndReadByTheEngine()
	{
		assertTrue(GL2JNIActivity.glView.hasFocus());
		show(1, "abc");
		assertEquals(View.VISIBLE, field.getVisibility());
		assertEquals("abc", field.getText().toString());
		assertTrue(field.hasFocus());
		assertTrue(softInputShown());
		assertEquals(1, GL2JNIActivity.sIsKeyboardVisible());

		// The committed text loses the surrounding spaces and the é, so " Héllo! " becomes
		// "Hllo!".
		field.setText(" H\u00e9llo! ");
		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		GameHarness.idle();
		assertEquals(View.INVISIBLE, field.getVisibility());
		assertFalse(softInputShown());
		assertFalse(field.hasFocus());
		assertEquals(0, GL2JNIActivity.sIsKeyboardVisible());
		assertEquals("Hllo!", text());
		assertTrue(GL2JNIActivity.glView.hasFocus());
	}

	@Test
	public void multiLineRequestIsCommittedWithDoneToo()
	{
		GL2JNIActivity.sShowKeyboard(1, "Team Red", 0, true);
		GameHarness.idle();
		EditorInfo editor = new EditorInfo();
		field.onCreateInputConnection(editor);
		// Even a multi-line request shows a Done action, and Enter is not told to drop that
		// action.
		assertEquals(EditorInfo.IME_ACTION_DONE, editor.imeOptions & EditorInfo.IME_MASK_ACTION);
		assertEquals(0, editor.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION);

		field.onEditorAction(EditorInfo.IME_ACTION_DONE);
		GameHarness.idle();
		// Done with nothing typed commits the text passed to sShowKeyboard.
		assertEquals("Team Red", text());
	}

	@Test
	public void typeZeroOnlyRefreshesAVisibleKeyboard()
	{
		// Type 0 does not open a hidden keyboard.
		show(0, "abc");
		assertEquals(0, GL2JNIActivity.sIsKeyboardVisible());
		assertEquals(View.INVISIBLE, field.getVisibility());

		show(1, "abc");
		// Type 0 on a visible keyboard keeps it up and leaves the engine's text at abc, not xyz.
		show(0, "xyz");
		assertEquals(1, GL2JNIActivity.sIsKeyboardVisible());
		assertTrue(softInputShown());
		assertEquals("abc", text());
	}

	@Test
	public void secondShowWhileVisibleOnlyResetsTheText()
	{
		show(1, "abc");
		field.setText("typed");
		// A second type 1 show changes only what the engine reads; the player's typed text in the
		// field is kept.
		show(1, "xyz");
		assertEquals(1, GL2JNIActivity.sIsKeyboardVisible());
		assertEquals("typed", field.getText().toString());
		assertEquals("xyz", text());
	}

	@Test
	public void backWhileTypingHidesTheFieldAndKeepsTheText()
	{
		show(1, "abc");
		field.setText("typed");
		// Back, caught before the IME, hides the field without committing, so the engine still
		// reads the original abc.
		field.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		GameHarness.idle();
		assertEquals(View.INVISIBLE, field.getVisibility());
		assertFalse(softInputShown());
		assertEquals(0, GL2JNIActivity.sIsKeyboardVisible());
		assertEquals("abc", text());
		assertTrue(GL2JNIActivity.glView.hasFocus());
	}
}
