/*
 * Lists the course names that CourseNameParser reads from the courses XML; a tap opens CenterCourse
 * with the tapped name as its "courseName" extra. A parse or network error leaves the list empty.
 */
package org.prideto.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.InputStream;
import java.net.URL;

import javax.xml.parsers.SAXParserFactory;

import org.prideto.adapter.MenuListAdapter;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class CenterCourseActivity extends Activity {

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.center_course_activity);

		CourseNameParser names = new CourseNameParser();
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XMLReader myReader = factory.newSAXParser().getXMLReader();
			myReader.setContentHandler(names);
			try (InputStream in = new URL("http://courses.example/courses.xml").openStream()) {
				myReader.parse(new InputSource(in));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		final String[] courseNames = names.getCourseNames();

		ListView lv = (ListView) findViewById(R.id.course_list);
		lv.setAdapter(new MenuListAdapter(courseNames, this));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent course = new Intent(CenterCourseActivity.this, CenterCourse.class);
				course.putExtra("courseName", courseNames[position]);
				startActivity(course);
			}
		});
	}
}
