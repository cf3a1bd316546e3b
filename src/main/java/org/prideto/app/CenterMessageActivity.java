/*
 * Lists the body of each message that the center answers to CenterClient.getMessages, read again
 * each time the screen comes back; the new-message button opens MessageFormActivity.
 */
package org.prideto.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.prideto.adapter.MenuListAdapter;
import org.prideto.client.CenterClient;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class CenterMessageActivity extends Activity {

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_message_activity);

		findViewById(R.id.newMessageButton).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				startActivity(new Intent(CenterMessageActivity.this, MessageFormActivity.class));
			}
		});
	}

	/**
	 * Runs after onCreate and again each time the screen comes back, for example after
	 * MessageFormActivity finishes, so newly saved messages show without recreating the activity.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Starts empty, so if the request or the parse throws, the list is still given a new
		// adapter, with zero rows.
		String[] bodies = {};
		CenterClient centerClient = new CenterClient();
		// getMessages fills the client's response, which the parse below reads, so this call must
		// come first.
		centerClient.getMessages();
		try {
			// Every body element in the document is collected in document order, wherever it is
			// nested.
			NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(centerClient.getResponse())))
					.getElementsByTagName("body");
			// The array size is the node count, so two messages give two rows.
			bodies = new String[nodes.getLength()];
			for (int i = 0; i < bodies.length; i++) bodies[i] = nodes.item(i).getTextContent();
		} catch (Exception e) {
			e.printStackTrace();
		}
		ListView lv = (ListView) findViewById(R.id.centerMessageListView);
		lv.setAdapter(new MenuListAdapter(bodies, this));
	}
}
