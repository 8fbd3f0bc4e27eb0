/*
 * Creates and opens the app's SQLite file, at version 1, through SQLiteOpenHelper. The first time
 * the file has to be created, onCreate builds one childdetail table, six word tables with
 * identical columns, and a selectedcategory table. onUpgrade is empty, so raising the version
 * number runs it without changing the schema.
 */
package com.garrovik.development;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class EventDataSQLHelper extends SQLiteOpenHelper {

	public EventDataSQLHelper(Context context) {
		// The constants below are static, so they are already set when this super call reads them;
		// the file itself opens only on the first getReadableDatabase or getWritableDatabase call.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "My_data3.sqlite";

	@Override
	public void onCreate(SQLiteDatabase db) {
		// c_id must stay the first column, because ChildSetting reads the new child's id as column
		// 0.
		final String CREATE_TABLE_CHILD = "CREATE TABLE childdetail" + "("
				+ "c_id INTEGER PRIMARY KEY AUTOINCREMENT," + "name TEXT);";

		// childid holds a childdetail c_id; ChildSetting passes it as a string, and INTEGER
		// affinity stores numeric text such as "4" as the integer 4.
		final String CREATE_TABLE_PREPRIMERWORD = "CREATE TABLE preprimerword"
			 	
				+ "("
				+ "id INTEGER PRIMARY KEY AUTOINCREMENT," 
				+ "word TEXT," 
				+ "selected INTEGER,"
				+ "childid INTEGER,"
				+"category INTEGER,"
		 		+ "learned INTEGER,"	
				+"sentence TEXT);";


		final String CREATE_TABLE_PRIMERWORD = "CREATE TABLE primerword"
			 	
			+ "("
			+ "id INTEGER PRIMARY KEY AUTOINCREMENT," 
			+ "word TEXT," 
			+ "selected INTEGER,"
			+ "childid INTEGER,"
			+"category INTEGER," 
			+ "learned INTEGER," 
			+"sentence TEXT);";

		final String CREATE_TABLE_FIRSTWORD = "CREATE TABLE firstword"

			+ "("
			+ "id INTEGER PRIMARY KEY AUTOINCREMENT," 
			+ "word TEXT," 
			+ "selected INTEGER,"
			+ "childid INTEGER,"
			+"category INTEGER," 
			+ "learned INTEGER," 
			+"sentence TEXT);";

		final String CREATE_TABLE_SECONDWORD = "CREATE TABLE secondword"

			+ "("
			+ "id INTEGER PRIMARY KEY AUTOINCREMENT," 
			+ "word TEXT," 
			+ "selected INTEGER,"
			+ "childid INTEGER,"
			+"category INTEGER," 
			+ "learned INTEGER," 
			+"sentence TEXT);";

		final String CREATE_TABLE_THIRDWORD = "CREATE TABLE thirdword"

			+ "("
			+ "id INTEGER PRIMARY KEY AUTOINCREMENT," 
			+ "word TEXT," 
			+ "selected INTEGER,"
			+ "childid INTEGER,"
			+"category INTEGER," 
			+ "learned INTEGER," 
			+"sentence TEXT);";

		final String CREATE_TABLE_NOUNWORD = "CREATE TABLE nounword"

			+ "("
			+ "id INTEGER PRIMARY KEY AUTOINCREMENT," 
			+ "word TEXT," 
			+ "selected INTEGER,"
			+ "childid INTEGER,"
			+"category INTEGER," 
			+ "learned INTEGER," 
			+"sentence TEXT);";

		// SQLite column names ignore case, so inserts that use "selected" and updates that use
		// "SELECTED" both reach this column.
		final String CREATE_TABLE_CATEGORY ="CREATE TABLE selectedcategory"

			+"("
			+"id INTEGER PRIMARY KEY AUTOINCREMENT,"
			+"childid INTEGER,"
			+"category INTEGER,"
			+"SELECTED INTEGER,"
			+"learned INTEGER);";

	
		
		// The tables are created in order inside the single onCreate call, which runs only when
		// the database file does not yet exist.
		db.execSQL(CREATE_TABLE_CHILD);
		db.execSQL(CREATE_TABLE_PREPRIMERWORD);
		db.execSQL(CREATE_TABLE_PRIMERWORD);
		db.execSQL(CREATE_TABLE_FIRSTWORD);
		db.execSQL(CREATE_TABLE_SECONDWORD);
		db.execSQL(CREATE_TABLE_THIRDWORD);
		db.execSQL(CREATE_TABLE_NOUNWORD);
		db.execSQL(CREATE_TABLE_CATEGORY);

	}


	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
