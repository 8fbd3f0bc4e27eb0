package com.garrovik.development;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Window;

public class SplashScreen extends Activity {
	CountDownTimer timer;

	public void onCreate(Bundle b)
	{
		super.onCreate(b);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);
		
		// show the splash for five seconds, then open the child selection
		timer = new CountDownTimer(5000,1000)
		{
			public void onTick(long millisUntilFinished)
			{}
			public void onFinish()
			{
				// Finishing before starting the next screen keeps the splash off the back stack,
				// so Back does not return to it.
				finish();
				Intent i = new Intent(SplashScreen.this,ChildSelection.class);
				startActivity(i);
				
			}
		}.start();
	}

	// Leaving the splash before its five seconds cancels the timer, so no screen opens after it.
	protected void onDestroy()
	{
		super.onDestroy();
		timer.cancel();
	}

}
