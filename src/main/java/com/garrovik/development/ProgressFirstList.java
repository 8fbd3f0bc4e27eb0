/*
 * Shows the firstword rows of one child that are selected and in category 3, with a checkbox per
 * row bound to the learned column, and stores each toggle. onCreate reads the childId extra,
 * queries once and hands cursor c to ProgressFirstAdapter. getView positions c per row and
 * attaches a listener that writes learned for the tagged id and then requeries c. The back key is
 * intercepted to return result code 2 to the caller and finish. onDestroy closes c and both
 * database handles.
 */
package com.garrovik.development;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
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

public class ProgressFirstList extends Activity {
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
		setContentView(R.layout.progresseslist);																
		eventsData = new EventDataSQLHelper(this);
		lv = (ListView) findViewById(R.id.progresslist);
		
		Intent in3 = getIntent();
		Bundle b = in3.getExtras();
		if (b != null) {
			cid = b.getString("childId");
		}
		rdbx = eventsData.getReadableDatabase();
		dbx = eventsData.getWritableDatabase();
		// The filter is on SELECTED and category, not on learned, so unticking a word keeps it in
		// the list after the requery; with no childId extra the argument becomes the text null.
		c = rdbx.query("firstword", null,"childid=? AND SELECTED=1 AND category=3", new String[]{String.valueOf(cid)}, null, null, null);
		c.moveToFirst();
		q = new ProgressFirstAdapter();
		lv.setAdapter(q); 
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

	
	class ProgressFirstAdapter extends BaseAdapter {
		public int getCount() {
			return c.getCount();			
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)														
			{ LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.lisst, null);						//Row layout		

			}
			TextView tv = (TextView) convertView.findViewById(R.id.listtext); 
			// This row layout has its own ids, listtext and listcheck, unlike the listt layout.
			cb=(CheckBox)convertView.findViewById(R.id.listcheck);
			c.moveToPosition(position);	
			// The listener of the row that this view showed before comes off, so that showing
			// this row's stored state writes nothing.
			cb.setOnCheckedChangeListener(null);
			// The id rides on the tag so the later update targets this row whatever position c
			// holds then.
			cb.setTag(c.getString(c.getColumnIndex("id")));
			// The box shows learned, not selected: a row whose learned value is 1 appears ticked.
			if(c.getString(c.getColumnIndex("learned")).equalsIgnoreCase("1"))	
			{cb.setChecked(true);
			}
			else
			{
				cb.setChecked(false);
			}
			if (!c.isAfterLast()) {
				tv.setText(c.getString(c.getColumnIndex("word"))); 
			}
			cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					ContentValues cv1 = new ContentValues();
					if (isChecked) {
						cv1.put("learned",1);
					}
					else
					{
						cv1.put("learned",0);
					}
					wordId=buttonView.getTag().toString();
					// Only child and id narrow this update; category is not part of the clause.
					dbx.update("firstword", cv1,"childid=? AND id=?",new String[]{String.valueOf(cid), wordId});
					// Read again, so that a row shown again shows what was just stored.
					c.requery();
				}

			});
			
			return convertView;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch(keyCode){

		case KeyEvent.KEYCODE_BACK:

			Intent i=new Intent(ProgressFirstList.this, ChildProgress.class);
			// setFlags replaces the whole flag set each time, so after these three calls only
			// FLAG_ACTIVITY_SINGLE_TOP remains on the intent.
			i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			i.setFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
			i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// The intent is not started here; setResult hands it with code 2 to a caller that used
			// startActivityForResult, and finish returns to that caller.
			setResult(2, i);
			finish();
			return true;            
		}
		// Every other key keeps its default handling.
		return super.onKeyDown(keyCode, event);
	}
}
