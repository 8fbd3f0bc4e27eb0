/*
 * Lists every childdetail row with a check box and deletes the ticked rows when remove is pressed,
 * while cancel returns to ChildSetting. The Disp adapter reads straight from the shared cursor,
 * moving it to each row's position. It tags every box with the row's c_id, and ticks add or remove
 * that string in checkedIds. isOnCreate gates the check listener so that only user taps change
 * checkedIds. Each delete re-queries the table and installs a new adapter, and onDestroy closes
 * both database handles.
 */
package com.garrovik.development;

import android.app.Activity;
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class Checklist extends Activity
{

	Button btn1,btn2;

	/**
	 * Replaced after each delete, and getCount and getView always read whichever cursor is
	 * current.
	 */
	Cursor cursor=null;

	EventDataSQLHelper eventsData;

	ListView lv;

	SQLiteDatabase dbx,rdbx;

	BaseAdapter adapter;

	CheckBox checkBox;

	String deletedId;

	private boolean mChecked;



	View convertview;

	Context ctx;

	ArrayList<String> removeList;
	/**
	 * Stays false until onCreate ends and while a row is bound, so check changes during setup and
	 * binding are ignored.
	 */
	boolean isOnCreate=false;

	/**
	 * checkedIds holds the c_id strings of the checked rows.
	 */
	ArrayList<String> itemNameList,itemIdList,checkedIds;

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.checklist);

		btn1=(Button)findViewById(R.id.remove);
		btn2=(Button)findViewById(R.id.cancel);

		eventsData=new EventDataSQLHelper(this);
		checkedIds=new ArrayList<String>();
		itemNameList=new ArrayList<String>();
		itemIdList=new ArrayList<String>();
		removeList=new ArrayList<String>();
		lv=(ListView) findViewById(R.id.list);

		// Queries go through rdbx and deletions through dbx.
		rdbx=eventsData.getReadableDatabase();
		dbx=eventsData.getWritableDatabase();
		// The adapter moves the cursor to each row's own position.
		cursor=rdbx.query("childdetail",null, null, null, null, null, null);
		cursor.moveToFirst();
		adapter=new Disp();
		lv.setAdapter(adapter);


		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

			}
		});


		btn1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {


				// Example: ticking ids 3 and 7 runs two deletes, each followed by a fresh query
				// and a new adapter, so the list shows neither row once the loop ends.
				if(checkedIds.size()>0)
				{
					for(int i=0;i<checkedIds.size();i++)
					{
						deletedId = checkedIds.get(i);
						if(deletedId!=null)
						{
							// The where clause is built from the tag string, which is the row's
							// c_id read as text.
							dbx.delete("childdetail","c_id=" + deletedId, null);
							cursor=rdbx.query("childdetail", null, null, null, null, null, null);
							cursor.moveToFirst();
							adapter = new Disp();
							lv.setAdapter(adapter);
						}
					}

				}
				else
				{
					Toast.makeText(Checklist.this, "No item is selected", Toast.LENGTH_SHORT).show();
				}
			}
		});

		btn2.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				startActivity(new Intent(Checklist.this,ChildSetting.class));
				finish();
			}
		});

		isOnCreate=true;

	}

	/**
	 * getItem returns null and getItemId returns 0, so rows are told apart only by the tag that
	 * getView sets on each box.
	 */
	class Disp extends BaseAdapter {

		public int getCount() {

			return cursor.getCount();
		}

		public Object getItem(int pos) {

			return null;
		}

		public long getItemId(int pos) {

			return 0;
		}
		public View getView(int pos, View convertView, ViewGroup arg2) {

			LayoutInflater inflater =(LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			View view;

			// The listener is attached only when a row is inflated. Recycled rows keep it and read
			// the id from the tag at event time, so it follows whichever child the view is rebound
			// to.
			if(convertView==null)
			{
				view=inflater.inflate(R.layout.listt, null);

				checkBox = (CheckBox)view.findViewById(R.id.check);
				checkBox.setChecked(false);
				checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {



						if(isOnCreate)
						{
							if(isChecked)
							{
								String checkedId = (String)buttonView.getTag();
								checkedIds.add(checkedId);
							}
							else
							{

								// The tag is compared as a string, matching the String added when
								// the box was ticked.
								if(checkedIds.size() > 0 && checkedIds.contains(buttonView.getTag().toString()))
								{
									checkedIds.remove(buttonView.getTag().toString());
								}
							}
						}


					}
				});

			}
			else
			{
				view=convertView;
			}
			// A fresh or a recycled row is bound to the child at its position, and its box shows
			// whether that child is ticked; isOnCreate keeps the listener out of it.
			TextView tv=(TextView)view.findViewById(R.id.text);
			checkBox = (CheckBox)view.findViewById(R.id.check);
			// If the cursor cannot reach pos, the view is returned unchanged and still shows its
			// earlier row.
			if(cursor.moveToPosition(pos))
			{
				checkBox.setTag(cursor.getString(cursor.getColumnIndex("c_id")));
				tv.setText(cursor.getString(cursor.getColumnIndex("name")));
				isOnCreate=false;
				checkBox.setChecked(checkedIds.contains(checkBox.getTag()));
				isOnCreate=true;
			}

			return view;
		}
	}

	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {



		lv.setAdapter(adapter);



	}

	public void onNothingSelected(AdapterView<?> arg0) {

	}



	protected void onDestroy() {

		super.onDestroy();
		dbx.close();
		rdbx.close();
	}


}
