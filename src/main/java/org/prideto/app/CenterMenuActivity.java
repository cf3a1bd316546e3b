/*
 * Top menu screen: a list built from the menu_center string array opens one of four sub-screens
 * depending on the tapped row, and a back button closes the screen.
 */
package org.prideto.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import org.prideto.adapter.MenuListAdapter;

public class CenterMenuActivity extends Activity {

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_menu_activity);
		
		// リストビューの設定
		ListView lv = (ListView) findViewById(R.id.centerMenuListView);
		String[] menuStrings = getResources().getStringArray(R.array.menu_center);
		// The activity is passed as the context the adapter uses to inflate its rows.
		MenuListAdapter adapter = new MenuListAdapter(menuStrings, this);
		lv.setAdapter(adapter);
		
		// リストビューに対するイベントリスナ
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// This branches on row position, not on text, so the entries in
				// R.array.menu_center must stay in this order; any position past 3 does nothing.
				switch(position){
				case 0: // コース一覧
					Intent course = new Intent(CenterMenuActivity.this, CenterCourseActivity.class);
					startActivity(course);
					break;
				case 1: // コーチ設定
					Intent coach = new Intent(CenterMenuActivity.this, CenterCoachActivity.class);
					startActivity(coach);
					break;
				case 2: // ランニング仲間
					Intent message = new Intent(CenterMenuActivity.this, CenterMessageActivity.class);
					startActivity(message);
					break;
				case 3: // ランキング
					Intent ranking = new Intent(CenterMenuActivity.this, CenterRankingActivity.class);
					startActivity(ranking);
					break;
				}
			}
		});

		// もどるボタンの設定
		Button backButton = (Button) findViewById(R.id.BackButton);
		backButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Closing the activity removes it from the back stack, revealing the screen
				// beneath.
				finish();
			}
		});

	}
}
