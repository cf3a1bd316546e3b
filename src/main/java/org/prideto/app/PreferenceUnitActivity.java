/*
 * Lets the user pick a distance unit from a list, stores the choice as an integer under the key
 * Unit in the mySharedPreferences file and confirms each tap with a toast. The preferences and one
 * editor are fetched when the click listener is built and reused for every tap.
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

public class PreferenceUnitActivity extends Activity {
	
    /**
     * Same file name as PreferenceVoiceActivity uses, so both screens write into one preferences
     * file under different keys.
     */
    public static final String MYPREFS = "mySharedPreferences";

	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.preference_unit_activity);

		// Menu
		ListView lv = (ListView) findViewById(R.id.preference_unit_menu_list_view);

		String[] menuStrings = getResources().getStringArray(R.array.menu_preference_unit);
		
		MenuListAdapter adapter = new MenuListAdapter(menuStrings, this);

		lv.setAdapter(adapter);

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			// MODE_PRIVATE: only this app can read the file.
		
			final SharedPreferences mySharedPreferences = getSharedPreferences(MYPREFS,MODE_PRIVATE);
			final SharedPreferences.Editor editor = mySharedPreferences.edit();

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
								
				
				// The stored value is position plus one, for example the third row stores Unit =
				// 3; commit writes synchronously before the handler returns.
				switch(position)
				{
				case 0:
					Toast.makeText(PreferenceUnitActivity.this, "Meter", Toast.LENGTH_SHORT).show();
					editor.putInt("Unit", 1);
					editor.commit();
					break;
				case 1:
					Toast.makeText(PreferenceUnitActivity.this, "Kilometer", Toast.LENGTH_SHORT).show();
					editor.putInt("Unit", 2);
					editor.commit();
					break;
				case 2:
					Toast.makeText(PreferenceUnitActivity.this, "Mile", Toast.LENGTH_SHORT).show();
					
					editor.putInt("Unit", 3);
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
				
            	PreferenceUnitActivity.this.finish();
            	
            }
        });
      
	}
	
}
