/*
 * Drives the messages app, checking the script's timing, the reply keyboard, media messages,
 * reloading a contact and the back button. until() measures time from when the app last joined the
 * running tree, and it lets a test check the script at exact seconds. row() and above() read the
 * screen text, so order and unread counts are checked by where strings fall in look().
 */
package game23;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WhatsupTest extends PhoneTest {

	/** Unlocks the phone and opens the messages by their icon, placed as Triggers places it. */
	private void openMessages() {
		unlock();
		grid.homescreen.addApp(0, 3, 0, "apps/messages.png", "Сообщения", "context_homescreen_messages", grid.whatsupApp);
		tap("Сообщения");
		step(1f);
	}

	/** Steps until the app has run t seconds. */
	private void until(float t) {
		// getRenderTime restarts at 0 when the app joins the running tree, so t counts from then;
		// a t already passed gives a negative length and steps no frames.
		step(t - grid.whatsupApp.getRenderTime());
	}

	/** The list row that shows name: its lines up to the next row. */
	private String row(String name) {
		// The name must be on the screen; otherwise indexOf gives -1 and substring throws.
		String rest = screen().substring(screen().indexOf(name));
		return rest.substring(0, rest.indexOf("(tap)"));
	}

	private boolean above(String upper, String lower) {
		return screen().indexOf(upper) < screen().indexOf(lower);
	}

	@Test
	public void scriptDeliversMessagesInTimeOrderWithTypingHint() {
		openMessages();
		// The script's order: the call notice by 24.5 s, the typing hint by 25.5 s, the message by
		// 28.5 s with 4 unread and Мама moved above James, then a newer preview with 5 unread by
		// 31.5 s.
		until(24.5f);
		assertTrue(screen().contains("\"Позвонила\""));
		until(25.5f);
		assertTrue(screen().contains("Мама печатает...[]"));
		until(28.5f);
		assertTrue(screen().contains("\"Сара, ты дома?\""));
		assertTrue(row("\"Мама\"").contains("\"4\""));
		assertTrue(above("\"Мама\"", "\"Джеймс Ван\""));
		until(31.5f);
		assertTrue(row("\"Мама\"").contains("\"Ответь, я волнуюсь\""));
		assertTrue(row("\"Мама\"").contains("\"5\""));

		// The order and the unread count come back with a load of the packed state.
		grid.whatsupApp.pack(grid.state);
		grid.whatsupApp.load("content/whatsup/config.json", grid.state);
		assertTrue(above("\"Мама\"", "\"Джеймс Ван\""));
		assertTrue(row("\"Мама\"").contains("\"5\""));
	}

	@Test
	public void replyOnKeyboardIsAddedAndMovesTheScript() {
		openMessages();
		tap("Джеймс Ван");
		step(1f);
		assertTrue(screen().contains("\"Это ведь ты на фото?\""));
		assertTrue(screen().contains("\"доступен\""));
		tap("[apps/whatsup/bubble-time.png] (tap)");
		// Nothing typed is no reply: the keyboard stays.
		tap("\"Отпр.\"");
		assertTrue(screen().contains("Выберите ответ"));
		tap("Кто это?");
		tap("\"send\"");
		// Sending closes the keyboard; the typing hint comes about 1.5 s later and James' two
		// answers about 3.5 s and 6.5 s later, followed by his status going offline.
		step(0.5f);
		assertFalse(screen().contains("[Keyboard]"));
		assertTrue(above("\"Это ведь ты на фото?\"", "\"Кто это?\""));
		step(1f);
		assertTrue(screen().contains("\"Джеймс печатает...\""));
		step(2f);
		assertTrue(above("\"Кто это?\"", "\"Что? Где Сара?\""));
		step(3f);
		assertTrue(above("\"Что? Где Сара?\"", "\"Я позвоню.\""));
		assertTrue(screen().contains("\"не в сети\""));
	}

	@Test
	public void threadOffersItsRepliesOnlyWhileTheKeyboardTypesForIt() {
		openMessages();
		tap("\"Дерек\"");
		step(1f);
		tap("Посмотреть");
		step(1f);
		// IRIS's context keyboard is opened over the thread, so after 11 seconds its comment shows
		// but the thread's own reply is not offered.
		grid.irisApp.overlayScreen.openContextKeyboard("context_comment_creepy_photo");
		step(11f);
		assertTrue(screen().contains("Кто это на фото?"));
		assertFalse(screen().contains("Где это?"));
	}

	@Test
	public void mediaMessagesAreSummarisedInTheListAndOpenTheirMedia() {
		int[] asked = new int[1];
		// The handler refuses the first request (1 > 1 is false) and allows later ones, so only
		// the second play tap opens the player.
		grid.addTrigger(Globals.TRIGGER_OPEN_VIDEO_FROM_MESSAGES, name -> ++asked[0] > 1);
		openMessages();
		assertTrue(screen().contains("\"Фейт отправил(а) фото\""));
		assertTrue(screen().contains("\"Вы отправили видео\""));
		assertTrue(screen().contains("\"Вы отправили аудио запись\""));
		tap("Вы отправили видео");
		step(1f);
		tap("Воспроизвести");
		step(1f);
		assertFalse(screen().contains("[VideosPlayerScreen]"));
		tap("Воспроизвести");
		step(1f);
		assertTrue(screen().contains("\"0:00 / 0:42\""));
		tap("Назад");
		step(1f);
		tap("Назад");
		step(1f);
		tap("Фейт отправил(а) фото");
		step(1f);
		tap("Посмотреть");
		step(1f);
		assertTrue(screen().contains("[content/photoroll/faith/P1190038.jpg]"));
		// A photo opened from a message shows alone in the viewer: "1 из 1".
		assertTrue(screen().contains("\"1 из 1\""));
	}

	@Test
	public void reloadKeepsTheThreadOnTheNewContact() {
		WhatsupApp app = grid.whatsupApp;
		openMessages();
		tap("Джеймс Ван");
		step(1f);
		WhatsupContact old = app.threadScreen.contact;
		// Reloading puts a new contact object in the list, and the open thread switches to it, so
		// a reply still lands in the thread shown.
		app.reloadContact(old, grid.state);
		assertNotSame(old, app.threadScreen.contact);
		assertSame(app.contacts.items[0], app.threadScreen.contact);
		assertTrue(screen().contains("\"Это ведь ты на фото?\""));
		assertTrue(app.threadScreen.contact.reply(app, "Кто это?"));
		assertTrue(screen().contains("\"Кто это?\""));
	}

	@Test
	public void backStaysWhenRefusedThenGoesToContactsAndHome() {
		openMessages();
		tap("Джеймс Ван");
		step(1f);
		// A refusing handler keeps the thread open; once it is removed, back goes to the contacts
		// list and then home.
		grid.addTrigger(Globals.TRIGGER_BACK_TO_MESSAGE_CONTACTS, name -> false);
		tap("Назад");
		step(1f);
		assertTrue(screen().contains("[WhatsupThreadScreen]"));
		grid.removeTrigger(Globals.TRIGGER_BACK_TO_MESSAGE_CONTACTS);
		tap("Назад");
		step(1f);
		assertFalse(screen().contains("[WhatsupThreadScreen]"));
		assertTrue(screen().contains("\"Сообщения\""));
		tap("Назад");
		step(1f);
		assertTrue(screen().contains("[Homescreen]"));
		assertFalse(screen().contains("[WhatsupContactsScreen]"));
	}
}
