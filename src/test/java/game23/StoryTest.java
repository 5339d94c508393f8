/*
 * Plays the story through its checkpoints on the headless phone, using the save file to see which
 * act was reached. startGame deletes the save before each test, so it exists only once the game
 * writes it; the tests read it as UTF-8 text and look for checkpoint names. resume() builds a new
 * Game on that save, which lets a test check where play picks up and that loading leaves the save
 * unchanged. Some tests start a Triggers step directly instead of playing up to it.
 */
package game23;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import sengine.Sys;

public class StoryTest extends PhoneTest {

	private FileHandle save() {
		return Gdx.files.external(Globals.EXTERNAL_SAVE_FILENAME);
	}

	/**
	 * A long press: the finger stays down for 2 seconds of frames and is lifted where it was put
	 * (dx 0); one more second lets the result show.
	 */
	private void hold(String shown) {
		Sys.system.press(id(shown));
		step(2f);
		Sys.system.release(0f);
		step(1f);
	}

	@Test
	public void acceptedRestoreBringsBackTheHomescreenAndIrisThenTheUnlockSavesAct1() {
		// These tests drag the slider themselves instead of calling unlock(), so the unlock
		// trigger stays in place and brings up the restore question.
		step(9f);
		drag("unlock-slider.png", 1f);
		step(2f);
		tap("\"ДА\"");
		step(12f);
		assertTrue(screen().contains("Восстановление: IRIS"));
		assertTrue(screen().contains("[Homescreen]"));
		step(24f);
		// The restore ended with the jumpscare, which locks the phone.
		assertTrue(screen().contains("[LockScreen]"));
		assertEquals(grid.irisApp, grid.homescreen.findApp(Globals.CONTEXT_HOMESCREEN_IRIS));
		// The restore itself writes no save; only the next unlock does.
		assertFalse(save().exists());

		drag("unlock-slider.png", 1f);
		step(4f);
		assertTrue(save().readString("UTF-8").contains(Globals.ACT1_UNLOCKED));
		assertTrue(screen().contains("\"IRIS\" [apps/iris.png] (tap)"));
		assertTrue(screen().contains("Привет! Я IRIS"));
	}

	@Test
	public void declinedRestoreGoesThroughTheLockScreenAndAsksAgain() {
		step(9f);
		drag("unlock-slider.png", 1f);
		step(2f);
		// Declining leads back to the lock screen, and the next unlock asks again with the system
		// error text.
		tap("\"НЕТ\"");
		step(1f);
		assertTrue(screen().contains("[LockScreen]"));
		drag("unlock-slider.png", 1f);
		step(2f);
		assertTrue(screen().contains("Системная ошибка"));
	}

	@Test
	public void savedActResumesAtItsCheckpointWithoutSavingAgain() {
		// The save text is read before resuming, so the comparison at the end shows loading this
		// checkpoint did not write it again.
		grid.writeSaveGame(Globals.ACT5_MIDPOINT);
		String saved = save().readString("UTF-8");
		resume();
		step(2f);
		assertTrue(screen().contains("\"Галерея\" [apps/photos.png] (tap)"));
		assertEquals(grid.photoRollApp, grid.homescreen.findApp(Globals.CONTEXT_HOMESCREEN_GALLERY));
		// The loading flag is cleared once the saved act has been rebuilt.
		assertFalse(grid.isStateUnlocked(Globals.STATE_SAVE_IS_LOADING));
		assertEquals(saved, save().readString("UTF-8"));
	}

	@Test
	public void triggerNamedInAMessageRunsItsHandler() {
		unlock();
		grid.homescreen.addApp(0, 3, 0, "apps/messages.png", "Сообщения", "context_homescreen_messages", grid.whatsupApp);
		tap("Сообщения");
		step(1f);
		tap("\"Фейт\"");
		step(1f);
		// Tapping the time bubble opens the reply keyboard; a reply is picked by its text and then
		// sent.
		tap("[apps/whatsup/bubble-time.png] (tap)");
		tap("Где ты?");
		tap("\"send\"");
		// Six seconds let the contact's answer arrive before the long press on it.
		step(6f);
		// contextMessagesFaith points the thread's long press at IRIS's comment on Faith.
		hold("Не пиши мне больше.");
		assertTrue(screen().contains("Фейт что-то скрывает."));
	}

