/*
 * A phone keypad. number holds the digits typed so far and starts empty. Keys append the char at
 * the same index in keyChars up to maxDialLength, backspace trims one char, and call hands a
 * non-empty number to app.call. Voicemail dials voicemailLabel straight on the call screen. Every
 * click ends by writing number back into dialedNumber, and setWindow writes it too, so the shown
 * text stays current after a rebuild.
 */
package game23;

import game23.gb.GBPhoneDialerScreen;

import sengine.audio.Audio;
import sengine.ui.Clickable;
import sengine.ui.Menu;
import sengine.ui.OnClick;
import sengine.ui.TextBox;
import sengine.ui.UIElement;
import sengine.utils.Builder;

/**
 * The keypad tab: keys type the number up to its length, backspace takes the last digit off, and
 * call dials it. keyList, keySounds and keyChars are matched by index.
 */
public class PhoneDialerScreen extends Menu<Grid> implements OnClick<Grid> {
	private final PhoneApp app;
	private final Builder<Object> interfaceSource;

	private UIElement<?> window;
	private AppBar appbar;
	private TextBox dialedNumber;
	private Clickable[] keyList;
	private Audio.Sound[] keySounds;
	private char[] keyChars;
	private int maxDialLength;
	private Audio.Sound backspaceSound;
	private Clickable voicemail;
	private Clickable call;
	private Clickable backspace;
	private String voicemailLabel;
	private Clickable tabFavourites;
	private Clickable tabRecents;
	private Clickable tabContacts;

	/**
	 * Kept across setWindow calls, so a rebuilt window shows the digits typed before it.
	 */
	private String number = "";

	public void setWindow(UIElement.Group window, StatusBar status, AppBar appbar, TextBox dialedNumber,
			Clickable[] keyList, Audio.Sound[] keySounds, char[] keyChars, int maxDialLength,
			Audio.Sound backspaceSound, Clickable voicemail, Clickable call, Clickable backspace,
			String voicemailLabel, Clickable tabFavourites, Clickable tabRecents, Clickable tabContacts,
			Clickable tabKeypad) {
		if (this.window != null) this.window.detach();
		this.window = window.viewport(this.viewport).attach();
		this.appbar = appbar;
		this.dialedNumber = dialedNumber;
		this.keyList = keyList;
		this.keySounds = keySounds;
		this.keyChars = keyChars;
		this.maxDialLength = maxDialLength;
		this.backspaceSound = backspaceSound;
		this.voicemail = voicemail;
		this.call = call;
		this.backspace = backspace;
		this.voicemailLabel = voicemailLabel;
		this.tabFavourites = tabFavourites;
		this.tabRecents = tabRecents;
		this.tabContacts = tabContacts;
		dialedNumber.text().text(number);
	}

	public PhoneDialerScreen(PhoneApp app) {
		this.app = app;
		interfaceSource = new Builder<Object>(GBPhoneDialerScreen.class, this);
		interfaceSource.build();
	}

	@Override
	protected void recreate(Grid grid) {
		super.recreate(grid);
		interfaceSource.start();
	}

	@Override
	protected void release(Grid grid) {
		super.release(grid);
		interfaceSource.stop();
	}

	@Override
	public void onClick(Grid grid, UIElement<?> view) {
		if (view == appbar.backButton()) grid.homescreen.transitionBack(this, grid);
		else if (view == tabFavourites) app.openTab(this, app.favScreen);
		else if (view == tabRecents) app.openTab(this, app.recentScreen);
		else if (view == tabContacts) app.openTab(this, app.contactsScreen);
		else if (view == voicemail) app.callScreen.dial(voicemailLabel);
		else if (view == call) {
			// An empty number does nothing, so no call is placed without digits.
			if (number.length() > 0) app.call(number);
		} else if (view == backspace) {
			// Backspace on an empty number leaves it empty but still plays its sound.
			if (number.length() > 0) number = number.substring(0, number.length() - 1);
			backspaceSound.play();
		} else {
			// Scans keyList by identity for the tapped key. A view that matches nothing leaves
			// number unchanged, though the text is still rewritten below.
			for (int c = 0; c < keyList.length; c++) {
				if (keyList[c] != view) continue;
				// Every press sounds its tone; past the length the digit is dropped.
				if (number.length() < maxDialLength) number += keyChars[c];
				keySounds[c].play();
			}
		}
		// Runs after every branch, including back and tab taps.
		dialedNumber.text().text(number);
	}
}
