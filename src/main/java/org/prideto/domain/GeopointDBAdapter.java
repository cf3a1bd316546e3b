/*
 * Saves the points of a PridetoPath as rows of a geopoint table in prideto.db. Each row is tagged
 * with a data_id that groups the points of one path. open must run before any other call because
 * it sets the db handle, and close releases it. insertGeopoint writes one row per point in path
 * order. The cursor methods return raw rows, which callers read with the _COLUMN indexes.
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

import org.prideto.type.PridetoPath;

public class GeopointDBAdapter {
	public static final String KEY_ID = "_id";
	public static final int ID_COLUMN = 0;
	public static final String KEY_LATITUDE = "latitude";
	public static final int LATITUDE_COLUMN = 1;
	public static final String KEY_LONGITUDE = "longitude";
	public static final int LONGITUDE_COLUMN = 2;
	/**
	 * KEY_INDEX names the data_id column. It holds the group number the caller passes to
	 * insertGeopoint, not the point's position in the path.
	 */
	public static final String KEY_INDEX = "data_id";
	public static final int INDEX_COLUMN = 3;

	private static final String DATABASE_TABLE = "geopoint";

	private geopointDBOpenHelper dbHelper;
	private SQLiteDatabase db;
	private static final String DATABASE_NAME = "prideto.db";
	private static final int DATABASE_VERSION = 1;
	private final Context context;

	private static class geopointDBOpenHelper extends SQLiteOpenHelper {
		/**
		 * The coordinate columns are declared real, but they hold the integer microdegree values
		 * from getLatitudeE6 and getLongitudeE6, for example 37.5 degrees stored as 37500000.
		 */
		private static final String DATABASE_CREATE = "create table if not exists "
				+ DATABASE_TABLE
				+ " ("
				+ KEY_ID
				+ " integer primary key autoincrement, "
				+ KEY_LATITUDE
				+ " real, "
				+ KEY_LONGITUDE
				+ " real, "
				+ KEY_INDEX
				+ " integer) ";

		public geopointDBOpenHelper(Context context, String name,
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

		@Override
		public void onUpgrade(SQLiteDatabase _db, int _oldVersion,
				int _newVersion) {
			Log.w(GeopointDBAdapter.class.getSimpleName(),
					"Upgrading from version " + _oldVersion + " to "
							+ _newVersion + ", which will destroy all old data");
			_db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
			onCreate(_db);
		}
	}

	public GeopointDBAdapter(Context _context) {
		context = _context;
		dbHelper = new geopointDBOpenHelper(context, DATABASE_NAME, null,
				DATABASE_VERSION);
	}

	public void close() {
		db.close();
	}

	public void open() throws SQLiteException {
		try {
			db = dbHelper.getWritableDatabase();
		} catch (SQLiteException ex) {
			db = dbHelper.getReadableDatabase();
		}
	}

	/**
	 * One ContentValues object is reused, and each pass overwrites all three keys before
	 * inserting. The method returns only the last insert's result: that row's _id, -1 if that
	 * insert failed, or 0 for an empty path. For example, a 3-point path with index 7 adds three
	 * rows whose data_id is 7.
	 */
	public long insertGeopoint(long index, PridetoPath _path) {
		long _rowId = 0;
		ContentValues dataValues = new ContentValues();
		final int size = _path.size();
		for (int i = 0; i < size; i++) {
			dataValues.put(KEY_LATITUDE, _path.get(i).getLatitudeE6());
			dataValues.put(KEY_LONGITUDE, _path.get(i).getLongitudeE6());
			dataValues.put(KEY_INDEX, index);
			_rowId = db.insert(DATABASE_TABLE, null, dataValues);
		}
		return _rowId;
	}

	/**
	 * Deletes a single point by its _id. It leaves the other points that share the same data_id.
	 */
	public boolean removeGeopoint(long _rowIndex) {
		if (db.delete(DATABASE_TABLE, KEY_ID + "=" + _rowIndex, null) > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns every point row with no ordering or filtering by data_id, and the caller must close
	 * the cursor.
	 */
	public Cursor getAllGeopointCursor() {
		return db.query(DATABASE_TABLE, new String[] { KEY_ID, KEY_LATITUDE,
				KEY_LONGITUDE, KEY_INDEX }, null, null, null, null, null);
	}

	/**
	 * Returns a cursor positioned on the matched row, or throws SQLException when no row has that
	 * _id.
	 */
	public Cursor setCursorGeopoint(long _rowIndex) throws SQLException {
		Cursor result = db.query(true, DATABASE_TABLE, new String[] { KEY_ID,
				KEY_LATITUDE, KEY_LONGITUDE, KEY_INDEX }, KEY_ID + "="
				+ _rowIndex, null, null, null, null, null);
		if ((result.getCount() == 0) || !result.moveToFirst()) {
			result.close();
			throw new SQLException("No to do items found for row: " + _rowIndex);
		}
		return result;
	}
}
