/*
 * Lists the favourites. setWindow rebuilds the rows from app.model.favourites, a list of names
 * that app.find resolves to their ContactModels, and fills in each row's picture, name and
 * location. rows, infoButtons and contacts are filled in step, so onClick takes an index from
 * whichever view was tapped. The row itself calls the contact's first number, and the row's info
 * button opens the contact info screen with this screen as the one to return to. Back goes to the
 * homescreen and the tabs switch through app.openTab.
 */
package game23;

import com.badlogic.gdx.utils.Array;

import game23.gb.GBPhoneFavScreen;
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
 * The favourites tab: a row calls the contact's first number, its info button opens the contact.
 */
public class PhoneFavScreen extends Menu<Grid> implements OnClick<Grid> {
	private final PhoneApp app;
	private final Builder<Object> interfaceSource;

	private Clickable row;
	private StaticSprite picture;
	private TextBox namePane;
	private TextBox locationPane;
	private Clickable infoButton;
	private UIElement<?> window;
	private AppBar topBar;
	private Clickable tabRecents;
	private Clickable tabContacts;
	private Clickable tabKeypad;

	/** rows, infoButtons and contacts are parallel. */
	private final Array<Clickable> rows = new Array<Clickable>(Clickable.class);
	private final Array<Clickable> infoButtons = new Array<Clickable>(Clickable.class);
	private final Array<ContactModel> contacts = new Array<ContactModel>(ContactModel.class);

	public void setRowGroup(Clickable row, StaticSprite picture, TextBox namePane, TextBox locationPane,
			Clickable infoButton) {
		this.row = row;
		this.picture = picture;
		this.namePane = namePane;
		this.locationPane = locationPane;
		this.infoButton = infoButton;
	}

	public void setWindow(UIElement.Group window, ScrollableSurface surface, StatusBar statusBar, AppBar topBar,
			Clickable tabFavourites, Clickable tabRecents, Clickable tabContacts, Clickable tabKeypad) {
		if (this.window != null) this.window.detach();
		this.window = window.viewport(this.viewport).attach();
		this.topBar = topBar;
		this.tabRecents = tabRecents;
		this.tabContacts = tabContacts;
		this.tabKeypad = tabKeypad;

		surface.detachChilds();
		rows.clear();
		infoButtons.clear();
		contacts.clear();
		float surfaceY = surface.getLength() / 2f - surface.paddingTop();
		// Rows follow the order of the favourites list, and a name listed twice gives two rows.
		for (String name : app.model.favourites) {
			ContactModel contact = app.find(name);
			Clickable view = row.instantiate();
			view.find(picture).visual(Sprite.load(contact.picture));
			view.find(namePane).text().text(contact.name);
			view.find(locationPane).text().text(contact.location);
			surfaceY = PhoneApp.addRow(surface, view, surfaceY);
			rows.add(view);
			// The info button is looked up inside this row's instance, so each row has its own
			// button view.
			infoButtons.add(view.find(infoButton));
			contacts.add(contact);
		}
	}

	public PhoneFavScreen(PhoneApp app) {
		this.app = app;
		interfaceSource = new Builder<Object>(GBPhoneFavScreen.class, this);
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
		else if (view == tabRecents) app.openTab(this, app.recentScreen);
		else if (view == tabContacts) app.openTab(this, app.contactsScreen);
		else if (view == tabKeypad) app.openTab(this, app.dialerScreen);
		else {
			for (int c = 0; c < rows.size; c++) {
				// Each index is checked against both the row and its info button, so one loop
				// serves either kind of tap. A row tap dials numbers[0], the contact's first
				// number.
				if (rows.items[c] == view) app.call(contacts.items[c].numbers[0].number);
				else if (infoButtons.items[c] == view) app.contactInfoScreen.open(this, contacts.items[c]);
			}
		}
	}
}
