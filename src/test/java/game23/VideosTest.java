/*
 * Drives the videos app through its icon, covering the tab switching, a show's episode list,
 * player timing, forced playback and refused triggers. count() installs a handler for a trigger
 * that adds one to fired and returns a fixed answer, so a test can see both whether a step asked
 * permission and what happens when it is refused.
 */
package game23;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VideosTest extends PhoneTest {
	/**
	 * JUnit makes a new test object for each test method, so the count starts at 0 each time;
	 * every handler that count() installs adds to this same counter.
	 */
	private final int[] fired = new int[1];

	/** Unlocks and opens the app from an icon, as Triggers adds the others. */
	private void openApp() {
		unlock();
		grid.homescreen.addApp(0, 4, 1, "apps/videos.png", "Видео", "context_homescreen_videos", grid.videosApp);
		tap("Видео");
		step(1f);
	}

	/**
	 * A result of true lets the guarded step go ahead, and false refuses it.
	 */
	private void count(String trigger, boolean result) {
		grid.addTrigger(trigger, name -> {
			fired[0]++;
			return result;
		});
	}

	@Test
	public void tabsSwitchAndBackReturnsHome() {
		openApp();
		assertTrue(screen().contains("[VideosShowsScreen]"));
		tap("\"Movies\"");
		step(1f);
		assertTrue(screen().contains("Последний звонок"));
		tap("\"Music Videos\"");
		step(1f);
		assertTrue(screen().contains("Северный ветер"));
		assertFalse(screen().contains("Последний звонок"));
		tap("\"TV Shows\"");
		step(1f);
		assertTrue(screen().contains("[VideosShowsScreen]"));
		tap("Назад");
		step(1f);
		assertTrue(screen().contains("[Homescreen]"));
		assertFalse(screen().contains("[Videos"));
	}

	@Test
	public void showListsItsEpisodesAndOnePlaysToItsEnd() {
		openApp();
		tap("movie-cover-bg.png");
		step(1f);
		assertTrue(screen().contains("\"Тихий город\""));
		assertTrue(screen().contains("\"1:42\""));
		count(Globals.TRIGGER_VIDEO_PLAYBACK_FINISHED, true);
		tap("Серия 2. Туман");
		step(1f);
		assertTrue(screen().contains("[VideosPlayerScreen]"));
		assertTrue(screen().contains("0:00 / 1:42"));
		// The episode lasts 1:42, which is 102 seconds; after about 61 seconds the player shows
		// 1:00 and the finish trigger has not run.
		step(60f);
		assertTrue(screen().contains("1:00 / 1:42"));
		assertEquals(0, fired[0]);
		// About 106 seconds in total passes the end: the clock stops at 1:42 and the finish
		// trigger runs once.
		step(45f);
		assertTrue(screen().contains("1:42 / 1:42"));
		assertEquals(1, fired[0]);
		tap("Назад");
		step(1f);
		assertTrue(screen().contains("[VideosSeasonScreen]"));
	}

	@Test
	public void forcedPlaybackHoldsThePlayerUntilTheEnd() {
		openApp();
		tap("\"Movies\"");
		step(1f);
		grid.videosApp.playerScreen.setForcedPlayback(true);
		count(Globals.TRIGGER_BACK_FROM_VIDEO_PLAYER, true);
		// The first movie's row, which shows no text of its own.
		tap("Clickable (tap)");
		step(1f);
		// With forced playback on, back is ignored without even asking the back trigger, so the
		// count stays 0.
		tap("Назад");
		step(1f);
		assertTrue(screen().contains("\"Последний звонок\""));
		assertTrue(screen().contains("[VideosPlayerScreen]"));
		assertEquals(0, fired[0]);
		// Back is allowed again only after waiting well past the movie's end, and then the back
		// trigger is asked once.
		step(150f);
		tap("Назад");
		step(1f);
		assertFalse(screen().contains("[VideosPlayerScreen]"));
		assertTrue(screen().contains("[VideosMoviesScreen]"));
		assertEquals(1, fired[0]);

		// The end lifted it: the next video can be left at once.
		tap("Clickable (tap)");
		step(1f);
		tap("Назад");
		step(1f);
		assertFalse(screen().contains("[VideosPlayerScreen]"));
	}

	@Test
	public void refusedTriggersKeepTheScreen() {
		openApp();
		tap("movie-cover-bg.png");
		step(1f);
		// A refused navigate keeps the season list: the handler ran once and no player opened.
		count(Globals.TRIGGER_VIDEOAPP_PLAYER_NAVIGATE, false);
		tap("Серия 1. Приезд");
		step(1f);
		assertEquals(1, fired[0]);
		assertFalse(screen().contains("[VideosPlayerScreen]"));
		assertTrue(screen().contains("[VideosSeasonScreen]"));

		// Without the handler the episode opens; the refused back then leaves the player on
		// screen, and the total reaches 2 because both handlers add to the same counter.
		grid.removeTrigger(Globals.TRIGGER_VIDEOAPP_PLAYER_NAVIGATE);
		tap("Серия 1. Приезд");
		step(1f);
		count(Globals.TRIGGER_BACK_FROM_VIDEO_PLAYER, false);
		tap("Назад");
		step(1f);
		assertEquals(2, fired[0]);
		assertTrue(screen().contains("[VideosPlayerScreen]"));
	}
}
