/*
 * Tests the start sequence and the unlock slider. After the loading menu, 9 s brings up the lock
 * screen. A short drag snaps back, a full drag unlocks unless a trigger refuses it.
 */
package game23;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LockScreenTest extends PhoneTest {

	@Test
	public void startShowsLoadingThenLockScreen() {
		assertTrue(screen().startsWith("[LoadingMenu]"));
		step(9f);
		assertTrue(screen().contains("[LockScreen]"));
		assertTrue(screen().contains("проведите вправо"));
	}

	@Test
	public void shortDragSnapsBackAndFullDragUnlocks() {
		step(9f);
		// 0.2 of the slider's travel is too short to unlock.
		drag("unlock-slider.png", 0.2f);
		step(1f);
		assertTrue(screen().contains("проведите вправо"));
		assertFalse(screen().contains("[Homescreen]"));

		// A new game's first unlock runs checkpoint0: the restore request opens 1.5 after it.
		drag("unlock-slider.png", 1f);
		// The dialog is still absent at 1.5 s and present by 2 s.
		step(1.5f);
		assertFalse(screen().contains("[LockScreen]"));
		assertFalse(screen().contains("Системная ошибка"));
		step(0.5f);
		assertTrue(screen().contains("Системная ошибка"));
	}

	@Test
	public void refusedUnlockSnapsBack() {
		step(9f);
		// A listener returning false refuses the unlock, so the slider returns and the lock screen
		// stays.
		grid.addTrigger(Globals.TRIGGER_UNLOCK_TO_HOMESCREEN, name -> false);
		drag("unlock-slider.png", 1f);
		step(2f);
		assertTrue(screen().contains("[LockScreen]"));
		assertTrue(screen().contains("проведите вправо"));
	}
}
