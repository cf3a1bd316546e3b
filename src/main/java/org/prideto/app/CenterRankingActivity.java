/*
 * Ranks the runs saved in the diary, longest distance first, showing each distance in the unit
 * that the "Unit" preference names (1 m, 2 km, 3 mile).
 */
package org.prideto.app;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

import org.prideto.adapter.MenuListAdapter;
import org.prideto.domain.DiaryDBAdapter;

public class CenterRankingActivity extends Activity {

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_ranking_activity);

		// The two lists run in parallel: index i of distances and index i of dates come from the
		// same diary row.
		ArrayList<Integer> distances = new ArrayList<Integer>();
		ArrayList<String> dates = new ArrayList<String>();
		DiaryDBAdapter diaryDBAdapter = new DiaryDBAdapter(this);
		diaryDBAdapter.open();
		Cursor cursor = diaryDBAdapter.getAllDiaryCursor();
		while (cursor.moveToNext()) {
			distances.add(cursor.getInt(DiaryDBAdapter.DISTANCE_COLUMN));
			dates.add(cursor.getString(DiaryDBAdapter.DATE_COLUMN));
		}
		cursor.close();
		diaryDBAdapter.close();

		ArrayList<Integer> order = new ArrayList<Integer>();
		for (int i = 0; i < distances.size(); i++) order.add(i);
		// Indices are sorted rather than distances, so each distance keeps its date. The
		// comparator b minus a gives the longest first: distances [1200, 3400] give order [1, 0].
		// Collections.sort is stable, so equal distances stay in cursor order.
		Collections.sort(order, (a, b) -> distances.get(b) - distances.get(a));

		// With no stored Unit the default 1 applies; any value other than 2 or 3 prints metres.
		int unit = getSharedPreferences(PreferenceUnitActivity.MYPREFS, MODE_PRIVATE).getInt("Unit", 1);
		DecimalFormat f = new DecimalFormat("0.00");
		String[] rows = new String[order.size()];
		for (int rank = 0; rank < rows.length; rank++) {
			int distance = distances.get(order.get(rank));
			String text = distance + " m";
			// Kilometres divide by 1000 and miles by 1609.344, each printed to two decimals: 3400
			// m gives 3.40 km or 2.11 mile.
			if (unit == 2) text = f.format(distance / 1000.0) + " km";
			else if (unit == 3) text = f.format(distance / 1609.344) + " mile";
			// The rank shown is the loop index plus one, followed by the distance text, two spaces
			// and the stored date.
			rows[rank] = (rank + 1) + ". " + text + "  " + dates.get(order.get(rank));
		}

		ListView lv = (ListView) findViewById(R.id.centerRankingListView);
		lv.setAdapter(new MenuListAdapter(rows, this));
	}
}
