package game23;

import com.badlogic.gdx.utils.Array;

import game23.gb.GBMailInboxScreen;

import sengine.audio.Audio;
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
 * The inbox: a row a conversation with its sender, subject, last mail, time and unread mark, and
 * the unread count in the title. A row opens its thread; back returns to the homescreen.
 */
public class MailInboxScreen extends Menu<Grid> implements OnClick<Grid> {

	public interface InterfaceSource {
		String buildUnreadTitleString(int total);
	}

	private final MailApp app;
	private final Builder<Object> builder;
	private final InterfaceSource interfaceSource;

	private Clickable row;
	private TextBox nameView;
	private TextBox subjectView;
	private TextBox messageView;
	private TextBox timeView;
	private StaticSprite unreadIcon;
	private UIElement<?> window;
	private ScrollableSurface surface;
	private AppBar appBar;

	/** Parallel to app.conversations. */
	private final Array<Clickable> rows = new Array<Clickable>(Clickable.class);

	public void setRowGroup(Clickable row, TextBox nameView, TextBox subjectView, TextBox messageView,
			TextBox timeView, StaticSprite unreadIcon) {
		this.row = row;
		this.nameView = nameView;
		this.subjectView = subjectView;
		this.messageView = messageView;
		this.timeView = timeView;
		this.unreadIcon = unreadIcon;
	}

	public void setWindow(UIElement<?> window, ScrollableSurface surface, StatusBar statusBar, AppBar appBar,
			Audio.Sound typeSound, Sprite touchedSprite) {
		if (this.window != null)
			this.window.detach();
		this.window = window.viewport(viewport).attach();
		this.surface = surface;
		this.appBar = appBar;
	}

	public MailInboxScreen(MailApp app) {
		this.app = app;
		builder = new Builder<Object>(GBMailInboxScreen.class, this);
		interfaceSource = (InterfaceSource) builder.build();

		// Rows go down from the top padding, each by its scaled length.
		float surfaceY = surface.getLength() / 2f - surface.paddingTop();
		for (int c = 0; c < app.conversations.size; c++) {
			MailConversation conversation = app.conversations.items[c];
			Clickable copy = row.instantiate().viewport(surface).attach();
			copy.metrics.anchorWindowY = surfaceY / surface.getLength();
			copy.find(nameView).text().text(conversation.name);
			copy.find(subjectView).text().text(conversation.subject);
			rows.add(copy);
			surfaceY -= copy.getLength() * copy.metrics.scaleY;
		}
	}

	/** The conversation's last mail and its time show under its subject. */
	public void addMessage(int index, String message, String time) {
		rows.items[index].find(messageView).text().text(message);
		rows.items[index].find(timeView).text().text(time);
		refreshUnread();
	}

	/** A conversation is unread while it has mails its thread has not shown; the title counts them. */
	public void refreshUnread() {
		int total = 0;
		for (int c = 0; c < rows.size; c++) {
			MailConversation conversation = app.conversations.items[c];
			int unread = conversation.tree.pastMessages.size - conversation.readMessages;
			if (unread > 0) {
				rows.items[c].find(unreadIcon).attach();
				total += unread;
			} else
				rows.items[c].find(unreadIcon).detach();
		}
		appBar.titleView().text().text(interfaceSource.buildUnreadTitleString(total));
	}

	@Override
	protected void recreate(Grid grid) {
		super.recreate(grid);
		builder.start();
		refreshUnread();
	}

	@Override
	protected void release(Grid grid) {
		super.release(grid);
		builder.stop();
	}

	/** A touch sets the inbox's context for a long press. */
	@Override
	protected boolean input(Grid grid, int inputType, int key, char character, int scrolledAmount, int pointer,
			float x, float y, int button) {
		if (inputType == 1)
			grid.screen.setContextName(Globals.CONTEXT_DEFAULT_MAIL_CONTACTS);
		return false;
	}

	@Override
	public void onClick(Grid grid, UIElement<?> view) {
		if (view == appBar.backButton()) {
			grid.homescreen.transitionBack(this, grid);
			return;
		}
		for (int c = 0; c < rows.size; c++) {
			if (rows.items[c] == view) {
				app.threadScreen.show(app.conversations.items[c]);
				app.threadScreen.open(this, grid.screensGroup);
				return;
			}
		}
	}
}
