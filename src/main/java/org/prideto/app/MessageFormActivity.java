/*
 * Form with a text body that posts a new message through CenterClient on save and closes on back.
 * Each save click builds a fresh Message from the current text and sends it; the text field keeps
 * its contents afterwards, so another click sends the same text again.
 */
package org.prideto.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import org.prideto.client.CenterClient;
import org.prideto.type.Message;

/**
 * Form for writing a message.
 */
public class MessageFormActivity extends Activity {
	
	protected View.OnClickListener saveListener = new View.OnClickListener() {
	    public void onClick(View v) {            
        	
	    	// A new client is made on every click, and nothing is kept between saves.
	    	CenterClient centerClient = new CenterClient();
	    	
	        {

	        	Message newMessage = new Message();
	        	
	            EditText editTextBody = (EditText)findViewById(R.id.EditTextBody);
	            
	            newMessage.setBody(editTextBody.getText().toString());
	            // Every message sent from this form carries the user id 2.
	            newMessage.setUserId(2);
	            
	            centerClient.createMessage(newMessage);
	            
	            // The toast appears as soon as createMessage returns.
	            Toast.makeText(MessageFormActivity.this, "Saved", Toast.LENGTH_SHORT).show();

	        }
		     
	    }
	};

	protected View.OnClickListener backListener = new View.OnClickListener() {
	    public void onClick(View v) {            
        	
	        {
	            
	        	finish();
			    
	        }
		     
	    }
	};	
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.message_form_activity);
		
		// Both listeners are fields built before onCreate, so they can be attached straight away.
		findViewById(R.id.save_button).setOnClickListener(saveListener);
		findViewById(R.id.back_button).setOnClickListener(backListener);
		
	}

}
