/*
 * Start: does the host's part of starting the app under Robolectric. It launches the manifest's
 * launcher activity, or org.prideto.app.<activity> when -Dactivity=<activity> is given, prints
 * each shown view's id and text, and saves a PNG of the screen under target/.
 */
package org.prideto.app;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs as a JUnit test so Robolectric supplies the Android environment. Native graphics mode
 * renders real pixels into the bitmap below.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Screens that bind to the music service get a binder here, the same way as in `RunTest`.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(app, MusicPlayerService.class),
				Robolectric.buildService(MusicPlayerService.class).create().get().onBind(null));
		// An empty property means the launcher activity; any other value is taken as a class name
		// in `org.prideto.app`.
		String name = System.getProperty("activity", "");
		Intent intent = name.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
				: new Intent().setClassName(app, "org.prideto.app." + name);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		// Runs the work already posted to the main looper, so the printout and picture show the
		// screen after startup.
		ShadowLooper.idleMainLooper();
		View screen = activity.getWindow().getDecorView();
		System.out.println(type.getSimpleName());
		print(screen);
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The path is relative to the working directory. A file left by an earlier run for the
		// same activity is overwritten.
		try (FileOutputStream png = new FileOutputStream("target/" + type.getSimpleName() + ".png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		}
	}

	/**
	 * Depth-first over the view tree in child order. Returning on a view that is not visible also
	 * skips its whole subtree.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) return;
		if (view.getId() != View.NO_ID || view instanceof TextView) {
			// Ids whose top byte is `0x7f` belong to the app's own resources and are printed by
			// entry name. Framework and generated ids print as "-".
			String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f
					? view.getResources().getResourceEntryName(view.getId()) : "-";
			// Text views print their text; other views print their content description, which may
			// be null.
			CharSequence text = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
			// A view is printed only when it has a name or some text. A `TextView` always has
			// non-null text, so one with no id still prints.
			if (!id.equals("-") || text != null) System.out.println("  " + id + " " + view.getClass().getSimpleName() + (text == null ? "" : ": " + text));
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
	}
}
