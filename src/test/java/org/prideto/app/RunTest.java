/*
 * Robolectric tests that drive the run screens from the go menu and check the `Status` arithmetic
 * directly. Before each test, `openGoMenuWithAProfile` grants fine location, lets binding to
 * `MusicPlayerService` reach a real binder, stores one profile and opens `GoMenuActivity` in
 * `goMenu`. Tests tap menu rows to get the started intent, build the next activity from it, then
 * call `sendFix` repeatedly. Each call delivers a GPS fix and moves the main looper ten seconds,
 * so distance and clock advance together. Results are read back as shown text, spoken text,
 * dialogs, toasts and stored database rows.
 */
package org.prideto.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.prideto.domain.DiaryDBAdapter;
import org.prideto.domain.GeopointDBAdapter;
import org.prideto.domain.ProfileDBAdapter;
import org.prideto.type.Status;
import org.prideto.type.UserProfile;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RunTest {
	/**
	 * Rebuilt before every test, so each test starts from a freshly opened go menu.
	 */
	private Activity goMenu;

	@Before
	public void openGoMenuWithAProfile() {
		Application app = RuntimeEnvironment.getApplication();
		// Makes Robolectric report the location permission as granted to the activities under
		// test.
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		// Registers the binder of a created `MusicPlayerService` for that component, so
		// Robolectric delivers it to `onServiceConnected` when a screen binds to the service.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicPlayerService.class),
				Robolectric.buildService(MusicPlayerService.class).create().get().onBind(null));
		Activity main = Robolectric.setupActivity(MainMenuActivity.class);
		ProfileDBAdapter profiles = new ProfileDBAdapter(main);
		profiles.open();
		profiles.insertProfile(new UserProfile("Taro", 30, 0, 170, 60));
		profiles.close();
		goMenu = Robolectric.setupActivity(GoMenuActivity.class);
	}

	/**
	 * Clicks `row` with a null view and the row number as id, then returns the intent that click
	 * started, or null if none. `getNextStartedActivity` removes the intent it returns, so each
	 * started intent is seen once.
	 */
	private Intent tapRow(Activity menu, int listId, int row) {
		((ListView) menu.findViewById(listId)).performItemClick(null, row, row);
		return shadowOf(menu).getNextStartedActivity();
	}

	private static String text(Activity run, int id) {
		return ((TextView) run.findViewById(id)).getText().toString();
	}

	/**
	 * Longitude is fixed, so each 0.001-degree latitude step is about 111 m. The fix is handed to
	 * the listeners registered on the shadow `LocationManager`. Idling the main looper ten seconds
	 * then runs due timers, so three calls add 30 s to the clock.
	 */
	private static void sendFix(Activity run, double latitude) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(139.0);
		fix.setTime(System.currentTimeMillis());
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf((LocationManager) run.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
	}

	@Test
	public void basicRunUpdatesFiguresPausesAndSavesToTheDiary() {
		// Written before the run screen opens; this test reads Unit 2 as kilometres and Unit 3 as
		// miles.
		goMenu.getSharedPreferences("mySharedPreferences", Context.MODE_PRIVATE).edit().putInt("Unit", 2).commit();
		// Row 0 of the go menu starts the intent used here; `setup` takes the activity through
		// create, start and resume.
		ActivityController<GoBasicActivity> controller = Robolectric
				.buildActivity(GoBasicActivity.class, tapRow(goMenu, R.id.goMenuListView, 0)).setup();
		GoBasicActivity run = controller.get();
		assertEquals("0.00 km", text(run, R.id.distance));
		run.findViewById(R.id.music_player_btn).performClick();
		// Also takes the music-list intent off the queue, so it is not seen by any later read.
		assertEquals(MusicListActivity.class.getName(), shadowOf(run).getNextStartedActivity().getComponent().getClassName());
		sendFix(run, 35.000);
		sendFix(run, 35.001);
		sendFix(run, 35.002);
		// Two 0.001-degree steps of about 111 m each show as 0.22 km after three fixes, and three
		// ten-second idles show as 30 s.
		assertEquals("0.22 km", text(run, R.id.distance));
		assertEquals("0 m 30 s", text(run, R.id.elapsed));
		assertNotEquals("0.00 m/s", text(run, R.id.speed));
		assertNotEquals("0.00 Kcal", text(run, R.id.calories));
		// The announcement due at 30 s is read from the shadow of the activity's `TextToSpeech`.
		assertEquals("30seconds passed!", shadowOf(run.mTts).getLastSpokenText());
		run.getSharedPreferences("mySharedPreferences", Context.MODE_PRIVATE).edit().putInt("Unit", 3).commit();
		// One more second of looper time lets the screen pick up the changed unit. About 222 m
		// shows as 0.14 mile, and the clock reaches 31 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("0.14 mile", text(run, R.id.distance));

		// The long click on the map opens the pause dialog. The clock still reads 31 s ten seconds
		// later, so it does not advance while paused.
		run.findViewById(R.id.maps).performLongClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals("0 m 31 s", text(run, R.id.elapsed));
		ListView pauseMenu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		assertEquals(3, pauseMenu.getAdapter().getCount());
		assertEquals(run.getString(R.string.pause_exit), pauseMenu.getAdapter().getItem(2).toString());
		// Item 2 is the exit entry, which finishes the run screen.
		pauseMenu.performItemClick(null, 2, 2);
		assertTrue(run.isFinishing());

		// The diary row and geopoints are read only after the full teardown. One run of 220 is
		// stored, and one geopoint for each of the three fixes.
		controller.pause().stop().destroy();
		DiaryDBAdapter diary = new DiaryDBAdapter(run);
		diary.open();
		Cursor runs = diary.getAllDiaryCursor();
		assertEquals(1, runs.getCount());
		runs.moveToFirst();
		assertEquals(220, runs.getInt(DiaryDBAdapter.DISTANCE_COLUMN));
		runs.close();
		diary.close();
		GeopointDBAdapter points = new GeopointDBAdapter(run);
		points.open();
		Cursor stored = points.getAllGeopointCursor();
		assertEquals(3, stored.getCount());
		stored.close();
		points.close();
	}

	/**
	 * `Class.forName` gives `Class<?>`, hence the unchecked cast. An unknown class name throws
	 * `ClassNotFoundException`, which fails the calling test.
	 */
	@SuppressWarnings("unchecked")
	private static ActivityController<? extends Activity> open(Intent intent) throws Exception {
		return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()),
				intent).setup();
	}

	/**
	 * Walks go menu row, then list row, then picker; sets both spinners; presses go; and returns
	 * the run screen built from the intent the picker started.
	 */
	private ActivityController<? extends Activity> pickAndGo(int menuRow, int listId, int customRow, int firstSpinner,
			int first, int secondSpinner, int second) throws Exception {
		Activity picker = open(tapRow(open(tapRow(goMenu, R.id.goMenuListView, menuRow)).get(), listId, customRow)).get();
		((Spinner) picker.findViewById(firstSpinner)).setSelection(first);
		((Spinner) picker.findViewById(secondSpinner)).setSelection(second);
		picker.findViewById(R.id.go_button).performClick();
		return open(shadowOf(picker).getNextStartedActivity());
	}

	@Test
	public void customTimeCountsDownThenCountsUpPastTheTarget() throws Exception {
		// hours[0] = 0, minutes[2] = 10
		Activity run = pickAndGo(1, R.id.time_select_list, 3, R.id.hour_spinner, 0, R.id.minute_spinner, 2).get();
		// Hour index 0 and minute index 2 give 10 minutes, which is passed as 600 seconds.
		assertEquals(600, run.getIntent().getIntExtra("time", 0));
		assertEquals("10 m 0 s", text(run, R.id.elapsed));
		sendFix(run, 35.000);
		// One fix is ten seconds, so 600 − 10 leaves 9 m 50 s.
		assertEquals("9 m 50 s", text(run, R.id.elapsed));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(589));
		assertEquals("0 m 1 s", text(run, R.id.elapsed));
		// 10 + 589 + 11 = 610 s, shown as 10 m 10 s. Past the target the clock shows time run
		// instead of time left.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		assertEquals("10 m 10 s", text(run, R.id.elapsed));
	}

	@Test
	public void customDistanceShowsWhatIsLeftThenWhatWasRun() throws Exception {
		// kilo[2] = 2, meters[5] = 500
		ActivityController<? extends Activity> controller = pickAndGo(2, R.id.distance_select_list, 4, R.id.kilo_spinner,
				2, R.id.meters_spinner, 5);
		Activity run = controller.get();
		// Kilo index 2 and metre index 5 give 2 km + 500 m = 2500.
		assertEquals(2500, run.getIntent().getIntExtra("distance", 0));
		assertEquals("2.50 km", text(run, R.id.distance));
		sendFix(run, 35.000);
		sendFix(run, 35.010);
		// One 0.01-degree step is about 1.11 km, leaving 2.50 − 1.11 = 1.39 km.
		assertEquals("1.39 km", text(run, R.id.distance));
		sendFix(run, 35.020);
		sendFix(run, 35.030);
		// Three steps of about 1.11 km go past the 2.5 km target, so the total run of 3.33 km is
		// shown.
		assertEquals("3.33 km", text(run, R.id.distance));

		// Leaving while tracking turns GPS off.
		controller.pause().stop().destroy();
		assertTrue(shadowOf((LocationManager) run.getSystemService(Context.LOCATION_SERVICE))
				.getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void coachingRowToasts() {
		// Row 3 starts no activity; it only shows the `go_coaching` text as a toast.
		tapRow(goMenu, R.id.goMenuListView, 3);
		assertEquals(goMenu.getString(R.string.go_coaching), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void statusComputesSpeedAndCaloriesFromTheTotals() {
		// With elapsed time still 0, speed comes out 0 instead of dividing by zero. Calories after
		// `update(100)` with constructor argument 60 come out 13.86.
		Status status = new Status(60);
		status.update(100);
		assertEquals(0.0, status.getSpeed(), 0);
		assertEquals(13.86, status.getCalories(), 1e-9);
		for (int i = 0; i < 20; i++) status.tick();
		// Twenty ticks give 20 s elapsed, so the argument-free update gives speed 100 / 20 = 5.0.
		status.update();
		assertEquals(20, status.getElapsed());
		assertEquals(5.0, status.getSpeed(), 1e-9);
		// Distance adds up to 200 over the same 20 s, giving speed 10.0.
		status.update(100);
		assertEquals(200, status.getDistance());
		assertEquals(10.0, status.getSpeed(), 1e-9);
	}
}
