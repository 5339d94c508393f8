package game23;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.FloatArray;

import game23.gb.GBWhatsupMessageThread;

import sengine.animation.Animation;
import sengine.audio.Audio;
import sengine.ui.Clickable;
import sengine.ui.InputField;
import sengine.ui.Menu;
import sengine.ui.OnClick;
import sengine.ui.PatchedTextBox;
import sengine.ui.ScrollableSurface;
import sengine.ui.StaticSprite;
import sengine.ui.TextBox;
import sengine.ui.UIElement;
import sengine.utils.Builder;

/**
 * One contact's conversation: its messages under date rows, the player's on the right, with photo,
 * video and voice note bubbles for "photoroll://" messages, and the chat bar whose keyboard offers
 * the contact's replies. WhatsupApp adds the messages while contact is set; opening replays the
 * history into it, marking where the unread messages begin.
 */
public class WhatsupThreadScreen extends Menu<Grid> implements OnClick<Grid>, Keyboard.KeyboardInput {

	/** A bubble template with its time label and, for media, its thumbnail, duration and action. */
	private static class BubbleView {
		PatchedTextBox bubble, timeBox, actionView;
		Clickable thumbView;
		TextBox durationView;
		float gap;
	}

	private final WhatsupApp app;
	private final Builder<Object> interfaceSource;

	private BubbleView senderMessageView, senderPhotoView, senderVideoView, senderAudioView;
	private BubbleView userMessageView, userPhotoView, userVideoView;
	private PatchedTextBox dateBox;
	private float dateGap;

	private String typingTitleFormat, selfTypingTitle, statusOnline, statusOffline;
	private Animation offlineIndicatorAnim;

	private UIElement<?> window;
	private ScrollableSurface surface;
	private AppBar appbar;
	private Animation chatActiveIndicator;
	private Clickable chatButton;
	private InputField chatField;
	private Clickable sendButton;
	private StaticSprite newMessagesBg;
	private float newMessageRowOffsetY, newMessageRowRadius;
	private PatchedTextBox senderTypingView;
	private Audio.Sound messageReceivedSound;

	public WhatsupContact contact = null;
	/** What a long press on the thread asks IRIS about; each opening starts from the default. */
	private String contextName = Globals.CONTEXT_DEFAULT_WHATSUP_THREAD;
	private float surfaceY;
	private String lastDate;
	private int numMessages;
	/** The count of messages read when the thread opened: the marker goes before the next one. */
	private int firstNewMessage;
	/** True while the keyboard types for this thread. */
	private boolean isTyping = false;
	/** The touchable parts of media bubbles and their media, parallel. */
	private final Array<UIElement<?>> mediaViews = new Array<UIElement<?>>(UIElement.class);
	private final Array<Media> media = new Array<Media>(Media.class);
	/** Triggers of shown messages and the seconds left before each fires, parallel. */
	private final Array<String> triggers = new Array<String>(String.class);
	private final FloatArray tTriggers = new FloatArray();

	private static BubbleView view(PatchedTextBox bubble, PatchedTextBox timeBox, Clickable thumbView,
			TextBox durationView, PatchedTextBox actionView, float gap) {
		BubbleView view = new BubbleView();
		view.bubble = bubble;
		view.timeBox = timeBox;
		view.thumbView = thumbView;
		view.durationView = durationView;
		view.actionView = actionView;
		view.gap = gap;
		return view;
	}

	public void setSenderMessageView(PatchedTextBox bubble, PatchedTextBox timeBox, float messageGap) {
		senderMessageView = view(bubble, timeBox, null, null, null, messageGap);
	}

	public void setSenderPhotoView(PatchedTextBox bubble, PatchedTextBox timeBox, Clickable thumbView,
			PatchedTextBox actionView, float messageGap) {
		senderPhotoView = view(bubble, timeBox, thumbView, null, actionView, messageGap);
	}

	public void setSenderVideoView(PatchedTextBox bubble, PatchedTextBox timeBox, Clickable thumbView,
			TextBox durationView, PatchedTextBox actionView, float messageGap) {
		senderVideoView = view(bubble, timeBox, thumbView, durationView, actionView, messageGap);
	}

	public void setSenderAudioView(PatchedTextBox bubble, PatchedTextBox timeBox, Clickable thumbView,
			TextBox durationView, PatchedTextBox actionView, float messageGap) {
		senderAudioView = view(bubble, timeBox, thumbView, durationView, actionView, messageGap);
	}

	public void setUserMessageView(PatchedTextBox bubble, PatchedTextBox timeBox, float messageGap) {
		userMessageView = view(bubble, timeBox, null, null, null, messageGap);
	}

	public void setUserPhotoView(PatchedTextBox bubble, PatchedTextBox timeBox, Clickable thumbView,
			PatchedTextBox actionView, float messageGap) {
		userPhotoView = view(bubble, timeBox, thumbView, null, actionView, messageGap);
	}

