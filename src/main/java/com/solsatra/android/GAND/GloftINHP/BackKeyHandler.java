package com.solsatra.android.GAND.GloftINHP;

import android.view.View;

/**
 * Back while typing: hides the text field without committing, so the text buffer stays as it was;
 * KeyboardUpdater then closes the soft keyboard and gives the focus back.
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
		editText.setVisibility(View.INVISIBLE);
		editText.visible = false;
		new KeyboardUpdater(editText).run();
	}
}
