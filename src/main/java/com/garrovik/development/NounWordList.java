/*
 * Lists the nounword rows for one child and category as checkbox rows, and writes each toggle back
 * to the same table. onCreate reads the childId and category extras, runs one query and gives the
 * resulting cursor c to NounWordAdapter. For each row, getView moves c to that position, shows the
 * word and sets the box from the selected column. The box's listener updates SELECTED for the id
 * in the box's tag and then requeries c. onDestroy closes c and both database handles.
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

public class NounWordList extends Activity {
	ListView lv;String cid, catg;	
	Context ctx;View convertview;
	EventDataSQLHelper eventsData;
	SQLiteDatabase dbx,rdbx; 
	boolean isOnCreate = true;
	Cursor c=null;
	BaseAdapter q;CheckBox cb;
	String wordId, cat;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.checklist);
		eventsData = new EventDataSQLHelper(this);

		lv = (ListView) findViewById(R.id.list);
		Intent in5 = getIntent();
		Bundle b = in5.getExtras();
		if (b != null) {
			cid = b.getString("childId");
			catg=b.getString("category");
		}
		rdbx = eventsData.getReadableDatabase();
		dbx = eventsData.getWritableDatabase();
		// String.valueOf turns a missing extra into the text null, so without extras the query
		// compares against that literal text rather than failing.
		c = rdbx.query("nounword", null,"childid=? AND category=?", new String[]{String.valueOf(cid), String.valueOf(catg)}, null, null, null);
		c.moveToFirst();
		q = new NounWordAdapter();
		lv.setAdapter(q); 
		// Taps on a row do nothing; changes come only from the checkbox in each row.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		c.close();
		dbx.close();rdbx.close();
	}

	public void onNothingSelected(AdapterView<?> parent) {

	}
	class NounWordAdapter extends BaseAdapter {
		public int getCount() {
			return c.getCount();			//Gives count of the Items in the c
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)														// this is to check whether the cell is for the first time created, Else no need to inflate the View, Just return the converted view

			{ LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.listt, null);						//Row layout		

			}
			TextView tv = (TextView) convertView.findViewById(R.id.text); 
			// cb is a shared field overwritten on every bind, so the listener works from
			// buttonView rather than from cb.
			cb=(CheckBox)convertView.findViewById(R.id.check);
			c.moveToPosition(position);	
			// The listener of the row that this view showed before comes off, so that showing
			// this row's stored state writes nothing.
			cb.setOnCheckedChangeListener(null);
			// The row id travels on the tag because the listener runs later, when c may sit on
			// another row.
			cb.setTag(c.getString(c.getColumnIndex("id")));
			// Only the text 1, in any case, counts as selected; any other value leaves the box
			// clear.
			if(c.getString(c.getColumnIndex("selected")).equalsIgnoreCase("1"))	
			{cb.setChecked(true);
			}
			else
			{
				cb.setChecked(false);
			}
			// moveToNext here does not shift later rows, since every bind starts with
			// moveToPosition.
			if (!c.isAfterLast()) {
				tv.setText(c.getString(c.getColumnIndex("word"))); 
				c.moveToNext();
			}
			cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					ContentValues cv1 = new ContentValues();
					if (isChecked) {
						cv1.put("SELECTED",1);
					}
					else
					{
						cv1.put("SELECTED",0);
					}
					wordId=buttonView.getTag().toString();
					// Child and category are part of the filter, so the update touches only the
					// row shown in this list.
					dbx.update("nounword", cv1,"childid=? AND category=? AND id=?",new String[]{String.valueOf(cid), String.valueOf(catg), wordId});
					// Read again, so that a row shown again shows what was just stored.
					c.requery();
				}

			});
			
			return convertView;
		}
	}

}
