package game23;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntArray;

import game23.gb.GBWhatsupContactsScreen;

import sengine.animation.Animation;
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
 * The contacts list: a row a contact with its picture, name, last message (or typing line), time,
 * unread counter and online dot. Rows are kept in contacts order, so a row's index is its
 * contact's index, while the list shows them from the contact with the latest new message down;
 * pack keeps that order. A row opens its contact's thread.
 */
public class WhatsupContactsScreen extends Menu<Grid> implements OnClick<Grid> {
	private final WhatsupApp app;
	private final Builder<Object> interfaceSource;

	private Clickable row;
	private StaticSprite contactPicture;
	private TextBox contactNameBox, lastMessageBox, messageDateBox;
	private StaticSprite unreadCounterBg;
	private TextBox unreadCounter;
	private StaticSprite onlineDot;
	private Animation onlineAnim, offlineAnim;
	private String contactTypingTitleFormat, selfTypingTitle;

	private UIElement<?> window;
	private ScrollableSurface surface;
	private AppBar appbar;

	private final Array<Clickable> rows = new Array<Clickable>(Clickable.class);
	/** How many messages each row has had since it was last cleared. */
	private final IntArray messages = new IntArray();
	/** Row indices as the list shows them, from the top. */
	private final IntArray order = new IntArray();

	/** A contact is online while a dialogue of it runs or it offers replies. */
	static boolean isOnline(WhatsupContact contact) {
		return contact.tree.current != null || contact.tree.availableUserMessages.size > 0;
	}

	/** Who types: the contact's first name, or the origin that names a member of a group. */
	static String typist(WhatsupContact contact, String origin) {
		return origin.equals(WhatsupContact.ORIGIN_SENDER) ? contact.name.split(" ", 2)[0] : origin;
	}

	public void setRowGroup(Clickable row, StaticSprite contactPicture, TextBox contactNameBox,
			TextBox lastMessageBox, TextBox messageDateBox, StaticSprite unreadCounterBg, TextBox unreadCounter,
			StaticSprite onlineDot, Animation onlineAnim, Animation offlineAnim) {
		this.row = row;
		this.contactPicture = contactPicture;
		this.contactNameBox = contactNameBox;
		this.lastMessageBox = lastMessageBox;
		this.messageDateBox = messageDateBox;
		this.unreadCounterBg = unreadCounterBg;
		this.unreadCounter = unreadCounter;
		this.onlineDot = onlineDot;
		this.onlineAnim = onlineAnim;
		this.offlineAnim = offlineAnim;
	}

	/** The first takes the typist's name for its %s. */
	public void setTitleFormats(String contactTypingTitleFormat, String selfTypingTitle) {
		this.contactTypingTitleFormat = contactTypingTitleFormat;
		this.selfTypingTitle = selfTypingTitle;
	}

	public void setWindow(UIElement.Group window, ScrollableSurface surface, StatusBar status, AppBar appbar) {
		if (this.window != null)
			this.window.detach();
		this.window = window.viewport(viewport).attach();
		this.surface = surface;
		this.appbar = appbar;
	}

	public void addContact(String name, String profilePicFilename) {
		Clickable view = row.instantiate().viewport(surface).attach();
		view.find(contactPicture).visual(Sprite.load(profilePicFilename), 2);
		view.find(contactNameBox).text().text(name);
		rows.add(view);
		messages.add(0);
		order.add(rows.size - 1);
		clear(rows.size - 1);
		layout();
	}

	/** A message the thread being open shows counts as read. */
	public void addMessage(int contactIndex, String message, String time, boolean isThreadOpen) {
		Clickable view = rows.items[contactIndex];
		view.find(lastMessageBox).text().text(message);
		view.find(messageDateBox).text().text(time);
		messages.items[contactIndex]++;
		if (isThreadOpen)
			app.contacts.items[contactIndex].readMessages = messages.items[contactIndex];
		// A new message moves its row to the top; the history replayed keeps the order.
		if (!app.isContactsRefreshing()) {
			order.removeValue(contactIndex);
			order.insert(0, contactIndex);
			layout();
		}
		refreshRow(contactIndex);
	}

	/** The typing line stands in for the last message until the next message comes. */
	public void informTyping(int contactIndex, String origin) {
		WhatsupContact contact = app.contacts.items[contactIndex];
		rows.items[contactIndex].find(lastMessageBox).text().text(origin.equals(WhatsupContact.ORIGIN_USER)
				? selfTypingTitle : String.format(contactTypingTitleFormat, typist(contact, origin)));
		refreshRow(contactIndex);
	}

	public void refreshAvailableUserMessages(WhatsupContact contact) {
		refreshRow(app.contacts.indexOf(contact, true));
	}

	public void clear() {
		surface.detachChilds();
		rows.clear();
		messages.clear();
		order.clear();
	}

	/** Empties a row for its contact's history to be replayed into it. */
	public void clear(int contactIndex) {
		Clickable view = rows.items[contactIndex];
		view.find(lastMessageBox).text().text("");
		view.find(messageDateBox).text().text("");
		messages.items[contactIndex] = 0;
		refreshRow(contactIndex);
	}

	public void pack(ScriptState state) {
		state.set("whatsup.contacts.order", order.toString(","));
	}

	public void unpack(ScriptState state) {
		String packed = state.get("whatsup.contacts.order", null);
		if (packed == null)
			return;
		order.clear();
		for (String index : packed.split(","))
			order.add(Integer.parseInt(index));
		layout();
	}

	private void refreshRow(int contactIndex) {
		Clickable view = rows.items[contactIndex];
		WhatsupContact contact = app.contacts.items[contactIndex];
		int unread = messages.items[contactIndex] - contact.readMessages;
		view.find(unreadCounter).text().text(Integer.toString(unread));
		if (unread > 0)
			view.find(unreadCounterBg).attach();
		else
			view.find(unreadCounterBg).detach();
		view.find(onlineDot).windowAnimation(isOnline(contact) ? onlineAnim.loopAndReset() : offlineAnim.startAndReset(), true, true);
	}

	/** Stacks the rows from the top in the list's order. */
	private void layout() {
		float y = surface.getLength() / 2f - surface.paddingTop();
		for (int c = 0; c < order.size; c++) {
			// Placed again on the surface, so they are drawn in the list's order.
			Clickable view = rows.items[order.items[c]].viewport(surface);
			view.metrics.anchorWindowY = y / surface.getLength();
			y -= view.getHeight();
		}
	}

	public WhatsupContactsScreen(WhatsupApp app) {
		this.app = app;
		interfaceSource = new Builder<Object>(GBWhatsupContactsScreen.class, this);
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

	/** A touch sets the list's context for a long press. */
	@Override
	protected boolean input(Grid grid, int inputType, int key, char character, int scrolledAmount, int pointer,
			float x, float y, int button) {
		if (inputType == 1)
			grid.screen.setContextName(Globals.CONTEXT_DEFAULT_WHATSUP_CONTACTS);
		return false;
	}

	@Override
	public void onClick(Grid grid, UIElement<?> view) {
		if (view == appbar.backButton()) {
			grid.homescreen.transitionBack(this, grid);
			return;
		}
		for (int c = 0; c < rows.size; c++)
			if (rows.items[c] == view)
				app.threadScreen.open(app.contacts.items[c]);
	}
}
