/*
 * Lists, for one child, the thirdword rows that are selected and in category 5, each as a word
 * beside a checkbox for its learned value. onCreate opens both databases and a single cursor, and
 * the inner adapter reads that cursor by position for each row it draws. A tick or untick writes
 * learned back to the matching row and then requeries the same cursor. onDestroy closes the cursor
 * and both databases, and the back key returns result code 2 to the caller before finishing.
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

public class ProgressThirdList extends Activity {

	ListView listView;
	BaseAdapter adapter;
	boolean isOnCreate = true;
	View convertView;
	CheckBox checkBox;
	String wordId;
	Context context;
	SQLiteDatabase readableDb;
	SQLiteDatabase writableDb;
	/**
	 * The one result set behind the list; the adapter and all checkbox listeners use it, so it
	 * stays open until onDestroy.
	 */
	Cursor cursor = null;
	Cursor spareCursor1 = null;
	Cursor spareCursor2 = null;
	EventDataSQLHelper eventsData;
	String categoryName;
	String category;
	String childId;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView adds content, so this call
		// precedes it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.progresseslist);
		eventsData = new EventDataSQLHelper(this);
		listView = (ListView) findViewById(R.id.progresslist);

		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if (extras != null) {
			childId = extras.getString("childId");
		}

		readableDb = eventsData.getReadableDatabase();
		writableDb = eventsData.getWritableDatabase();

		// The ? is bound to childId, so the id goes in as an argument; null columns returns all
		// columns.
		cursor = readableDb.query("thirdword", null,
				"childid=? AND SELECTED=1 AND category=5",
				new String[] { childId }, null, null, null);
		cursor.moveToFirst();

		adapter = new ThirdListAdapter();
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> av, View v, int index,
					long arg3) {

			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cursor.close();
		writableDb.close();
		readableDb.close();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean success = true;
		// Back is consumed by returning true; any other key goes to the framework, and its answer
		// is returned.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Intent intent = new Intent(this, ChildProgress.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.setFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			setResult(2, intent);
			finish();
			break;
		default:
			success = super.onKeyDown(keyCode, event);
			break;
		}
		return success;
	}

	class ThirdListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return cursor.getCount();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row layout is inflated only when no recycled view is given; a recycled view is
			// refilled for this position.
			if (convertView == null) {
				convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.lisst, null);
			}
			TextView text = (TextView) convertView.findViewById(R.id.listtext);
			checkBox = (CheckBox) convertView.findViewById(R.id.listcheck);

			cursor.moveToPosition(position);
			// The listener of the row that this view showed before comes off, so that showing
			// this row's stored state writes nothing.
			checkBox.setOnCheckedChangeListener(null);
			int id = cursor.getColumnIndex("id");
			// The tag carries this row's id for the listener.
			checkBox.setTag(cursor.getString(id));

			int learnedColumn = cursor.getColumnIndex("learned");
			String learned = cursor.getString(learnedColumn);
			// Compared as text: "1" ticks the box, while "0" or any other text leaves it unticked.
			if (learned.equalsIgnoreCase("1")) {
				checkBox.setChecked(true);
			} else {
				checkBox.setChecked(false);
			}

			if (cursor.isAfterLast() != true) {
				int word = cursor.getColumnIndex("word");
				text.setText(cursor.getString(word));
			}

			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					ContentValues values = new ContentValues();
					if (isChecked) {
						values.put("learned", 1);
					} else {
						values.put("learned", 0);
					}
					// Read from the tag, not the cursor, since drawing other rows moves the shared
					// cursor off this row.
					wordId = buttonView.getTag().toString();
					// Changes only the row for this child and this word id; a tick stores 1 and an
					// untick stores 0.
					writableDb.update("thirdword", values,
							"childid=? AND id=?", new String[] { childId,
									wordId });
					// Read again, so that a row shown again shows what was just stored.
					cursor.requery();
				}
			});
			return convertView;
		}
	}
}
