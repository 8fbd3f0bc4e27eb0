/*
 * Shows one child's reading progress across six word categories, each drawn from its own table as
 * a bar and an "X of Y words learned" label. The child's name and id arrive as intent extras in
 * onCreate, which also reads the category switches from the default preferences. Each onResume
 * reopens the helper's databases and calls getProgress, so the numbers are rebuilt whenever the
 * screen returns to the front. Tapping a bar opens that category's word list for the same child,
 * or hides the bar if its category is switched off. Back closes the screen with result code 1.
 */
package com.garrovik.development;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Each of the six categories has its own bar, label, pair of cursors, pair of counts, percent and
 * enabled flag, matched by their position in each field list.
 */
public class ChildProgress extends Activity implements View.OnClickListener{
 TextView  progressText1,progressText2,progressText3,progressText4,progressText5,progressText6;
 String name,id;
 EventDataSQLHelper eventsData;
 Cursor preCursor,learnedPreCursor,primerCursor,learnedPrimerCursor,firstCursor,learnedFirstCursor,secondCursor,learnedSecondCursor,thirdCursor,learnedThirdCursor;
 Cursor nounCursor,learnedNounCursor = null;
 ProgressBar progressBar1,progressBar2,progressBar3,progressBar4,progressBar5,progressBar6;
 /**
  * Counts kept in pairs, where each first count is the child's selected words in a category and
  * each second is the selected words already marked learned.
  */
 int lenPre,lenLearnPre,lenPri,lenLearnPri,lenFir,lenLearnFir,lenSec,lenLearnSec,lenThi,lenLearnThi,lenNou,lenLearnNou;
 SQLiteDatabase writableDb,readableDb;
 /**
  * Whole-number percents from 0 to 100 for the six bars, found at the end of getProgress.
  */
 int percent1 = 0;
 int percent2 = 0;
 int percent3 = 0;
 int percent4 = 0;
 int percent5 = 0;
 int percent6 = 0;
 /**
  * Category switches read once in onCreate, so a change in the preferences shows here only when
  * the activity is created again.
  */
 boolean enabledPre,enabledPrimer,enabledFirst,enabledSecond,enabledThird,enabledNoun;
 SharedPreferences prefs1,prefs2,prefs3,prefs4,prefs5,prefs6;
 boolean en = true;
 
