/*
 * Collects a child's name and, on save, sets up that child's records. The name goes to the default
 * shared preferences under "name" and into a new childdetail row. The child id is then read back
 * from the last row of a full childdetail query. Each word and sentence pair from six resource
 * array pairs is copied into its own word table tagged with that id, and six selectedcategory rows
 * are added. Both outcomes of Save close the dialog, and Cancel only closes it.
 */
package com.garrovik.development;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class MyCustomDialog extends Dialog {

	Button buttonSave, buttonCancel;
	
	private String name = "";
	String title = "";
	String uName, uAge;
	EditText userName;
	private String age; 
	Cursor c;
	EditText edit1, edit2;
	TextView tv;
	EventDataSQLHelper eventsData;
	String[] prePrimerWords;
	String[] prePrimerSentences;
	String[] primerWords;
	String[] primerSentences;
	String[] firstWords;
	String[] firstSentences;
	String[] secondWords;
	String[] secondSentences;
	String[] thirdWords;
	String[] thirdSentences;
	String[] nounWords;
	String[] nounSentences;

	
	Context ctx;

	/**
	 * Only stores its arguments. The context is used later for both the resource arrays and the
	 * database helper, and the listener is kept in readyListener.
	 */
	public MyCustomDialog(Context context, String title, ReadyListener readyListener) {
		super(context);
		this.title = title;
		ctx = context;
		this.readyListener = readyListener;
	}

	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView; Android throws if they are
		// requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		requestWindowFeature(Window.FEATURE_CONTEXT_MENU);
		setContentView(R.layout.alertdialog);
		setTitle(title);
		// The helper is built here rather than in the constructor, so it exists only once the
		// dialog has been created.
		eventsData = new EventDataSQLHelper(ctx);
		userName = (EditText) findViewById(R.id.alertedittext1);
		userName.setText(uName);
		buttonCancel = (Button) findViewById(R.id.alertebuttonNo);
		buttonCancel.setOnClickListener(new CancelListener());
		buttonSave = (Button) findViewById(R.id.alertebuttonok);
		buttonSave.setOnClickListener(new OKListener());
	}
	
	public interface ReadyListener {
		public void ready(String name, String age);
	}
	
	private ReadyListener readyListener;

	private class CancelListener implements android.view.View.OnClickListener {

		public void onClick(View v) {
			buttonCancel.setText("Cancel");
			dismiss();
		}
	}

	private class OKListener implements android.view.View.OnClickListener {

		public void onClick(View v) {
			// Looks up the same view that onCreate stored in userName.
			edit1 = (EditText) findViewById(R.id.alertedittext1);
			String childname = edit1.getText().toString();
			// Only the exact empty string is rejected, so a name made only of spaces is saved.
			if (!childname.equalsIgnoreCase("")) {
				SharedPreferences prefs = PreferenceManager
						.getDefaultSharedPreferences(ctx);
				SharedPreferences.Editor editor = prefs.edit();
				// Storing the key and its value as the data fetched from
				// edittext
				editor.putString("name", childname);

				// commit writes synchronously, so the name is stored before the database work
				// starts.
				editor.commit();
				final SQLiteDatabase db=eventsData.getWritableDatabase();
				final SQLiteDatabase openDB = eventsData.getReadableDatabase();
				ContentValues values = new ContentValues();
				values.put("name", childname);
				// "name" is the null-column hack, so the insert is accepted even if the values
				// were empty.
				db.insert("childdetail", "name", values);
				Cursor curs = openDB.query("childdetail", null, null,
						null, null, null, null);
				String childId = null;
				// The new child's id is taken from column 0 of whatever row the unordered query
				// returns last. This relies on the row just inserted coming last and on its first
				// column holding the id. If the table were empty, moveToLast would return false
				// and getString would throw.
				curs.moveToLast();
				childId = curs.getString(0);
				// One ContentValues object is reused across the loop, and every key is overwritten
				// on each pass, so no value carries over from the previous row.
				ContentValues InitialPrePrimerValues = new ContentValues();
				prePrimerWords = ctx.getResources().getStringArray(R.array.WORDS_PREPRIMER);
                prePrimerSentences = ctx.getResources().getStringArray(R.array.SENTENCES_PREPRIMER);
				// Words and sentences are paired by index, so each SENTENCES array must be at
				// least as long as its WORDS array; otherwise indexing throws
				// ArrayIndexOutOfBoundsException.
				for (int i = 0; i < prePrimerWords.length; i++) {
					InitialPrePrimerValues.put("word", prePrimerWords[i]);
					// Every seeded word starts selected (1) and not learned (0).
					InitialPrePrimerValues.put("selected", 1);
					InitialPrePrimerValues.put("childid", childId);
					// Each table gets a fixed category number: preprimer 1, primer 2, first 3,
					// second 4, third 5, noun 6. The selectedcategory loop below uses the same
					// numbers.
					InitialPrePrimerValues.put("category", 1);
					InitialPrePrimerValues.put("learned", 0);
					InitialPrePrimerValues.put("sentence", prePrimerSentences[i]);
					db.insert("preprimerword", null, InitialPrePrimerValues);

				}
				
				
				ContentValues InitialPrimerValues = new ContentValues();
				primerWords = ctx.getResources().getStringArray(R.array.WORDS_PRIMER);
				primerSentences = ctx.getResources().getStringArray(R.array.SENTENCES_PRIMER);

				for (int i = 0; i < primerWords.length; i++) {
					InitialPrimerValues.put("word", primerWords[i]);
					InitialPrimerValues.put("selected", 1);
					InitialPrimerValues.put("childid", childId);
					InitialPrimerValues.put("category", 2);
					InitialPrimerValues.put("learned", 0);
					InitialPrimerValues.put("sentence", primerSentences[i]);
					db.insert("primerword", null, InitialPrimerValues);

				}
				
				ContentValues InitialFirstValues = new ContentValues();
				firstWords = ctx.getResources().getStringArray(R.array.WORDS_FIRST);
				firstSentences = ctx.getResources().getStringArray(R.array.SENTENCES_FIRST);

				for (int i = 0; i < firstWords.length; i++) {
					InitialFirstValues.put("word", firstWords[i]);
					InitialFirstValues.put("selected", 1);
					InitialFirstValues.put("childid", childId);
					InitialFirstValues.put("category", 3);
					InitialFirstValues.put("learned", 0);
					InitialFirstValues.put("sentence", firstSentences[i]);
					db.insert("firstword", null, InitialFirstValues);

				}
				
				ContentValues InitialSecondValues = new ContentValues();
				secondWords = ctx.getResources().getStringArray(R.array.WORDS_SECOND);
				secondSentences = ctx.getResources().getStringArray(R.array.SENTENCES_SECOND);

				for (int i = 0; i < secondWords.length; i++) {
					InitialSecondValues.put("word", secondWords[i]);
					InitialSecondValues.put("selected", 1);
					InitialSecondValues.put("childid", childId);
					InitialSecondValues.put("category", 4);
					InitialSecondValues.put("learned", 0);
					InitialSecondValues.put("sentence", secondSentences[i]);
					db.insert("secondword", null, InitialSecondValues);

				}
				
				ContentValues InitialThirdValues = new ContentValues();
				thirdWords = ctx.getResources().getStringArray(R.array.WORDS_THIRD);
				thirdSentences = ctx.getResources().getStringArray(R.array.SENTENCES_THIRD);

				for (int i = 0; i < thirdWords.length; i++) {
					InitialThirdValues.put("word", thirdWords[i]);
					InitialThirdValues.put("selected", 1);
					InitialThirdValues.put("childid", childId);
					InitialThirdValues.put("category", 5);
					InitialThirdValues.put("learned", 0);
					InitialThirdValues.put("sentence", thirdSentences[i]);
					db.insert("thirdword", null, InitialThirdValues);

				}
				
				
				ContentValues InitialNounValues = new ContentValues();
				nounWords = ctx.getResources().getStringArray(R.array.WORDS_NOUN);
				nounSentences = ctx.getResources().getStringArray(R.array.SENTENCES_NOUN);

				for (int i = 0; i < nounWords.length; i++) {
					InitialNounValues.put("word", nounWords[i]);
					InitialNounValues.put("selected", 1);
					InitialNounValues.put("childid", childId);
					InitialNounValues.put("learned", 0);
					InitialNounValues.put("category", 6);
					InitialNounValues.put("sentence", nounSentences[i]);
					db.insert("nounword", null, InitialNounValues);

				}
				
				ContentValues initValues1 = new ContentValues();
				//Creating Selected Category
				for ( int i =1; i<7; i++)
					{
					initValues1.put("childid", childId);
					initValues1.put("selected", 1);
					initValues1.put("category", i);
					initValues1.put("learned", 0);
		
					db.insert("selectedcategory", null, initValues1);
				
				}
				buttonSave.setText("Save");
				
				// The cursor is closed before the databases it was read from.
				curs.close();
				db.close();
				openDB.close();
				
			} else {
				// An empty name only shows this message; execution still reaches dismiss below, so
				// the dialog closes without saving anything.
				Toast.makeText(v.getContext(),
						"Please enter Child Name",
						Toast.LENGTH_SHORT).show();
			}
			dismiss();
		}

	}

	

}