	/** Unlocked, with the messages app, and James' capture sent while no thread is open. */
	private void jamesCaptured() {
		unlock();
		grid.homescreen.addApp(0, 3, 0, "apps/messages.png", "Сообщения", "context_homescreen_messages", grid.whatsupApp);
		// The tag is set while no thread is open, and 8 seconds let James' message arrive before
		// his thread is opened.
		grid.whatsupApp.broadcastCommand("whatsup.james.tags.external_phonecall2 = true");
		step(8f);
		tap("Сообщения");
		step(1f);
		tap("\"Джеймс Ван\"");
		step(1f);
	}

	@Test
	public void messageTriggerRunsWhenFirstSeenAndNotOnReopening() {
		jamesCaptured();
		assertTrue(save().readString("UTF-8").contains(Globals.ACT7_JAMES_CAPTURED));
		// Float.MAX_VALUE is used as "absent", so a smaller value shows the trigger started the
		// share timer.
		float deadline = grid.state.get(Globals.STATE_SHARE_VIDEO_TIMER, Float.MAX_VALUE);
		assertTrue(deadline < Float.MAX_VALUE);
		// A later checkpoint is written on purpose: if reopening the thread ran the trigger again,
		// the save would go back to ACT7 and the deadline would move, and both asserts below would
		// fail.
		grid.writeSaveGame(Globals.ACT8_IRIZU_REVEAL);
		tap("Назад");
		step(1f);
		tap("\"Джеймс Ван\"");
		step(2f);
		assertTrue(save().readString("UTF-8").contains(Globals.ACT8_IRIZU_REVEAL));
		// A delta of 0 requires the very same deadline.
		assertEquals(deadline, grid.state.get(Globals.STATE_SHARE_VIDEO_TIMER, 0f), 0f);
	}

	@Test
	public void contactsAnswerTheShareOnlyWhenSentAndSharingEndsTheTorture() {
		jamesCaptured();
		tap("Назад");
		// Five seconds after leaving with nothing sent, no contact has answered the share.
		step(5f);
		assertFalse(screen().contains("Ссылка не открывается"));
		tap("\"Айя\"");
		step(1f);
		tap("[apps/whatsup/bubble-time.png] (tap)");
		tap("Отправить видео");
		tap("\"send\"");
		// Four seconds after sending the video to Айя, her answer is shown.
		step(4f);
		assertTrue(screen().contains("Получила. Странное оно."));
		tap("Назад");
		// Thirty seconds with neither plea showing means the share ended the torture messages.
		step(30f);
		assertFalse(screen().contains("Мне больно."));
		assertFalse(screen().contains("Пожалуйста!"));
	}

	@Test
	public void shareClosesWhenItsTimeRunsOut() {
		jamesCaptured();
		// 128 seconds of frames run past the share deadline.
		step(128f);
		assertTrue(screen().contains("Время вышло."));
		// The dead James offers no reply, nor IRIS its question about the share.
		tap("[apps/whatsup/bubble-time.png] (tap)");
		assertFalse(screen().contains("Не буду"));
		assertFalse(screen().contains("Кто это?"));
		tap("Назад");
		step(1f);
		tap("\"Айя\"");
		step(1f);
		tap("[apps/whatsup/bubble-time.png] (tap)");
		assertTrue(screen().contains("Привет"));
		// Айя's keyboard still offers a greeting but no longer the option to send the video.
		assertFalse(screen().contains("Отправить видео"));
		tap("Назад");
		step(1f);
		tap("Назад");
		step(1f);
		// The IRIS icon is put in dock slot 3 so it can be tapped.
		grid.homescreen.addDockApp(3, "apps/iris.png", "IRIS", "context_homescreen_iris", grid.irisApp);
		tap("apps/iris.png");
		step(1f);
		assertTrue(screen().contains("Не делись этим видео!"));
		tap("[apps/whatsup/bubble-time.png] (tap)");
		assertFalse(screen().contains("Что будет, если поделиться?"));
	}

