package com.solsatra.android.GAND.GloftINHP;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

/**
 * The free cash screen: its button opens the offer, and shows once the ad server says free cash is there.
 */
public class AdServerActivity extends Activity
{
	// The AdServer that opened this screen last
	static AdServer opener;

	public AdServer adServer;

	@Override
	public void onCreate(Bundle icicle)
	{
		super.onCreate(icicle);

		adServer = opener;
		if(adServer == null)
		{
			finish();
			return;
		}

		RelativeLayout layout = new RelativeLayout(this);
		Button button = new Button(this);
		button.setText(R.string.adserver_free_cash);
		button.setVisibility(View.GONE);
		button.setOnClickListener(new ActivityClickListener(this));
		RelativeLayout.LayoutParams pars = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		pars.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout.addView(button, pars);
		setContentView(layout);

		new Thread(new FreeCashWaiter(this, button)).start();
	}
}
