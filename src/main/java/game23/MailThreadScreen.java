package game23;

import com.badlogic.gdx.utils.Array;

import game23.gb.GBMailThreadScreen;

import sengine.Entity;
import sengine.ui.Clickable;
import sengine.ui.Menu;
import sengine.ui.OnClick;
import sengine.ui.PatchedTextBox;
import sengine.ui.ScrollableSurface;
import sengine.ui.StaticSprite;
import sengine.ui.TextBox;
import sengine.ui.UIElement;
import sengine.utils.Builder;

/**
 * A conversation's thread: the header (from, to, subject, time) and text of its latest mail, and
 * the earlier mails quoted below it, newest first. The bottom bar opens the reply screen when the
 * script offers a reply, the arrows step through the inbox, and back returns to the inbox unless
 * TRIGGER_BACK_TO_INBOX is refused.
 */
public class MailThreadScreen extends Menu<Grid> implements OnClick<Grid> {

	public interface InterfaceSource {
		String buildThreadTimeString(String date, String time);

		String buildReplyVideoInfoString(String name, String date, String time);

		String buildReplyPhotoInfoString(String name, String date, String time);

		String buildReplyInfoString(String name, String date, String time);
	}

	/** A mail as shown; its trigger runs once the thread has shown it tTrigger seconds. */
	private static class Mail {
		boolean isUser;
		String message, time, date, trigger;
		float tTrigger;
	}

	private final MailApp app;
	private final Builder<Object> builder;
	private final InterfaceSource interfaceSource;

	private TextBox latestMessageView;
	private TextBox replyInfoView;
	private TextBox replyMessageView;
	private StaticSprite replyIndicatorView;
	/** Space above a quoted mail, and between its info line and its text. */
	private float mailSpacing, replySpacing;
	private UIElement.Group headerGroup;
	private PatchedTextBox fromView;
	private PatchedTextBox toView;
	private TextBox subjectView;
	private TextBox timeView;
	private UIElement<?> window;
	private ScrollableSurface surface;
	private AppBar appBar;
	private Clickable previousButton, nextButton, replyButton;
	/** The bottom bar's label while there is nothing to reply. */
	private String offlineLabel;

	/** What a long press on the thread asks IRIS about; a mail's trigger may change it. */
	private String contextName = Globals.CONTEXT_DEFAULT_MAIL_THREAD;
	public MailConversation conversation = null;
	private final Array<Mail> mails = new Array<Mail>(Mail.class);

	public void setContextName(String contextName) {
		this.contextName = contextName;
	}

	/** Photo and video mails are not shown, so their views are left unused. */
	public void setReplyGroup(TextBox latestMessageView, TextBox replyInfoView, TextBox replyMessageView,
			StaticSprite replyIndicatorView, float mailSpacing, float replySpacing, Clickable replyImageView,
			PatchedTextBox replyImageActionView, Clickable replyVideoView, PatchedTextBox replyVideoActionView,
			TextBox replyVideoDurationView, Clickable latestImageView, PatchedTextBox latestImageActionView,
			Clickable latestVideoView, PatchedTextBox latestVideoActionView, TextBox latestVideoDurationView) {
		this.latestMessageView = latestMessageView;
		this.replyInfoView = replyInfoView;
		this.replyMessageView = replyMessageView;
		this.replyIndicatorView = replyIndicatorView;
		this.mailSpacing = mailSpacing;
		this.replySpacing = replySpacing;
	}

	public void setHeaderGroup(UIElement.Group headerGroup, PatchedTextBox fromView, PatchedTextBox toView,
			TextBox subjectView, TextBox timeView) {
		this.headerGroup = headerGroup;
		this.fromView = fromView;
		this.toView = toView;
		this.subjectView = subjectView;
		this.timeView = timeView;
	}

	public void setWindow(UIElement<?> window, ScrollableSurface surface, StatusBar statusBar, AppBar appBar,
			Clickable previousButton, Clickable nextButton, Clickable replyButton) {
		if (this.window != null)
			this.window.detach();
		this.window = window.viewport(viewport).attach();
		this.surface = surface;
		this.appBar = appBar;
		this.previousButton = previousButton;
		this.nextButton = nextButton;
		this.replyButton = replyButton;
		this.offlineLabel = replyButton.text().text;
	}

	public MailThreadScreen(MailApp app) {
		this.app = app;
		builder = new Builder<Object>(GBMailThreadScreen.class, this);
		interfaceSource = (InterfaceSource) builder.build();
	}

