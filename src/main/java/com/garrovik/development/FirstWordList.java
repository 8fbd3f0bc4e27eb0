/*
 * Lists the firstword rows for one child and one category, both passed as intent extras, as rows
 * with a checkbox showing each word's selected flag. Toggling a checkbox writes 1 or 0 back to
 * that row and requeries the shared cursor c. The adapter draws every row straight from c by
 * moving it to the row's position. The cursor and both database handles stay open for the
 * activity's lifetime and are closed in onDestroy.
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
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

public class FirstWordList extends Activity {
	ListView lv;
	Cursor c = null;
	BaseAdapter q;
	SQLiteDatabase dbx,rdbx;
	String cid,catg;
	CheckBox cb;
	String wordId;
	Context ctx;
	String cat;
	View convertview;
	EventDataSQLHelper eventsData;
	boolean isOnCreate = true;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.checklist);
		eventsData = new EventDataSQLHelper(this);
		
		lv = (ListView) findViewById(R.id.list);
		Intent in2 = getIntent();
		Bundle b=in2.getExtras();
		// Without extras, cid and catg stay null; String.valueOf then binds the text "null", which
		// matches no childid, so the list comes up empty.
		if(b!=null){
		 cid=b.getString("childId");
		 catg=b.getString("category");
		}
		
		rdbx= eventsData.getReadableDatabase();
		dbx=eventsData.getWritableDatabase();
		// The category extra must equal the number stored on firstword rows, which ChildSetting
		// writes as 3.
		c=rdbx.query("firstword", null,"childid=? AND category=?",
				new String[] { String.valueOf(cid), String.valueOf(catg) }, null, null, null);
		c.moveToFirst();
		q =new WordListAdapter();
		lv.setAdapter(q);
		
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
			}
		});
	}
	
/**
 * Closes the cursor before the databases it reads from.
 */
protected void onDestroy() {
	super.onDestroy();
	c.close();
	dbx.close();
	rdbx.close();
}
	
	

	class WordListAdapter extends BaseAdapter {

		public int getCount() {

			// Follows the cursor, so the count reflects the latest requery.
			return c.getCount();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;

		}

		/**
		 * Recycled views are reused; only the first show of a row slot inflates the layout.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				LayoutInflater vi;
				vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.listt, null);
			

			}

			TextView tv = (TextView) v.findViewById(R.id.text);
			
			cb = (CheckBox) v.findViewById(R.id.check);
			// Every row reads from the one shared cursor, so it is moved to this position before
			// any column is read.
			c.moveToPosition(position);
			// The listener of the row that this view showed before comes off, so that showing
			// this row's stored state writes nothing.
			cb.setOnCheckedChangeListener(null);
			// The row id rides on the checkbox itself, so the listener below updates the row this
			// view showed when it fired, even after c has moved elsewhere.
			cb.setTag(c.getString(c.getColumnIndex("id")));
			
			// selected is compared as text, so only the value 1 checks the box and any other value
			// leaves it clear.
			if(c.getString(c.getColumnIndex("selected")).equalsIgnoreCase("1")){
				cb.setChecked(true);
				}
			else{
				
				cb.setChecked(false);
			}
			
			
			
			if (!c.isAfterLast())
				tv.setText(c.getString(c.getColumnIndex("word")));
			cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					ContentValues cv1 = new ContentValues();
					if(isChecked==true){
						cv1.put("SELECTED", 1);
					}else
					{
						cv1.put("SELECTED", 0);
					}
					wordId = buttonView.getTag().toString();
					// The id alone picks the row; the childid and category terms also keep the
					// update inside this child's list.
					dbx.update("firstword", cv1, "childid=? AND category=? AND id=?",
							new String[] { String.valueOf(cid), String.valueOf(catg), wordId });
					// Read again, so that a row shown again shows what was just stored.
					c.requery();
					
					
					
				}
			});
			return v;
		}

	}


	public void onNothingSelected(AdapterView<?> arg0) {
		
		
	}
}
