/*
 * Lays out IRIS's chat as a column of bubbles on a scrolling surface, fed by IrisApp through
 * addSenderMessage, addUserMessage and informTyping. One cursor, surfaceY, holds where the next
 * date or bubble goes and only moves down, so bubbles stay in the order they were added. The
 * builder hands over the templates and the window through the set methods, and each message clones
 * a template. Media bubbles record their image and action views in mediaViews, which onClick uses
 * to open the media; replies go from the keyboard through app.chat.reply.
 */
package game23;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

import game23.gb.GBIrisChatScreen;

import sengine.animation.Animation;
import sengine.audio.Audio;
import sengine.graphics2d.Sprite;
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
 * The chat with IRIS: its messages as bubbles under their dates, the typing bubble, and the reply
 * the player picks on the keyboard. Messages that come while the chat is not in front, or while it
 * is limited to notifications, come as notifications.
 */
public class IrisChatScreen extends Menu<Grid> implements OnClick<Grid>, Keyboard.KeyboardInput {

	private final IrisApp app;
	private final Builder<Object> interfaceSource;
	/**
	 * Times are shown as 24-hour HH:mm and dates with the month written in full in Russian; both
	 * follow the grid's time zone, which the constructor sets.
	 */
	private final DateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
	private final DateFormat dateFormat = new SimpleDateFormat("d MMMM yyyy", new Locale("ru", "RU"));

	private PatchedTextBox dateBox;
	/**
	 * addDate moves the cursor down by a date's height less this gap.
	 */
	private float dateGap;
	private PatchedTextBox senderBubble, senderTime;
	private PatchedTextBox photoBubble, photoTime, photoAction;
	private Clickable photoImage;
	private PatchedTextBox videoBubble, videoTime, videoAction;
	private Clickable videoImage;
	private TextBox videoDuration;
	private PatchedTextBox audioBubble, audioTime, audioAction;
	private Clickable audioButton;
	private TextBox audioDuration;
	private PatchedTextBox userBubble, userTime;
	/**
	 * The gap that place leaves below every bubble, whatever its kind; only setSenderMessageView
	 * sets it.
	 */
	private float messageSeparation;

	private UIElement<?> window;
	private ScrollableSurface surface;
	private AppBar appBar;
	private Clickable chatBox;
	private InputField textField;
	private Clickable sendButton;
	private PatchedTextBox typingMessage;
	private Clickable memosTab;
	private Audio.Sound messageReceivedSound;
	private Audio.Sound notifySound;
	private Sprite notifySprite;

	private boolean isNotificationOnly = false;
	private Sprite specialNotificationIcon = null;
	/** True while the keyboard types for this chat. */
	private boolean isTyping = false;
	private String lastDateText = null;
	/**
	 * Where the next date or bubble is anchored, measured from the surface's centre; it starts
	 * just inside the top padding. With a surface 2 long and padding 0.1 it starts at 0.9, an
	 * anchor of 0.45 of the length.
	 */
	private float surfaceY;
	/** The gallery media each media bubble's image and action button open. */
	private final ObjectMap<UIElement<?>, Media> mediaViews = new ObjectMap<UIElement<?>, Media>();

	public IrisChatScreen(IrisApp app) {
		this.app = app;
		timeFormat.setTimeZone(Globals.grid.timeZone);
		dateFormat.setTimeZone(Globals.grid.timeZone);
		interfaceSource = new Builder<Object>(GBIrisChatScreen.class, this);
		interfaceSource.build();
		// surface is read here, so building must already have called setWindow.
		surfaceY = surface.getLength() / 2f - surface.paddingTop();
	}

	public void setDatesView(PatchedTextBox dateBox, float gap) {
		this.dateBox = dateBox;
		this.dateGap = gap;
	}

	public void setSenderMessageView(PatchedTextBox bubble, PatchedTextBox timeBox, float messageSeparation) {
		this.senderBubble = bubble;
		this.senderTime = timeBox;
		this.messageSeparation = messageSeparation;
	}

	public void setSenderPhotoView(PatchedTextBox bubble, PatchedTextBox timeBox, Clickable imageBox,
			PatchedTextBox actionButton, float messageSeparation) {
		this.photoBubble = bubble;
		this.photoTime = timeBox;
		this.photoImage = imageBox;
		this.photoAction = actionButton;
	}

	public void setSenderVideoView(PatchedTextBox bubble, PatchedTextBox timeBox, Clickable imageBox,
			TextBox durationView, PatchedTextBox actionButton, float messageSeparation) {
		this.videoBubble = bubble;
		this.videoTime = timeBox;
		this.videoImage = imageBox;
		this.videoDuration = durationView;
		this.videoAction = actionButton;
	}

