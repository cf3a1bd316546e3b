/*
 * Lets the user pick one of four time intervals from a list and saves the choice as an integer
 * under the key voice in the mySharedPreferences file, showing a toast for each tap. The listener
 * fetches the preferences and one editor when it is built and reuses them for every tap; the back
 * button finishes the activity.
 */
package org.prideto.app;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import org.prideto.adapter.MenuListAdapter;

public class PreferenceVoiceActivity extends Activity {
	
    public static final String MYPREFS = "mySharedPreferences";

	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.preference_voice_activity);

		// Menu
		ListView lv = (ListView) findViewById(R.id.preference_voice_menu_list_view);

		String[] menuStrings = getResources().getStringArray(R.array.menu_preference_voice);
		
		MenuListAdapter adapter = new MenuListAdapter(menuStrings, this);

		lv.setAdapter(adapter);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			// MODE_PRIVATE; the file name matches PreferenceUnitActivity, so
			// this screen's voice key sits beside that screen's Unit key.
			final SharedPreferences mySharedPreferences = getSharedPreferences(MYPREFS,MODE_PRIVATE);
			final SharedPreferences.Editor editor = mySharedPreferences.edit();

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
								
				
				// The stored value is position plus one: 10 seconds is 1, 1 minute 2, 5 minutes 3
				// and 10 minutes 4, so readers of the key get these codes, not durations.
				switch(position)
				{
				case 0:
					Toast.makeText(PreferenceVoiceActivity.this, "10 Seconds", Toast.LENGTH_SHORT).show();
					editor.putInt("voice", 1);
					editor.commit();
					break;
				case 1:
					Toast.makeText(PreferenceVoiceActivity.this, "1 Minutes", Toast.LENGTH_SHORT).show();
					editor.putInt("voice", 2);
					editor.commit();
					break;
				case 2:
					Toast.makeText(PreferenceVoiceActivity.this, "5 Minutes", Toast.LENGTH_SHORT).show();
					
					editor.putInt("voice", 3);
					editor.commit();
					break;
				case 3:
					Toast.makeText(PreferenceVoiceActivity.this, "10 Minutes", Toast.LENGTH_SHORT).show();
					editor.putInt("voice", 4);
					editor.commit();
					break;		

				default:
					break;
				}
				
			}
		});
		
		// Back button
        Button backButton = (Button) findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
				
            	PreferenceVoiceActivity.this.finish();
            	
            }
        });
      
	}
	
}
