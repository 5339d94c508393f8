/*
 * Tests the IRIS assistant app: its chat, the restore chain, memos, the long-press context overlay
 * and resuming a save. Tests drive it with commands broadcast into its script, taps, and presses
 * held through the hold helper. Each test first runs toHomescreen, which unlocks the phone, puts
 * IRIS in the dock and counts overlay closings in closings through a trigger. Timings come from
 * the app's script. The first restore notification shows by 7.1 s after the unlock tag, the chat
 * opens by 22 s, and a save is written within 20 s.
 */
package game23;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.Gdx;

import sengine.Sys;
import sengine.audio.Sound;

public class IrisTest extends PhoneTest {
	private int closings = 0;

	/** Unlocks to the homescreen with IRIS in the dock as the story puts it, and counts overlay closings. */
	private void toHomescreen() {
		unlock();
		grid.homescreen.addDockApp(3, "apps/iris.png", "IRIS", "context_homescreen_iris", grid.irisApp);
		// ++closings > 0 is true on every call, so the counter grows and the closing is never
		// refused.
		grid.addTrigger(Globals.TRIGGER_IRIS_OVERLAY_CLOSING, name -> ++closings > 0);
	}

	/** IRIS greets, runs the restore chain of its script and is free to chat at 19 s. */
	private void greet() {
		grid.irisApp.broadcastCommand("iris.tags.external_homescreen_unlocked = true");
		// 22 s carries past the restore chain. The other test shows the chat still closed at 7.1 s
		// and open at 21.1 s.
		step(22f);
	}

	private void hold(String shown) {
		// The press is held 2 s to count as a long press. After release, 1 s lets the overlay
		// open.
		Sys.system.press(id(shown));
		step(2f);
		Sys.system.release(0f);
		step(1f);
	}

	@Test
	public void chatReplyOnTheKeyboardMovesIrisScriptOn() {
		toHomescreen();
		greet();
		tap("apps/iris.png");
		step(1f);
		assertTrue(screen().contains("Привет! Я IRIS"));
		assertFalse(screen().contains("Давай найдём её"));
		// The time bubble opens the reply keyboard, a reply is picked and sent with "Отпр.". The
		// keyboard then closes, and IRIS's next line follows about 2 s later.
		tap("[apps/whatsup/bubble-time.png] (tap)");
		tap("Где Сара?");
		tap("\"Отпр.\"");
		step(1f);
		assertTrue(screen().contains("PatchedTextBox \"Где Сара?\""));
		assertFalse(screen().contains("[Keyboard]"));
		step(2f);
		assertTrue(screen().contains("Давай найдём её"));
	}

	@Test
	public void restoreChainNotifiesWithTheSpecialIconAndOpensWhenDone() {
		toHomescreen();
		grid.irisApp.broadcastCommand("iris.tags.external_homescreen_unlocked = true");
		step(7.1f);
		// The chain's first step limits the chat to notifications with the messages icon.
		assertTrue(screen().contains("[apps/messages.png]"));
		assertTrue(screen().contains("Сообщения на месте."));
		tap("apps/iris.png");
		step(1f);
		assertFalse(screen().contains("[IrisChatScreen]"));
		assertTrue(screen().contains("\"Сообщения\" [apps/messages.png] (tap)"));

		// By 21.1 s the chain has moved to its notes notification and the chat opens on tap.
		step(14f);
		assertTrue(screen().contains("\"Заметки\" [apps/notes.png] (tap)"));
		tap("apps/iris.png");
		step(1f);
		assertTrue(screen().contains("[IrisChatScreen]"));
	}

	@Test
	public void memoIsAddedUpdatedAndClosedDoneOrFailed() {
		toHomescreen();
		tap("apps/iris.png");
		step(1f);
		Sound added = Sound.load("sounds/memo-added.ogg"), updated = Sound.load("sounds/memo-updated.ogg"),
				closed = Sound.load("sounds/memo-closed.ogg"), failed = Sound.load("sounds/memo-failed.ogg");
		int addedBefore = added.timesPlayed, updatedBefore = updated.timesPlayed, closedBefore = closed.timesPlayed,
				failedBefore = failed.timesPlayed;
		// The second call reuses MEMO_FIND_SARA, so it plays the updated sound and replaces the
		// text. That makes two added plays and one updated play for three calls.
		grid.irisApp.addMemo("MEMO_FIND_SARA", "Найти Сару", "Найти подсказки.");
		assertTrue(screen().contains("[apps/iris/memo-added.png]"));
		grid.irisApp.addMemo("MEMO_FIND_SARA", "Найти Сару", "Найти её местоположение.");
		grid.irisApp.addMemo("MEMO_SAVE_SARA", "Спасти Сару", "Сделай всё возможное.");
		assertEquals(addedBefore + 2, added.timesPlayed);
		assertEquals(updatedBefore + 1, updated.timesPlayed);
		step(4.5f);
		assertTrue(screen().contains("[apps/iris/memo-added.png]"));
		// The open chat counts the memos as they come.
		tap("Заметки (2)");
		step(1f);
		assertTrue(screen().contains("[IrisMemosScreen]"));
		assertTrue(screen().contains("Найти её местоположение."));
		assertFalse(screen().contains("Найти подсказки."));

		// true marks the memo done with the tick and closed sound, and false marks it failed.
		// Either way the closing text replaces the description.
		grid.irisApp.closeMemo("MEMO_FIND_SARA", "Сара была захвачена Культом", true);
		grid.irisApp.closeMemo("MEMO_SAVE_SARA", "Ты заплатишь за это!", false);
		assertTrue(screen().contains("[apps/iris/memo-closed.png]"));
		assertTrue(screen().contains("[apps/iris/memo-failed.png]"));
		assertEquals(closedBefore + 1, closed.timesPlayed);
		assertEquals(failedBefore + 1, failed.timesPlayed);
		assertTrue(screen().contains("[apps/iris/tick.png]"));
		assertTrue(screen().contains("[apps/iris/failed.png]"));
		assertFalse(screen().contains("Найти её местоположение."));
	}

