/*
 * Shows one running course on a map. The course name comes from the launching intent, and the
 * course XML is streamed and parsed with CoursePathParser, which keeps only that course's points.
 * The resulting path is drawn in red over a map centered on its first point. Any parse or network
 * error is printed and leaves myPath as the empty path created before the try block.
 */
package org.prideto.app;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.prideto.domain.PathOverlay;
import org.prideto.type.PridetoPath;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class CenterCourse extends MapActivity {

	private MapController mc;
	private String courseName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_course);

		PridetoPath myPath = new PridetoPath();
		MapView googleMap = (MapView) findViewById(R.id.course_map);
		
		Intent i = getIntent();
		courseName = i.getStringExtra("courseName");

		// パース(XML->Path)ここから
		try {
			URL url = new URL("http://courses.example/courses.xml");

			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			SAXParser parser = factory.newSAXParser();
			XMLReader myReader = parser.getXMLReader();

			// 外部エンティティを読み込まない（未対応のパーサではそのまま続行）
			try {
				myReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
				myReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				e.printStackTrace();
			}

			// The handler compares each course name in the XML with courseName, so the extra must
			// carry the exact name text used in the document.
			CoursePathParser handler = new CoursePathParser(courseName);
			myReader.setContentHandler(handler);

			try (InputStream in = url.openStream()) {
				myReader.parse(new InputSource(in));
			}

			Log.i("TRACE", "Success");

			// This is read only after parse returns, once every point of the matching course has
			// been added.
			myPath = handler.getPridetoPath();

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// 地図部分の処理
		googleMap.setSatellite(false);

		mc = googleMap.getController();
		mc.setZoom(17);

		// This centers on the path's first point, which is the first coordinate pair of the course
		// in document order; an empty path leaves the map where it is.
		if (!myPath.isEmpty())
			mc.animateTo(myPath.get(0));

		PathOverlay pathOverlay = new PathOverlay(googleMap, myPath,
				Color.RED);

		googleMap.getOverlays().add(pathOverlay);
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

}
