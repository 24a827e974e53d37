package com.solsatra.android.GAND.GloftINHP;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Brings the soft keyboard in line with the text field: while the field is shown the keyboard is
 * opened again; once it is hidden (after a commit) the keyboard closes and the anchor view gets
 * the focus back.
 */
final class KeyboardUpdater implements Runnable
{
	private final FakeEditText editText;

	KeyboardUpdater(FakeEditText editText)
	{
		this.editText = editText;
	}

	@Override
	public final void run()
	{
		InputMethodManager imm = (InputMethodManager) editText.context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (editText.visible)
		{
			if (imm != null)
			{
				imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
			}
			return;
		}
		if (imm != null)
		{
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
		if (editText.anchorView != null)
		{
			editText.anchorView.requestFocus();
		}
	}
}