	/** The player's voice notes take this view too, as there is none of their own. */
	public void setUserVideoView(PatchedTextBox bubble, PatchedTextBox timeBox, Clickable thumbView,
			TextBox durationView, PatchedTextBox actionView, float messageGap) {
		userVideoView = view(bubble, timeBox, thumbView, durationView, actionView, messageGap);
	}

	/** Date rows are copies of dateBox; the label that floats the date over a scrolled thread is not shown. */
	public void setDatesView(PatchedTextBox dateBox, PatchedTextBox dateLabelBox, float dateGap) {
		this.dateBox = dateBox;
		this.dateGap = dateGap;
	}

	public void setTitleFormats(String typingTitleFormat, String selfTypingTitle, String statusOnline,
			String statusOffline, Animation offlineIndicatorAnim) {
		this.typingTitleFormat = typingTitleFormat;
		this.selfTypingTitle = selfTypingTitle;
		this.statusOnline = statusOnline;
		this.statusOffline = statusOffline;
		this.offlineIndicatorAnim = offlineIndicatorAnim;
	}

	public void setWindow(UIElement.Group window, ScrollableSurface surface, StatusBar status, AppBar appbar,
			StaticSprite chatbarBg, Animation chatActiveIndicator, Clickable chatButton, InputField chatField,
			Clickable sendButton, StaticSprite newMessagesBg, float newMessageRowOffsetY, float newMessageRowRadius,
			PatchedTextBox senderTypingView, float smoothScrollSpeed, Audio.Sound messageReceivedSound) {
		if (this.window != null)
			this.window.detach();
		this.window = window.viewport(viewport).attach();
		this.surface = surface;
		this.appbar = appbar;
		this.chatActiveIndicator = chatActiveIndicator;
		this.chatButton = chatButton;
		this.chatField = chatField;
		this.sendButton = sendButton;
		this.newMessagesBg = newMessagesBg;
		this.newMessageRowOffsetY = newMessageRowOffsetY;
		this.newMessageRowRadius = newMessageRowRadius;
		this.senderTypingView = senderTypingView;
		this.messageReceivedSound = messageReceivedSound;
		clear();
	}

	public void setContextName(String contextName) {
		this.contextName = contextName;
	}

	/** Shows contact's conversation, swiping in from the contacts. */
	public void open(WhatsupContact contact) {
		this.contact = contact;
		contextName = Globals.CONTEXT_DEFAULT_WHATSUP_THREAD;
		firstNewMessage = contact.readMessages;
		appbar.mainTitleView().text().text(contact.name);
		chatField.text(null);
		app.refreshContact(contact);
		refreshAvailableUserMessages();
		ScreenTransitionFactory.createSwipeLeft(app.contactsScreen, this, Globals.grid.screensGroup)
				.attach(Globals.grid.screensGroup);
	}

	public void clear() {
		surface.detachChilds();
		surfaceY = surface.getLength() / 2f - surface.paddingTop();
		lastDate = null;
		numMessages = 0;
		mediaViews.clear();
		media.clear();
		triggers.clear();
		tTriggers.clear();
	}

	/** Offers the contact's replies to the keyboard, when it types for this thread, and shows whether it is online. */
	public void refreshAvailableUserMessages() {
		if (isTyping)
			contact.tree.refreshAvailableUserMessages(Globals.grid.keyboard);
		refreshStatus();
	}

	/** The typing title, and for the contact's side the typing bubble, until the next message. */
	public void informTyping(String origin) {
		boolean isUser = origin.equals(WhatsupContact.ORIGIN_USER);
		appbar.subTitleView().text().text(isUser ? selfTypingTitle
				: String.format(typingTitleFormat, WhatsupContactsScreen.typist(contact, origin)));
		if (isUser)
			return;
		senderTypingView.metrics.anchorWindowY = surfaceY / surface.getLength();
		senderTypingView.viewport(surface).attach();
	}

	public void addUserMessage(String message, String time, String date, String trigger, float tTriggerTime) {
		addMessage(true, message, time, date, trigger, tTriggerTime);
	}

	public void addSenderMessage(String message, String time, String date, String trigger, float tTriggerTime) {
		addMessage(false, message, time, date, trigger, tTriggerTime);
	}

