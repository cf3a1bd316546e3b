/*
 * Shows a list of distance choices from a string array and launches a run screen for the chosen
 * one. The tapped row's position picks the case: the first four rows start GoDistanceActivity with
 * an integer "distance" extra, and the fifth opens CustomDistanceSelect with no extra. The back
 * button finishes this activity and returns to whatever started it.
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

public class GoDistanceSelectActivity extends Activity
{
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.go_distance_select_activity);
       
        ListView lv = (ListView) findViewById(R.id.distance_select_list);
       
        // The switch below maps positions 0 to 4 to fixed targets, so the order of items in this
        // array must match those cases; a row past index 4 does nothing when tapped.
        String[] items = getResources().getStringArray(R.array.menu_go_distance);
        MenuListAdapter adapter = new MenuListAdapter(items, this);
        lv.setAdapter(adapter);
       
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	
        	@Override
    	    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        	 switch(position)
        	 {
        	 case 0:
        		 Intent run1km = new Intent(GoDistanceSelectActivity.this, GoDistanceActivity.class);
        		 // The receiving activity reads this under the key "distance"; positions 1 to 3
        		 // pass 3000, 5000 and 10000 the same way.
        		 run1km.putExtra("distance", 1000);
        		 startActivity(run1km);
        		 break;        	 
        	 case 1:
        		 Intent run3km = new Intent(GoDistanceSelectActivity.this, GoDistanceActivity.class);
        		 run3km.putExtra("distance", 3000);        		 
        		 startActivity(run3km);
        		 break;        	 
        	 case 2:
        		 Intent run5km = new Intent(GoDistanceSelectActivity.this, GoDistanceActivity.class);
        		 run5km.putExtra("distance", 5000);
        		 startActivity(run5km);
        		 break;        	 
        	 case 3:
        		 Intent run10km = new Intent(GoDistanceSelectActivity.this, GoDistanceActivity.class);
        		 run10km.putExtra("distance", 10000);
        		 startActivity(run10km);
        		 break;        	 
        	 case 4:
        		 // No distance extra is attached here; the value is left to the custom selection
        		 // screen.
        		 Intent customDistance = new Intent(GoDistanceSelectActivity.this, CustomDistanceSelect.class);
        		 startActivity(customDistance);
        		 break;					    	 			    	     
        	 }
    	    }
        });
        
    	Button backButton = (Button) findViewById(R.id.back_button);

    	backButton.setOnClickListener(new View.OnClickListener() {
    	    public void onClick(View v) {            
            	
    	        {
    	            
    	        	// Only this activity is closed; the menu that launched it stays on the back
    	        	// stack.
    	        	finish();
    			    
    	        }
    		     
    	    }
    	});        

	}	
	
}
