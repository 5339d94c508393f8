/*
 * Tests the phone's modal dialogs and its notification banner through PhoneTest's step, tap and
 * drag helpers, checking the rendered screen text and the callbacks collected in a local list.
 * Each test opens a dialog, advances simulated time so its transitions finish, then checks both.
 * Most tests start with step(9f), which LockScreenTest shows is enough to pass the loading menu
 * and reach the lock screen.
 */
package game23;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import game23.IntroRestoreDialog.RestoreState;

import sengine.graphics2d.Sprite;

public class DialogsTest extends PhoneTest {

	@Test
	public void requestDialogYesCompletesAndNoCancels() {
		step(9f);
		ArrayList<String> ran = new ArrayList<>();
		RequestRestoreDialog dialog = new RequestRestoreDialog();
		dialog.setOnComplete(() -> ran.add("ДА"));
		dialog.setOnCancel(() -> ran.add("НЕТ"));
		dialog.open();
		step(0.5f);
		assertTrue(screen().contains("Системная ошибка"));
		// The second tap lands before the dialog has closed. The list still holds a single "ДА",
		// so the complete callback runs once per opening.
		tap("ДА");
		tap("ДА");
		step(0.5f);
		assertEquals(Arrays.asList("ДА"), ran);
		assertFalse(screen().contains("Системная ошибка"));

		// The same dialog instance is opened again after closing, and this time НЕТ runs the
		// cancel callback.
		dialog.open();
		step(0.5f);
		tap("НЕТ");
		step(0.5f);
		assertEquals(Arrays.asList("ДА", "НЕТ"), ran);
		assertFalse(screen().contains("[RequestRestoreDialog]"));
	}

	@Test
	public void restoreDialogShowsStatesInOrderThenCompletes() {
		step(9f);
		ArrayList<String> ran = new ArrayList<>();
		IntroRestoreDialog dialog = new IntroRestoreDialog();
		// The checks at 0.5, 1.5, 3.5 and 4.5 s after open match a reading where the first number
		// is each state's length in seconds and each runnable runs as its state appears. On that
		// reading the states run 0–1 s, 1–3 s and 3–4 s. "home" is already recorded at 1.5 s, long
		// before its state ends at 3 s.
		dialog.setRestoreStates(new RestoreState[] {
				new RestoreState(1, "Домашний... 0%", "подсчёт оставшегося времени", null),
				new RestoreState(2, "Домашний... Готово", "осталось 28 минут", () -> ran.add("home")),
				new RestoreState(1, "IRIS... Готово", "осталось 24 минуты", () -> ran.add("iris")), });
		// The dialog does not leave the screen on its own here. The final check that its marker is
		// gone depends on this detach.
		dialog.setOnComplete(() -> {
			ran.add("done");
			dialog.detach();
		});
		dialog.open();
		step(0.5f);
		assertTrue(screen().contains("Домашний... 0%"));
		assertTrue(screen().contains("подсчёт оставшегося времени"));
		assertTrue(ran.isEmpty());
		step(1f);
		assertTrue(screen().contains("Домашний... Готово"));
		assertTrue(screen().contains("осталось 28 минут"));
		assertEquals(Arrays.asList("home"), ran);
		step(2f);
		assertTrue(screen().contains("IRIS... Готово"));
		assertEquals(Arrays.asList("home", "iris"), ran);
		step(1f);
		assertEquals(Arrays.asList("home", "iris", "done"), ran);
		assertFalse(screen().contains("[IntroRestoreDialog]"));
	}

	@Test
	public void unlockFailedDialogGlitchesThenBadgesItsIconUntilCleared() {
		unlock();
		// The dialog is the app of a homescreen icon. Tapping the icon shows nothing at first; the
		// message appears within 1 s.
		UnlockFailedDialog gallery = new UnlockFailedDialog();
		grid.homescreen.addApp(0, 3, 2, "apps/photos.png", "Галерея", "context_homescreen_gallery", gallery);
		tap("Галерея");
		assertFalse(screen().contains("Не удалось открыть"));
		step(1f);
		assertTrue(screen().contains("Не удалось открыть"));
		assertTrue(screen().contains("badge-error.png"));
		tap("Хорошо");
		step(0.5f);
		assertFalse(screen().contains("[UnlockFailedDialog]"));
		// The error badge stays on the icon after the dialog is dismissed, and goes only when
		// removeErrorBadge is called for the app found by its context name.
		assertTrue(screen().contains("badge-error.png"));
		grid.homescreen.removeErrorBadge(grid.homescreen.findApp("context_homescreen_gallery"));
		assertFalse(screen().contains("badge-error.png"));
	}

	@Test
	public void notificationGoesAfterItsTimeOrWhenSwipedAside() {
		step(9f);
		// The banner is still up 1.5 s after showing and gone by 2.5 s.
		Notification.show(Sprite.load("apps/iris.png"), null, "IRIS", "Новая заметка");
		step(1.5f);
		assertTrue(screen().contains("Новая заметка"));
		step(1f);
		assertFalse(screen().contains("[Notification]"));

		Notification.show(Sprite.load("apps/iris.png"), null, "IRIS", "Новая заметка");
		// A drag of 0.05 leaves the banner in place, while one of 0.3 dismisses it before its time
		// runs out.
		drag("notification.png", 0.05f);
		step(0.5f);
		assertTrue(screen().contains("Новая заметка"));
		drag("notification.png", 0.3f);
		step(0.5f);
		assertFalse(screen().contains("[Notification]"));
	}
}
