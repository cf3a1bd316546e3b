/*
 * Robolectric tests for the preference screens, the profile form and the diary list, each reached
 * through its real menu. Profile rows are counted straight through ProfileDBAdapter, so the checks
 * see what the form actually wrote. The preference menu rows used are 0 for profile, 2 for unit, 3
 * for music and 5 for theme.
 */
package org.prideto.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.prideto.domain.DiaryDBAdapter;
import org.prideto.domain.GeopointDBAdapter;
import org.prideto.domain.ProfileDBAdapter;
import org.prideto.type.RunningData;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PreferenceAndDiaryTest {

	/**
	 * Taps the given row of PreferenceMenuActivity, then builds and sets up the activity named in
	 * the intent it started.
	 */
	private static Activity openPreferenceRow(int row) throws Exception {
		Activity menu = Robolectric.setupActivity(PreferenceMenuActivity.class);
		((ListView) menu.findViewById(R.id.preference_menu_list_view)).performItemClick(null, row, row);
		Intent started = shadowOf(menu).getNextStartedActivity();
		@SuppressWarnings("unchecked")
		Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	/**
	 * Fills the four text fields and presses save; the gender choice is left as the form sets it.
	 */
	private static void fillAndSave(Activity form, String name, String age, String height, String weight) {
		((EditText) form.findViewById(R.id.EditTextName)).setText(name);
		((EditText) form.findViewById(R.id.EditTextAge)).setText(age);
		((EditText) form.findViewById(R.id.EditTextHeight)).setText(height);
		((EditText) form.findViewById(R.id.EditTextWeight)).setText(weight);
		form.findViewById(R.id.save_button).performClick();
	}

	/**
	 * Opens its own adapter and closes both the cursor and the adapter before returning the count.
	 */
	private static int profileRows(Context context) {
		ProfileDBAdapter profiles = new ProfileDBAdapter(context);
		profiles.open();
		Cursor cursor = profiles.getAllProfileCursor();
		int count = cursor.getCount();
		cursor.close();
		profiles.close();
		return count;
	}

	@Test
	public void profileFormChecksNumbersThenInsertsAndUpdatesOneRow() throws Exception {
		// MainMenuActivity is set up first, so its first-launch step has already run before the
		// form is opened.
		Robolectric.setupActivity(MainMenuActivity.class);
		Activity form = openPreferenceRow(0);
		// An empty age fails the number check: the toast shows, the form stays open, and no row is
		// written.
		fillAndSave(form, "Taro", "", "170", "60");
		assertEquals("You must input number", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
		assertEquals(0, profileRows(form));

		fillAndSave(form, "Taro", "30", "170", "60");
		assertTrue(form.isFinishing());
		assertEquals(1, profileRows(form));

		// Reopening the form shows the stored weight, and saving again with 65 must update that
		// same row rather than add a second.
		Activity again = openPreferenceRow(0);
		assertEquals("60", ((EditText) again.findViewById(R.id.EditTextWeight)).getText().toString());
		fillAndSave(again, "Taro", "30", "170", "65");
		ProfileDBAdapter profiles = new ProfileDBAdapter(again);
		profiles.open();
		Cursor cursor = profiles.getAllProfileCursor();
		assertEquals(1, cursor.getCount());
		cursor.moveToFirst();
		assertEquals(65, cursor.getInt(ProfileDBAdapter.WEIGHT_COLUMN));
		cursor.close();
		profiles.close();
	}

	@Test
	public void unitRowStoresTheUnitAndMusicAndThemeToastTheirRows() throws Exception {
		Activity unit = openPreferenceRow(2);
		((ListView) unit.findViewById(R.id.preference_unit_menu_list_view)).performItemClick(null, 1, 1);
		assertEquals(2, unit.getSharedPreferences("mySharedPreferences", Context.MODE_PRIVATE).getInt("Unit", 1));

		// Each pair holds a preference menu row and the id of the list on the screen that row
		// opens.
		int[][] screens = { { 3, R.id.preference_music_menu_list_view }, { 5, R.id.preference_theme_menu_list_view } };
		for (int[] screen : screens) {
			ListView list = (ListView) openPreferenceRow(screen[0]).findViewById(screen[1]);
			list.performItemClick(null, 1, 1);
			// The toast must carry the text of the item tapped at position 1.
			assertEquals(list.getAdapter().getItem(1), ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void diaryListsTheSavedRuns() {
		// The geopoint adapter makes the new prideto.db first; the diary adapter still finds its table.
		GeopointDBAdapter points = new GeopointDBAdapter(RuntimeEnvironment.getApplication());
		// The geopoint adapter is opened and closed first, so the database file already exists
		// when the diary adapter opens it.
		points.open();
		points.close();
		DiaryDBAdapter diary = new DiaryDBAdapter(RuntimeEnvironment.getApplication());
		diary.open();
		diary.insertDiary(new RunningData("2026/12/01", 1200, 600, 2.0, 80));
		diary.insertDiary(new RunningData("2026/12/02", 3400, 1500, 2.27, 220));
		diary.close();
		Activity main = Robolectric.setupActivity(MainMenuActivity.class);
		main.findViewById(R.id.main_3).performClick();
		// On a first launch the main menu starts the profile prompt first; that intent is taken
		// and dropped, so the next one is the diary.
		shadowOf(main).getNextStartedActivity();
		Activity diaryMenu = Robolectric.buildActivity(DiaryMenuActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		ListView list = (ListView) diaryMenu.findViewById(R.id.diary_menu_list_view);
		assertEquals(2, list.getAdapter().getCount());
		// Rows come out in insertion order, with speed 2.0 printed as 2.00 and calories 80 printed
		// as 80.00.
		assertEquals("2026/12/01  1200 m  600 s  2.00 m/s  80.00 Kcal", list.getAdapter().getItem(0));
		assertEquals("2026/12/02  3400 m  1500 s  2.27 m/s  220.00 Kcal", list.getAdapter().getItem(1));
	}
}
