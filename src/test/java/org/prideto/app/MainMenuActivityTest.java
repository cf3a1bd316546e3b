/*
 * Checks that MainMenuActivity's first launch starts PreferenceProfileActivity, and that each of
 * its four buttons starts the menu paired with it at the same index.
 */
package org.prideto.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

	@SuppressWarnings("unchecked")
	@Test
	public void firstLaunchAsksForProfileAndButtonsOpenTheFourMenus() {
		Activity main = Robolectric.setupActivity(MainMenuActivity.class);
		// getNextStartedActivity takes the oldest started intent, so the profile prompt must be
		// taken before the buttons are checked.
		assertEquals(PreferenceProfileActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		int[] buttons = { R.id.main_1, R.id.main_2, R.id.main_3, R.id.main_4 };
		Class<? extends Activity>[] menus = new Class[] { GoMenuActivity.class, PreferenceMenuActivity.class,
				DiaryMenuActivity.class, CenterMenuActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			Intent started = shadowOf(main).getNextStartedActivity();
			assertEquals(menus[i].getName(), started.getComponent().getClassName());
			// Each menu is built from its own intent, so its onCreate runs, and an exception
			// thrown there fails the test.
			Robolectric.buildActivity(menus[i], started).setup();
		}
	}
}
