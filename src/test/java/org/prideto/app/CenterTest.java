/*
 * Robolectric tests for the center screens and CenterClient, run against a local CenterServer.
 * Each test starts the server on a free port and points the http.proxyHost and http.proxyPort
 * properties at it, so plain HTTP URLs, whatever their host, are answered by that server. The
 * server is stopped after each test. Screens are reached by tapping rows of the real
 * CenterMenuActivity: row 0 for courses, 1 for coach, 2 for messages and 3 for ranking.
 */
package org.prideto.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.ListView;

import java.net.URL;

import com.google.android.maps.MapView;
import com.sun.net.httpserver.HttpServer;

import center.CenterServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.prideto.client.CenterClient;
import org.prideto.domain.DiaryDBAdapter;
import org.prideto.type.Course;
import org.prideto.type.Message;
import org.prideto.type.Milestone;
import org.prideto.type.RunningData;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CenterTest {
	private HttpServer server;

	@Before
	public void startCenter() throws Exception {
		// Port 0 lets the system pick a free port; the port actually bound is read back from
		// getAddress for the proxy setting.
		server = CenterServer.start(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@After
	public void stopCenter() {
		// The proxy properties are cleared so later tests do not send requests to a server that
		// has been stopped.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}

	/**
	 * Taps a row of the center menu and builds the activity the menu started, from that same
	 * intent, so both the target class and its extras come from the menu's own code.
	 */
	private ActivityController<? extends Activity> openCenterRow(int row) {
		Activity menu = Robolectric.setupActivity(CenterMenuActivity.class);
		ListView list = (ListView) menu.findViewById(R.id.centerMenuListView);
		// The view is null; the row number is passed as both position and id.
		list.performItemClick(null, row, row);
		Intent started = shadowOf(menu).getNextStartedActivity();
		return Robolectric.buildActivity(classOf(started), started).setup();
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> classOf(Intent intent) {
		try {
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	private static String[] rows(Activity activity, int listId) {
		ListView list = (ListView) activity.findViewById(listId);
		// Items are read through the adapter and turned into text with String.valueOf, so a null
		// item reads as "null".
		String[] rows = new String[list.getAdapter().getCount()];
		for (int i = 0; i < rows.length; i++) rows[i] = String.valueOf(list.getAdapter().getItem(i));
		return rows;
	}

	@Test
	public void newMessagesShowOnTheMessageList() {
		ActivityController<? extends Activity> controller = openCenterRow(2);
		Activity messages = controller.get();
		// A newly started server holds no messages, so the list opens empty.
		assertEquals(0, rows(messages, R.id.centerMessageListView).length);
		messages.findViewById(R.id.newMessageButton).performClick();
		Intent formIntent = shadowOf(messages).getNextStartedActivity();
		Activity form = Robolectric.buildActivity(MessageFormActivity.class, formIntent).setup().get();
		EditText body = (EditText) form.findViewById(R.id.EditTextBody);
		// Both bodies are saved from one form, but only the toast from the last save is checked.
		for (String text : new String[] { "first run", "second run" }) {
			body.setText(text);
			form.findViewById(R.id.save_button).performClick();
		}
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
		form.findViewById(R.id.back_button).performClick();
		assertTrue(form.isFinishing());

		// Pausing and resuming runs onResume again, which fetches the messages a second time; the
		// rows follow the order of the body elements in the answer.
		controller.pause().resume();
		String[] bodies = rows(messages, R.id.centerMessageListView);
		assertEquals("first run", bodies[0]);
		assertEquals("second run", bodies[1]);
	}

	@Test
	public void clientReadsChangesAndDeletesAMessage() {
		CenterClient client = new CenterClient();
		Message message = new Message();
		message.setUserId(2);
		message.setBody("hello");
		client.createMessage(message);
		// Expects a fresh server to give the first created message id 1.
		client.getMessage(1);
		assertTrue(client.getResponse().contains("<body>hello</body>"));

		message.setId(1);
		message.setBody("changed");
		client.updateMessage(message);
		client.getMessage(1);
		assertTrue(client.getResponse().contains("<body>changed</body>"));

		client.deleteMessage(1);
		client.getMessages();
		// After the only message is deleted, the list answer has no message element left.
		assertFalse(client.getResponse().contains("<message>"));
	}

	@Test
	public void createCourseSendsTheCourseIdWithEachMilestone() throws Exception {
		CenterClient client = new CenterClient();
		client.createCourse(new Course("lake", new Milestone[0]));
		client.createCourse(new Course("river", new Milestone[] { new Milestone(35.0, 139.0),
				new Milestone(35.0005, 139.0), new Milestone(35.0005, 139.0005) }));
		String xml = new String(new URL("http://courses.example/courses.xml").openStream().readAllBytes());
		// The text between the lake name and the river name is the lake's part, so any milestone
		// in it would belong to lake.
		String lake = xml.substring(xml.indexOf("<name>lake"), xml.indexOf("<name>river"));
		assertFalse(lake.contains("<milestone>"));
		// Splitting on three milestone tags gives four pieces, since text follows the last tag, so
		// the count is pieces minus one.
		assertEquals(3, xml.split("<milestone>").length - 1);
	}

	/**
	 * Native graphics mode makes drawing produce real pixels, which redPixels counts.
	 */
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Test
	public void courseListOpensTheCourseAndItsPathIsDrawnInRed() {
		new CenterClient().createCourse(new Course("river", new Milestone[] {
				new Milestone(35.0, 139.0), new Milestone(35.0004, 139.0004) }));
		new CenterClient().createCourse(new Course("hill", new Milestone[0]));
		Activity courses = openCenterRow(0).get();
		assertEquals("river", rows(courses, R.id.course_list)[0]);
		assertEquals("hill", rows(courses, R.id.course_list)[1]);

		ListView list = (ListView) courses.findViewById(R.id.course_list);
		list.performItemClick(null, 0, 0);
		Intent started = shadowOf(courses).getNextStartedActivity();
		assertEquals("river", started.getStringExtra("courseName"));
		// More than 20 exactly red pixels on the map is taken as the drawn path.
		assertTrue(redPixels(Robolectric.buildActivity(CenterCourse.class, started).setup().get()) > 20);

		// A course with no milestones opens on an empty map.
		list.performItemClick(null, 1, 1);
		// The second row is hill, which has no milestones, so no red pixel is expected.
		assertEquals(0, redPixels(Robolectric.buildActivity(CenterCourse.class,
				shadowOf(courses).getNextStartedActivity()).setup().get()));
	}

	private static int redPixels(Activity course) {
		MapView map = (MapView) course.findViewById(R.id.course_map);
		// The bitmap is sized to the map view's own width and height.
		Bitmap bitmap = Bitmap.createBitmap(map.getWidth(), map.getHeight(), Bitmap.Config.ARGB_8888);
		map.draw(new Canvas(bitmap));
		int red = 0;
		for (int x = 0; x < bitmap.getWidth(); x++)
			for (int y = 0; y < bitmap.getHeight(); y++)
				if (bitmap.getPixel(x, y) == Color.RED) red++;
		return red;
	}

	@Test
	public void coachToastsTheTappedChoice() {
		Activity coach = openCenterRow(1).get();
		String[] choices = rows(coach, R.id.centerCoachListView);
		((ListView) coach.findViewById(R.id.centerCoachListView)).performItemClick(null, 1, 1);
		// The toast must carry the text of the tapped row, the one at position 1.
		assertEquals(choices[1], ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void rankingListsTheLongerRunFirst() {
		// The main menu activity serves only as the Context for the diary adapter.
		DiaryDBAdapter diary = new DiaryDBAdapter(Robolectric.setupActivity(MainMenuActivity.class));
		diary.open();
		diary.insertDiary(new RunningData("2026/12/01", 1200, 600, 7.2, 80));
		diary.insertDiary(new RunningData("2026/12/02", 3400, 1500, 8.1, 220));
		diary.close();
		String[] ranking = rows(openCenterRow(3).get(), R.id.centerRankingListView);
		assertEquals(2, ranking.length);
		// The row text is passed as the failure message, so a failed check shows what was listed.
		assertTrue(ranking[0], ranking[0].startsWith("1. 3400 m"));
		assertTrue(ranking[1], ranking[1].startsWith("2. 1200 m"));
		// In miles, 3400 m is 2.11 mile, as on the run screen.
		Activity menu = Robolectric.setupActivity(MainMenuActivity.class);
		// commit writes the preference at once, before the ranking screen reads Unit.
		menu.getSharedPreferences(PreferenceUnitActivity.MYPREFS, Activity.MODE_PRIVATE).edit().putInt("Unit", 3).commit();
		ranking = rows(openCenterRow(3).get(), R.id.centerRankingListView);
		// 3400 / 1609.344 is about 2.1126, which the 0.00 pattern prints as 2.11.
		assertTrue(ranking[0], ranking[0].startsWith("1. 2.11 mile"));
	}
}
