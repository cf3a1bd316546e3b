/*
 * Top menu of run modes: a list built from a string array where each position opens a different
 * screen. Position 0 starts a plain run, 1 and 2 open the time and distance pickers, 3 only shows
 * a toast message, and 4 opens the music list. The back button closes the menu.
 */
package org.prideto.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import org.prideto.adapter.MenuListAdapter;

public class GoMenuActivity extends Activity
{
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.go_menu_activity);
       
        ListView lv = (ListView) findViewById(R.id.goMenuListView);
       
        // Row order in this array must line up with the switch cases below; positions past 4 match
        // no case and do nothing.
        String[] items = getResources().getStringArray(R.array.menu_go);
        MenuListAdapter adapter = new MenuListAdapter(items, this);
        lv.setAdapter(adapter);
       
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	
        	@Override
    	    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        	 switch(position)
        	 {
        	 case 0:
        		 Intent goBasic = new Intent(GoMenuActivity.this, GoBasicActivity.class);
        		 startActivity(goBasic);
        		 break;        	 
        	 case 1:
        		 Intent goTime = new Intent(GoMenuActivity.this, GoTimeSelectActivity.class);
        		 startActivity(goTime);
        		 break;        	 
        	 case 2:
        		 Intent goDist = new Intent(GoMenuActivity.this, GoDistanceSelectActivity.class);        		         		  		 
        		 startActivity(goDist);
        		 break;        	 
        	 case 3:
        		 // This row launches nothing; it only shows a short message from resources and
        		 // leaves the user on the menu.
        		 Toast.makeText(GoMenuActivity.this, getResources().getString(R.string.go_coaching), Toast.LENGTH_SHORT).show();
        		 break;        	 
        	 case 4:
        		 // The music list finishes itself from its own go button, which brings the user
        		 // back here.
        		 Intent musicList = new Intent(GoMenuActivity.this, MusicListActivity.class);
        		 startActivity(musicList);
        		 break;					    	 			    	     
        	 }
    	    }
        });
        
    	Button backButton = (Button) findViewById(R.id.BackButton);

    	backButton.setOnClickListener(new View.OnClickListener() {
    	    public void onClick(View v) {            
            	
    	        {
    	            
    	        	finish();
    			    
    	        }
    		     
    	    }
    	});        

	}
}
