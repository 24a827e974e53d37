/*
 * Commits the hidden text field's text when the soft keyboard sends Done.
 */
package com.solsatra.android.GAND.GloftINHP;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The soft keyboard's Done action commits the typed text.
 */
final class FakeEditTextEditorListener implements TextView.OnEditorActionListener
{
	private final FakeEditText editText;

	FakeEditTextEditorListener(FakeEditText editText)
	{
		this.editText = editText;
	}

	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		// Returning false leaves every other action to the default handling; returning true
		// consumes Done.
		if (actionId != EditorInfo.IME_ACTION_DONE)
		{
			return false;
		}
		editText.commitText();
		return true;
	}
}