	/** Shows the conversation's mails, replayed from its script, as the one "n из m" of the inbox. */
	public void show(MailConversation conversation) {
		this.conversation = conversation;
		contextName = Globals.CONTEXT_DEFAULT_MAIL_THREAD;
		appBar.titleView().text().text((app.conversations.indexOf(conversation, true) + 1) + " из " + app.conversations.size);
		conversation.refresh(app);
		refreshReply();
	}

	public void open(Entity<?> transitionFrom, Entity<?> target) {
		ScreenTransitionFactory.createSwipeLeft(transitionFrom, this, target).attach(target);
	}

	public void clear() {
		mails.clear();
		refresh();
	}

	public void addMail(boolean isUser, String message, String time, String date, String trigger, float tTriggerTime) {
		Mail mail = new Mail();
		mail.isUser = isUser;
		mail.message = message;
		mail.time = time;
		mail.date = date;
		// A mail's trigger runs once, when the player first sees it: read ones replayed fire nothing.
		mail.trigger = mails.size < conversation.readMessages ? null : trigger;
		// Render time starts again at 0 when the thread is attached.
		mail.tTrigger = (isAttached() ? getRenderTime() : 0f) + tTriggerTime;
		mails.add(mail);
		refresh();
		// A reply's mail comes after the script took the reply back.
		refreshReply();
	}

	/** The bottom bar replies while the script offers a reply, and else reads offline. */
	public void refreshReply() {
		if (conversation.tree.availableUserMessages.size > 0)
			replyButton.enable().text().text("Ответить");
		else
			replyButton.disable().text().text(offlineLabel);
	}

	private void refresh() {
		surface.detachChilds();
		if (mails.size == 0)
			return;
		Mail latest = mails.peek();
		fromView.text(sender(latest)).refresh();
		toView.text(latest.isUser ? conversation.name : app.selfName).refresh();
		subjectView.text().text(conversation.subject);
		timeView.text().text(interfaceSource.buildThreadTimeString(latest.date, latest.time));
		float surfaceY = place(headerGroup, surface.getLength() / 2f - surface.paddingTop());
		latestMessageView.text().text(latest.message);
		surfaceY = place(latestMessageView, surfaceY);
		for (int c = mails.size - 2; c >= 0; c--) {
			Mail mail = mails.items[c];
			TextBox info = replyInfoView.instantiate();
			info.text().text(interfaceSource.buildReplyInfoString(sender(mail), mail.date, mail.time));
			surfaceY = place(info, surfaceY - mailSpacing) - replySpacing;
			TextBox message = replyMessageView.instantiate();
			message.text().text(mail.message);
			place(replyIndicatorView.instantiate(), surfaceY);
			surfaceY = place(message, surfaceY);
		}
	}

	private String sender(Mail mail) {
		return mail.isUser ? app.selfName : conversation.name;
	}

	/** Puts view on the surface at y down from its middle; gives the y below it. */
	private float place(UIElement<?> view, float y) {
		view.viewport(surface).attach();
		view.metrics.anchorWindowY = y / surface.getLength();
		return y - view.getHeight();
	}

	@Override
	protected void recreate(Grid grid) {
		super.recreate(grid);
		builder.start();
	}

	@Override
	protected void render(Grid grid, float deltaTime, float renderTime) {
		super.render(grid, deltaTime, renderTime);
		// What the thread shows is read.
		conversation.readMessages = conversation.tree.pastMessages.size;
		for (int c = 0; c < mails.size; c++) {
			Mail mail = mails.items[c];
			if (mail.trigger != null && renderTime >= mail.tTrigger) {
				String trigger = mail.trigger;
				mail.trigger = null;
				DialogueTree.trigger(trigger);
			}
		}
	}

	@Override
	protected void release(Grid grid) {
		super.release(grid);
		builder.stop();
	}

	/** A touch sets the thread's context for a long press. */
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
			if (grid.trigger(Globals.TRIGGER_BACK_TO_INBOX))
				ScreenTransitionFactory.createSwipeRight(this, app.inboxScreen, grid.screensGroup).attach(grid.screensGroup);
		} else if (view == replyButton) {
			app.composeScreen.show(conversation);
			app.composeScreen.open(this, grid.screensGroup);
		} else if (view == previousButton || view == nextButton) {
			int index = app.conversations.indexOf(conversation, true) + (view == nextButton ? 1 : -1);
			if (index >= 0 && index < app.conversations.size)
				show(app.conversations.items[index]);
		}
	}
}
