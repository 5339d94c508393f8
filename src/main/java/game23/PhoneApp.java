package game23;

import game23.model.PhoneModel;
import game23.model.PhoneModel.ContactModel;

import sengine.Entity;
import sengine.ui.ScrollableSurface;
import sengine.ui.UIElement;

/**
 * Phone app: its contacts, favourites and recent calls, the four tab screens, the contact info and
 * the call screen, which also takes incoming calls from the story.
 */
public class PhoneApp extends Entity<Grid> implements Homescreen.App {
	public final PhoneModel model;
	public final PhoneDialerScreen dialerScreen;
	public final PhoneContactsScreen contactsScreen;
	public final PhoneContactInfoScreen contactInfoScreen;
	public final PhoneFavScreen favScreen;
	public final PhoneRecentScreen recentScreen;
	public final PhoneCallScreen callScreen;

	public PhoneApp() {
		// The data is read before the screens are built, since their builders fill the lists.
		model = new JsonSource<PhoneModel>("content/phone/phone.json", PhoneModel.class).load();
		dialerScreen = new PhoneDialerScreen(this);
		contactsScreen = new PhoneContactsScreen(this);
		contactInfoScreen = new PhoneContactInfoScreen(this);
		favScreen = new PhoneFavScreen(this);
		recentScreen = new PhoneRecentScreen(this);
		callScreen = new PhoneCallScreen();
	}

	/** The contact of that name, or null. */
	public ContactModel find(String name) {
		for (ContactModel contact : model.contacts)
			if (contact.name.equals(name))
				return contact;
		return null;
	}

	/** Rings with the contact's name; accepting plays the recording for its length in the data. */
	public void receiveCall(ContactModel contact, String callAudioFilename) {
		float length = 0;
		for (PhoneModel.CallModel call : model.calls)
			if (call.audio.equals(callAudioFilename))
				length = call.length;
		callScreen.receiveCall(contact.name, contact.numbers[0].type, callAudioFilename, length);
	}

	/**
	 * Dials a number, showing its contact's name when it has one, as the keypad types it or as the
	 * data writes it. Nobody answers.
	 */
	public void call(String number) {
		for (ContactModel contact : model.contacts)
			for (PhoneModel.NumberModel n : contact.numbers)
				if (keyed(n.number).equals(keyed(number))) {
					callScreen.dial(contact.name);
					return;
				}
		callScreen.dial(number);
	}

	/** A number as the keypad types it: its digits, * and # alone. */
	private static String keyed(String number) {
		return number.replaceAll("[^0-9*#]", "");
	}

	/** Tabs change with a fade, as the videos app's tabs do. */
	public void openTab(Entity<?> from, Entity<?> to) {
		Grid grid = Globals.grid;
		ScreenTransitionFactory.createFadeTransition(from, to, grid.screensGroup).attach(grid.screensGroup);
	}

	/**
	 * Places a list row below the last one on a surface, from the y it returns; pass the surface's
	 * top, half its length less its top padding, for the first row.
	 */
	static float addRow(ScrollableSurface surface, UIElement<?> row, float surfaceY) {
		row.viewport(surface).attach();
		row.metrics.anchorWindowY = surfaceY / surface.getLength();
		return surfaceY - row.getLength() * row.metrics.scaleY;
	}

	/** The phone opens on its keypad, the screen titled with the app's name. */
	@Override
	public Entity<?> open() {
		return dialerScreen;
	}
}
