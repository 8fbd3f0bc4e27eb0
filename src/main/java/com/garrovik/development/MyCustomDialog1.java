/*
 * Lets a parent turn password protection on or off and set a new password in the default shared
 * preferences. onCreate checks the first radio when "isPassword" is true and the second otherwise.
 * The two password fields and their labels are shown only while the first radio is checked, and
 * the radio listeners keep that in step. Save stores either the off flag alone, or, when both
 * entries match, the new password under "newPass" and the on flag. Cancel only closes the dialog.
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

public class MyCustomDialog1 extends Dialog {

	Button buttonSave, buttonCancel;
	
	String newPwd;
	String newpass;
	String confirmpass;
	String oldpass;
	EditText edit01, edit02, edit03;
	EditText edit1, edit2, edit3;
	String mode;
	RadioButton rd1, rd2;
	TextView tv = null;
	TextView newPassText = null;
	TextView confirmPassText = null;
	SharedPreferences preferences;
	/**
	 * This fixed text is what the header shows; the constructor's title argument is not stored.
	 */
	String titleText = "Parent Password";
	boolean enabled;
	boolean enable;
	String title;

	Context ctx;
	private ReadyListener readyListener;

	public MyCustomDialog1(Context context, String title,
			ReadyListener readyListener) {
		super(context);
		ctx = context;
		this.readyListener = readyListener;
	}
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_CONTEXT_MENU);
		setContentView(R.layout.alertdialog1);
		tv = (TextView) findViewById(R.id.myTitle1);
		newPassText=(TextView)findViewById(R.id.newPassText);
		confirmPassText=(TextView)findViewById(R.id.confirmPassText);
		tv.setText(titleText);
		edit2 = (EditText) findViewById(R.id.alertedittext02);
		edit3 = (EditText) findViewById(R.id.alertedittext03);
		rd1 = (RadioButton) findViewById(R.id.rdb1);
		rd2 = (RadioButton) findViewById(R.id.rdb2);

		edit2.setText(newpass);
		edit3.setText(confirmpass);

		buttonCancel = (Button) findViewById(R.id.alertebuttoncancel);
		buttonCancel.setOnClickListener(new CancelListener());
		buttonSave = (Button) findViewById(R.id.alertebuttonsave);
		buttonSave.setOnClickListener(new OKListener());

		preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
		// "playgame" is returned when no password has been saved yet.
		newPwd = preferences.getString("newPass", "playgame");

		// enabled is never assigned, so it keeps Java's default of false, and with no stored flag
		// the off radio is checked.
		enable = preferences.getBoolean("isPassword", enabled);

		if (enable == true) {
			rd1.setChecked(true);
		} else {

			rd2.setChecked(true);

		}

		// Visibility is set directly here because the change listeners are attached only after
		// setChecked, so they do not fire for the initial state.
		if (rd1.isChecked() == true) {

			edit2.setVisibility(EditText.VISIBLE);
			edit3.setVisibility(EditText.VISIBLE);
			newPassText.setVisibility(View.VISIBLE);
			confirmPassText.setVisibility(View.VISIBLE);
			

		}
		if (rd2.isChecked() == true) {
			edit2.setVisibility(EditText.GONE);
			edit3.setVisibility(EditText.GONE);
			newPassText.setVisibility(View.GONE);
			confirmPassText.setVisibility(View.GONE);

		}

		rd1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Each listener acts only when its own radio becomes checked; the call for
				// becoming unchecked (isChecked false) changes nothing.
				if (isChecked) {
					edit2.setVisibility(EditText.VISIBLE);
					edit3.setVisibility(EditText.VISIBLE);
					newPassText.setVisibility(View.VISIBLE);
					confirmPassText.setVisibility(View.VISIBLE);
				}

			}

		});

		rd2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					edit2.setVisibility(EditText.GONE);
					edit3.setVisibility(EditText.GONE);
					newPassText.setVisibility(View.GONE);
					confirmPassText.setVisibility(View.GONE);
				}

			}

		});

	}
	
	 public interface ReadyListener {
			public void ready(String oldPassword, String newPassword,
					String confirmPassword);
	 }

	private class CancelListener implements android.view.View.OnClickListener {

		public void onClick(View v) {
			buttonCancel.setText("Cancel");
			dismiss();
		}
	}

	private class OKListener implements android.view.View.OnClickListener {

		public void onClick(View v) {

			// This local boolean hides the String field of the same name for the rest of the
			// method.
			boolean mode = rd1.isChecked();
			edit02 = (EditText) findViewById(R.id.alertedittext02);
			edit03 = (EditText) findViewById(R.id.alertedittext03);

			String newpassword = edit02.getText().toString();
			String confirmpassword = edit03.getText().toString();

			// Off hides the password fields, so it is saved without them. On with either field
			// empty shows the message, saves nothing and keeps the dialog open.
			if (!mode) {
				// Turning protection off writes only the flag, so any earlier "newPass" value
				// stays stored.
				preferences.edit().putBoolean("isPassword", false).commit();
			} else if (newpassword.equalsIgnoreCase("")
					|| confirmpassword.equalsIgnoreCase("")) {
				Toast.makeText(v.getContext(),
						"Please Enter Password", Toast.LENGTH_LONG).show();
				return;
			}else {

				// The match check is case-sensitive, while the empty checks ignore case. For
				// example, "Abc" and "abc" are both non-empty but fail to match here.
				if (newpassword.equals(confirmpassword)) {

					if (!newpassword.equalsIgnoreCase("")
					&& !confirmpassword.equalsIgnoreCase("")) {
						// preferences and prefs are the same default preferences, so the password
						// and the on/off flag go to the same store in two commits.
						SharedPreferences.Editor editor2 = preferences.edit();
						editor2.putString("newPass", newpassword);
						editor2.commit();
						
						SharedPreferences prefs = PreferenceManager
								.getDefaultSharedPreferences(ctx);
						SharedPreferences.Editor editor = prefs.edit();
						// mode is true on this path, so the flag is stored as on.
						editor.putBoolean("isPassword",mode);
						
						
						editor.commit();
					}
				} else {
					// The fields are cleared and the dialog stays open, so the password can be
					// typed again.
					Toast.makeText(getContext(),
							"Password doesn't match . Please try again.",
							Toast.LENGTH_SHORT).show();
					edit02.setText("");
					edit03.setText("");
					return;

				}
			}

			// Reached only after the off case or a matched save; the empty and mismatch cases
			// return before this.
			buttonSave.setText("Save");

			dismiss();
		}
	}

}
