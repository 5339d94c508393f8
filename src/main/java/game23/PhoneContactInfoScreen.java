/*
 * Shows one contact. open fills the name and picture, rebuilds the scroll surface with the header
 * first and then a row for each number, and swipes this screen in over the caller. rows and
 * numbers are filled together in open, so a clicked row's index finds the number that app.call
 * dials. fromScreen, also set in open, is where the back button swipes right to, so open must run
 * before any click. The Builder made from the GB class in the constructor is started on recreate
 * and stopped on release, and the setters hand the screen its views.
 */
package game23;

import com.badlogic.gdx.utils.Array;

import game23.gb.GBPhoneContactInfoScreen;
import game23.model.PhoneModel.ContactModel;
import game23.model.PhoneModel.NumberModel;

import sengine.Entity;
import sengine.graphics2d.Sprite;
import sengine.ui.Menu;
import sengine.ui.OnClick;
import sengine.ui.PatchedTextBox;
import sengine.ui.ScrollableSurface;
import sengine.ui.StaticSprite;
import sengine.ui.TextBox;
import sengine.ui.UIElement;
import sengine.utils.Builder;

/**
 * A contact's picture, name and numbers; a number's row calls it. Back returns to the screen it
 * was opened from.
 */
public class PhoneContactInfoScreen extends Menu<Grid> implements OnClick<Grid> {
	private final PhoneApp app;
	private final Builder<Object> interfaceSource;

	private UIElement.Group header;
	private StaticSprite profileIcon;
	private TextBox name;
	private PatchedTextBox addressRow;
	private TextBox addressType;
	private StaticSprite callIcon;
	/**
	 * Scale given to each row's call icon as open builds it.
	 */
	private float callIconScale;
	private Sprite phoneSprite;
	private UIElement<?> window;
	private ScrollableSurface surface;
	private AppBar appBar;

	/**
	 * Set by open and read by the back button, which swipes right to it.
	 */
	private Entity<?> fromScreen;
	private String contextName;
	/** rows and numbers are parallel. */
	private final Array<PatchedTextBox> rows = new Array<PatchedTextBox>(PatchedTextBox.class);
	private final Array<String> numbers = new Array<String>(String.class);

	/** The IRIS context of a long press here, from the next touch on. */
	public void setContextName(String contextName) {
		this.contextName = contextName;
	}

	public void setHeaderGroup(UIElement.Group header, StaticSprite profileIcon, TextBox name) {
		this.header = header;
		this.profileIcon = profileIcon;
		this.name = name;
	}

	public void setRowGroup(PatchedTextBox addressRow, TextBox addressType, StaticSprite callIcon,
			float callIconScale, Sprite phoneSprite) {
		this.addressRow = addressRow;
		this.addressType = addressType;
		this.callIcon = callIcon;
		this.callIconScale = callIconScale;
		this.phoneSprite = phoneSprite;
	}

	public void setWindow(UIElement.Group window, ScrollableSurface surface, StatusBar statusBar, AppBar appBar) {
		// A second setWindow detaches the window already shown, so only one stays on the viewport.
		if (this.window != null) this.window.detach();
		this.window = window.viewport(this.viewport).attach();
		this.surface = surface;
		this.appBar = appBar;
	}

	/** Shows the contact and slides in over the screen it was opened from. */
	public void open(Entity<?> from, ContactModel contact) {
		fromScreen = from;
		// The contact's trigger, if it has one, fires before its views are filled.
		if (contact.trigger != null)
			DialogueTree.trigger(contact.trigger);
		name.text().text(contact.name);
		profileIcon.visual(Sprite.load(contact.picture));
		// Clearing the surface and both lists together keeps them matched to the current contact
		// alone.
		surface.detachChilds();
		rows.clear();
		numbers.clear();
		// The header is laid first, starting from the surface's top at half its length less the
		// top padding. Each addRow returns the y for the next row.
		float surfaceY = PhoneApp.addRow(surface, header, surface.getLength() / 2f - surface.paddingTop());
		for (NumberModel number : contact.numbers) {
			// Each row is a fresh instance of the addressRow template that shows the number and is
			// enabled to take clicks.
			PatchedTextBox row = addressRow.instantiate().text(number.number).enable();
			row.find(addressType).text().text(number.type);
			row.find(callIcon).visual(phoneSprite).metrics.scale(callIconScale);
			surfaceY = PhoneApp.addRow(surface, row, surfaceY);
			rows.add(row);
			numbers.add(number.number);
		}
		Grid grid = Globals.grid;
		ScreenTransitionFactory.createSwipeLeft(from, this, grid.screensGroup).attach(grid.screensGroup);
	}

	public PhoneContactInfoScreen(PhoneApp app) {
		this.app = app;
		interfaceSource = new Builder<Object>(GBPhoneContactInfoScreen.class, this);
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

	/** A touch here gives a long press this screen's context, as the homescreen does. */
	@Override
	protected boolean input(Grid grid, int inputType, int key, char character, int scrolledAmount, int pointer,
			float x, float y, int button) {
		if (inputType == 1)
			grid.screen.setContextName(contextName);
		return false;
	}

	@Override
	public void onClick(Grid grid, UIElement<?> view) {
		if (view == appBar.backButton()) {
			ScreenTransitionFactory.createSwipeRight(this, fromScreen, grid.screensGroup).attach(grid.screensGroup);
			return;
		}
		// Rows are compared by identity, so only the row instances built by the latest open can
		// match.
		for (int c = 0; c < rows.size; c++)
			if (rows.items[c] == view) app.call(numbers.items[c]);
	}
}
