package com.garrovik.development;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists the stored children. Tapping a name asks which words to practise, then opens WordScreen
 * for that child. With no children stored, it goes to SettingScreen.
 */
public class ChildSelection extends Activity {
 
 
static MyCustomDialog3 dialog3;
static MyCustomDialogPass dialogPass;
   Cursor cursor = null;
   ImageView button;
   EventDataSQLHelper eventsData;
   Context context;
   SQLiteDatabase writableDb, readableDb;
   View convertView;
   boolean radioselection=false;
   int pos = -1;
   Drawable drawable;
   Drawable altDrawable;
   Resources res;
   BaseAdapter adapter;
   boolean colorchange = true;
   ListView listView;
   ArrayList<String> itemNameList;
   ArrayList<String> itemIdList;
   String cName="";
   String cId="";
   MediaPlayer mediaPlayer;


  SharedPreferences sound,password;
  SharedPreferences saveAnimation;
  boolean animation = true;
  boolean saveanimation =true;
   boolean defaultOn = true;
   boolean defaultOff = false;
   boolean passEnabled;
   boolean enabled1;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.childselection);
        
        listView = (ListView) findViewById(R.id.childselectionlist);
        button = (ImageView)findViewById(R.id.imbt);
         itemNameList = new ArrayList<String>();
         itemIdList = new ArrayList<String>();
         saveAnimation = PreferenceManager.getDefaultSharedPreferences(this);
         sound = PreferenceManager.getDefaultSharedPreferences(this);
         password = PreferenceManager.getDefaultSharedPreferences(this);
         // Sound defaults to on and the password defaults to off.
         animation = sound.getBoolean("isSound", defaultOn);
         saveanimation = saveAnimation.getBoolean("isSaveAnimation", defaultOff);
         passEnabled = password.getBoolean("isPassword", defaultOff);
         // The spoken prompt is played on each refresh while sound is on, and released in onDestroy.
         mediaPlayer = MediaPlayer.create(this, R.raw.choosenamevocal);
         mediaPlayer.setLooping(false);

        button.setOnClickListener(new View.OnClickListener() {
   
   @Override
   public void onClick(View v) {
    // With no password set, the settings button opens SettingScreen directly. Otherwise the login
    // dialog comes first, and settings open from its ready callback.
    if(!passEnabled){
    Intent myIntent2 = new Intent(ChildSelection.this,SettingScreen.class);
       startActivity(myIntent2);
    }
    else{
     dialogPass = new MyCustomDialogPass(ChildSelection.this,
       "Login Screen",
       new OnReadyListener4());
     dialogPass.show();
    }
      }
  });
      eventsData = new EventDataSQLHelper(this);
      readableDb = eventsData.getReadableDatabase();
      
      
      // readableDb is opened here and in onResume only around refreshScreen, which runs the query.
      refreshScreen();
      
      
      
      readableDb.close();

      
  }
  @Override
   protected void onResume() {
    super.onResume();
           readableDb = eventsData.getReadableDatabase();
           // Read again so that a password switched on or off in settings applies on return.
           passEnabled = password.getBoolean("isPassword", defaultOff);
           refreshScreen();
          
           readableDb.close();

   }
  @Override
  protected void onDestroy() {
   super.onDestroy();
   mediaPlayer.release();
  }
  public void refreshScreen(){
      // The cursor of the last refresh is closed before it is replaced.
      if (cursor != null) cursor.close();
      cursor = readableDb.query("childdetail", null,null,null, null, null, null);  
      // An empty childdetail table finishes this screen and opens SettingScreen.
      if(cursor.getCount()== 0){
          finish();
          Intent myIntent1 = new Intent(ChildSelection.this,SettingScreen.class);
          startActivity(myIntent1);
      }else{
       cursor.moveToFirst();
       // The name and id lists are filled again from the cursor, so that the same index gives one
       // child's name and id, and each row reads its own child by position.
       itemNameList.clear();
       itemIdList.clear();
       while (!cursor.isAfterLast()) {
           itemNameList.add(cursor.getString(cursor.getColumnIndex("name")));
           itemIdList.add(cursor.getString(cursor.getColumnIndex("c_id")));
           cursor.moveToNext();
       }
       adapter = new Display();
       listView.setAdapter(adapter);
       // With sound off, the player is released instead of started.
       if(animation)
           mediaPlayer.start();
       else
           mediaPlayer.release();
      }
  }
  /**
   * Rows are bound by position from the name list, whether a row is newly inflated or recycled.
   */
  class Display extends BaseAdapter{
      //get count of records fetched from cursor
      public int getCount()
      {
          return cursor.getCount();
      }

      //since we are not using this method we just return a dummy object
      public Object getItem(int arg0)
      {
          return null;
      }

      //since we are not using this method we just return a dummy id
      public long getItemId(int position)
      {
          return 0;
      }

      //Here is the adapter's view
      public View getView(final int position, View convertView, ViewGroup parent)
      {
          //reuse the view if one is given
          View v = convertView;

          //check if it has not been created already
          if(v == null)
          {

              //get service instance from system
              LayoutInflater li = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
              
              //initialize layout using layout inflater
              v = li.inflate(R.layout.listtt, null);
          }
              //get text view reference


              final TextView txt = (TextView)v.findViewById(R.id.selectiontext);
              
              // Ribbons alternate: even positions are yellow with black text, odd positions blue
              // with white text.
              if(position%2 == 0) {
                  
                  txt.setBackgroundResource(R.drawable.yellow_ribon);
                  txt.setTextColor(Color.BLACK);
       
              }
             else {
                

                  txt.setBackgroundResource(R.drawable.blue_riban);
                  txt.setTextColor(Color.WHITE);

                    }

              //take this row's child from the name list
              txt.setText(itemNameList.get(position));

              v.setOnClickListener(new View.OnClickListener() {  

                  public void onClick(View v) {
                   // The tapped child is stored in cName and cId before the dialog opens, because
                   // the ready callback reads them.
                   cName = itemNameList.get(position);
                   cId = itemIdList.get(position);
                   
                   dialog3 = new MyCustomDialog3(ChildSelection.this, "Select Words", new OnReadyListener1(),"New Words", "LearnedWords", "Both");
                      dialog3.show();

                  }
              });
      
              
              return v; 

  }
  }
  
  private class OnReadyListener1 implements MyCustomDialog3.ReadyListener {
         @Override
         public void ready(String enable,String disable,String both) {
                     // Every choice in the dialog leads to WordScreen with the last tapped child.
                     Intent myIntent = new Intent(ChildSelection.this,WordScreen.class);
                     myIntent.putExtra("childName", cName);
                     myIntent.putExtra("childId", cId);
                        startActivity(myIntent);
                 }
      }
  private class OnReadyListener4 implements MyCustomDialogPass.ReadyListener {
   @Override
   public void ready(String password) {
     // Reached from the login dialog's ready callback, and opens settings.
     Intent myIntent1 = new Intent(ChildSelection.this,SettingScreen.class);
        startActivity(myIntent1);
      }
 }
  }
