package com.solsatra.android.GAND.GloftINHP;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Back while typing: hides the text field and the soft keyboard without committing, so the text
 * buffer stays as it was.
 */
final class BackKeyHandler implements Runnable
{
	private final FakeEditText editText;

	BackKeyHandler(FakeEditText editText)
	{
		this.editText = editText;
	}

	@Override
	public final void run()
	{
		InputMethodManager imm = (InputMethodManager) editText.context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null)
		{
			imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		}
		editText.setVisibility(View.INVISIBLE);
		editText.visible = false;
		if (editText.anchorView != null)
		{
			editText.anchorView.requestFocus();
		}
	}
}
