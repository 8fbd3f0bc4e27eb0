/*
 * Asks for a password in a dialog and checks it against the value saved under the preference key
 * newPass. onCreate builds the view, reads the saved value once into Pwd and attaches the button
 * listeners. Cancel only dismisses, while Save compares the typed text with Pwd and, on a match,
 * calls the caller's ReadyListener before dismissing.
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
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class MyCustomDialogPass extends Dialog {

	TextView tv;
	String title;
	Context ctx;
	Button buttonCancel;
	Button buttonSave;
	private ReadyListener readyListener;
	EditText edit1;
	String pass;
	SharedPreferences preferences;
	String Pwd, password; 

	/**
	 * Heading set in onCreate; the title passed to the constructor is not kept, so this text is
	 * what shows.
	 */
	String titleText="Login Screen";

	/**
	 * The context is kept for reading preferences in onCreate, and the listener is kept for the
	 * Save path.
	 */
	public MyCustomDialogPass(Context activity, String title,
			ReadyListener yourListener) {
		super(activity);
		this.ctx = activity;
		this.readyListener = yourListener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView, which is why these calls
		// come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_CONTEXT_MENU);
		setContentView(R.layout.alertdialog4);
		tv = (TextView) findViewById(R.id.myTitle4);
		tv.setText(titleText);
		edit1=(EditText) findViewById(R.id.editpass);
		preferences = PreferenceManager
				.getDefaultSharedPreferences(ctx);
		// Read only here, so a password saved while this dialog instance exists is not seen by it;
		// a missing key gives the default.
		Pwd=preferences.getString("newPass", "");

		buttonCancel = (Button) findViewById(R.id.alertbuttoncancel);
		buttonCancel.setOnClickListener(new CancelListener());
		buttonSave = (Button) findViewById(R.id.alertbuttonsave);
		buttonSave.setOnClickListener(new OKListener());

	}

	private class CancelListener implements android.view.View.OnClickListener {
		@Override
		public void onClick(View v) {
			buttonCancel.setText("Cancel");
			dismiss();
		}

	}

	private class OKListener implements android.view.View.OnClickListener {
		@Override
		public void onClick(View v) {
			buttonSave.setText("Save");
			pass=edit1.getText().toString();
			// Empty input only shows a prompt and never reaches the comparison. Only the right
			// password closes the dialog; after a wrong one the cleared field takes another try.
			if(pass.equals(""))
			{
				Toast.makeText(v.getContext(), "Please Enter Password", Toast.LENGTH_LONG).show();
				
			}
			else
			{
				if(pass.equals(Pwd))
				{
					 // The listener runs before dismiss and always receives an empty string.
					 readyListener.ready("");
					 dismiss();
				}
				else
				{
					Toast.makeText(v.getContext(), "Invalid Password", Toast.LENGTH_LONG).show();
					edit1.setText("");
				}
			}
		}
	}
/**
 * Callback supplied by the caller; its ready method runs only when the typed password equals the
 * stored one.
 */
public interface ReadyListener {
	public void ready(String Eid);
}

}