	@Test
	public void longPressOpensTheContextCommentAndClosingFiresTheTrigger() {
		toHomescreen();
		// Not while the chat is limited to notifications, as in the restore chain.
		Triggers.triggerIrisStartRestoreMessages();
		// With the chat limited to notifications, a long press opens no overlay until
		// setNotificationOnly(false).
		hold("apps/iris.png");
		assertFalse(screen().contains("[IrisOverlayScreen]"));
		grid.irisApp.chatScreen.setNotificationOnly(false);

		hold("apps/iris.png");
		assertTrue(screen().contains("Это я, IRIS"));
		assertFalse(screen().contains("[IrisChatScreen]"));
		// Closing the overlay fires TRIGGER_IRIS_OVERLAY_CLOSING, which the counter records.
		tap("Нажмите для продолжения");
		assertFalse(screen().contains("[IrisOverlayScreen]"));
		assertEquals(1, closings);

		// IRIS has said all it had for that context.
		hold("apps/iris.png");
		assertFalse(screen().contains("[IrisOverlayScreen]"));

		// In the cursed behaviour the overlay is opened directly, and tapping the big logo closes
		// it and fires the trigger as well.
		grid.irisApp.overlayScreen.setBehaviour(Globals.IRIS_BEHAVIOUR_CURSED);
		grid.irisApp.overlayScreen.open();
		step(1f);
		tap("logo-big.png");
		assertEquals(2, closings);
	}

	@Test
	public void contextRepliesAreOfferedOnTheKeyboardAndCommentsUnlockChatReplies() {
		toHomescreen();
		// It returns true here, and the context's reply is asked through the keyboard's "спросить"
		// key.
		assertTrue(grid.irisApp.overlayScreen.openContextKeyboard("context_comment_creepy_photo"));
		step(1f);
		tap("Кто это на фото?");
		tap("\"спросить\"");
		step(2f);
		assertTrue(screen().contains("он следил за Сарой"));
		tap("Нажмите для продолжения");
		step(FRAME);
		assertEquals(1, closings);

		// This context shows two overlays in turn. After both close and 6 s pass, the chat offers
		// a new reply.
		grid.irisApp.overlayScreen.openContextKeyboard("context_comment_birthday_email");
		step(2f);
		tap("Нажмите для продолжения");
		step(2f);
		assertTrue(screen().contains("Может, это пароль от галереи?"));
		tap("Нажмите для продолжения");
		step(6f);
		tap("apps/iris.png");
		step(1f);
		tap("[apps/whatsup/bubble-time.png] (tap)");
		assertTrue(screen().contains("Когда у Сары день рождения?"));
	}

	@Test
	public void resumedGameShowsTheChatAndMemosAndCarriesOnTheDialogueSavedMidway() {
		toHomescreen();
		grid.irisApp.addMemo("MEMO_READ_MESSAGES", "Подозрительные сообщения", "Просмотреть сообщения.");
		grid.irisApp.addMemo("MEMO_SAVE_SARA", "Спасти Сару", "Сделай всё возможное.");
		grid.irisApp.closeMemo("MEMO_SAVE_SARA", "Ты заплатишь за это!", false);
		grid.irisApp.broadcastCommand("iris.tags.external_homescreen_unlocked = true");
		// "Готово" saves ACT2 two seconds before the dialogue's next message.
		step(20f);
		String saved = Gdx.files.external(Globals.EXTERNAL_SAVE_FILENAME).readString("UTF-8");
		assertTrue(saved.contains(Globals.ACT2_HOMESCREEN_RESTORED));
		// resume reloads from that save.
		resume();
		step(1f);
		// The history replayed fired none of its triggers again: no save was written.
		assertEquals(saved, Gdx.files.external(Globals.EXTERNAL_SAVE_FILENAME).readString("UTF-8"));
		tap("apps/iris.png");
		step(0.5f);
		assertTrue(screen().contains("\"Готово. Телефон восстановлен, но не весь.\""));
		// The dialogue carries on from the unlock, not from the loading.
		assertFalse(screen().contains("Хозяйка телефона, Сара, пропала."));
		step(2f);
		// Splitting on the line and subtracting one counts its occurrences, so the message shows
		// exactly once.
		assertEquals(1, screen().split("Хозяйка телефона, Сара, пропала.").length - 1);
		// The tab counts three memos, one more than this test added.
		tap("Заметки (3)");
		step(1f);
		assertTrue(screen().contains("Ты заплатишь за это!"));
		assertTrue(screen().contains("[apps/iris/failed.png]"));
		grid.irisApp.closeMemo("MEMO_READ_MESSAGES", "Прочитано.", true);
		assertTrue(screen().contains("[apps/iris/tick.png]"));
	}

	@Test
	public void photoMessageShowsItsBubbleAndOpensTheViewer() {
		toHomescreen();
		tap("apps/iris.png");
		step(1f);
		// This tag makes the script send a photo message within 4 s, and its "Посмотреть" button
		// opens the photo viewer.
		grid.irisApp.broadcastCommand("iris.tags.external_gallery_unlocked = true");
		step(4f);
		assertTrue(screen().contains("[content/photoroll/sara/P1190082.jpg]"));
		tap("Посмотреть");
		step(1f);
		assertTrue(screen().contains("[PhotoRollPhotoScreen]"));
	}
}
