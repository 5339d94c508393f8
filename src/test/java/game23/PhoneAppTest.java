/*
 * Tests the phone app: the dialer's number field, outgoing and incoming calls, contacts, recents
 * and favourites. Each test starts from unlockWithPhone, which records the accepted, declined and
 * ended call triggers in fired. The tests check the order of those triggers and the times at which
 * calls change screen.
 */
package game23;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;

import sengine.Sys;

public class PhoneAppTest extends PhoneTest {
	private final ArrayList<String> fired = new ArrayList<>();

	/** Unlocked, with the phone in the dock as the story puts it, and the call triggers recorded. */
	@Before
	public void unlockWithPhone() {
		unlock();
		grid.homescreen.addDockApp(0, "apps/phone.png", "Телефон", "context_homescreen_phone", grid.phoneApp);
		for (String name : new String[] { Globals.TRIGGER_PHONECALL_ACCEPTED, Globals.TRIGGER_PHONECALL_DECLINED,
				Globals.TRIGGER_PHONECALL_ENDED })
			grid.addTrigger(name, t -> fired.add(t));
	}

	private void openPhone() {
		tap("Телефон");
		step(1f);
	}

	@Test
	public void keysTypeTheNumberUpToItsLengthAndBackspaceTakesOneOff() {
		openPhone();
		assertTrue(screen().contains("[PhoneDialerScreen]"));
		// c % 9 + 1 taps 1 to 9, then 1 to 4. The field shows only the first 12 digits, so the
		// thirteenth is dropped.
		for (int c = 0; c < 13; c++)
			tap("\"" + (c % 9 + 1) + "\"");
		assertTrue(screen().contains("\"123456789123\""));
		tap("back.png");
		assertTrue(screen().contains("\"12345678912\""));

		tap("Вызов");
		assertTrue(screen().contains("[PhoneCallScreen]"));
		assertTrue(screen().contains("Набор номера"));
		assertFalse(screen().contains("[PhoneDialerScreen]"));
		// An unknown number gets "Нет ответа" within 8 s. Hanging up returns to the dialer in 1.5
		// s, and none of the recorded triggers fire for this outgoing call.
		step(8f);
		assertTrue(screen().contains("Нет ответа"));
		tap("Сбросить");
		step(1.5f);
		assertTrue(screen().contains("[PhoneDialerScreen]"));
		assertFalse(screen().contains("[PhoneCallScreen]"));
		assertTrue(fired.isEmpty());
	}

	@Test
	public void numberDialedWithAContactsDigitsCallsThatContact() {
		openPhone();
		// These digits are the ones in James's number, "+60 19 653 512", so the call screen shows
		// his name.
		for (char digit : "6019653512".toCharArray())
			tap("\"" + digit + "\"");
		tap("Вызов");
		assertTrue(screen().contains("\"Джеймс Ван\""));
	}

	@Test
	public void acceptedCallTakesOverThenPlaysItsLengthAndEnds() {
		openPhone();
		grid.phoneApp.receiveCall(grid.phoneApp.find("Джеймс Ван"), "content/phone/calls/james1.ogg");
		step(FRAME);
		assertTrue(screen().contains("Джеймс Ван"));
		assertFalse(screen().contains("[PhoneDialerScreen]"));
		tap("Принять");
		assertEquals(Globals.TRIGGER_PHONECALL_ACCEPTED, fired.get(0));
		step(5f);
		assertTrue(screen().contains("\"0:05\""));
		// ENDED has not fired 40 s after accepting but has by 41 s, and the dialer returns 1.5 s
		// after that.
		step(35f);
		assertEquals(1, fired.size());
		step(1f);
		assertEquals(Globals.TRIGGER_PHONECALL_ENDED, fired.get(1));
		assertTrue(screen().contains("Вызов завершён"));
		step(1.5f);
		assertTrue(screen().contains("[PhoneDialerScreen]"));
		assertFalse(screen().contains("[PhoneCallScreen]"));
	}

	@Test
	public void declinedOrUnansweredCallFiresDeclined() {
		grid.phoneApp.receiveCall(grid.phoneApp.find("Джеймс Ван"), "content/phone/calls/james2.ogg");
		step(FRAME);
		assertFalse(screen().contains("[Homescreen]"));
		// Declining goes back to the homescreen within 1.5 s. The only trigger recorded is the one
		// the assertion below finds first in fired.
		tap("Отмена");
		step(1.5f);
		assertTrue(screen().contains("[Homescreen]"));

		grid.phoneApp.receiveCall(grid.phoneApp.find("Джеймс Ван"), "content/phone/calls/james2.ogg");
		// The unanswered call fires DECLINED between 8.5 s and 11.5 s, and the homescreen returns
		// 1.5 s later.
		step(8.5f);
		assertEquals(1, fired.size());
		step(3f);
		assertEquals(2, fired.size());
		assertEquals(Globals.TRIGGER_PHONECALL_DECLINED, fired.get(1));
		step(1.5f);
		assertTrue(screen().contains("[Homescreen]"));
	}

	@Test
	public void contactOpensItsInfoWithItsContextAndNumbersThatCall() {
		openPhone();
		tap("Контакты");
		step(0.5f);
		String contacts = screen();
		// The list shows a letter heading before the contacts that start with it.
		assertTrue(contacts.indexOf("\"Д\"") < contacts.indexOf("Джеймс Ван"));
		assertTrue(contacts.indexOf("Джеймс Ван") < contacts.indexOf("\"С\""));

		grid.phoneApp.contactInfoScreen.setContextName("context_comment_birthday_email");
		tap("Джеймс Ван");
		step(0.5f);
		assertTrue(screen().contains("[PhoneContactInfoScreen]"));
		assertTrue(screen().contains("рабочий"));
		Sys.system.press(id("+60 19 653 512"));
		// While the number is pressed, the grid's screen reports the context name set on the info
		// screen. Releasing the press then places the call.
		assertEquals("context_comment_birthday_email", grid.screen.getContextName());
		Sys.system.release(0f);
		step(FRAME);
		assertTrue(screen().contains("[PhoneCallScreen]"));
		assertTrue(screen().contains("Джеймс Ван"));

		tap("Сбросить");
		step(1.5f);
		tap("Назад");
		step(0.5f);
		assertTrue(screen().contains("[PhoneContactsScreen]"));
	}

	@Test
	public void recentsAndFavouritesOpenInfoAndCall() {
		openPhone();
		tap("Недавние");
		step(0.5f);
		assertTrue(screen().contains("\"вчера\""));
		tap("show.png");
		step(0.5f);
		assertTrue(screen().contains("+60 19 653 512"));
		tap("Назад");
		step(0.5f);
		tap("Избранные");
		step(0.5f);
		// Tapping a favourite calls its contact straight away.
		tap("Сингапур");
		assertTrue(screen().contains("\"Фейт\""));
		assertTrue(screen().contains("Набор номера"));
	}
}
