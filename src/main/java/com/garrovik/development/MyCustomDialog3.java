/*
 * Lets the user choose which words to show: new, learned or both. The choice is stored as the int
 * "isLearn" (0, 1 or 2) in the default shared preferences. onCreate plays a short clip when
 * "isSound" is true (default true) and checks the radio that matches the stored value. Save shows
 * an indeterminate progress dialog held in the public static field, writes the choice, calls the
 * listener and closes this dialog; this class never dismisses the progress dialog. Cancel closes
 * without notifying the listener.
 */
package com.garrovik.development;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

public class MyCustomDialog3 extends Dialog {
	/**
	 * Public and static, so the progress dialog shown on save can be reached from outside this
	 * instance.
	 */
	public static ProgressDialog dialog;
	Button buttonsave, buttoncancel;
	RadioGroup radgrp;
	RadioButton rd1, rd2, rd3;
	RadioButton rd11, rd22, rd33;
	SharedPreferences sound;
	SharedPreferences learnWords;
	TextView tv;
	TextView tv1 = null;
	String radio1, radio2;

	int learn;
	boolean enable = true, enabled = true, saveanimation = true,enabled2=false,enb=true;
	boolean animation,enabled1;
	String title;
	String op1;
	String op2;
	String op3;
	String mode;
	SharedPreferences saveAnimation;
	MediaPlayer mp2;
	Context ctx;

	private ReadyListener readyListener;

	/**
	 * op1 to op3 are stored, but the radio labels are set from fixed text in onCreate.
	 */
	public MyCustomDialog3(Context context, String title,
			ReadyListener readyListener, String op1, String op2, String op3) {
		super(context);
		this.title = title;
		this.op1 = op1;
		this.op2 = op2;
		this.op3 = op3;
		ctx = context;
		this.readyListener = readyListener;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_CONTEXT_MENU);
		setContentView(R.layout.alertdialog3);
		tv = (TextView) findViewById(R.id.myTitle3);
		tv1 = (TextView) findViewById(R.id.myDescription3);

		tv.setText(title);

		saveAnimation = PreferenceManager.getDefaultSharedPreferences(ctx);
		learnWords=PreferenceManager.getDefaultSharedPreferences(ctx);
		saveanimation = saveAnimation.getBoolean("isSaveAnimation", enabled2);

		sound = PreferenceManager.getDefaultSharedPreferences(ctx);
		animation = sound.getBoolean("isSound", enb);

		mp2 = MediaPlayer.create(ctx, R.raw.learnappvocals);
		mp2.setLooping(false);
		// When sound is off, the player is released at once and not used again in this class;
		// when it is on, the player is released once the clip has played.
		if (animation) {
			mp2.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			mp2.start();
		} else {
			mp2.release();

		}

		rd1 = (RadioButton) findViewById(R.id.rb31);
		rd2 = (RadioButton) findViewById(R.id.rb32);
		rd3 = (RadioButton) findViewById(R.id.rb33);
		
		rd1.setText("New Words");
		rd2.setText("Learned Words");
		rd3.setText("Both");
		// With no stored value the default 0 checks "New Words". A value outside 0 to 2 leaves
		// every radio as the layout set it.
		learn=learnWords.getInt("isLearn", 0);
		
		if (learn==0) {
			rd1.setChecked(true);
		} else if (learn==1) {
			rd2.setChecked(true);

		}
		else if (learn==2) {
			rd3.setChecked(true);

		}
		buttoncancel = (Button) findViewById(R.id.alertebuttoncancel3);
		buttoncancel.setOnClickListener(new CancelListener());
		buttonsave = (Button) findViewById(R.id.alertebuttonsave3);
		buttonsave.setOnClickListener(new OKListener());

	}

	public interface ReadyListener {
		public void ready(String op1, String op2, String op3);
	}

	private class CancelListener implements android.view.View.OnClickListener {

		public void onClick(View v) {
			buttoncancel.setText("Cancel");
			dismiss();
		}
	}

	private class OKListener implements android.view.View.OnClickListener {

		public void onClick(View v) {

			// The true argument makes the progress dialog indeterminate; it is shown before the
			// preference write.
			dialog = ProgressDialog.show(getContext(), "",
					"Loading. Please wait...", true);
			boolean mode = rd1.isChecked();

			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(ctx);
			SharedPreferences.Editor editor = prefs.edit();

			// If no radio is checked, no "isLearn" value is written, and the stored choice is
			// kept.
			if (rd1.isChecked()) {

				editor.putInt("isLearn", 0);
				
			} else if (rd2.isChecked()) {

				editor.putInt("isLearn", 1);

			} 
			else if (rd3.isChecked()) {

				editor.putInt("isLearn", 2);
				
			}

			editor.commit();

			// The listener is called after the commit, so the new "isLearn" value is already
			// stored when it runs.
			readyListener.ready("", "", "");
			dismiss();
			

		}

	}

}
