/*
 * Drives the gallery app on the headless phone and checks what look() prints after each touch.
 * Each test unlocks the phone, places the gallery icon on the homescreen and taps it. The tests
 * then walk the albums list, the album grid, the photo viewer, the video player and the places
 * map. Handlers added with grid.addTrigger either count how often a step asks permission or refuse
 * that step, and the tests check the screen stays put when refused.
 */
package game23;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PhotoRollTest extends PhoneTest {

	/** Unlocks the phone and opens the gallery by its icon, placed as Triggers places it. */
	private void openGallery() {
		unlock();
		// The label given here is the text that tap() looks for next, so the label and the tap
		// must match.
		grid.homescreen.addApp(0, 3, 2, "apps/photos.png", "Галерея", "context_homescreen_gallery", grid.photoRollApp);
		tap("Галерея");
		step(1f);
	}

	@Test
	public void albumOpensGridAndPhotoOpensViewer() {
		int[] opened = new int[1];
		// The pre-increment makes the handler return true on every call, so the open goes ahead;
		// the count then proves it was asked exactly once.
		grid.addTrigger(Globals.TRIGGER_OPEN_GALLERY_FROM_HOMESCREEN, name -> ++opened[0] > 0);
		openGallery();
		assertEquals(1, opened[0]);
		// The album row's count is 5, which matches the 3 photos, 1 video and 1 recording that the
		// grid reports next (3 + 1 + 1).
		assertTrue(screen().contains("Фотопленка [AlbumScreen.count](5)[]"));
		tap("Фотопленка");
		step(1f);
		assertTrue(screen().contains("\"3 фото, 1 видео, 1 запись\""));
		tap("P1190082.jpg");
		step(1f);
		// The position counts photos only: this file is the 2nd of the 3 photos, and the video and
		// recording are left out.
		assertTrue(screen().contains("\"2 из 3\""));
		assertTrue(screen().contains("\"P1190082\""));
	}

	@Test
	public void videoOpensThePlayer() {
		openGallery();
		tap("Фотопленка");
		step(1f);
		tap("MOV1190091.jpg");
		step(1f);
		assertTrue(screen().contains("\"0:00 / 0:42\""));
	}

	@Test
	public void viewerNavigatesPlaysAndStaysWhenRefused() {
		openGallery();
		tap("Фотопленка");
		step(1f);
		tap("P1190075.jpg");
		step(1f);
		// On the first photo only the right arrow takes a touch.
		tap("arrow-left.png] (tap)");
		// From the first of 3 photos, one step forward gives "2 из 3".
		assertTrue(screen().contains("\"2 из 3\""));
		tap("play.png");
		// About 3.2 seconds of playback moves the slideshow on by one photo, from 2 to 3; the next
		// wait expects the play button back once it has reached the last photo.
		step(3.2f);
		assertTrue(screen().contains("\"3 из 3\""));
		step(3.2f);
		assertTrue(screen().contains("play.png"));

		// Returning false refuses both the arrow step and opening a photo from the grid, so the
		// viewer stays on 3 and the grid tap opens nothing.
		grid.addTrigger(Globals.TRIGGER_PHOTOROLL_VIEWER_NAVIGATE, name -> false);
		tap("arrow-left.png] (tap)");
		assertTrue(screen().contains("\"3 из 3\""));
		tap("Назад");
		step(1f);
		tap("P1190075.jpg");
		step(1f);
		assertFalse(screen().contains("[PhotoRollPhotoScreen]"));
	}

	@Test
	public void refusedOpenStaysOnHomescreen() {
		grid.addTrigger(Globals.TRIGGER_OPEN_GALLERY_FROM_HOMESCREEN, name -> false);
		openGallery();
		assertTrue(screen().contains("[Homescreen]"));
		assertFalse(screen().contains("[PhotoRollAlbumsScreen]"));
	}

	@Test
	public void mapPinOpensItsPlaceMedia() {
		openGallery();
		tap("Места");
		step(1f);
		tap("pin.png");
		// The pin's label carries the count 2, which matches the 1 photo and 1 video listed for
		// the place.
		tap("Парк Горького [MapScreen.count](2)[]");
		step(1f);
		assertTrue(screen().contains("\"Парк Горького\""));
		assertTrue(screen().contains("\"1 фото, 1 видео\""));
	}

	@Test
	public void unlockShowsMediaAndTellsKinds() {
		PhotoRollApp app = grid.photoRollApp;
		openGallery();
		assertTrue(screen().contains("Фейт [AlbumScreen.count](1)[]"));
		// Each known path returns its Media, and the asserts check the kind of each; a path with
		// no media behind it throws.
		Media photo = app.unlock("content/photoroll/faith/P1190041.jpg", false);
		assertFalse(photo.isVideo() || photo.isAudio());
		Media video = app.unlock("content/photoroll/sara/MOV1190091.mp4", false);
		assertTrue(video.isVideo() && !video.isAudio());
		Media audio = app.unlock("content/photoroll/sara/REC0012.ogg", false);
		assertTrue(audio.isAudio() && !audio.isVideo());
		assertThrows(RuntimeException.class, () -> app.unlock("content/photoroll/none.jpg", false));

		// Leaving for Places and coming back to Albums shows the new count: the faith photo
		// unlocked above raises Фейт from 1 to 2.
		tap("Места");
		step(1f);
		tap("Альбомы");
		step(1f);
		assertTrue(screen().contains("Фейт [AlbumScreen.count](2)[]"));
	}
}
