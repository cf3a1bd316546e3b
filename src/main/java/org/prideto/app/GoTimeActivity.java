/*
 * Run screen that shows time left instead of time elapsed, counting down from a target in seconds
 * passed by the time picker; distance, speed and calories are shown as in the base run screen.
 */
package org.prideto.app;

import android.content.Intent;
import android.os.Bundle;

/**
 * Run with a selected time; the elapsed field counts down from that time.
 */
public class GoTimeActivity extends GoBasicActivity {

	
	private int time;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		Intent intent = getIntent();
		// Read before super.onCreate so that time is already set when the base class's onCreate
		// runs; a missing extra gives 0.
		time = intent.getIntExtra("time",0);

		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void updateText()
	{
        int distance = status.getDistance();

    	// Distances of 1000 or more are divided by 1000 and shown in km, so 2500 becomes 2.5
    	// formatted with f; smaller values are shown as whole meters.
    	if (distance >= 1000)
    		distanceText.setText(f.format(distance/1000.) + " km");
        else
        	distanceText.setText(distance + " m");
		
        int elapsed = status.getElapsed();
        
        int temp_elapsed = 0;
        // Counts down while under the target: time 600 and elapsed 125 give 475, shown as "7 m 55
        // s". Once elapsed reaches the target, the raw elapsed value is shown instead, so with
        // time 0 the display always counts up.
        if(elapsed < time)
          	temp_elapsed = time - elapsed;
        else
        	temp_elapsed = elapsed;
        // 3725 seconds gives h 1, min 2, sec 5; the hour part is left out when h is 0.
        int h	= (temp_elapsed / 3600);
        int min = (temp_elapsed % 3600) / 60 ;     
        int sec = (temp_elapsed % 60);
        
        if(h == 0)
        {
        	elapsedText.setText(min + " m " + sec + " s");
        }
        else
        {
        	elapsedText.setText(h + "h " + min + " m " + sec + " s");
        }
		
        speedText.setText(f.format(status.getSpeed()) + " m/s");
		caloriesText.setText(f.format(status.getCalories()) + " Kcal");

	}

}
