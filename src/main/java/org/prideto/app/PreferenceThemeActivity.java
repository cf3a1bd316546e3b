/*
 * Shows the theme choices from a string array resource and answers a tap with a short toast naming
 * the choice; nothing is stored or started, and the back button finishes the activity.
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

public class PreferenceThemeActivity extends Activity {

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.preference_theme_activity);

		// Menu
		ListView lv = (ListView) findViewById(R.id.preference_theme_menu_list_view);

		final String[] menuStrings = getResources().getStringArray(R.array.menu_preference_theme);
		
		MenuListAdapter adapter = new MenuListAdapter(menuStrings, this);

		lv.setAdapter(adapter);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				Toast.makeText(PreferenceThemeActivity.this, menuStrings[position], Toast.LENGTH_SHORT).show();
			}
		});
		
		// Back button
        Button backButton = (Button) findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
				
            	PreferenceThemeActivity.this.finish();
            	
            }
        });
      
	}
	
}
