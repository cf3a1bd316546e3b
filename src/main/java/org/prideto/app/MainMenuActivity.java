/*
 * Home screen: four image buttons lead to the run, preference, diary and center menus through one
 * shared click listener. On creation it makes sure the profile, diary and geopoint tables exist in
 * the prideto.db database, then opens a profile adapter to check for stored profiles. When no
 * profile row is found, it starts the profile preference screen on top of the menu so one can be
 * entered. The tables are created before the adapter is opened, so the profile query finds its
 * table even on first launch.
 */
package org.prideto.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import org.prideto.domain.DiaryDBAdapter;
import org.prideto.domain.ProfileDBAdapter;

public class MainMenuActivity extends Activity {
		/**
		 * Kept for the life of the activity; it is opened in onCreate and stays open alongside the
		 * cursor it produced until onDestroy closes both.
		 */
		ProfileDBAdapter profileDBAdapter;
		/**
		 * Result of the profile query; only its first row is tested, to tell whether any profile
		 * exists.
		 */
		Cursor profileCursor;
		
		DiaryDBAdapter diaryDBAdapter;
		Cursor diaryCursor;
		
        public void onCreate(Bundle savedInstanceState) {
           super.onCreate(savedInstanceState);
           
           
           
           setContentView(R.layout.main_menu_activity);
           
           
           
           ImageButton main_1 = (ImageButton) findViewById(R.id.main_1);
           ImageButton main_2 = (ImageButton) findViewById(R.id.main_2);
           ImageButton main_3 = (ImageButton) findViewById(R.id.main_3);
           ImageButton main_4 = (ImageButton) findViewById(R.id.main_4);
          
           // listener is a field initialised before onCreate runs, so it is already set when
           // attached here; it tells the four buttons apart by view id.
           main_1.setOnClickListener(listener);
           main_2.setOnClickListener(listener);
           main_3.setOnClickListener(listener);
           main_4.setOnClickListener(listener);
           
           // All three helpers open the same prideto.db file and run create-if-not-exists
           // statements, so calling them on every launch leaves existing tables and rows in place.
           openProfileDB();
           openDiaryDB();
           openGeoPointDB();
           profileDBAdapter= new ProfileDBAdapter(this);
           
           profileDBAdapter.open();
           
           profileCursor = profileDBAdapter.getAllProfileCursor();
           // No profile yet: ask the user to create one
           if(!profileCursor.moveToFirst())
           {
               Intent intent = new Intent(this, PreferenceProfileActivity.class);
               // The menu stays underneath, so finishing the profile screen returns here.
               startActivity(intent);        	
           }
          
           
       }

        @Override
        protected void onDestroy() {
           profileCursor.close();
           profileDBAdapter.close();
           super.onDestroy();
        }

        /**
         * Creates the geopoint table.
         */
        private void openGeoPointDB() {
        	  String DATABASE_NAME  	= "prideto.db";
        	  String DATABASE_TABLE 	= "geopoint";
        	  String KEY_ID 			= "_id";
        	  String KEY_LATITUDE  	    = "latitude"; 
        	  String KEY_LONGITUDE 		= "longitude";
        	  String KEY_INDEX   		= "data_id"; 
        	  // Geopoint rows hold an autoincrement id, latitude and longitude as real, and an
        	  // integer data_id.
        	  String DATABASE_CREATE    = "create table if not exists " + 
        			                      DATABASE_TABLE + " (" + KEY_ID
        	                          + " integer primary key autoincrement, "  
        			                  +  KEY_LATITUDE + " real, " + KEY_LONGITUDE  
        	                          +  " real, " + KEY_INDEX + " integer) ";        			           
        	  
	          // openOrCreateDatabase makes the file on first use and opens it otherwise;
	          // MODE_PRIVATE limits it to this app.
	          SQLiteDatabase db = openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);			       			   	          
              db.execSQL(DATABASE_CREATE); 
              db.close();
		}        
        
        /**
         * Creates the profile table.
         */
        private void openProfileDB() {
        	  String DATABASE_NAME  = "prideto.db";
        	  String DATABASE_TABLE = "profile";
        	  String KEY_ID 		= "_id";
        	  String KEY_NAME  	    = "name";
        	  String KEY_AGE 		= "age"; 
        	  String KEY_GENDER 	= "gender";
        	  String KEY_HEIGHT 	= "height";
        	  String KEY_WEIGHT 	= "weight";        
        	  // A profile row requires a name; age, gender, height and weight are integer columns
        	  // that may be null.
        	  String DATABASE_CREATE = "create table if not exists " + 
        			  				   DATABASE_TABLE + " (" + KEY_ID + " integer primary key autoincrement, " + KEY_NAME + " text not null, "    	    		               
        	    		               + KEY_AGE   + " integer, " + KEY_GENDER + " integer, " + KEY_HEIGHT + " integer, " + KEY_WEIGHT + " integer); "; 
        	  
  	          SQLiteDatabase db = openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);			       			   	          
              db.execSQL(DATABASE_CREATE);
              db.close();
		 }

		/**
         * Creates the diary table.
         */
        private void openDiaryDB() { 
        	 
        	  String DATABASE_NAME  = "prideto.db";
        	  String DATABASE_TABLE = "diary";	  
        	  
        	  String KEY_ID 		= "_id";
        	  String KEY_DATE 	  	= "date" ;
        	  String KEY_DISTANCE 	= "distance"; 
        	  String KEY_TIME 		= "time" ;
        	  String KEY_SPEED  	= "speed" ;
        	  String KEY_CALORIE 	= "calorie";
        	  	        	  	  
        	  // A diary row requires a date; distance, time, speed and calorie are real columns
        	  // that may be null.
        	  String DATABASE_CREATE = "create table if not exists " + DATABASE_TABLE + " (" + KEY_ID + " integer primary key autoincrement, "    	    		               
        	    		               + KEY_DATE + " date not null, "
								       + KEY_DISTANCE + " real, " 
        	    		               + KEY_TIME + " real, " 
        	    		               + KEY_SPEED + " real," + KEY_CALORIE + " real); "; 
        	  
	          SQLiteDatabase db = openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);			       			   	          
              db.execSQL(DATABASE_CREATE);
              db.close();
              
        }
        
    View.OnClickListener listener=new View.OnClickListener(){
    	
    	public void onClick(View v) {
    		
    		Intent next;
    		// Ids other than the four buttons match no case and start nothing.
    		switch (v.getId()) {
    		
    		case R.id.main_1:
    			next = new Intent(MainMenuActivity.this, GoMenuActivity.class);
    			startActivity(next);
    			break;
    			 				
    		case R.id.main_2:
    			next = new Intent(MainMenuActivity.this, PreferenceMenuActivity.class);
    			startActivity(next);
    			break;
    			
    		case R.id.main_3:
    			next = new Intent(MainMenuActivity.this, DiaryMenuActivity.class);
    			startActivity(next);
    			break;
    			
    		case R.id.main_4:
    			next = new Intent(MainMenuActivity.this, CenterMenuActivity.class);
    			startActivity(next);
    			break;
    			
    		}
    		
    		

    		
    	}
    	
    };
        
}
