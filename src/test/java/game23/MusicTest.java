/*
 * Tests the music app: the playlist, the player's skip buttons, pause, and a track that ends while
 * the app is closed. Each test adds the app to the homescreen after unlocking. Where several
 * elements share a label, tapLine finds one by its position in the screen dump.
 */
package game23;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

import sengine.Sys;

public class MusicTest extends PhoneTest {

	/** Unlocks to the homescreen and puts the app there as the story does. */
	private void toHomescreen() {
		unlock();
		grid.homescreen.addApp(0, 4, 0, "apps/music.png", "Музыка", "context_homescreen_music", grid.musicApp);
	}

	private void openMusic() {
		tap("apps/music.png");
		step(1f);
	}

	/** Taps the line offset lines from the first that holds shown. */
	private void tapLine(String shown, int offset) {
		// The line is trimmed, its first character dropped, and the number up to the first space
		// taken as the id to tap. If no line holds the text, the loop runs past the end of the
		// array.
		String[] lines = screen().split("\n");
		int c = 0;
		while (!lines[c].contains(shown))
			c++;
		Sys.system.tap(Integer.parseInt(lines[c + offset].trim().substring(1).split(" ")[0]));
		step(1f);
	}

	@Test
	public void playlistRowOpensPlayerOnThatTrack() {
		toHomescreen();
		openMusic();
		assertTrue(screen().contains("[music.title]Под копирку"));
		tap("appbar-viomag-button.png");
		step(1f);
		assertTrue(screen().contains("[MusicPlaylistScreen]"));
		// The row is the touchable line above its cover and title.
		tapLine("\"Прошлое лето\"", -2);
		assertTrue(screen().contains("[MusicPlayerScreen]"));
		assertTrue(screen().contains("[music.title]Прошлое лето"));
		assertTrue(screen().contains("pause-button.png"));
	}

	@Test
	public void skipMovesToNextAndPreviousTrackWrappingAtTheEnds() {
		toHomescreen();
		openMusic();
		// The line after the first skip button is the other skip button. It moves from "Под
		// копирку" to "Ночной звонок", while the first moves back.
		tapLine("skip-button.png", 1);
		assertTrue(screen().contains("[music.title]Ночной звонок"));
		tap("skip-button.png");
		assertTrue(screen().contains("[music.title]Под копирку"));
		tap("skip-button.png");
		assertTrue(screen().contains("[music.title]Прошлое лето"));
	}

	@Test
	public void pauseStopsTheElapsedTime() {
		toHomescreen();
		openMusic();
		tap("play-button.png");
		step(2.5f);
		// After 2.5 s the track shows 0:02 played and 3:31 left, so it lasts 2 + 211 = 213 s.
		assertTrue(screen().contains("\"0:02\""));
		assertTrue(screen().contains("\"-3:31\""));
		tap("pause-button.png");
		step(3f);
		assertTrue(screen().contains("\"0:02\""));
		assertTrue(screen().contains("play-button.png"));
	}

	@Test
	public void endingTrackPlaysOnWhileClosedThenTheNextOne() {
		toHomescreen();
		grid.musicApp.playerScreen.show(grid.musicApp.find("content/music/carboncopy.ogg"), true);
		// 210.5 s of the 213 s track pass with the app closed. At 3:31 it shows 99%, and 3 s later
		// the next track has started at 0:00.
		step(210.5f);
		openMusic();
		assertTrue(screen().contains("[music.title]Под копирку"));
		assertTrue(screen().contains("\"3:31\""));
		assertTrue(screen().contains("99%"));
		step(3f);
		assertTrue(screen().contains("[music.title]Ночной звонок"));
		assertTrue(screen().contains("\"0:00\""));
		grid.musicApp.playerScreen.pauseTrack();
		assertTrue(screen().contains("play-button.png"));
	}
}
