/*
 * Tests the mail app: the inbox list, a thread's screen, the compose screen's replies, and mail
 * unlocked by a tag broadcast into the app. Both helpers unlock the phone and add the app to the
 * homescreen first. toCompose then opens the thread from Фейт and presses "Ответить".
 */
package game23;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MailTest extends PhoneTest {

	/** Unlocks, puts the app on the homescreen as the story does and opens the inbox. */
	private void toInbox() {
		unlock();
		grid.homescreen.addApp(0, 3, 1, "apps/mail.png", "Почта", "context_homescreen_mail", grid.mailApp);
		tap("apps/mail.png");
		step(1f);
	}

	private void toCompose() {
		toInbox();
		tap("Фейт");
		step(1f);
		tap("\"Ответить\"");
		step(1f);
	}

	@Test
	public void inboxListsConversationsAndARowOpensItsThreadBackUnlessRefused() {
		toInbox();
		String inbox = screen();
		assertTrue(inbox.contains("\"Входящие (3)\""));
		assertTrue(inbox.contains("\"Джеймс Ван\"\n    #") && inbox.contains("\"Моё исследование\""));
		assertTrue(inbox.contains("\"Сара, отправляю черновик моего исследования."));
		assertTrue(inbox.contains("\"21:15\"") && inbox.contains("apps/mail/unread.png"));

		tap("Джеймс Ван");
		step(1f);
		String thread = screen();
		assertTrue(thread.contains("[MailThreadScreen]"));
		assertTrue(thread.contains("PatchedTextBox \"Джеймс Ван\"") && thread.contains("PatchedTextBox \"sara@mail.example\""));
		assertTrue(thread.contains("\"3 марта 2016, 21:15\"") && thread.contains("\"1 из 3\""));
		assertTrue(thread.contains("Clickable \"Не в сети\"\n"));

		// While this listener refuses, "Назад" keeps the thread open. Once it is removed, the
		// inbox returns with the count down from 3 to 2 now that the thread was read.
		grid.addTrigger(Globals.TRIGGER_BACK_TO_INBOX, name -> false);
		tap("Назад");
		step(1f);
		assertTrue(screen().contains("[MailThreadScreen]"));
		grid.removeTrigger(Globals.TRIGGER_BACK_TO_INBOX);
		tap("Назад");
		step(1f);
		assertTrue(screen().contains("\"Входящие (2)\""));
	}

	@Test
	public void replySentFromComposeIsAddedReturnsToTheThreadAndIsAnswered() {
		toCompose();
		assertTrue(screen().contains("InputField \"Фото с выходных\""));
		// The offered reply is picked and sent. The thread gains it at once, and the contact's
		// answer shows within 5 s.
		tap("Пришлю вечером");
		tap("\"send\"");
		step(1f);
		String thread = screen();
		assertFalse(thread.contains("[MailComposeScreen]"));
		assertTrue(thread.contains("TextBox \"Пришлю вечером\"\n  #"));
		assertTrue(thread.contains("\"6 марта 2016 в 10:02, Фейт написал(а):\""));
		assertTrue(thread.contains("Clickable \"Не в сети\"\n"));
		step(5f);
		assertTrue(screen().contains("TextBox \"Хорошо, жду!\""));
		assertTrue(screen().contains("sara@mail.example написал(а):"));
	}

	@Test
	public void refusedReplyKeepsTheComposeScreenAndReopensTheKeyboard() {
		toCompose();
		// Text typed freely instead of an offered reply is refused. Compose stays with the text
		// and its keyboard.
		tap("Показать клавиатуру");
		tap("\"o\"");
		tap("\"k\"");
		tap("\"send\"");
		step(1f);
		assertTrue(screen().contains("[MailComposeScreen]"));
		assertTrue(screen().contains("InputField \"ok\""));
		assertTrue(screen().contains("\"send\""));
		assertFalse(screen().contains("[MailThreadScreen]"));
	}

	@Test
	public void tagBroadcastToJamesResearchDeliversItsGatedMail() {
		toInbox();
		step(6f);
		assertFalse(screen().contains("Не открывай"));
		// No such mail arrives in the first 6 s without the tag. With it, the mail shows within 3
		// s and the inbox count rises to 4.
		grid.mailApp.broadcastCommand("mail.james_research.tags.external_phone_cursed = true");
		step(3f);
		assertTrue(screen().contains("\"Я знаю, что телефон Сары у тебя. Не открывай больше мои письма.\""));
		assertTrue(screen().contains("\"Входящие (4)\""));
	}
}
