/*
 * Tests the password dialog of a locked app. The dialog is opened from a homescreen icon, and
 * digits are typed on its keyboard by tapping each key's label. A matching password runs the
 * success callback once and closes the dialog; a wrong one shows an error and plays the error
 * sound.
 */
package game23;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import sengine.audio.Sound;

public class LockedDialogTest extends PhoneTest {
	private int unlocked;

	/** The gallery icon opens the dialog, as Triggers places it. */
	private void openDialog() {
		unlock();
		// Each success adds one to the counter, so the tests can check it ran once or never.
		LockedDialog dialog = new LockedDialog().setPassword("1402").setOnSuccess(() -> unlocked++);
		grid.homescreen.addApp(0, 3, 2, "apps/photos.png", "Галерея", "context_homescreen_gallery", dialog);
		tap("Галерея");
		step(1f);
	}

	private void type(String digits) {
		for (char c : digits.toCharArray())
			tap("\"" + c + "\"");
	}

	@Test
	public void rightPasswordUnlocks() {
		openDialog();
		assertTrue(screen().contains("Галерея заблокирована"));
		assertTrue(screen().contains("badge-lock.png"));
		type("1402");
		tap("ввести");
		step(1f);
		assertEquals(1, unlocked);
		assertFalse(screen().contains("Галерея заблокирована"));
		assertFalse(screen().contains("[Keyboard]"));
	}

	@Test
	public void wrongPasswordSaysSoAndFifthDigitIsCutBack() {
		openDialog();
		int wrong = Sound.load("sounds/error.ogg").timesPlayed;
		type("1234");
		tap("ввести");
		assertTrue(screen().contains("Неправильный пароль"));
		assertEquals(0, unlocked);
		assertTrue(Sound.load("sounds/error.ogg").timesPlayed > wrong);
		type("5");
		// After a wrong try the four digits stay in the field, and the fifth is not accepted.
		assertEquals("1234", grid.keyboard.typed());
	}
}
