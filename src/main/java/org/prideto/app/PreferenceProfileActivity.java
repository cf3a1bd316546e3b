/*
 * Edits the stored user profile through a form of name, age, gender, height and weight fields. On
 * creation it opens the profile database adapter, binds the form views, fills the gender spinner
 * and loads the profile cursor, copying its first row, if any, into the form. Saving reads the
 * form back, updates that first row by its id or inserts a new row when the cursor is empty, then
 * closes the screen. A non-numeric age, weight or height shows an error toast and keeps the form
 * open.
 */
package org.prideto.app;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import org.prideto.domain.ProfileDBAdapter;
import org.prideto.type.UserProfile;

public class PreferenceProfileActivity extends Activity {

	
	ProfileDBAdapter profileDBAdapter;
	Cursor profileCursor;
	UserProfile profile = new UserProfile();
	EditText name, age,weight,height;
	Spinner gender;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.user_profile_form_activity);
		
		profileDBAdapter = new ProfileDBAdapter(this);
	
		profileDBAdapter.open();
		
		name = (EditText) findViewById(R.id.EditTextName);
		age = (EditText) findViewById(R.id.EditTextAge);
		gender = (Spinner) findViewById(R.id.SpinnerGender);
		height = (EditText) findViewById(R.id.EditTextHeight);
		weight = (EditText) findViewById(R.id.EditTextWeight);
		
	
		// Order matters: the view fields must be bound before populateSpinners uses gender, and
		// the spinner needs its adapter before displayProfile selects the stored gender position.
		populateSpinners();		
		populateProfile();
		
		
		// Save button
        Button saveButton = (Button) findViewById(R.id.save_button);
        saveButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
				updateProfile();
            }
        });
	
		
		// Back button
        Button backButton = (Button) findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
				
            	PreferenceProfileActivity.this.finish();
            	
            }
        });
      
	}
	
	

	protected void updateProfile() {
		
		String _name = name.getText().toString();
		// Gender is stored as the spinner's selected position, not its text, so the order of the
		// gender_options array fixes what each stored number means.
		Integer _gender = gender.getSelectedItemPosition();
		
		try{
			// parseInt throws NumberFormatException on empty or non-numeric text, which skips the
			// database write and lands in the catch below; input like 170 passes through as the
			// integer 170.
			Integer _age = Integer.parseInt(age.getText().toString()); 
			Integer _weight = Integer.parseInt(weight.getText().toString()); 
			Integer _height = Integer.parseInt(height.getText().toString()); 
			
			UserProfile profile = new UserProfile(_name,_age, _gender,_height,_weight);
			
			// Update the existing profile row, or insert one if none exists yet
			if(profileCursor.moveToFirst())
			{	
					// The cursor's id column is taken as the row id, so only the first row is ever
					// rewritten.
					long _id = profileCursor.getLong(ProfileDBAdapter.ID_COLUMN);
					profileDBAdapter.updateProfile(_id,profile);
				
			}
			else
			{
				profileDBAdapter.insertProfile(profile);
			}
			
			
			Toast.makeText(PreferenceProfileActivity.this, "Saved", Toast.LENGTH_SHORT).show();
			finish();

		}
		
		catch (NumberFormatException ex){
			
			Toast.makeText(PreferenceProfileActivity.this, "You must input number", Toast.LENGTH_SHORT).show();
		}

	}
	


	@Override
	protected void onDestroy() {
		profileDBAdapter.close();
		super.onDestroy();
	}

	private void populateSpinners() {
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
	                this, R.array.gender_options, android.R.layout.simple_spinner_item);
	        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	        gender.setAdapter(adapter);
		
	}
	
	private void populateProfile() {

		profileCursor = profileDBAdapter.getAllProfileCursor();
		// Ties the cursor to the activity lifecycle, so Android deactivates and requeries it as
		// the activity stops and restarts.
		startManagingCursor(profileCursor);
		
		displayProfile();
	}

	private void displayProfile() {
		
		String _name = "";
		Integer _age = 0;
		Integer _gender = 0;
		Integer _weight = 0;
		Integer _height = 0;
		
		// With no profile row the form stays empty; otherwise the columns after _id are read as name,
		// age, gender, height and weight.
		if(profileCursor.moveToFirst())
		{
			_name = profileCursor.getString(ProfileDBAdapter.NAME_COLUMN);
			_age = profileCursor.getInt(ProfileDBAdapter.AGE_COLUMN);
			_gender = profileCursor.getInt(ProfileDBAdapter.GENDER_COLUMN);
			
			_height = profileCursor.getInt(ProfileDBAdapter.HEIGHT_COLUMN);
			_weight = profileCursor.getInt(ProfileDBAdapter.WEIGHT_COLUMN);
			
			name.setText(_name);
			age.setText(_age.toString());
			height.setText(_height.toString());
			weight.setText(_weight.toString());
			gender.setSelection(_gender);
			}
		

	}
	
	
}
