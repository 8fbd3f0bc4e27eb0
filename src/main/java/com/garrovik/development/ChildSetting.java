/*
 * Shows a child settings screen whose add button opens a name dialog; saving the name stores it in
 * the default shared preferences and in childdetail, then gives that child its own copy of every
 * bundled word list. Each word and sentence resource array goes into its word table with the new
 * child's id and a fixed category number from 1 to 6, marked selected and unlearned, and six
 * matching selectedcategory rows follow. The save runs inside an AsyncTask whose background step
 * posts the whole job to the UI thread while a progress dialog shows; onPostExecute then closes
 * the progress and the name dialog. The remaining buttons open Checklist and ChildList.
 */
package com.garrovik.development;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class ChildSetting extends Activity {
	Button btn1,btn2,btn3,btn4,btn5,btn6,btn7,buttonCancel,buttonSave;
	Button category;
	/**
	 * Declared but never assigned or read in this class.
	 */
	static MyCustomDialog customDialog;
	Dialog dialog;
	EditText userName;
	EventDataSQLHelper eventsData;
	/**
	 * Filled from the string array resources during a save, one array per word table.
	 */
	String firstWords[],primerWords[],prePrimerWords[],secondWords[],thirdWords[],nounWords[];
	/**
	 * Each sentence array is read in parallel with the word array of the same level, index for
	 * index.
	 */
	String firstSentences[],primerSentences[],prePrimerSentences[],secondSentences[],thirdSentences[],nounSentences[];
    /**
     * Static so the save listener can set it and LoadCurrentClass can dismiss it.
     */
    public static ProgressDialog progress;
	EditText edit1;
	
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.child_setting);	      
        eventsData = new EventDataSQLHelper(this);

        btn1 = (Button)findViewById(R.id.add_child_details);
        btn2 = (Button)findViewById(R.id.Remove_child_details);
        category= (Button) findViewById(R.id.cat);
        
        
     
        
        // The name dialog is built once here and reused on every add click; window features must
        // be requested before setContentView, which is why both calls come first.
        dialog = new Dialog(this);
    	 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	 dialog.requestWindowFeature(Window.FEATURE_CONTEXT_MENU);
    	 dialog.setContentView(R.layout.alertdialog);
    	 userName=(EditText)dialog.findViewById(R.id.alertedittext1);
    	 
    	 
    	 
    	 buttonCancel=(Button)dialog.findViewById(R.id.alertebuttonNo);
    	 buttonCancel.setOnClickListener(new OnClickListener() {
    		 
    		    
    		    @Override
    		    public void onClick(View v) {
    		    	buttonCancel.setText("Cancel");
    		    	dialog.dismiss();     
    		          
    		    }
    		});
    	 buttonSave=(Button)dialog.findViewById(R.id.alertebuttonok);
    	buttonSave.setOnClickListener(new OnClickListener() {
 		   
 		    
 		    @Override
 		    public void onClick(View v) {
 		    	 // The progress dialog is shown before the task starts, and onPostExecute
 		    	 // dismisses it.
 		    	 progress   = ProgressDialog.show(ChildSetting.this, "", "Adding Please wait...", true);
 				 new LoadCurrentClass().execute();	
 		       
 		    }
 		});

  btn1.setOnClickListener(new OnClickListener() {
        	
          	
        	@Override
        	public void onClick(View v) {
        		dialog.show();
        		// Clearing the field each time the dialog opens keeps the previous child's name
        		// from being saved again.
        		userName.setText("");
        	}
        });

        btn2.setOnClickListener(new OnClickListener() {

        	@Override
        	public void onClick(View v) {
                
        		Intent in2 = new Intent(ChildSetting.this,Checklist.class);
        		startActivity(in2);
        	
        	
        }
        });
        
        category.setOnClickListener(new OnClickListener() {
        	

        	@Override
        	public void onClick(View v) {

        		Intent in8 = new Intent(ChildSetting.this , ChildList.class);
        		startActivity(in8);
        	}
        });
   }


	/**
	 * Carries out the save for the name typed in the dialog; started only from the save button.
	 */
	class LoadCurrentClass extends AsyncTask<String, String, String> {

		 @Override
		    protected void onPreExecute() {
		        super.onPreExecute();
		    }

		    @Override
		    protected String doInBackground(String... params) {
		    	 // The bounds are inclusive, so the loop below writes categories 1, 2, 3, 4, 5 and
		    	 // 6, the same numbers given to the six word tables.
		    	 final int from=1;
		         final int until=6;

		    	// Every read of the EditText, database write and view change happens inside this
		    	// Runnable on the UI thread, and doInBackground returns right after posting it.
		    	runOnUiThread(new Runnable() {
					public void run() {
						
				
						String childname =userName.getText().toString();
						// An empty name writes nothing at all and only shows a toast;
						// onPostExecute still closes the dialog afterwards.
						if(!childname.equalsIgnoreCase(""))
						{
							SharedPreferences preferences = PreferenceManager
									.getDefaultSharedPreferences(ChildSetting.this); 
	     		
						
							SharedPreferences.Editor editor = preferences.edit(); 
							editor.putString("name",childname);
							// commit writes the preference synchronously before the database work
							// starts.
							editor.commit();
							SQLiteDatabase dbx;
							SQLiteDatabase rdbx;
							dbx = eventsData.getWritableDatabase();
							rdbx= eventsData.getReadableDatabase();
							ContentValues values = new ContentValues();
							values.put("name", childname);
							// The null-column-hack argument only matters for an empty
							// ContentValues, and values always carries the name here.
							dbx.insert("childdetail", "name", values);
							
							
							// the id of the child that was just inserted
							Cursor cursor = rdbx.query("childdetail", null, null, null,
									null, null, null);
							cursor.moveToLast();
							// Column 0 is c_id, since the query asks for all columns and c_id is
							// the first column of childdetail.
							String childId = cursor.getString(0);
						
							ContentValues value1 = new ContentValues();
							 // The sentence array must have at least as many entries as the word
							 // array, or the loop index runs past its end.
							 prePrimerWords = getResources().getStringArray(
									R.array.WORDS_PREPRIMER);
							 prePrimerSentences = getResources().getStringArray(
										R.array.SENTENCES_PREPRIMER);
							
							// value1 is reused on every pass; each put replaces the previous row's
							// value under the same key, so every insert carries the current word
							// and sentence.
							for (int i = 0; i < prePrimerWords.length; i++) {
								value1.put("word", prePrimerWords[i]);
								value1.put("selected", 1);
								value1.put("childid", childId);
								// Category 1 marks pre-primer rows; the other tables use 2 to 6 in
								// the order they are filled below.
								value1.put("category",1);
								value1.put("learned", 0);
								value1.put("sentence", prePrimerSentences[i]);
								
								dbx.insert("preprimerword", null, value1);
							}

							ContentValues value2 = new ContentValues();
							 primerWords = getResources().getStringArray(
									R.array.WORDS_PRIMER);
							 primerSentences = getResources().getStringArray(
										R.array.SENTENCES_PRIMER);
							
							for (int i = 0; i < primerWords.length; i++) {
								value2.put("word", primerWords[i]);
								value2.put("selected", 1);
								value2.put("childid", childId);
								value2.put("category",2);
								value2.put("learned", 0);
								value2.put("sentence", primerSentences[i]);
								
								dbx.insert("primerword", null, value2);
							}
							
							
							ContentValues value3 = new ContentValues();
							 firstWords = getResources().getStringArray(
									R.array.WORDS_FIRST);
							 firstSentences = getResources().getStringArray(
										R.array.SENTENCES_FIRST);
							
							for (int i = 0; i < firstWords.length; i++) {
								value3.put("word", firstWords[i]);
								value3.put("selected", 1);
								value3.put("childid", childId);
								value3.put("category",3);
								value3.put("learned", 0);
								value3.put("sentence", firstSentences[i]);
								dbx.insert("firstword", null, value3);
							}
							
							ContentValues value4 = new ContentValues();
							 secondWords = getResources().getStringArray(
									R.array.WORDS_SECOND);
							 secondSentences = getResources().getStringArray(
										R.array.SENTENCES_SECOND);
							
							for (int i = 0; i < secondWords.length; i++) {
								value4.put("word", secondWords[i]);
								value4.put("selected", 1);
								value4.put("childid", childId);
								value4.put("category",4);
								value4.put("learned", 0);
								value4.put("sentence", secondSentences[i]);
								dbx.insert("secondword", null, value4);
							}
							
							ContentValues value5 = new ContentValues();
							 thirdWords = getResources().getStringArray(
									R.array.WORDS_THIRD);
							 thirdSentences = getResources().getStringArray(
										R.array.SENTENCES_THIRD);
							
							for (int i = 0; i < thirdWords.length; i++) {
								value5.put("word", thirdWords[i]);
								value5.put("selected", 1);
								value5.put("childid", childId);
								value5.put("category",5);
								value5.put("learned", 0);
								value5.put("sentence", thirdSentences[i]);
								dbx.insert("thirdword", null, value5);
							}
							ContentValues value6 = new ContentValues();
							 nounWords = getResources().getStringArray(
									R.array.WORDS_NOUN);
							 nounSentences = getResources().getStringArray(
										R.array.SENTENCES_NOUN);
							
							for (int i = 0; i < nounWords.length; i++) {
								value6.put("word", nounWords[i]);
								value6.put("selected", 1);
								value6.put("childid", childId);
								value6.put("learned", 0);
								value6.put("category",6);
								value6.put("sentence", nounSentences[i]);
								dbx.insert("nounword", null, value6);
							}
							
							ContentValues select = new ContentValues();
							for(int i=from;i<=until;i++)
							{
								select.put("childid",childId);
								select.put("selected",1);
								select.put("category",i);
								select.put("learned",0);
								dbx.insert("selectedcategory",null,select);
							}
							
							buttonSave.setText("Save");
							
							// The cursor and both database handles are closed only on the success
							// path.
							cursor.close();
							dbx.close();
							rdbx.close();
						
						}
						else
						{
							Toast.makeText(ChildSetting.this, "Please enter Child Name", Toast.LENGTH_SHORT).show();
						}
						

				
					}
				});
		       
				return null;
		    }

		    @Override
		    protected void onPostExecute(String result) {
		    	

		        super.onPostExecute(result);
		        
		        if (progress.isShowing())
					progress.dismiss();
		        // Runs whether the name was empty or saved, so the dialog never stays open after
		        // save is pressed.
		        dialog.dismiss();
		       
		    }

		    @Override
		    protected void onProgressUpdate(String... values) {
		       
		        super.onProgressUpdate(values);
		    }

	}

	
	private class OnReadyListener implements MyCustomDialog.ReadyListener {

		@Override
		public void ready(String name,String age) {
		}

	
	}															
													
	}
