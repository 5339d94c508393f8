/*
 * Checks the exit question that an "X" tap raises once loading is over: the first tap only asks, a
 * second tap exits the application, and a touch anywhere else hides the question.
 */
package game23;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.backends.headless.HeadlessApplication;

public class ScreenTest extends PhoneTest {

	@Test
	public void exitTakesTwoTaps() throws InterruptedException {
		CountDownLatch exited = new CountDownLatch(1);
		// The headless application's listener counts the latch down in dispose, so reaching zero
		// shows the application exited.
		new HeadlessApplication(new ApplicationAdapter() {
			@Override
			public void dispose() {
				exited.countDown();
			}
		});
		step(9f);
		tap("\"X\"");
		assertTrue(screen().contains("Вы уверены?"));
		// A 200 ms wait that finds the latch still up shows the first tap did not exit.
		assertFalse(exited.await(200, TimeUnit.MILLISECONDS));
		tap("\"X\"");
		assertTrue(exited.await(5, TimeUnit.SECONDS));
	}

	@Test
	public void touchElsewhereHidesTheQuestion() {
		step(9f);
		tap("\"X\"");
		tap("unlock-slider.png");
		step(1f);
		assertFalse(screen().contains("Вы уверены?"));
	}
}
