package com.solsatra.android.GAND.GloftINHP;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows the hidden text field with the given text, gives it focus and opens the soft keyboard. A
 * multi-line request keeps the field as FakeEditText sets it, so that Done still commits the text.
 */
final class KeyboardShower implements Runnable
{
	private final FakeEditText editText;
	private final String text;

	KeyboardShower(FakeEditText editText, boolean multiLine, String text)
	{
		this.editText = editText;
		this.text = text;
	}

	@Override
	public final void run()
	{
		editText.setText(text);
		editText.setSelection(editText.getText().length());
		editText.setVisibility(View.VISIBLE);
		editText.requestFocus();
		InputMethodManager imm = (InputMethodManager) editText.context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null)
		{
			imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
		}
	}
}
