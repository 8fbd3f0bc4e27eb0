/*
 * Settings menu screen: on its first run it stores default preference values, then wires three
 * buttons, each opening another screen.
 */
package com.garrovik.development;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class SettingScreen extends Activity {
	
	Button btn1,btn2,btn3,btn4;
	SharedPreferences sp;
	SharedPreferences.Editor ed;
	
	public void onCreate(Bundle b)
	{
		super.onCreate(b);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting);

		// The app's default shared preferences; the editor is kept for writing the first-run
		// defaults.
		sp = PreferenceManager.getDefaultSharedPreferences(this);
		ed = sp.edit();
		
		// A missing key reads as true, so the defaults are written only until isAppNew has been
		// stored as false, after which later runs keep any changed values.
		boolean isAppNew = sp.getBoolean("isAppNew", true);
		
		// first launch: store the default settings
		if(isAppNew)
		{
			ed.putBoolean("isSaveWord", false);
			ed.putBoolean("isAppNew", false);
			ed.putBoolean("isSaveAnimation", false);
			// commit writes synchronously, so the defaults are stored before the buttons are set
			// up.
			ed.commit();
		}
		
		
		btn1 = (Button) findViewById(R.id.childsettings);
		btn2 = (Button) findViewById(R.id.advancedsetting);
		
		btn3 = (Button) findViewById(R.id.Childprogress);
		
		// Each button only starts its screen; this screen stays beneath it and is shown again on
		// back.
		btn1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent i = new Intent(SettingScreen.this,ChildSetting.class);
				startActivity(i);
			}
		});

		btn2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(SettingScreen.this,AdvancedSetting.class);
				startActivity(i);
				
			}
		});
		btn3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(SettingScreen.this,ChildListProgress.class);
				startActivity(i);
				
			}
		});


		
	}

}
