/*
 * Shows a settings screen whose five buttons each open a dialog. The parent password button opens
 * a MyCustomDialog1. The other four open a MyCustomDialog2 given a title, two choice labels and a
 * number from 1 to 4 that tells the settings apart. Each dialog is handed a fresh listener
 * instance for its ready callback.
 */
package com.garrovik.development;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class AdvancedSetting extends Activity {

	/**
	 * Both fields are static, so they hold the dialog most recently opened by any instance of this
	 * activity, and each click replaces the previous one.
	 */
	static MyCustomDialog1 ad1;
	static MyCustomDialog2 ad2;

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.advancedsetting);



		Button btn11=(Button)findViewById(R.id.parent_password);
		Button btn22=(Button)findViewById(R.id.word_sentences);
		Button btn33=(Button)findViewById(R.id.animation_sound);
		Button btn44=(Button)findViewById(R.id.automatic_speech);
		Button btn55=(Button)findViewById(R.id.word_screen);



		btn11.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ad1 = new MyCustomDialog1(AdvancedSetting.this, "Parent Password", new OnReadyListener());
				ad1.show();
			}
		});

		btn22.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The final argument marks the setting. Here it is 1; the next buttons pass 2, 3
				// and 4, and all three toggles use Enabled/Disabled as their labels.
				ad2 = new MyCustomDialog2(AdvancedSetting.this, "Word Sentences",new OnReadyListener1(),"Enabled","Disabled",1);


				ad2.show();
			}
		});

		btn33.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ad2 = new MyCustomDialog2(AdvancedSetting.this, "Animation Sound",new OnReadyListener1(),"Enabled","Disabled",2);


				ad2.show();
			}
		});

		btn44.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ad2 = new MyCustomDialog2(AdvancedSetting.this, "Automatic Speech",new OnReadyListener1(),"Enabled","Disabled",3);


				ad2.show();
			}
		});

		btn55.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// This is the same dialog type as the toggles, but it takes orientation labels and
				// setting number 4.
				ad2 = new MyCustomDialog2(AdvancedSetting.this, "Word Screen",new OnReadyListener1(),"Portrait","Landscape",4);

				ad2.show();
			}
		});

	}


	/**
	 * This listener is given to the password dialog, and its ready method receives the old, new
	 * and confirmation entries as strings.
	 */
	private class OnReadyListener implements MyCustomDialog1.ReadyListener {
		public void ready(String oldpasswd,String newpasswd, String cnfpasswd) {


		}
	}

	/**
	 * A new instance is passed to each of the four option dialogs, and ready receives two strings
	 * from it.
	 */
	private class OnReadyListener1 implements MyCustomDialog2.ReadyListener {
		public void ready(String word_sentences,String or) {


		}
	}


}
