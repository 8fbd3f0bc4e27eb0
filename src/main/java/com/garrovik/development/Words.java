/*
 * Opens the database through the helper and reads the whole "preprimerword" table into one cursor.
 * The Disp adapter reads that cursor by position to fill each row's word and checkbox tag.
 * onDestroy closes the cursor and both database handles.
 */
package com.garrovik.development;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Lists every "preprimerword" row with a checkbox; no checkbox state is stored.
 */
public class Words extends Activity {

	
	SQLiteDatabase rdbx;
	SQLiteDatabase dbx;
	
	Context ctx;
	EventDataSQLHelper eventsData;
	BaseAdapter adapter;
	View convertview;
	
	ListView lv;
	CheckBox cb;
	
	boolean isOnCreate = true;
	Cursor cursor = null;
	
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.checklist);
		
		lv = (ListView) findViewById(R.id.list);
		eventsData = new EventDataSQLHelper(this);
		rdbx = eventsData.getReadableDatabase();
		dbx = eventsData.getWritableDatabase();
		
		// No selection, grouping or ordering is passed, so rows arrive in the order SQLite returns
		// them.
		cursor = rdbx.query("preprimerword", null, 

				null, null, null, null,null);
		// getView moves the cursor to each row's own position.
		cursor.moveToFirst();
		
		adapter = new Disp();
		
		lv.setAdapter(adapter);


	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		cursor.close();
		dbx.close();
		rdbx.close();

	}
	class Disp extends BaseAdapter
	{

		@Override
		public int getCount() {
			// One list row per table row; an empty table shows an empty list.
			return cursor.getCount();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0; the table id is carried on the checkbox tag instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The inflater is fetched on every call but used only when no recycled view is passed
			// in.
			LayoutInflater controlInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			
			if(convertView==null)
			{
				convertView = controlInflater.inflate(R.layout.listt, null);
			}
			// A fresh or a recycled view shows the row at this position.
			TextView tv = (TextView) convertView.findViewById(R.id.text);
			cb = (CheckBox) convertView.findViewById(R.id.check);
			// moveToPosition returns false only for a position outside the cursor, and then the
			// view keeps its previous text and tag.
			if(cursor.moveToPosition(position))
			{
				// Only the tag and text are set; the checked state stays whatever the view last
				// held.
				cb.setTag(cursor.getString(cursor.getColumnIndex("id")));
				
				tv.setText(cursor.getString(cursor.getColumnIndex("word")));
			}
			
			return convertView;
		}
		
	}
}
