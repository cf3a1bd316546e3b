/*
 * Shows the plan choices from a string array resource and answers a tap with a short toast naming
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

public class PreferencePlanActivity extends Activity {

	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.preference_plan_activity);

		// Menu
		ListView lv = (ListView) findViewById(R.id.preference_plan_menu_list_view);

		String[] menuStrings = getResources().getStringArray(R.array.menu_preference_plan);
		
		MenuListAdapter adapter = new MenuListAdapter(menuStrings, this);

		lv.setAdapter(adapter);

		// The listener reads only the tapped position; the view and id arguments are ignored.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
								
				
				// Positions 0 to 3 each map to one fixed toast text, so this switch depends on the
				// row order of menu_preference_plan; any later row falls to the default and shows
				// nothing.
				switch(position)
				{
				case 0:
					Toast.makeText(PreferencePlanActivity.this, "Plan A", Toast.LENGTH_SHORT).show();
					break;
				case 1:
					Toast.makeText(PreferencePlanActivity.this, "Plan B", Toast.LENGTH_SHORT).show();
					break;
				case 2:
					Toast.makeText(PreferencePlanActivity.this, "Plan C", Toast.LENGTH_SHORT).show();
					break;
				case 3:
					Toast.makeText(PreferencePlanActivity.this, "Download", Toast.LENGTH_SHORT).show();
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
				
            	PreferencePlanActivity.this.finish();
            	
            }
        });
      
	}
	
}
