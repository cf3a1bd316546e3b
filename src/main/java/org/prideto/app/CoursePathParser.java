/*
 * SAX handler that builds a PridetoPath for one named course. Each name element sets the current
 * course. Inside the matching course, latitude and longitude texts are converted to microdegrees,
 * and a point is added when a longitude arrives.
 */
package org.prideto.app;

import com.google.android.maps.GeoPoint;

import org.prideto.type.PridetoPath;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CoursePathParser extends DefaultHandler {

	// Path
	private PridetoPath path = new PridetoPath();  

	// ステータス
	private boolean hasName = false;
	private boolean hasLatitude = false;
	private boolean hasLongitude = false;

	// 各データの保持
	private String courseName;
	private String curCourseName;
	private int latitude = 0;
	private int longitude = 0;

	public CoursePathParser(String courseName){
		this.courseName = courseName;
	}


	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (localName.equals("name")) {
			hasName = true;
		} else if (localName.equals("latitude")){
			hasLatitude = true;
		}
		else if (localName.equals("longitude")){
			hasLongitude = true;
		}

	}

	@Override
	public void characters(char[] ch, int start, int length)
	throws SAXException {

		if (hasName) {
			hasName = false;
			curCourseName = new String(ch, start, length);
		}

		// 目的のコースの場合にだけパース
		else if (courseName.equals(curCourseName)) {
			if (hasLatitude) {
				hasLatitude = false;
				String str = new String(ch, start, length);
				try {
					latitude = toE6(str);
				} catch (NumberFormatException e) {
					// 何もしない
				}
			}
			else if (hasLongitude) {
				hasLongitude = false;
				String str = new String(ch, start, length);
				try {
					longitude = toE6(str);
					// The point pairs this longitude with the latest parsed latitude, so latitude
					// must come first; an unparseable latitude leaves the previous value,
					// initially 0.
					path.add(new GeoPoint(latitude, longitude));
				} catch (NumberFormatException e) {
					// 何もしない
				}
			}
		}
	}

	public PridetoPath getPridetoPath() {
		return this.path;
	}

	/**
	 * This scales degrees to integer microdegrees, truncating toward zero: "139.7671234" gives
	 * 139767123.4, which is cast to 139767123.
	 */
	private int toE6(String degrees) throws NumberFormatException {
		return (int) (Double.parseDouble(degrees) * 1E6); 
	}
}
