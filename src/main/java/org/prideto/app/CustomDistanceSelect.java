/*
 * Lets the user pick a run distance from two spinners, one for kilometres and one for metres. It
 * then starts GoDistanceActivity with the total in metres; cancel closes the screen.
 */
package org.prideto.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

public class CustomDistanceSelect extends Activity {
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_distance_select);
		
		final Spinner kiloSpinner =(Spinner)findViewById(R.id.kilo_spinner);	
		final Spinner metersSpinner = (Spinner)findViewById(R.id.meters_spinner);	

		//スピナー用のアダプターを作成
		ArrayAdapter<CharSequence> kiloAdapter =ArrayAdapter.createFromResource(this, R.array.kilo, android.R.layout.simple_spinner_item);	
		ArrayAdapter<CharSequence> metersAdapter =ArrayAdapter.createFromResource(this, R.array.meters, android.R.layout.simple_spinner_item);	
		// The dropdown layout is used only for the opened list, while the closed spinner keeps
		// simple_spinner_item.
		kiloAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		metersAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	
		//スピナーにアダプターを設定
		kiloSpinner.setAdapter(kiloAdapter);	
		metersSpinner.setAdapter(metersAdapter);

		//OK、キャンセルボタンの設定	
		Button goButton = (Button) findViewById(R.id.go_button);
		Button cancelButton = (Button) findViewById(R.id.cancel_button);

		goButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(CustomDistanceSelect.this, GoDistanceActivity.class);
				
				// Each selected item must be a String holding an integer; otherwise parseInt
				// throws a NumberFormatException that nothing here catches.
				int kilo = Integer.parseInt( (String) kiloSpinner.getSelectedItem());
				int meter = Integer.parseInt((String) metersSpinner.getSelectedItem());
								
				// This is the total in metres: 5 km and 500 m give 5 * 1000 + 500 = 5500, which
				// GoDistanceActivity reads under the same "distance" key.
				intent.putExtra("distance", kilo * 1000 + meter);
				startActivity(intent);
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
