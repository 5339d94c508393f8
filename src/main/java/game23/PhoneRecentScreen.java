/*
 * Lists recent calls. setWindow builds one row for each entry of app.model.recents and resolves
 * the entry's name to its contact with app.find. A row shows the contact's picture and name, the
 * type of the contact's first number, the entry's time, and an icon chosen from the entry's type
 * string. The name runs missedAnim when that type is "missed". rows, infoButtons and contacts fill
 * in step, so onClick maps a tapped row to a call on the contact's first number and a tapped info
 * button to the contact info screen.
 */
package game23;

import com.badlogic.gdx.utils.Array;

import game23.gb.GBPhoneRecentScreen;
import game23.model.PhoneModel.ContactModel;
import game23.model.PhoneModel.RecentModel;

import sengine.animation.ColorAnim;
import sengine.graphics2d.Sprite;
import sengine.ui.Clickable;
import sengine.ui.Menu;
import sengine.ui.OnClick;
import sengine.ui.ScrollableSurface;
import sengine.ui.StaticSprite;
import sengine.ui.TextBox;
import sengine.ui.UIElement;
import sengine.utils.Builder;

/**
 * The recents tab: each call with its direction, the number's type and its time; a missed call's
 * name is red. A row calls back, its info button opens the contact.
 */
public class PhoneRecentScreen extends Menu<Grid> implements OnClick<Grid> {
	private final PhoneApp app;
	private final Builder<Object> interfaceSource;

	private Clickable row;
	private StaticSprite picture;
	private TextBox namePane;
	private TextBox devicePane;
	private TextBox timePane;
	private StaticSprite typeIcon;
	private Clickable infoButton;
	private Sprite outgoingIcon;
	private Sprite incomingIcon;
	private ColorAnim missedAnim;
	private UIElement<?> window;
	private AppBar topBar;
	private Clickable tabFavourites;
	private Clickable tabContacts;
	private Clickable tabKeypad;

	/** rows, infoButtons and contacts are parallel. */
	private final Array<Clickable> rows = new Array<Clickable>(Clickable.class);
	private final Array<Clickable> infoButtons = new Array<Clickable>(Clickable.class);
	private final Array<ContactModel> contacts = new Array<ContactModel>(ContactModel.class);

	public void setRowGroup(Clickable row, StaticSprite picture, TextBox namePane, TextBox devicePane,
			TextBox timePane, StaticSprite typeIcon, Clickable infoButton, Sprite outgoingIcon, Sprite incomingIcon,
			ColorAnim missedAnim) {
		this.row = row;
		this.picture = picture;
		this.namePane = namePane;
		this.devicePane = devicePane;
		this.timePane = timePane;
		this.typeIcon = typeIcon;
		this.infoButton = infoButton;
		this.outgoingIcon = outgoingIcon;
		this.incomingIcon = incomingIcon;
		this.missedAnim = missedAnim;
	}

	public void setWindow(UIElement.Group window, ScrollableSurface surface, StatusBar statusBar, AppBar topBar,
			Clickable tabFavourites, Clickable tabRecents, Clickable tabContacts, Clickable tabKeypad) {
		if (this.window != null) this.window.detach();
		this.window = window.viewport(this.viewport).attach();
		this.topBar = topBar;
		this.tabFavourites = tabFavourites;
		this.tabContacts = tabContacts;
		this.tabKeypad = tabKeypad;

		surface.detachChilds();
		rows.clear();
		infoButtons.clear();
		contacts.clear();
		float surfaceY = surface.getLength() / 2f - surface.paddingTop();
		for (RecentModel recent : app.model.recents) {
			ContactModel contact = app.find(recent.name);
			Clickable view = row.instantiate();
			view.find(picture).visual(Sprite.load(contact.picture));
			view.find(namePane).text().text(contact.name);
			// The device line shows the type of the contact's first number, whichever number the
			// recent entry was.
			view.find(devicePane).text().text(contact.numbers[0].type);
			view.find(timePane).text().text(recent.time);
			// Only "outgoing" gets outgoingIcon; "missed", "incoming" or any other string gets
			// incomingIcon.
			view.find(typeIcon).visual(recent.type.equals("outgoing") ? outgoingIcon : incomingIcon);
			// missedAnim is passed as the name pane's second animation argument, and only for
			// missed entries; other rows get no animation call here.
			if (recent.type.equals("missed")) view.find(namePane).animation(null, missedAnim, null);
			surfaceY = PhoneApp.addRow(surface, view, surfaceY);
			rows.add(view);
			infoButtons.add(view.find(infoButton));
			// The same contact can fill several rows, one for each recent entry that names it.
			contacts.add(contact);
		}
	}

	public PhoneRecentScreen(PhoneApp app) {
		this.app = app;
		interfaceSource = new Builder<Object>(GBPhoneRecentScreen.class, this);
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
		if (view == topBar.backButton()) grid.homescreen.transitionBack(this, grid);
		else if (view == tabFavourites) app.openTab(this, app.favScreen);
		else if (view == tabContacts) app.openTab(this, app.contactsScreen);
		else if (view == tabKeypad) app.openTab(this, app.dialerScreen);
		else {
			for (int c = 0; c < rows.size; c++) {
				// A callback dials numbers[0] of the contact, not a number stored on the recent
				// entry.
				if (rows.items[c] == view) app.call(contacts.items[c].numbers[0].number);
				else if (infoButtons.items[c] == view) app.contactInfoScreen.open(this, contacts.items[c]);
			}
		}
	}
}
