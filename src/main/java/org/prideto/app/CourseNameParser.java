/*
 * SAX handler that collects the text of every name element, in document order, and returns the
 * names as an array.
 */
package org.prideto.app;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class CourseNameParser extends DefaultHandler {

	private boolean hasName = false;
	private ArrayList<String> courses = new ArrayList<String>();

	public void startElement(String uri, String localName, String qName,
			Attributes atts) {
		if (localName.equals("name")) {
			hasName = true;
		}
	}

	public void characters(char[] chars, int start, int length) {
		// The flag is cleared on the first character callback, so only the first chunk of text
		// after a name start tag is kept.
		if (hasName) {
			hasName = false;
			courses.add(new String(chars, start, length));
		}
	}

	public String[] getCourseNames() {
		int count = courses.size();

		String[] res = new String[count];

		for (int i = 0; i < count; i++) {
			res[i] = courses.get(i);
		}
		return res;
	}
}
