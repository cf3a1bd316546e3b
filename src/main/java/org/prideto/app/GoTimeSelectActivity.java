/*
 * Lists time choices from a string array and starts the timed run for the chosen row. Positions 0
 * to 2 launch GoTimeActivity with a "time" extra in seconds, position 3 opens CustomTimeSelect
 * with no extra, and the back button finishes this screen.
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

public class GoTimeSelectActivity extends Activity
{
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.go_time_select_activity);
       
        // The array order must match the four switch cases below; any further row does nothing
        // when tapped.
        String[] items = getResources().getStringArray(R.array.menu_go_time);
      
        ListView lv = (ListView) findViewById(R.id.time_select_list);
       
        MenuListAdapter menuAdapter = new MenuListAdapter(items, this);
               
        lv.setAdapter(menuAdapter);
        
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	
        	@Override
    	    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        	 switch(position)
        	 {
        	 case 0:
        		 Intent run10min = new Intent(GoTimeSelectActivity.this, GoTimeActivity.class);
        		 // 600 seconds is ten minutes, and positions 1 and 2 pass 1800 and 3600, thirty
        		 // and sixty minutes. GoTimeActivity counts down from this value and uses 0 if the
        		 // key is absent.
        		 run10min.putExtra("time", 600);
        		 startActivity(run10min);
        		 break;        	 
        	 case 1:
        		 Intent run30min = new Intent(GoTimeSelectActivity.this, GoTimeActivity.class);
        		 run30min.putExtra("time", 1800);
        		 startActivity(run30min);
        		 break;        	 
        	 case 2:
        		 Intent run60min = new Intent(GoTimeSelectActivity.this, GoTimeActivity.class);
        		 run60min.putExtra("time", 3600);
        		 startActivity(run60min);
        		 break;        	 
        	 case 3:
        		 // No time extra is set here, which leaves the value to the custom picker.
        		 Intent customTime = new Intent(GoTimeSelectActivity.this, CustomTimeSelect.class);
        		 startActivity(customTime);
        		 break;					    	 		    	 		    	 
        	 }
    	    }
        });
        
    	Button backButton = (Button) findViewById(R.id.back_button);

    	backButton.setOnClickListener(new View.OnClickListener() {
    	    public void onClick(View v) {            
            	
    	        {
    	            
    	        	finish();
    			    
    	        }
    		     
    	    }
    	});        

	}

}
