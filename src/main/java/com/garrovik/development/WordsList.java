/*
 * Shows six word-category checkboxes and six labels for one child passed in by the launching
 * intent, and keeps them in step with a local SQLite database. On creation it reads the child's
 * rows from the selectedcategory table to tick the boxes. It then wires each label to open the
 * matching word-list screen, passing the child id and a category number from 1 to 6. Each later
 * checkbox change writes SELECTED as 1 or 0 both to selectedcategory and to that category's word
 * table for the child. The ticked states found at start are saved to default shared preferences as
 * check1 to check6, and both database handles are closed when the activity is destroyed.
 */
package com.garrovik.development;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import java.util.ArrayList;

public class WordsList extends Activity {
    /**
     * Writable handle used only by the checkbox listeners to update SELECTED flags; rdbx serves
     * only the startup query, and both are closed in onDestroy.
     */
    SQLiteDatabase dbx;
    SQLiteDatabase rdbx;
    /**
     * All six fields get the default preferences of this context, so the six editors write into
     * one preferences file, each under its own key check1 to check6.
     */
    SharedPreferences ch1;
    SharedPreferences ch2;
    SharedPreferences ch3;
    SharedPreferences ch4;
    SharedPreferences ch5;
    SharedPreferences ch6;
    SharedPreferences.Editor ched1;
    SharedPreferences.Editor ched2;
    SharedPreferences.Editor ched3;
    SharedPreferences.Editor ched4;
    SharedPreferences.Editor ched5;
    SharedPreferences.Editor ched6;
    /**
     * Snapshot of each checkbox's state, taken at the end of onCreate after the database rows have
     * been applied.
     */
    boolean bl1,bl2,bl3,bl4,bl5,bl6;
    Cursor cursor;
    EventDataSQLHelper eventsData;
    CheckBox chk1,chk2,chk3,chk4,chk5,chk6;
    /**
     * Labels that act as buttons: each opens the word list for its category, numbered 1 (pre)
     * through 6 (noun).
     */
    TextView pre,primer,first,second,third,noun;
    TextView editName;
    /**
     * Both come from the launching intent's extras and stay null when it has none; id is used in
     * every query and update below.
     */
    String name,id;
    ArrayList<String> categoryPosition;
    private boolean mChecked;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wordslist);
        categoryPosition=new ArrayList<String>();

        editName=(TextView)findViewById(R.id.child_edit);

        pre=(TextView)findViewById(R.id.prePrimerText);
        primer=(TextView)findViewById(R.id.primerText);
        first=(TextView)findViewById(R.id.firstText);
        second=(TextView)findViewById(R.id.secondText);
        third=(TextView)findViewById(R.id.thirdText);
        noun=(TextView)findViewById(R.id.nounText);

        chk1=(CheckBox)findViewById(R.id.prePrimerCheck);
        chk2=(CheckBox)findViewById(R.id.primerCheck);
        chk3=(CheckBox)findViewById(R.id.firstCheck);
        chk4=(CheckBox)findViewById(R.id.secondCheck);
        chk5=(CheckBox)findViewById(R.id.thirdCheck);
        chk6=(CheckBox)findViewById(R.id.nounCheck);

        // The editors are obtained once here and used only by the commits at the end of onCreate.
        ch1= PreferenceManager.getDefaultSharedPreferences(this);
        ched1= ch1.edit();

        ch2= PreferenceManager.getDefaultSharedPreferences(this);
        ched2= ch2.edit();

        ch3= PreferenceManager.getDefaultSharedPreferences(this);
        ched3= ch3.edit();

        ch4= PreferenceManager.getDefaultSharedPreferences(this);
        ched4= ch4.edit();

        ch5= PreferenceManager.getDefaultSharedPreferences(this);
        ched5= ch5.edit();

        ch6= PreferenceManager.getDefaultSharedPreferences(this);
        ched6= ch6.edit();

        eventsData = new EventDataSQLHelper(this);
        dbx = eventsData.getWritableDatabase();
        rdbx = eventsData.getReadableDatabase();

        // Extras are optional; without them name and id remain null, and String.valueOf(id) later
        // yields the text "null", so the query matches only rows whose childid holds that text.
        Intent i = getIntent();
        Bundle b=i.getExtras();
        if(b!=null){
            name=b.getString("childName");
            id=b.getString("childId");
        }

        // Reads every selectedcategory row for this child; all columns are returned, but only
        // SELECTED and category are used.
        cursor=rdbx.query("selectedcategory",null, "childid=?",new String[]{String.valueOf(id)}, null, null, null);
        // On an empty result moveToFirst leaves the cursor after the last row, so the loop runs
        // zero times and every box keeps its layout default.
        cursor.moveToFirst();
        while(!cursor.isAfterLast()){
            String selected=cursor.getString(cursor.getColumnIndex("SELECTED"));
            String category=cursor.getString(cursor.getColumnIndex("category"));

            // Category and flag are compared as text, so a row with category "3" and SELECTED "1"
            // ticks chk3, while any other SELECTED value unticks it. Categories outside 1 to 6 are
            // skipped, and if a child has two rows for one category the later row decides.
            if(category.equalsIgnoreCase("1")){
                if(selected.equalsIgnoreCase("1"))
                    chk1.setChecked(true);
                else
                    chk1.setChecked(false);
            }else if(category.equalsIgnoreCase("2")){
                if(selected.equalsIgnoreCase("1"))
                    chk2.setChecked(true);
                else
                    chk2.setChecked(false);
            }else if(category.equalsIgnoreCase("3")){
                if(selected.equalsIgnoreCase("1"))
                    chk3.setChecked(true);
                else
                    chk3.setChecked(false);
            }else if(category.equalsIgnoreCase("4")){
                if(selected.equalsIgnoreCase("1"))
                    chk4.setChecked(true);
                else
                    chk4.setChecked(false);
            }else if(category.equalsIgnoreCase("5")){
                if(selected.equalsIgnoreCase("1"))
                    chk5.setChecked(true);
                else
                    chk5.setChecked(false);
            }else if(category.equalsIgnoreCase("6")){
                if(selected.equalsIgnoreCase("1"))
                    chk6.setChecked(true);
                else
                    chk6.setChecked(false);
            }

            // Without this advance the loop would never reach isAfterLast.
            cursor.moveToNext();
        }
        // The boxes are set before any listener is attached, so loading them from the database
        // fires no update back into it.
        cursor.close();
        // Shows the child's name from the intent, or nothing if there were no extras.
        editName.setText(name);


        // Each of the six labels passes the same child id and a fixed category string to its own
        // activity; the string matches the category compared above and the number in the matching
        // checkbox update.
        pre.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent in= new Intent(WordsList.this,PrePrimerWordList.class);
                in.putExtra("childId", id);
                in.putExtra("category","1");
                startActivity(in);
            }
        });
        primer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent in1= new Intent(WordsList.this,PrimerWordList.class);
                in1.putExtra("childId", id);
                in1.putExtra("category","2");
                startActivity(in1);
            }
        });
        first.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent in2= new Intent(WordsList.this,FirstWordList.class);
                in2.putExtra("childId", id);
                in2.putExtra("category","3");
                startActivity(in2);
            }
        });
        second.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent in3= new Intent(WordsList.this,SecondWordList.class);
                in3.putExtra("childId", id);
                in3.putExtra("category","4");
                startActivity(in3);
            }
        });
        third.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent in4= new Intent(WordsList.this,ThirdWordList.class);
                in4.putExtra("childId", id);
                in4.putExtra("category","5");
                startActivity(in4);
            }
        });
        noun.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent in5= new Intent(WordsList.this,NounWordList.class);
                in5.putExtra("childId", id);
                in5.putExtra("category","6");
                startActivity(in5);
            }
        });
        // Registered only after the initial load, so it reacts only to later state changes such as
        // a user tap.
        chk1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
                ContentValues cv1 = new ContentValues();
                if(isChecked)
                    cv1.put("SELECTED",1);
                else
                    cv1.put("SELECTED",0);
                // Only childid is bound as an argument; the category number is written into the
                // clause. For example, unticking chk1 for child "7" sets SELECTED to 0 in the
                // selectedcategory and preprimerword rows with childid 7 and category 1. The two
                // updates are separate calls, so each one commits on its own.
                dbx.update("selectedcategory",cv1,"childid=? AND category=1", new String[]{String.valueOf(id)});
                dbx.update("preprimerword",cv1,"childid=? AND category=1", new String[]{String.valueOf(id)});
            }
        });
        chk2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
                ContentValues cv2 = new ContentValues();
                if(isChecked)
                    cv2.put("SELECTED",1);
                else
                    cv2.put("SELECTED",0);
                // Same pattern for category 2, mirrored into primerword.
                dbx.update("selectedcategory",cv2,"childid=? AND category=2", new String[]{String.valueOf(id)});
                dbx.update("primerword",cv2,"childid=? AND category=2", new String[]{String.valueOf(id)});
            }
        });
        chk3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
                ContentValues cv3 = new ContentValues();
                if(isChecked)
                    cv3.put("SELECTED",1);
                else
                    cv3.put("SELECTED",0);
                dbx.update("selectedcategory",cv3,"childid=? AND category=3", new String[]{String.valueOf(id)});
                // Category 3 is mirrored into firstword.
                dbx.update("firstword",cv3,"childid=? AND category=3", new String[]{String.valueOf(id)});
            }
        });
        chk4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
                ContentValues cv4 = new ContentValues();
                if(isChecked)
                    cv4.put("SELECTED",1);
                else
                    cv4.put("SELECTED",0);
                dbx.update("selectedcategory",cv4,"childid=? AND category=4", new String[]{String.valueOf(id)});
                // Category 4 is mirrored into secondword.
                dbx.update("secondword",cv4,"childid=? AND category=4", new String[]{String.valueOf(id)});
            }
        });
        chk5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
                ContentValues cv5 = new ContentValues();
                if(isChecked)
                    cv5.put("SELECTED",1);
                else
                    cv5.put("SELECTED",0);
                dbx.update("selectedcategory",cv5,"childid=? AND category=5", new String[]{String.valueOf(id)});
                // Category 5 is mirrored into thirdword.
                dbx.update("thirdword",cv5,"childid=? AND category=5", new String[]{String.valueOf(id)});
            }
        });
        chk6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked){
                ContentValues cv6 = new ContentValues();
                if(isChecked)
                    cv6.put("SELECTED",1);
                else
                    cv6.put("SELECTED",0);
                dbx.update("selectedcategory",cv6,"childid=? AND category=6", new String[]{String.valueOf(id)});
                // Category 6 is mirrored into nounword, the last of the six per-category word
                // tables.
                dbx.update("nounword",cv6,"childid=? AND category=6", new String[]{String.valueOf(id)});
            }
        });

        // Records the states as loaded from the database, not later taps, because the listeners
        // above never touch these preferences.
        bl1=chk1.isChecked();
        ched1.putBoolean("check1", bl1);
        // commit blocks until the value is written to the preferences file.
        ched1.commit();

        bl2=chk2.isChecked();
        ched2.putBoolean("check2", bl2);
        ched2.commit();

        bl3=chk3.isChecked();
        ched3.putBoolean("check3", bl3);
        ched3.commit();

        bl4=chk4.isChecked();
        ched4.putBoolean("check4", bl4);
        ched4.commit();

        bl5=chk5.isChecked();
        ched5.putBoolean("check5", bl5);
        ched5.commit();

        bl6=chk6.isChecked();
        ched6.putBoolean("check6", bl6);
        ched6.commit();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the two handles opened in onCreate; the checkbox listeners need dbx to stay open
        // until this point.
        dbx.close();
        rdbx.close();
    }
}