	public void setSenderAudioView(PatchedTextBox bubble, PatchedTextBox timeBox, Clickable audioButton,
			TextBox durationView, PatchedTextBox actionButton, float messageSeparation) {
		this.audioBubble = bubble;
		this.audioTime = timeBox;
		this.audioButton = audioButton;
		this.audioDuration = durationView;
		this.audioAction = actionButton;
	}

	public void setUserMessageView(PatchedTextBox bubble, PatchedTextBox timeBox, float messageSeparation) {
		this.userBubble = bubble;
		this.userTime = timeBox;
	}

	public void setWindow(UIElement.Group window, UIElement.Group displayAreaWindow, ScrollableSurface displayArea,
			StatusBar statusBar, AppBar appBar, Clickable chatBox, Animation talkNotifyAnim, InputField textField,
			Clickable sendButton, StaticSprite newMessagesBanner, float newMessageAlignY, float newMessageHeight,
			PatchedTextBox typingMessage, float smoothScrollSpeed, Clickable chatsTab, Clickable memosTab,
			Audio.Sound messageReceivedSound, Audio.Sound notifySound, Sprite notifySprite,
			Animation offlineIndicatorAnim) {
		// A second setWindow detaches the old window before attaching the new one.
		if (this.window != null)
			this.window.detach();
		this.window = window.viewport(viewport).attach();
		this.surface = displayArea;
		this.appBar = appBar;
		this.chatBox = chatBox;
		this.textField = textField;
		this.sendButton = sendButton;
		// The typing bubble shows only while IRIS types.
		this.typingMessage = typingMessage;
		typingMessage.detach();
		this.memosTab = memosTab;
		this.messageReceivedSound = messageReceivedSound;
		this.notifySound = notifySound;
		this.notifySprite = notifySprite;
	}

	/** While true, the chat does not open, and IRIS's messages only come as notifications. */
	public void setNotificationOnly(boolean notificationOnly) {
		isNotificationOnly = notificationOnly;
	}

	public boolean isNotificationOnly() {
		return isNotificationOnly;
	}

	/** The image IRIS's notifications show in place of IRIS's own icon. */
	public void setSpecialNotificationIcon(Sprite icon) {
		specialNotificationIcon = icon;
	}

	public void clearSpecialNotificationIcon() {
		specialNotificationIcon = null;
	}

	public String getCurrentTimeText() {
		return timeFormat.format(new Date(Globals.grid.getSystemTime()));
	}

	public String getCurrentDateText() {
		return dateFormat.format(new Date(Globals.grid.getSystemTime()));
	}

	/** Offers the replies of IRIS's script on the keyboard, when it types for this chat. */
	public void refreshAvailableUserMessages() {
		if (isTyping)
			app.tree.refreshAvailableUserMessages(Globals.grid.keyboard);
	}

	public void informTyping() {
		// The typing bubble sits at the cursor without moving it, so the next message takes its
		// place; addSenderMessage detaches it again.
		typingMessage.metrics.anchorWindowY = surfaceY / surface.getLength();
		typingMessage.attach();
	}

	/** A message that is not new, from the history, neither sounds nor notifies. */
	public void addSenderMessage(String message, String timeText, String dateText, boolean isNew) {
		addDate(dateText);
		typingMessage.detach();
		String detail = message;
		PatchedTextBox bubble;
		// A media message names a gallery item after the prefix; unlocking it gives the Media
		// whose kind picks the bubble.
		if (message.startsWith(WhatsupContact.PHOTOROLL_PREFIX)) {
			Media media = Globals.grid.photoRollApp.unlock(message.substring(WhatsupContact.PHOTOROLL_PREFIX.length()), false);
			if (media.isVideo()) {
				// place returns the new bubble, and find gives that bubble's own copies of the
				// template's views. Those copies are the keys in mediaViews, so onClick can match
				// the view that was tapped.
				bubble = place(videoBubble.instantiate(), videoTime, timeText);
				bubble.find(videoImage).visuals(media.preview(), 3);
				bubble.find(videoDuration).text().text(media.duration);
				mediaViews.put(bubble.find(videoImage), media);
				mediaViews.put(bubble.find(videoAction), media);
				// For media, the notification shows this line in place of the raw message.
				detail = "IRIS отправила видео";
			} else if (media.isAudio()) {
				bubble = place(audioBubble.instantiate(), audioTime, timeText);
				bubble.find(audioDuration).text().text(media.duration);
				mediaViews.put(bubble.find(audioButton), media);
				mediaViews.put(bubble.find(audioAction), media);
				detail = "IRIS отправила аудио запись";
			} else {
				bubble = place(photoBubble.instantiate(), photoTime, timeText);
				bubble.find(photoImage).visuals(media.preview(), 3);
				mediaViews.put(bubble.find(photoImage), media);
				mediaViews.put(bubble.find(photoAction), media);
				detail = "IRIS отправила фото";
			}
		} else
			place(senderBubble.instantiate().text(message).refresh(), senderTime, timeText);

		// History replays stop here, after the bubble is placed.
		if (!isNew)
			return;
		// When the chat is in front and not limited, only the in-chat sound plays; otherwise the
		// notify sound plays and a notification shows, with the special icon when one is set.
		if (isLive() && !isNotificationOnly)
			messageReceivedSound.play();
		else {
			notifySound.play();
			Notification.show(specialNotificationIcon != null ? specialNotificationIcon : notifySprite, null, "IRIS",
					detail);
		}
	}