	private void addMessage(boolean isUser, String message, String time, String date, String trigger,
			float tTriggerTime) {
		senderTypingView.detach();
		if (!date.equals(lastDate)) {
			lastDate = date;
			place(dateBox.instantiate().text(date).refresh(), dateGap);
		}
		int index = numMessages++;
		// The marker is placed while opening replays the history, before the first unread message.
		if (index == firstNewMessage && app.isContactsRefreshing()) {
			surfaceY += newMessageRowOffsetY;
			newMessagesBg.metrics.anchorWindowY = surfaceY / surface.getLength();
			newMessagesBg.viewport(surface).attach();
			surfaceY -= newMessageRowRadius;
		}
		BubbleView view = isUser ? userMessageView : senderMessageView;
		Media m = null;
		if (message.startsWith(WhatsupContact.PHOTOROLL_PREFIX)) {
			m = Globals.grid.photoRollApp.unlock(message.substring(WhatsupContact.PHOTOROLL_PREFIX.length()), false);
			if (m.isVideo() || (m.isAudio() && isUser))
				view = isUser ? userVideoView : senderVideoView;
			else if (m.isAudio())
				view = senderAudioView;
			else
				view = isUser ? userPhotoView : senderPhotoView;
		}
		PatchedTextBox bubble = view.bubble.instantiate();
		view.timeBox.instantiate().viewport(bubble).text(time).refresh().attach();
		if (m == null)
			bubble.text(message).refresh();
		else {
			if (!m.isAudio())
				bubble.find(view.thumbView).visuals(m.preview(), 3);
			if (view.durationView != null)
				bubble.find(view.durationView).text().text(m.duration);
			mediaViews.add(bubble.find(view.thumbView));
			mediaViews.add(bubble.find(view.actionView));
			media.add(m);
			media.add(m);
		}
		place(bubble, view.gap);
		// A message's trigger runs once, when the player first sees it: read ones replayed fire nothing.
		if (trigger != null && index >= firstNewMessage) {
			triggers.add(trigger);
			tTriggers.add(tTriggerTime);
		}
		if (!isUser && !app.isContactsRefreshing())
			messageReceivedSound.play();
		refreshStatus();
		// Keeps the newest message in view.
		surface.move(0, 1000);
	}

	/** Puts a row under the last one. */
	private void place(UIElement<?> view, float gap) {
		view.viewport(surface).attach();
		view.metrics.anchorWindowY = surfaceY / surface.getLength();
		surfaceY -= view.getHeight() + gap;
	}

	/** Online or not, in place of a typing title; the status blinks as the contact goes offline. */
	private void refreshStatus() {
		boolean isOnline = WhatsupContactsScreen.isOnline(contact);
		TextBox status = appbar.subTitleView();
		if (!isOnline && statusOnline.equals(status.text().text))
			status.windowAnimation(offlineIndicatorAnim.startAndReset(), true, true);
		status.text().text(isOnline ? statusOnline : statusOffline);
	}

	private void openKeyboard() {
		Grid grid = Globals.grid;
		isTyping = true;
		contact.tree.refreshAvailableUserMessages(grid.keyboard);
		grid.keyboard.showKeyboard(chatField, false, true, false, this, chatField.text(), "send");
		chatButton.windowAnimation(chatActiveIndicator.loopAndReset(), true, true);
	}

	/** Sends the typed text when the contact offers it as a reply; otherwise it stays typed. */
	private void send() {
		Grid grid = Globals.grid;
		if (!contact.reply(app, grid.keyboard.typed()))
			return;
		chatField.text(null);
		grid.keyboard.clearTyped();
		grid.keyboard.hide();
		refreshAvailableUserMessages();
	}

	/** A photo opens in the gallery's viewer; a video or voice note in the videos player. */
	private void openMedia(Grid grid, Media m) {
		if (!m.isVideo() && !m.isAudio()) {
			Array<Media> photos = new Array<Media>(Media.class);
			photos.add(m);
			grid.photoRollApp.photoScreen.open(this, photos, 0);
			return;
		}
		if (!grid.trigger(Globals.TRIGGER_OPEN_VIDEO_FROM_MESSAGES))
			return;
		m.play(this);
	}

	public WhatsupThreadScreen(WhatsupApp app) {
		this.app = app;
		interfaceSource = new Builder<Object>(GBWhatsupMessageThread.class, this);
		interfaceSource.build();
	}

	@Override
	protected void recreate(Grid grid) {
		super.recreate(grid);
		interfaceSource.start();
	}

	/** Fires each shown message's trigger once its time has passed while the thread is shown. */
	@Override
	protected void render(Grid grid, float deltaTime, float renderTime) {
		super.render(grid, deltaTime, renderTime);
		for (int c = 0; c < triggers.size; c++) {
			tTriggers.items[c] -= deltaTime;
			if (tTriggers.items[c] > 0f)
				continue;
			String trigger = triggers.removeIndex(c);
			tTriggers.removeIndex(c);
			c--;
			DialogueTree.trigger(trigger);
		}
	}

	@Override
	protected void release(Grid grid) {
		super.release(grid);
		interfaceSource.stop();
		grid.keyboard.hideNow();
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
		if (view == appbar.backButton()) {
			if (!grid.trigger(Globals.TRIGGER_BACK_TO_MESSAGE_CONTACTS))
				return;
			grid.keyboard.hide();
			contact = null;
			ScreenTransitionFactory.createSwipeRight(this, app.contactsScreen, grid.screensGroup)
					.attach(grid.screensGroup);
		} else if (view == chatButton)
			openKeyboard();
		else if (view == sendButton)
			send();
		else {
			int index = mediaViews.indexOf(view, true);
			if (index != -1)
				openMedia(grid, media.items[index]);
		}
	}

	@Override
	public void keyboardTyped(String typed, int numGhostTyped) {
		chatField.text(typed);
	}

	@Override
	public void keyboardClosed() {
		isTyping = false;
		chatButton.windowAnimation(null, false, false);
	}

	@Override
	public void keyboardPressedConfirm() {
		send();
	}
}
