/*
 * Shows the preference list and opens a separate settings screen for each of its first six rows.
 * The rows come from a string array resource handed to the shared menu adapter. A tap is turned
 * into an explicit intent by its position alone, so each settings screen runs as its own activity
 * on top of this one. The back button just finishes this activity.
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

public class PreferenceMenuActivity extends Activity {

	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.preference_menu_activity);

		// Menu
		ListView lv = (ListView) findViewById(R.id.preference_menu_list_view);

		String[] menuStrings = getResources().getStringArray(R.array.menu_preference);
		
		MenuListAdapter adapter = new MenuListAdapter(menuStrings, this);

		lv.setAdapter(adapter);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
								
				// Dispatch is by position only, so the case order must match the entry order of
				// the menu_preference array; reordering that array without this switch opens the
				// wrong screen. Position 2, for example, starts the unit screen.
				switch(position)
				{
				case 0:
				
					Intent profileIntent = new Intent(PreferenceMenuActivity.this,PreferenceProfileActivity.class);
					PreferenceMenuActivity.this.startActivity(profileIntent);
					
					break;
				case 1:
					Intent voiceIntent = new Intent(PreferenceMenuActivity.this,PreferenceVoiceActivity.class);
					PreferenceMenuActivity.this.startActivity(voiceIntent);
					
					break;
				case 2:
					Intent unitIntent = new Intent(PreferenceMenuActivity.this,PreferenceUnitActivity.class);
					PreferenceMenuActivity.this.startActivity(unitIntent);
					
					break;
				case 3:
					Intent musicIntent = new Intent(PreferenceMenuActivity.this,PreferenceMusicActivity.class);
					PreferenceMenuActivity.this.startActivity(musicIntent);
					
					break;
				case 4:
					Intent planIntent = new Intent(PreferenceMenuActivity.this,PreferencePlanActivity.class);
					PreferenceMenuActivity.this.startActivity(planIntent);
					
					break;
				case 5:
					Intent themeIntent = new Intent(PreferenceMenuActivity.this,PreferenceThemeActivity.class);
					PreferenceMenuActivity.this.startActivity(themeIntent);
					
					break;

				// Rows past position 5, if the array has any, do nothing.
				default:
					break;
				}
				
			}
		});
		
		// Back button
        Button backButton = (Button) findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
				
            	PreferenceMenuActivity.this.finish();
            	
            }
        });
      
	}
	
}
