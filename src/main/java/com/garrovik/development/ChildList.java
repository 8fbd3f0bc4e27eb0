/*
 * Shows the name of every childdetail row and opens WordsList for the tapped child. onCreate
 * copies each row's name and c_id into two parallel lists in cursor order, so index i in both
 * lists is the same child and the same list position. Display draws names from itemNameList, and
 * the click handler sends the name and id as the extras "childName" and "childId". The database
 * handles stay open until onDestroy closes them.
 */
package com.garrovik.development;

import android.app.Activity;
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
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class ChildList extends Activity
{
	
	
	
	EventDataSQLHelper eventsData;
    
    ListView lv;
    
    Cursor cursor, secondCursor;
    
    SQLiteDatabase dbx;
    
    BaseAdapter adapter;
    
    /**
     * Filled from the cursor in onCreate, in list order. The adapter and the click handler index
     * both lists by list position.
     */
    ArrayList<String> itemNameList, itemIdList;
    
    SQLiteDatabase rdbx;
 
    	public void onCreate(Bundle savedInstanceState)
    	{
    		super.onCreate(savedInstanceState); 
    		
    		requestWindowFeature(Window.FEATURE_NO_TITLE);
    		
    		setContentView(R.layout.childlist);
    		
    		eventsData=new EventDataSQLHelper(this);
    		
    		
    		lv=(ListView) findViewById(R.id.list2);
    		
    		
    		itemNameList = new ArrayList<String>();
    		
    		itemIdList = new ArrayList<String>();
    		
    		rdbx=eventsData.getReadableDatabase();
    		dbx=eventsData.getWritableDatabase();
    		
    		/*
    		 * for selecting all from child table
    		 */
    		cursor=rdbx.query("childdetail", null, null, null, null, null, null);
    		// Reads every child into the name and id lists, which the rows show by position.
    		cursor.moveToFirst();
    		// On an empty table moveToFirst fails and leaves the cursor after the last row, so the
    		// loop is skipped and both lists stay empty.
    		while(!cursor.isAfterLast())
    		{
    			itemNameList.add(cursor.getString(cursor.getColumnIndex("name")));
    			itemIdList.add(cursor.getString(cursor.getColumnIndex("c_id")));
    			cursor.moveToNext();
    		}
    		adapter=new Display();
    		lv.setAdapter(adapter);
    		
    		 lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
     			
     			// position indexes both lists directly, which works because the rows and the lists
     			// share the query's order.
     			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
     				
     				Intent i = new Intent(ChildList.this,WordsList.class);
     				
     				i.putExtra("childName", itemNameList.get(position));
     				
     				i.putExtra("childId", itemIdList.get(position));
     				
     				startActivity(i);
     				
     				

     			}
     		});
    		
    		
    	}

    	/**
    	 * Closes the writable handle first, then the readable one, both opened in onCreate.
    	 */
    	protected void onDestroy() {
    		
    		super.onDestroy();
    		
    		dbx.close();
    		rdbx.close();
    	}	
    	
    	 class Display extends BaseAdapter {

     		/**
     		 * The count comes from the cursor rather than the lists, but both equal the number of
     		 * rows read in onCreate, so getView stays within the lists.
     		 */
     		public int getCount() {

     			return cursor.getCount();
     		}

     		/**
     		 * The position itself is returned as the item.
     		 */
     		public Object getItem(int position) {

     			return position;
     		}

     		public long getItemId(int position) {

     			return 0;
     		}

     		public View getView(int position, View convertView, ViewGroup parent) {

     			LayoutInflater inflater =(LayoutInflater)
     			getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
     			View view;
     			// A view is inflated only when none is offered for reuse.
     			if(convertView==null)
     			{
     				view=inflater.inflate(R.layout.list, null);
     			}
     			else
     			{
     				view=convertView;
     			}
     			// A fresh or a recycled view shows the child at this position.
     			TextView tv=(TextView)view.findViewById(R.id.text2);
     			tv.setText(itemNameList.get(position));
     			return view;
     		}

     	}

}
