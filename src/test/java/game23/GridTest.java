/*
 * Tests Grid's trigger registry, its one-time state unlocks, runnables run after a delay, and a
 * save that a new Grid reads back. Each test uses the grid PhoneTest set up.
 */
package game23;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

public class GridTest extends PhoneTest {

	@Test
	public void triggersGoOnUnlessRefusedAndMayRemoveThemselves() {
		ArrayList<String> fired = new ArrayList<>();
		// A trigger with no listener goes on. Here the listener refuses once and removes itself,
		// so the second call goes on and the list holds one entry.
		assertTrue(grid.trigger("NONE"));
		grid.addTrigger("T", name -> {
			fired.add(name);
			grid.removeTrigger(name);
			return false;
		});
		assertFalse(grid.trigger("T"));
		assertTrue(grid.trigger("T"));
		assertEquals(1, fired.size());
	}

	@Test
	public void stateUnlocksOnce() {
		assertFalse(grid.isStateUnlocked("STATE_X"));
		assertTrue(grid.unlockState("STATE_X"));
		assertFalse(grid.unlockState("STATE_X"));
		assertTrue(grid.isStateUnlocked("STATE_X"));
	}

	@Test
	public void scheduledRunnableRunsOnceAfterItsDelay() {
		int[] runs = new int[1];
		// With a 1.5 s delay it has not run at 1.4 s and has run by 1.6 s. Another 2 s adds no
		// second run.
		grid.scheduleRunnable(() -> runs[0]++, 1.5f);
		step(1.4f);
		assertEquals(0, runs[0]);
		step(0.2f);
		step(2f);
		assertEquals(1, runs[0]);
	}

	@Test
	public void saveKeepsTheStateAndTheClock() {
		step(2f);
		grid.state.set(Globals.STATE_SHARE_VIDEO_TIMER, grid.getRenderTime() + 10);
		grid.writeSaveGame(Globals.ACT5_MIDPOINT);
		// The new Grid loads the save just written. Its clock and the timer set 10 s past it come
		// back within 0.001.
		Grid loaded = new Grid();
		assertEquals(Globals.ACT5_MIDPOINT, loaded.state.get(Globals.SAVE_CHECKPOINT, Globals.ACT0_NO_SAVE));
		assertEquals(grid.getRenderTime(), loaded.getRenderTime(), 0.001f);
		assertEquals(grid.getRenderTime() + 10, loaded.state.get(Globals.STATE_SHARE_VIDEO_TIMER, Float.MAX_VALUE), 0.001f);
	}
}
