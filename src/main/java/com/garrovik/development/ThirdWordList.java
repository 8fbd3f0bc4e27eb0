/*
 * Presents the "thirdword" rows of one child and category as checkboxes and writes each toggle
 * back to the table. onCreate reads the child id and category from the intent extras, opens read
 * and write handles through the helper, and keeps one cursor over the matching rows.
 * ThirdWordAdapter positions that cursor to fill each row's text, check state and tag. A checkbox
 * listener updates the matching row and requeries the same cursor. onDestroy releases the cursor
 * and both handles.
 */
package com.garrovik.development;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

public class ThirdWordList extends Activity{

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
	
	/**
	 * cid and catg come from the extras and limit the query and each update; wordId holds the tag
	 * of the checkbox last toggled.
	 */
	String wordId,cid,catg;
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.checklist);
		
		eventsData = new EventDataSQLHelper(this);
		
		lv = (ListView) findViewById(R.id.list);
		
		Intent i = this.getIntent();
		
		Bundle b = i.getExtras();
		if(b!=null)
		{
			cid = b.getString("childId");
			catg = b.getString("category");
		}
		rdbx = eventsData.getReadableDatabase();
		dbx = eventsData.getWritableDatabase();
		
		// All columns of rows for this child and category, in the order SQLite returns them; the
		// cursor lives until onDestroy.
		cursor = rdbx.query("thirdword", null, 

				"childid=? AND category=?", new String[]{cid, catg}, null, null,null);
		cursor.moveToFirst();
		
		adapter = new ThirdWordAdapter();
		
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
			}
		});
		

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		cursor.close();
		dbx.close();
		rdbx.close();

	}
	class ThirdWordAdapter extends BaseAdapter
	{

		@Override
		public int getCount() {
			// The row count of the cursor; with no matching rows the list is empty.
			return cursor.getCount();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			// Position doubles as the item id; the table id is read from the checkbox tag instead.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A view is inflated only when none is passed in to reuse; text and checkbox are
			// refreshed below either way.
			if(convertView == null)
			
			{
				LayoutInflater controlInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = controlInflater.inflate(R.layout.listt, null);

			}
			TextView tv = (TextView) convertView.findViewById(R.id.text);
			cb = (CheckBox) convertView.findViewById(R.id.check);
			
			cursor.moveToPosition(position);
			// The listener of the row that this view showed before comes off, so that showing
			// this row's stored state writes nothing.
			cb.setOnCheckedChangeListener(null);

			
			// the word id is kept on the checkbox for the update below
			cb.setTag(cursor.getString(cursor.getColumnIndex("id")));

			// The stored selected value is compared as text: "1" checks the box, anything else
			// unchecks it.
			if(cursor.getString(cursor.getColumnIndex("selected")).equalsIgnoreCase("1"))
			{
				cb.setChecked(true);
			}
			else
			{
				cb.setChecked(false);
			}
			
			if(!cursor.isAfterLast())
			{


				tv.setText(cursor.getString(cursor.getColumnIndex("word")));
				// This leaves the cursor one past the drawn row; each later getView moves to its
				// own position first, and the listener reads the tag, not the cursor.
				cursor.moveToNext();
			}
			
			cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					
					
						ContentValues cv = new ContentValues();
						
						if(isChecked)
						{
							cv.put("SELECTED", 1);
						}
						else
						{
							cv.put("SELECTED", 0);
						}
						 
						
						
						wordId = buttonView.getTag().toString();						
						
							
						// Changes only the row with this child, category and word id; SQLite
						// matches "SELECTED" to selected since column names ignore case.
						dbx.update("thirdword", cv, "childid=? AND category=? AND id=?", new String[]{cid, catg, wordId});
						// Read again, so that a row shown again shows what was just stored.
						cursor.requery();
						
					
				}
			});
			
			return convertView;
		}
		
		
	}
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
}
