/*
 * Lists the phone's contacts and routes taps on them. setWindow builds the whole list each time it
 * is called, adding a header row whenever a contact's first letter differs from the previous one,
 * then a row for the contact. rows and contacts fill in step, so onClick maps a tapped row by
 * index to its ContactModel and opens the info screen on it. The back button goes to the
 * homescreen, the other tabs go through app.openTab, and the Builder runs from recreate to
 * release.
 */
package game23;

import com.badlogic.gdx.utils.Array;

import game23.gb.GBPhoneContactsScreen;
import game23.model.PhoneModel.ContactModel;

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
 * The contacts tab: the contacts in the data's order, under a header each time the first letter
 * changes. A row opens the contact's info.
 */
public class PhoneContactsScreen extends Menu<Grid> implements OnClick<Grid> {
	private final PhoneApp app;
	private final Builder<Object> interfaceSource;

	private StaticSprite headerGroup;
	private TextBox headerText;
	private Clickable row;
	private StaticSprite picture;
	private TextBox name;
	private UIElement<?> window;
	private AppBar appBar;
	private Clickable favouritesTab;
	private Clickable recentsTab;
	private Clickable keypadTab;

	/** rows and contacts are parallel. */
	private final Array<Clickable> rows = new Array<Clickable>(Clickable.class);
	private final Array<ContactModel> contacts = new Array<ContactModel>(ContactModel.class);

	public void setHeaderGroup(StaticSprite headerGroup, TextBox headerText) {
		this.headerGroup = headerGroup;
		this.headerText = headerText;
	}

	public void setRowGroup(Clickable row, StaticSprite picture, TextBox name) {
		this.row = row;
		this.picture = picture;
		this.name = name;
	}

	public void setWindow(UIElement.Group window, ScrollableSurface surface, StatusBar statusBar, AppBar appBar,
			Clickable favouritesTab, Clickable recentsTab, Clickable contactsTab, Clickable keypadTab) {
		if (this.window != null) this.window.detach();
		this.window = window.viewport(this.viewport).attach();
		this.appBar = appBar;
		this.favouritesTab = favouritesTab;
		this.recentsTab = recentsTab;
		this.keypadTab = keypadTab;

		surface.detachChilds();
		rows.clear();
		contacts.clear();
		// Rows start at the surface's top, half its length less its top padding.
		float surfaceY = surface.getLength() / 2f - surface.paddingTop();
		// Null until the first contact, so the first contact always gets a header.
		String letter = null;
		for (ContactModel contact : app.model.contacts) {
			// Headers follow the data's order with no sorting: the names Anna, Ben, Alex give the
			// headers A, B, A. Uppercasing puts "anna" and "Alex" under the same A.
			String first = contact.name.substring(0, 1).toUpperCase();
			if (!first.equals(letter)) {
				letter = first;
				StaticSprite header = headerGroup.instantiate();
				header.find(headerText).text().text(letter);
				surfaceY = PhoneApp.addRow(surface, header, surfaceY);
			}
			Clickable view = row.instantiate();
			view.find(name).text().text(contact.name);
			view.find(picture).visual(Sprite.load(contact.picture));
			surfaceY = PhoneApp.addRow(surface, view, surfaceY);
			// Header rows are never added to rows, so a click on one matches nothing below.
			rows.add(view);
			contacts.add(contact);
		}
	}

	public PhoneContactsScreen(PhoneApp app) {
		this.app = app;
		interfaceSource = new Builder<Object>(GBPhoneContactsScreen.class, this);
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
		if (view == appBar.backButton()) grid.homescreen.transitionBack(this, grid);
		else if (view == favouritesTab) app.openTab(this, app.favScreen);
		else if (view == recentsTab) app.openTab(this, app.recentScreen);
		else if (view == keypadTab) app.openTab(this, app.dialerScreen);
		else {
			for (int c = 0; c < rows.size; c++)
				if (rows.items[c] == view) app.contactInfoScreen.open(this, contacts.items[c]);
		}
	}
}
