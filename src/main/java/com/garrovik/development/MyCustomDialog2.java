/*
 * Shows a two-choice on/off dialog for one of four settings chosen by mode: 1 sentences, 2
 * congratulation sounds, 3 automatic speech, 4 screen lock. onCreate labels the radios with op1
 * and op2 and reads the matching boolean key. It checks the first radio if that value is true and
 * the second otherwise. Save writes the first radio's state back to the same key. In mode 4, both
 * Save and Cancel call the listener with empty strings before closing.
 */
package com.garrovik.development;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

public class MyCustomDialog2 extends Dialog {

	Button buttonsave, buttoncancel;
	RadioGroup rg;
	RadioGroup radgrp;
	RadioButton  rd1, rd2,rd3;
	RadioButton rd11, rd22,rd33;
	TextView tv;
	TextView tv1=null;
	String radio1, radio2;
	/**
	 * enabled (true) is the default for sentences, sound and screen; enb (false) is the default
	 * for speech.
	 */
	boolean enable=true, enabled=true,enb=false,disable,enable1=true,enable2=true,portrait=true,newwords=true;
	int learn;
	String title;
	String op1;
	String op2;
	String op3;
	SharedPreferences sentence;
	int mode;
	Context ctx;

	/**
	 * op1 labels the radio that stands for true, op2 the one that stands for false.
	 */
	public MyCustomDialog2(Context context, String title,
			ReadyListener readyListener, String op1, String op2, int mode) {
		super(context);
		this.title = title;
		this.op1 = op1;
		this.op2 = op2;
		this.mode = mode;
		ctx = context;
		this.readyListener = readyListener;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_CONTEXT_MENU);
		setContentView(R.layout.alertdialog2);
		tv = (TextView) findViewById(R.id.myTitle);
		tv1 = (TextView) findViewById(R.id.myDescription);

		tv.setText(title);
		sentence = PreferenceManager.getDefaultSharedPreferences(ctx);
		rd1 = (RadioButton) findViewById(R.id.rb1);
		rd2 = (RadioButton) findViewById(R.id.rb2);
		rd1.setText(op1);
		rd2.setText(op2);
		// A mode outside 1 to 4 leaves enable at its initial true, so the first radio is checked
		// and the description keeps its layout text.
		if (mode == 1) {
			enable = sentence.getBoolean("isSentence", enabled);
			tv1.setText("If disabled, word sentences will not appear. ");
		} else if (mode == 2) {
			enable = sentence.getBoolean("isSound", enabled);
			tv1.setText("If disabled, congratulation sounds are turned off. ");
		} 
		else if (mode == 3) {
			enable = sentence.getBoolean("isSpeech", enb);
			tv1.setText(" If enabled, word and sentence sounds are spoken automatically. ");
		}
		else if (mode == 4) {
			enable = sentence.getBoolean("isScreen", enabled);
			tv1.setText(" Word screen will be locked to portrait or landscape.");
		}
		if (enable == true) {
			rd1.setChecked(true);
		} else {
			rd2.setChecked(true);

		}

		buttoncancel = (Button) findViewById(R.id.alertebuttoncancel1);
		buttoncancel.setOnClickListener(new CancelListener());
		buttonsave = (Button) findViewById(R.id.alertebuttonsave1);
		buttonsave.setOnClickListener(new OKListener());

	}

	private ReadyListener readyListener;

	public interface ReadyListener {
		public void ready(String op1, String op2);
	}

	private class CancelListener implements android.view.View.OnClickListener {

		public void onClick(View v) {
			buttoncancel.setText("Cancel");
			if (mode == 4) {
				readyListener.ready("", "");
			}
			dismiss();
		}
	}

	private class OKListener implements android.view.View.OnClickListener {

		public void onClick(View v) {

			// The local boolean hides the int field, so the setting number is reached as
			// MyCustomDialog2.this.mode.
			boolean mode = rd1.isChecked();

			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(ctx);
			SharedPreferences.Editor editor = prefs.edit();

			// Both branches store the same keys because the value written is the boolean itself.
			// The companion flags "isSaveWord" and "isSaveAnimation" are set true whichever radio
			// is chosen.
			if (mode) {

				if (MyCustomDialog2.this.mode == 1) {
					editor.putBoolean("isSentence",mode);
					editor.putBoolean("isSaveWord",true);
				} else if (MyCustomDialog2.this.mode == 2) {
					editor.putBoolean("isSound",mode);
					editor.putBoolean("isSaveAnimation",true);
				} else if (MyCustomDialog2.this.mode == 3) {
					editor.putBoolean("isSpeech",mode);
				} 
				else if (MyCustomDialog2.this.mode == 4) {
					editor.putBoolean("isScreen", mode);
				}

			} else {

				if (MyCustomDialog2.this.mode == 1) {
					editor.putBoolean("isSentence",mode);
					editor.putBoolean("isSaveWord",true);
				} else if (MyCustomDialog2.this.mode == 2) {
					editor.putBoolean("isSound",mode);
					editor.putBoolean("isSaveAnimation",true);
				} else if (MyCustomDialog2.this.mode == 3) {
					editor.putBoolean("isSpeech",mode);
				} 
				else if (MyCustomDialog2.this.mode == 4) {
					editor.putBoolean("isScreen",mode);
				}

			}

			editor.commit();
			// clear only affects edits made after the commit on this editor, and none follow, so
			// the values just written stay stored.
			editor.clear();
			// The listener is called after the commit, so the new "isScreen" value is already
			// written when it runs.
			if (MyCustomDialog2.this.mode == 4) {
				readyListener.ready("", "");
			}
			dismiss();
		}

	}

}