	public void addUserMessage(String message, String timeText, String dateText) {
		addDate(dateText);
		place(userBubble.instantiate().text(message).refresh(), userTime, timeText);
	}

	/** A date bubble before the first message of each day. */
	private void addDate(String dateText) {
		// Only a change from the previous message's date adds a bubble; lastDateText starts null,
		// so the first message always gets one.
		if (dateText.equals(lastDateText))
			return;
		lastDateText = dateText;
		PatchedTextBox date = dateBox.instantiate().text(dateText).refresh().viewport(surface).attach();
		date.metrics.anchorWindowY = surfaceY / surface.getLength();
		// With a height of 0.1 and a gap of 0.02, the cursor moves down 0.08.
		surfaceY -= date.getHeight() - dateGap;
	}

	/** Puts a bubble with its time label below the last one. */
	private PatchedTextBox place(PatchedTextBox bubble, PatchedTextBox timeBox, String timeText) {
		// The time label is attached to the bubble, so it moves with it.
		timeBox.instantiate().text(timeText).refresh().viewport(bubble).attach();
		bubble.viewport(surface).attach();
		bubble.metrics.anchorWindowY = surfaceY / surface.getLength();
		// A bubble 0.2 high with a separation of 0.05 moves the cursor from 0.9 to 0.65.
		surfaceY -= bubble.getHeight() + messageSeparation;
		return bubble;
	}

	private void showKeyboard() {
		isTyping = true;
		refreshAvailableUserMessages();
		// The field's current text is handed to the keyboard, so typing carries on from it.
		Globals.grid.keyboard.showKeyboard(viewport, false, true, false, this, textField.text(), "отпр.");
	}

	/** Sends the typed reply when IRIS's script offers it; otherwise the keyboard shows the offered ones. */
	private void reply() {
		Keyboard keyboard = Globals.grid.keyboard;
		// On failure the typed text and the field stay as they are; only on success are all three
		// cleared.
		if (!app.chat.reply(app, keyboard.typed())) {
			showKeyboard();
			return;
		}
		textField.text(null);
		keyboard.clearTyped();
		keyboard.hide();
	}

	private void openMedia(Media media) {
		Grid grid = Globals.grid;
		// Video and audio play from the chat; a photo opens alone in the photo screen, as a
		// one-item list at index 0.
		if (media.isVideo() || media.isAudio())
			media.play(this);
		else
			grid.photoRollApp.photoScreen.open(this, Array.with(media), 0);
	}

	@Override
	protected void recreate(Grid grid) {
		super.recreate(grid);
		interfaceSource.start();
	}

	/** The memos tab counts the memos as they are added. */
	public void refreshMemoCount(int count) {
		// The count comes from IrisMemosScreen's refresh, each time its list changes.
		memosTab.text().text("Заметки (" + count + ")");
	}

	@Override
	protected void release(Grid grid) {
		super.release(grid);
		interfaceSource.stop();
		// The keyboard is closed at once only when it was typing for this chat.
		if (isTyping)
			grid.keyboard.hideNow();
	}

	/** A long press here asks IRIS about its chat. */
	@Override
	protected boolean input(Grid grid, int inputType, int key, char character, int scrolledAmount, int pointer,
			float x, float y, int button) {
		if (inputType == 1)
			grid.screen.setContextName(Globals.CONTEXT_DEFAULT_IRIS_THREAD);
		return false;
	}

	@Override
	public void onClick(Grid grid, UIElement<?> view) {
		// The fixed views are checked first; anything else is looked up in mediaViews, and a view
		// in neither does nothing.
		if (view == appBar.backButton())
			grid.homescreen.transitionBack(this, grid);
		else if (view == memosTab)
			ScreenTransitionFactory.createFadeTransition(this, app.memosScreen, grid.screensGroup).attach(grid.screensGroup);
		else if (view == chatBox)
			showKeyboard();
		else if (view == sendButton)
			reply();
		else if (mediaViews.containsKey(view))
			openMedia(mediaViews.get(view));
	}

	@Override
	public void keyboardTyped(String typed, int numGhostTyped) {
		// Mirrors the keyboard's text into the input field as it changes.
		textField.text(typed);
	}

	@Override
	public void keyboardClosed() {
		// Once this is false, refreshAvailableUserMessages no longer feeds the keyboard and
		// release does not hide it.
		isTyping = false;
	}

	@Override
	public void keyboardPressedConfirm() {
		reply();
	}
}
