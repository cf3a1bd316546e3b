/*
 * Lists the runs saved in the diary table, one row each with its date, distance, time, speed and
 * calories, in the cursor's order.
 */
package org.prideto.app;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.prideto.adapter.MenuListAdapter;
import org.prideto.domain.DiaryDBAdapter;

public class DiaryMenuActivity extends Activity {

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.diary_menu_activity);

		// The 0.00 pattern always prints two decimals, so a speed of 2.0 shows as 2.00.
		DecimalFormat f = new DecimalFormat("0.00");
		ArrayList<String> rows = new ArrayList<String>();
		DiaryDBAdapter diaryDBAdapter = new DiaryDBAdapter(this);
		diaryDBAdapter.open();
		Cursor cursor = diaryDBAdapter.getAllDiaryCursor();
		// Each cursor row gives one list row; an empty table leaves the list blank.
		while (cursor.moveToNext()) {
			// Distance and time are read as integers with fixed m and s suffixes; only speed and
			// calories pass through the formatter.
			rows.add(cursor.getString(DiaryDBAdapter.DATE_COLUMN) + "  "
					+ cursor.getInt(DiaryDBAdapter.DISTANCE_COLUMN) + " m  "
					+ cursor.getInt(DiaryDBAdapter.TIME_COLUMN) + " s  "
					+ f.format(cursor.getDouble(DiaryDBAdapter.SPEED_COLUMN)) + " m/s  "
					+ f.format(cursor.getDouble(DiaryDBAdapter.CALORIE_COLUMN)) + " Kcal");
		}
		// The rows are already copied into strings, so the cursor and database can be closed
		// before the adapter is built.
		cursor.close();
		diaryDBAdapter.close();

		ListView lv = (ListView) findViewById(R.id.diary_menu_list_view);
		// toArray with an empty array returns a new array sized to the rows.
		lv.setAdapter(new MenuListAdapter(rows.toArray(new String[0]), this));
	}
}
