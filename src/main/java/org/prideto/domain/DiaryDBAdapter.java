/*
 * Stores and reads running records in a diary table inside the SQLite file prideto.db. The
 * constructor only builds the SQLiteOpenHelper. open must be called first because it sets the db
 * handle that every insert, delete and query uses, and close releases that handle. Each row maps
 * to a RunningData object, both when inserting and when reading back through getRunningData. The
 * KEY_ names and _COLUMN positions list the same columns in the same order.
 */
package org.prideto.domain;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import org.prideto.type.RunningData;

public class DiaryDBAdapter {

	/**
	 * The _COLUMN values are positions in the projection arrays the queries pass. Reordering a
	 * projection would break every cursor read that uses these indexes.
	 */
	public static final String KEY_ID = "_id";
	public static final int ID_COLUMN = 0;
	public static final String KEY_DATE = "date";
	public static final int DATE_COLUMN = 1;
	public static final String KEY_DISTANCE = "distance";
	public static final int DISTANCE_COLUMN = 2;
	public static final String KEY_TIME = "time";
	public static final int TIME_COLUMN = 3;
	public static final String KEY_SPEED = "speed";
	public static final int SPEED_COLUMN = 4;
	public static final String KEY_CALORIE = "calorie";
	public static final int CALORIE_COLUMN = 5;

	private static final String DATABASE_TABLE = "diary";

	private diaryDBOpenHelper dbHelper;
	private SQLiteDatabase db;
	private static final String DATABASE_NAME = "prideto.db";
	private static final int DATABASE_VERSION = 1;
	private final Context context;

	/**
	 * The helper shares its file name and version with the other adapters. Its onCreate builds the
	 * diary table, and its onUpgrade rebuilds it when the version changes.
	 */
	private static class diaryDBOpenHelper extends SQLiteOpenHelper {
		/**
		 * "if not exists" lets the statement run without error when the table is already present.
		 * date is the only required column, and the other four are nullable reals.
		 */
		private static final String DATABASE_CREATE = "create table if not exists "
				+ DATABASE_TABLE
				+ " ("
				+ KEY_ID
				+ " integer primary key autoincrement, "
				+ KEY_DATE
				+ " date not null, "
				+ KEY_DISTANCE
				+ " real, "
				+ KEY_TIME
				+ " real, "
				+ KEY_SPEED
				+ " real,"
				+ KEY_CALORIE
				+ " real); ";

		public diaryDBOpenHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase _db) {
			_db.execSQL(DATABASE_CREATE);
		}

		/**
		 * Another helper may have made the shared file first, so that this onCreate never ran; the
		 * create statement runs again on every open.
		 */
		@Override
		public void onOpen(SQLiteDatabase _db) {
			onCreate(_db);
		}

		/**
		 * Any version change drops the table and recreates it empty, so raising DATABASE_VERSION
		 * loses every stored run.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase _db, int _oldVersion,
				int _newVersion) {
			Log.w(DiaryDBAdapter.class.getSimpleName(),
					"Upgrading from version " + _oldVersion + " to "
							+ _newVersion + ", which will destroy all old data");
			_db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
			onCreate(_db);
		}

	}

	public DiaryDBAdapter(Context _context) {
		context = _context;
		dbHelper = new diaryDBOpenHelper(context, DATABASE_NAME, null,
				DATABASE_VERSION);
	}

	public void close() {
		db.close();
	}

	/**
	 * If a writable handle can't be obtained, the adapter falls back to a read-only one and stays
	 * read-only until it is reopened.
	 */
	public void open() throws SQLiteException {
		try {
			db = dbHelper.getWritableDatabase();
		} catch (SQLiteException ex) {
			db = dbHelper.getReadableDatabase();
		}
	}

	/**
	 * Returns the _id that autoincrement gives the new row, or -1 if the insert fails. No _id is
	 * taken from the RunningData.
	 */
	public long insertDiary(RunningData _running) {
		ContentValues dataValues = new ContentValues();
		dataValues.put(KEY_DATE, _running.getDate());
		dataValues.put(KEY_DISTANCE, _running.getDistance());
		dataValues.put(KEY_TIME, _running.getTime());
		dataValues.put(KEY_SPEED, _running.getSpeed());
		dataValues.put(KEY_CALORIE, _running.getCalorie());
		return db.insert(DATABASE_TABLE, null, dataValues);
	}

	public boolean removeDiary(long _rowIndex) {
		// The row id is concatenated into the where clause. The method returns true when at least
		// one row was deleted and false when no row has that _id.
		if (db.delete(DATABASE_TABLE, KEY_ID + "=" + _rowIndex, null) > 0) {
			return true;
		} else {
			return false;
		}
	}

	public Cursor getAllDiaryCursor() {
		return db.query(DATABASE_TABLE, new String[] {KEY_ID, KEY_DATE,
				KEY_DISTANCE, KEY_TIME,KEY_SPEED,
				KEY_CALORIE }, null, null, null, null, null);
	}
	
	/**
	 * Returns a cursor already moved to the matching row, and the caller owns and closes it. A
	 * missing id raises SQLException rather than returning an empty cursor.
	 */
	public Cursor setCursorDiary(long _rowIndex) throws SQLException {
		Cursor result = db.query(true, DATABASE_TABLE, new String[] {KEY_ID,
				KEY_DATE, KEY_DISTANCE, KEY_TIME, KEY_SPEED,
				KEY_CALORIE }, KEY_ID + "=" + _rowIndex, null,
				null, null, null, null);
		if ((result.getCount() == 0) || !result.moveToFirst()) {
			result.close();
			throw new SQLException("No to do items found for row: " + _rowIndex);
		}
		return result;
	}

	public RunningData getRunningData(long _rowIndex) throws SQLException {
		Cursor cursor = db.query(true, DATABASE_TABLE, new String[] {
				KEY_ID, KEY_DATE, KEY_DISTANCE, KEY_TIME, KEY_SPEED,
				KEY_CALORIE }, KEY_ID + "=" + _rowIndex, null,
				null, null, null, null);

		if ((cursor.getCount() == 0) || !cursor.moveToFirst()) {
			cursor.close();
			throw new SQLException("No to do items found for row: " + _rowIndex);
		}

		// The fields are read by position: DATE_COLUMN 1 through CALORIE_COLUMN 5 follow the
		// projection order _id, date, distance, time, speed, calorie.
		String date = cursor.getString(DATE_COLUMN);
		int distance = cursor.getInt(DISTANCE_COLUMN);
		int time = cursor.getInt(TIME_COLUMN);
		double speed = cursor.getDouble(SPEED_COLUMN);
		double calorie = cursor.getDouble(CALORIE_COLUMN);
		cursor.close();
		return new RunningData(date, distance, time, speed,
				calorie);
	}
}