	@Test
	public void jamesCallsOnlyAfterTheCurseIsSaved() {
		unlock();
		grid.homescreen.addApp(0, 3, 0, "apps/messages.png", "Сообщения", "context_homescreen_messages", grid.whatsupApp);
		Triggers.triggerUnlockMidpointDialogs();
		tap("Сообщения");
		step(1f);
		tap("\"Джеймс Ван\"");
		step(8f);
		// James' message arrives, but no call yet while the curse is not set.
		assertTrue(screen().contains("Я знаю, где она."));
		assertFalse(screen().contains("[PhoneCallScreen]"));
		// Once the curse tag is set, the ACT6 save and then the call follow within 14 seconds.
		grid.irisApp.broadcastCommand("iris.tags.external_cursed = true");
		step(14f);
		assertTrue(save().readString("UTF-8").contains(Globals.ACT6_CURSED));
		assertTrue(screen().contains("[PhoneCallScreen]"));
	}

	@Test
	public void timerConditionTurnsTrueOnlyAfterItsDeadline() {
		unlock();
		assertFalse(Triggers.conditionIrizuKillIndecisiveTimer());
		Triggers.triggerStartIrizuKillIndecisiveTimer();
		// While the timer runs, the back-to-contacts trigger refuses.
		assertFalse(grid.trigger(Globals.TRIGGER_BACK_TO_MESSAGE_CONTACTS));
		step(9.9f);
		// These two steps place the deadline between about 9.9 and 10.1 seconds of game time.
		assertFalse(Triggers.conditionIrizuKillIndecisiveTimer());
		step(0.2f);
		assertTrue(Triggers.conditionIrizuKillIndecisiveTimer());
	}

	@Test
	public void lockedGalleryOpensWithItsPasswordAndIrisLocksItOnce() {
		unlock();
		// Starting the restore music is what makes IRIS answer the long press on the gallery.
		Triggers.triggerIrisStartRestoreMusic();
		hold("\"Галерея\"");
		assertTrue(screen().contains("Я закрою её паролем."));
		// Two taps are needed to get past IRIS's lines.
		tap("Нажмите для продолжения");
		step(1f);
		tap("Нажмите для продолжения");
		step(1f);
		assertTrue(screen().contains("Галерея заблокирована"));
		// The memo it adds is in the ACT3 save.
		String saved = save().readString("UTF-8");
		assertTrue(saved.contains("MEMO_GALLERY_LOCKED_BIRTHDAY"));
		// Resumed, IRIS has said its comment: the long press opens the locked gallery.
		resume();
		step(2f);
		hold("\"Галерея\"");
		assertFalse(screen().contains("Я закрою её паролем."));
		// Neither the resume nor IRIS's second answer rewrote the ACT3 save.
		assertEquals(saved, save().readString("UTF-8"));
		// The four digits and the enter key unlock the gallery; success saves ACT4, and a plain
		// tap then opens the albums.
		for (String digit : new String[] { "1", "4", "0", "2" })
			tap("\"" + digit + "\"");
		tap("ввести");
		step(1f);
		assertTrue(save().readString("UTF-8").contains(Globals.ACT4_GALLERY_UNLOCKED));
		tap("\"Галерея\"");
		step(1f);
		assertTrue(screen().contains("[PhotoRollAlbumsScreen]"));
	}

	@Test
	public void endingEmptiesTheHomescreenScaresOnReturnThenResets() {
		unlock();
		grid.homescreen.addApp(0, 4, 0, "apps/music.png", "Музыка", "context_homescreen_music", grid.musicApp);
		tap("\"Музыка\"");
		step(1f);
		// The ending is started while the music app is open, so going back shows the emptied
		// homescreen with the photo.
		Triggers.triggerEndingHomescreenLock();
		tap("Назад");
		step(1f);
		assertFalse(screen().contains("\"Музыка\""));
		assertTrue(screen().contains("[content/photoroll/faith/P1190038.jpg]"));
		step(14f);
		// The field still holds the old grid, so a different Globals.grid shows the game was reset
		// to the lock screen after 14 seconds.
		assertTrue(Globals.grid != grid);
		assertTrue(screen().contains("[LockScreen]"));
	}
}
