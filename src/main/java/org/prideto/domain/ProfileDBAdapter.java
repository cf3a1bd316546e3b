/*
 * Stores user profiles in a profile table in prideto.db and converts between rows and UserProfile
 * objects. The constructor only sets up the SQLiteOpenHelper. open must be called before any other
 * method because the insert, update, delete and query methods all go through the db handle it
 * sets, and close releases that handle. Each row has an autoincrement _id. insertProfile returns
 * that _id, and the other methods take it as _rowIndex.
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

import org.prideto.type.UserProfile;

public class ProfileDBAdapter {

	/**
	 * The _COLUMN values are positions in the projection arrays the queries pass, in the same
	 * order as the KEY_ names.
	 */
	public static final String KEY_ID = "_id";
	public static final int ID_COLUMN = 0;
	public static final String KEY_NAME = "name";
	public static final int NAME_COLUMN = 1;
	public static final String KEY_AGE = "age";
	public static final int AGE_COLUMN = 2;
	public static final String KEY_GENDER = "gender";
	public static final int GENDER_COLUMN = 3;
	public static final String KEY_HEIGHT = "height";
	public static final int HEIGHT_COLUMN = 4;
	public static final String KEY_WEIGHT = "weight";
	public static final int WEIGHT_COLUMN = 5;

	/**
	 * The profile table lives in the same prideto.db file and at the same version as the diary and
	 * geopoint tables.
	 */
	private static final String DATABASE_TABLE = "profile";

	private profileDBOpenHelper dbHelper;
	private SQLiteDatabase db;
	private static final String DATABASE_NAME = "prideto.db";
	private static final int DATABASE_VERSION = 1;
	private final Context context;

	private static class profileDBOpenHelper extends SQLiteOpenHelper {
		/**
		 * name is the only required column. age, gender, height and weight are integer columns
		 * that may be null.
		 */
		private static final String DATABASE_CREATE = "create table if not exists "
				+ DATABASE_TABLE
				+ " ("
				+ KEY_ID
				+ " integer primary key autoincrement, "
				+ KEY_NAME
				+ " text not null, "
				+ KEY_AGE
				+ " integer, "
				+ KEY_GENDER
				+ " integer, "
				+ KEY_HEIGHT
				+ " integer, "
				+ KEY_WEIGHT + " integer); ";

		public profileDBOpenHelper(Context context, String name,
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
		 * Any version change drops and recreates the table, so every stored profile is lost.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase _db, int _oldVersion,
				int _newVersion) {
			Log.w(ProfileDBAdapter.class.getSimpleName(),
					"Upgrading from version " + _oldVersion + " to "
							+ _newVersion + ", which will destroy all old data");
			_db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
			onCreate(_db);
		}

	}

	public ProfileDBAdapter(Context _context) {
		context = _context;
		dbHelper = new profileDBOpenHelper(context, DATABASE_NAME, null,
				DATABASE_VERSION);
	}

	public void close() {
		db.close();
	}

	/**
	 * If a writable handle can't be obtained, a read-only one is used, which leaves the adapter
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
	 * Returns the _id that autoincrement gives the new row, or -1 if the insert fails.
	 */
	public long insertProfile(UserProfile _profile) {
		ContentValues profileValues = new ContentValues();
		profileValues.put(KEY_NAME, _profile.getName());
		profileValues.put(KEY_AGE, _profile.getAge());
		profileValues.put(KEY_GENDER, _profile.getGender());
		profileValues.put(KEY_HEIGHT, _profile.getHeight());
		profileValues.put(KEY_WEIGHT, _profile.getWeight());
		return db.insert(DATABASE_TABLE, null, profileValues);
	}

	/**
	 * Returns true when a row with that _id was deleted, and false when no row matched.
	 */
	public boolean removeProfile(long _rowIndex) {
		if (db.delete(DATABASE_TABLE, KEY_ID + "=" + _rowIndex, null) > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Writes all five fields, so every stored value of the row is overwritten even if it is
	 * unchanged. The method returns true only if a row with that _id existed and was updated.
	 */
	public boolean updateProfile(long _rowIndex, UserProfile _profile) {
		ContentValues profileValues = new ContentValues();
		profileValues.put(KEY_NAME, _profile.getName());
		profileValues.put(KEY_AGE, _profile.getAge());
		profileValues.put(KEY_GENDER, _profile.getGender());
		profileValues.put(KEY_HEIGHT, _profile.getHeight());
		profileValues.put(KEY_WEIGHT, _profile.getWeight());
		if (db.update(DATABASE_TABLE, profileValues, KEY_ID + "=" + _rowIndex,
				null) > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns every profile row with no ordering, and the caller must read and close the cursor.
	 */
	public Cursor getAllProfileCursor() {
		return db.query(DATABASE_TABLE, new String[] { KEY_ID, KEY_NAME,
				KEY_AGE, KEY_GENDER, KEY_HEIGHT, KEY_WEIGHT }, null, null,
				null, null, null);
	}

	/**
	 * On success, the cursor is already on the matching row. When no row has that _id, the method
	 * throws SQLException rather than returning an empty cursor.
	 */
	public Cursor setCursorProfile(long _rowIndex) throws SQLException {
		Cursor result = db.query(true, DATABASE_TABLE, new String[] { KEY_ID,
				KEY_NAME, KEY_AGE, KEY_GENDER, KEY_HEIGHT, KEY_WEIGHT },
				KEY_ID + "=" + _rowIndex, null, null, null, null, null);
		if (result.getCount() == 0 || !result.moveToFirst()) {
			result.close();
			throw new SQLException("No to do items found for row: " + _rowIndex);
		}
		return result;
	}

	/**
	 * Runs the same single-row query as setCursorProfile and builds a UserProfile from it. The
	 * fields are read by position, for example NAME_COLUMN 1 is the entry right after _id.
	 */
	public UserProfile getUserProfile(long _rowIndex) throws SQLException {
		Cursor cursor = db.query(true, DATABASE_TABLE, new String[] { KEY_ID,
				KEY_NAME, KEY_AGE, KEY_GENDER, KEY_HEIGHT, KEY_WEIGHT },
				KEY_ID + "=" + _rowIndex, null, null, null, null, null);
		if (cursor.getCount() == 0 || !cursor.moveToFirst()) {
			cursor.close();
			throw new SQLException("No to do items found for row: " + _rowIndex);
		}
		String name = cursor.getString(NAME_COLUMN);
		int age = cursor.getInt(AGE_COLUMN);
		int gender = cursor.getInt(GENDER_COLUMN);
		int height = cursor.getInt(HEIGHT_COLUMN);
		int weight = cursor.getInt(WEIGHT_COLUMN);
		cursor.close();
		return new UserProfile(name, age, gender, height, weight);
	}

}
