/*
 * Shows the coach choices of the center from a string array resource and answers a tap with a
 * short toast of its text; the back button finishes the activity.
 */
package org.prideto.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import org.prideto.adapter.MenuListAdapter;

public class CenterCoachActivity extends Activity {

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_coach_activity);

		ListView lv = (ListView) findViewById(R.id.centerCoachListView);
		final String[] menuStrings = getResources().getStringArray(R.array.menu_center_coach);
		lv.setAdapter(new MenuListAdapter(menuStrings, this));

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Toast.makeText(CenterCoachActivity.this, menuStrings[position], Toast.LENGTH_SHORT).show();
			}
		});

		Button backButton = (Button) findViewById(R.id.back_button);
		backButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