 int requestCode = 2;
    /**
     * Binds the views, loads the switches and the child, and opens both databases before any
     * progress is read.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.child_progress);
         TextView nameEdit = (TextView)findViewById(R.id.progress_edit);
         eventsData = new EventDataSQLHelper(this);
         progressBar1 = (ProgressBar)findViewById(R.id.progress1);
         progressBar2 = (ProgressBar)findViewById(R.id.progress2);
         progressBar3 = (ProgressBar)findViewById(R.id.progress3);
         progressBar4 = (ProgressBar)findViewById(R.id.progress4);
         progressBar5 = (ProgressBar)findViewById(R.id.progress5);
         progressBar6 = (ProgressBar)findViewById(R.id.progress6);
         progressText1 = (TextView)findViewById(R.id.progress_text1);
         progressText2 = (TextView)findViewById(R.id.progress_text2);
         progressText3 = (TextView)findViewById(R.id.progress_text3);
         progressText4 = (TextView)findViewById(R.id.progress_text4);
         progressText5 = (TextView)findViewById(R.id.progress_text5);
         progressText6 = (TextView)findViewById(R.id.progress_text6);
         // All six names refer to the default preferences of this context, and prefs1 alone is
         // read.
         prefs1 = PreferenceManager.getDefaultSharedPreferences(this);
         prefs2 = PreferenceManager.getDefaultSharedPreferences(this);
         prefs3 = PreferenceManager.getDefaultSharedPreferences(this);
         prefs4 = PreferenceManager.getDefaultSharedPreferences(this);
         prefs5 = PreferenceManager.getDefaultSharedPreferences(this);
         prefs6 = PreferenceManager.getDefaultSharedPreferences(this);
         // A category whose key has never been saved counts as enabled, because en is true.
         enabledPre = prefs1.getBoolean("check1", this.en);
         enabledPrimer = prefs1.getBoolean("check2", this.en);
         enabledFirst = prefs1.getBoolean("check3", this.en);
         enabledSecond = prefs1.getBoolean("check4", this.en);
         enabledThird = prefs1.getBoolean("check5", this.en);
         enabledNoun = prefs1.getBoolean("check6", this.en);
         
         // Without extras, name and id stay null.
         Intent intent = getIntent();
         Bundle extras = intent.getExtras();
         if (extras != null) {
          name = extras.getString("childName");
          id = extras.getString("childId");
         }
         nameEdit.setText(name);
         
         // getProgress queries through readableDb, so it must be open before onResume calls it.
         readableDb = eventsData.getReadableDatabase();
         writableDb = eventsData.getWritableDatabase();
         
          // This activity takes clicks on all six bars and tells them apart by view id in onClick.
          progressBar1.setOnClickListener(this);
          progressBar2.setOnClickListener(this);
          progressBar3.setOnClickListener(this);
          progressBar4.setOnClickListener(this);
          progressBar5.setOnClickListener(this);
          progressBar6.setOnClickListener(this);
    }
 @Override
    protected void onDestroy() {
     // Closes the handles opened most recently, which onResume may have replaced after onCreate.
     super.onDestroy();
     writableDb.close();
     readableDb.close();
      }
@Override
protected void onResume(){
super.onResume();

       // The handles are fetched again on each resume, before getProgress queries through them.
       readableDb = eventsData.getReadableDatabase();
       writableDb = eventsData.getWritableDatabase();
       getProgress();
}
/**
 * Each category is read with two queries on its table, and only the row count of each cursor is
 * used. Each label is set right after its learned count, then all percents are computed and
 * applied to the bars at the end.
 */
public void getProgress(){
 
// Counts the child's words that are selected in this category, and the next query adds learned=1
// to the same filter, so the learned count can never be above this one.
preCursor = readableDb.query("Preprimerword", null, "childid="+id+" AND SELECTED=1 AND category=1", null,null,null,null);
if(preCursor!=null){   
preCursor.moveToFirst();
lenPre = preCursor.getCount();
}
preCursor.close();
learnedPreCursor = readableDb.query("Preprimerword", null, "childid="+id+" AND SELECTED=1 AND category=1 AND learned=1", null,null,null,null);
if(learnedPreCursor!=null){   
learnedPreCursor.moveToFirst();
lenLearnPre = learnedPreCursor.getCount();
// The label shows both raw counts, for example "3 of 7 words learned".
progressText1.setText(""+lenLearnPre+" "+"of"+" "+lenPre+" "+"words learned");
}
else{
lenLearnPre=0;
progressText1.setText(""+lenLearnPre+" "+"of"+" "+lenPre+" "+"words learned");
}
learnedPreCursor.close();


// The primer, first, second, third and noun blocks repeat the preprimer steps on their own tables,
// with category values 2 to 6.
primerCursor = readableDb.query("primerword", null, "childid="+id+" AND SELECTED=1 AND category=2", null,null,null,null);
if(primerCursor!=null){   
primerCursor.moveToFirst();
lenPri = primerCursor.getCount();
}
primerCursor.close();
learnedPrimerCursor = readableDb.query("primerword", null, "childid="+id+" AND SELECTED=1 AND category=2 AND learned=1", null,null,null,null);
if(learnedPrimerCursor!=null){   
learnedPrimerCursor.moveToFirst();
lenLearnPri = learnedPrimerCursor.getCount();
progressText2.setText(""+lenLearnPri+" "+"of"+" "+lenPri+" "+"words learned");
}
else{
lenLearnPri=0;
progressText2.setText(""+lenLearnPri+" "+"of"+" "+lenPri+" "+"words learned");
}
learnedPrimerCursor.close();

 
firstCursor = readableDb.query("firstword", null, "childid="+id+" AND SELECTED=1 AND category=3", null,null,null,null);
if(firstCursor!=null){   
firstCursor.moveToFirst();
lenFir = firstCursor.getCount();
}
firstCursor.close();
learnedFirstCursor = readableDb.query("firstword", null, "childid="+id+" AND SELECTED=1 AND category=3 AND learned=1", null,null,null,null);
if(learnedFirstCursor!=null){   
learnedFirstCursor.moveToFirst();
lenLearnFir = learnedFirstCursor.getCount();
progressText3.setText(""+lenLearnFir+" "+"of"+" "+lenFir+" "+"words learned");
}
else{
lenLearnFir=0;
progressText3.setText(""+lenLearnFir+" "+"of"+" "+lenFir+" "+"words learned");
}
learnedFirstCursor.close();

 
secondCursor = readableDb.query("secondword", null, "childid="+id+" AND SELECTED=1 AND category=4", null,null,null,null);
if(secondCursor!=null){   
secondCursor.moveToFirst();
lenSec = secondCursor.getCount();
}
secondCursor.close();
learnedSecondCursor = readableDb.query("secondword", null, "childid="+id+" AND SELECTED=1 AND category=4 AND learned=1", null,null,null,null);
if(learnedSecondCursor!=null){   
learnedSecondCursor.moveToFirst();
lenLearnSec = learnedSecondCursor.getCount();
progressText4.setText(""+lenLearnSec+" "+"of"+" "+lenSec+" "+"words learned");
}
else{
lenLearnSec=0;
progressText4.setText(""+lenLearnSec+" "+"of"+" "+lenSec+" "+"words learned");
}
learnedSecondCursor.close();

 
thirdCursor = readableDb.query("thirdword", null, "childid="+id+" AND SELECTED=1 AND category=5", null,null,null,null);
if(thirdCursor!=null){   
thirdCursor.moveToFirst();
lenThi = thirdCursor.getCount();
}
thirdCursor.close();
learnedThirdCursor = readableDb.query("thirdword", null, "childid="+id+" AND SELECTED=1 AND category=5 AND learned=1", null,null,null,null);
if(learnedThirdCursor!=null){   
learnedThirdCursor.moveToFirst();
lenLearnThi = learnedThirdCursor.getCount();
progressText5.setText(""+lenLearnThi+" "+"of"+" "+lenThi+" "+"words learned");
}
else{
lenLearnThi=0;
progressText5.setText(""+lenLearnThi+" "+"of"+" "+lenThi+" "+"words learned");
}
learnedThirdCursor.close();

 

nounCursor = readableDb.query("nounword", null, "childid="+id+" AND SELECTED=1 AND category=6", null,null,null,null);
if(nounCursor!=null){   
nounCursor.moveToFirst();
lenNou = nounCursor.getCount();
}
nounCursor.close();
// Last learned count, after which all six pairs are ready for the percent step.
learnedNounCursor = readableDb.query("nounword", null, "childid="+id+" AND SELECTED=1 AND category=6 AND learned=1", null,null,null,null);
if(learnedNounCursor!=null){   
learnedNounCursor.moveToFirst();
lenLearnNou = learnedNounCursor.getCount();
progressText6.setText(""+lenLearnNou+" "+"of"+" "+lenNou+" "+"words learned");
}
else{
lenLearnNou=0;
progressText6.setText(""+lenLearnNou+" "+"of"+" "+lenNou+" "+"words learned");
}
learnedNounCursor.close();

 
// Integer division rounds down, so 3 learned of 7 selected gives 300 / 7 = 42. A category with no
// selected words shows 0 rather than dividing by zero.
if(lenPre>0){
percent1 = (100 * lenLearnPre) / lenPre;
}
else{
percent1=0;
}
if(lenPri>0){
percent2 = (100 * lenLearnPri) / lenPri;
}
else{
percent2=0;
}
if(lenFir>0){
percent3 = (100 * lenLearnFir) / lenFir;
}
else{
percent3=0;
}
if(lenSec>0){
percent4 = (100 * lenLearnSec) / lenSec;
}
else{
percent4=0;
}
if(lenThi>0){
percent5 = (100 * lenLearnThi) / lenThi;
}
else{
percent5=0;
}
if(lenNou>0){
percent6 = (100 * lenLearnNou) / lenNou;
}
else{
percent6=0;
}
// The primary progress is the learned percent, and a secondary progress of 100 fills the rest of
// the track, taken against a bar maximum of 100.
progressBar1.setProgress(percent1);
progressBar1.setSecondaryProgress(100);
progressBar2.setProgress(percent2);
progressBar2.setSecondaryProgress(100);
progressBar3.setProgress(percent3);
progressBar3.setSecondaryProgress(100);
progressBar4.setProgress(percent4);
progressBar4.setSecondaryProgress(100);
progressBar5.setProgress(percent5);
progressBar5.setSecondaryProgress(100);
progressBar6.setProgress(percent6);
progressBar6.setSecondaryProgress(100);
}
 /**
  * Back sends result code 1 and finishes this screen. Any other key is reported as not handled.
  */
 public boolean onKeyDown(int keyCode, KeyEvent event) {
  boolean eventProcessed = false;
  
  switch (keyCode) {
  // The result intent names ChildListProgress and carries no extras, so the caller gets the code
  // with no data.
  case KeyEvent.KEYCODE_BACK:  
   Intent myIntent1 = new Intent(ChildProgress.this, ChildListProgress.class);
      myIntent1.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
      myIntent1.setFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
      myIntent1.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
      setResult(1,myIntent1);
    finish();  
   eventProcessed = true;
    return eventProcessed; 
 

  default: 
   eventProcessed = false;  

  }

  return eventProcessed;


 }
 /**
  * Results from other activities are passed straight to the base class.
  */
 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
  super.onActivityResult(requestCode, resultCode, data);
 }
