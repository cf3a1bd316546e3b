/*
 * Robolectric tests for MusicListActivity and MusicPlayerService. Before each test the service is
 * created directly, and its binder is registered with the shadow application, so that a bind from
 * the activity reaches this service. The test drives the same service through player, an interface
 * made from a further onBind result. Song files are created in MusicListActivity.MEDIA_PATH and
 * deleted after each test; notes.txt is there to check that only .mp3 names are listed.
 */
package org.prideto.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MusicTest {
	private final File media = new File(MusicListActivity.MEDIA_PATH);
	private final String[] files = { "morning.mp3", "river.mp3", "notes.txt" };
	private MusicPlayerInterface player;

	@Before
	public void bindTheService() {
		// Every media source reports a 1000 ms duration, so a song ends after about one second of
		// main-looper time, which is why idleFor uses 1100 ms.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Application app = RuntimeEnvironment.getApplication();
		MusicPlayerService service = Robolectric.buildService(MusicPlayerService.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicPlayerService.class),
				service.onBind(null));
		player = MusicPlayerInterface.Stub.asInterface(service.onBind(null));
	}

	@After
	public void removeTheSongs() {
		// Deleting after each test keeps the folder empty for the empty-folder test; deleting a
		// file that is not there just returns false.
		for (String name : files) new File(media, name).delete();
	}

	private void putSongs() throws Exception {
		// mkdirs creates the media folder in case it does not exist yet.
		media.mkdirs();
		for (String name : files) new File(media, name).createNewFile();
	}

	private MusicListActivity openMusicFromGoMenu() {
		Activity goMenu = Robolectric.setupActivity(GoMenuActivity.class);
		((ListView) goMenu.findViewById(R.id.goMenuListView)).performItemClick(null, 4, 4);
		Intent started = shadowOf(goMenu).getNextStartedActivity();
		MusicListActivity list = Robolectric.buildActivity(MusicListActivity.class, started).setup().get();
		// Idling the main looper runs posted tasks, such as the service-connection callback,
		// before the test taps anything.
		shadowOf(Looper.getMainLooper()).idle();
		return list;
	}

	@Test
	public void listPlaysTheTappedSongPausesResumesAndStops() throws Exception {
		putSongs();
		MusicListActivity list = openMusicFromGoMenu();
		ListAdapter songs = list.getListAdapter();
		assertEquals(2, songs.getCount());
		// listFiles returns files in no fixed order, so each row is only checked to be one of the
		// two songs.
		assertTrue(Arrays.asList("morning.mp3", "river.mp3").contains(songs.getItem(0)));
		assertTrue(Arrays.asList("morning.mp3", "river.mp3").contains(songs.getItem(1)));

		list.getListView().performItemClick(null, 1, 1);
		assertEquals(1, player.current());
		assertTrue(player.IsPlay());
		Button playPause = (Button) list.findViewById(R.id.play_pause);
		playPause.performClick();
		assertFalse(player.IsPlay());
		assertEquals("play", playPause.getText().toString());
		playPause.performClick();
		assertTrue(player.IsPlay());
		assertEquals("pause", playPause.getText().toString());

		list.findViewById(R.id.stop).performClick();
		assertFalse(player.IsPlay());
		// After stop, current is -1; the next play or pause starts again from index 0, as checked
		// below.
		assertEquals(-1, player.current());
		playPause.performClick();
		assertTrue(player.IsPlay());
		assertEquals(0, player.current());

		// Once the service connection drops, taps do nothing instead of crashing.
		shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().get(0).onServiceDisconnected(null);
		// With the connection gone, these taps must neither throw nor change the service, so
		// current stays 0.
		playPause.performClick();
		list.findViewById(R.id.stop).performClick();
		list.getListView().performItemClick(null, 1, 1);
		assertEquals(0, player.current());
	}

	@Test
	public void serviceGoesToTheNextSongWrapsAfterTheLastAndStopsFromZero() throws Exception {
		putSongs();
		player.addSongPlaylist("morning.mp3");
		player.addSongPlaylist("river.mp3");
		// Starting at song 0, the first second of looper time moves playback to song 1, and the
		// next one wraps back to 0 with nothing playing.
		player.playFile(0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertEquals(1, player.current());
		assertTrue(player.IsPlay());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertEquals(0, player.current());
		assertFalse(player.IsPlay());
		player.stop();
		assertEquals(-1, player.current());
	}

	@Test
	public void emptyFolderListsNothingAndPlayPauseIsHarmless() throws Exception {
		MusicListActivity list = openMusicFromGoMenu();
		// An empty folder may leave the adapter unset or set with no rows; either passes.
		assertTrue(list.getListAdapter() == null || list.getListAdapter().getCount() == 0);
		list.findViewById(R.id.play_pause).performClick();
		assertFalse(player.IsPlay());
	}
}