@Override
public void onClick(View v) {
 // A bar whose category is switched off is hidden on its first tap and opens nothing, while an
 // enabled bar opens its category's list screen with the child's id.
 switch (v.getId()) {
 case R.id.progress1:
  if(!enabledPre){
   progressBar1.setVisibility(View.GONE);
   break;
  }
 
  // Only childId is passed on, and the list screen uses it to select this child's words.
  Intent childIntent1 = new Intent(ChildProgress.this, ProgressPrePrimerList.class);
    childIntent1.putExtra("childId", id);
    startActivity(childIntent1);
  break;
 case R.id.progress2:
  if(!enabledPrimer){
   progressBar2.setVisibility(View.GONE);
   break;
  }
 
  Intent childIntent2 = new Intent(ChildProgress.this, ProgressPrimerList.class);
    childIntent2.putExtra("childId", id);
    startActivity(childIntent2);
  break;
 case R.id.progress3:
  if(!enabledFirst){
   progressBar3.setVisibility(View.GONE);
   break;
  }
 
  Intent childIntent3 = new Intent(ChildProgress.this, ProgressFirstList.class);
    childIntent3.putExtra("childId", id);
    startActivity(childIntent3);
  break;
 case R.id.progress4:
  if(!enabledSecond){
   progressBar4.setVisibility(View.GONE);
   break;
  }
 
  Intent childIntent4 = new Intent(ChildProgress.this, ProgressSecondList.class);
    childIntent4.putExtra("childId", id);
    startActivity(childIntent4);
  break;
 case R.id.progress5:
  if(!enabledThird){
   progressBar5.setVisibility(View.GONE);
   break;
  }
 
  Intent childIntent5 = new Intent(ChildProgress.this, ProgressThirdList.class);
    childIntent5.putExtra("childId", id);
    startActivity(childIntent5);
  break;
 case R.id.progress6:
  if(!enabledNoun){
   progressBar6.setVisibility(View.GONE);
   break;
  }
 
  Intent childIntent6 = new Intent(ChildProgress.this, ProgressNounList.class);
    childIntent6.putExtra("childId", id);
    startActivity(childIntent6);
  break;
 }
}
}
