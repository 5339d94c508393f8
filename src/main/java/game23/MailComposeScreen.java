/*
 * Drives the mail compose screen: header fields (from, to, subject) and a message field sit in one
 * input group laid out on a scrollable surface, and taps choose which field receives keyboard
 * text. setInputGroup must run before setWindow, because setWindow calls refresh, which reads the
 * input group and the surface. open swipes the screen in and schedules the message field to take
 * focus after a delay. Sending hands the keyboard's typed text to the conversation and swipes back
 * on success. The interface builder is built in the constructor, started in recreate and stopped
 * in release.
 */
package game23;

import game23.gb.GBMailComposeScreen;

import sengine.Entity;
import sengine.ui.InputField;
import sengine.ui.Menu;
import sengine.ui.OnClick;
import sengine.ui.ScrollableSurface;
import sengine.ui.UIElement;
import sengine.utils.Builder;

public class MailComposeScreen extends Menu<Grid> implements OnClick<Grid>, Keyboard.KeyboardInput {
	
	private final MailApp app;
	
	private final Builder<Object> interfaceSource;
	
	private UIElement.Group inputGroup;
	
	private UIElement.Group headerFromGroup;
	private InputField headerFromView;
	private UIElement.Group headerToGroup;
	private InputField headerToView;
	private UIElement.Group headerSubjectGroup;
	private InputField headerSubjectView;
	
	private UIElement<?> window;
	private ScrollableSurface surface;
	private StatusBar status;
	private AppBar appbar;
	private InputField messageInput;
	private float tKeyboardDelay = 0.5f;
	private UIElement sendButton;
	
	/**
	 * Float.MAX_VALUE means no activation is pending; otherwise render activates the message field
	 * once renderTime passes this value.
	 */
	private float tKeyboardScheduled = Float.MAX_VALUE;
	
	private Entity<?> fromScreen = null;
	
	/**
	 * Vertical layout cursor on the surface; clear resets it and refresh moves it down by the
	 * input group's height.
	 */
	private float surfaceY;
	
	/**
	 * Field that receives typed text; null makes keyboardTyped hide the keyboard instead.
	 */
	private InputField activeInput = null;
	
	public MailConversation conversation = null;
	
	/**
	 * With a null conversation the To and Subject fields are cleared, and onClick then lets the
	 * user edit them.
	 */
	public void show(MailConversation conversation) {
		this.conversation = conversation;
		headerFromView.autoLengthText(app.selfName);
		if (conversation != null) {
			headerToView.autoLengthText(conversation.name);
			headerSubjectView.text(conversation.subject);
			conversation.tree.refreshAvailableUserMessages(Globals.grid.keyboard);
		} else {
			headerToView.text(null);
			headerSubjectView.text(null);
		}
		messageInput.text(null);
		refresh();
	}
	
	public void open(Entity<?> transitionFrom, Entity<?> target) {
		this.fromScreen = transitionFrom;
		
		final ScreenTransition transition = ScreenTransitionFactory.createSwipeLeft(transitionFrom, this, target);
		transition.attach(target);
		
		// Each open re-arms the delayed focus, using the delay from setWindow or the 0.5 default.
		this.tKeyboardScheduled = this.tKeyboardDelay;
	}
	
	public void setInputGroup(UIElement.Group inputGroup,
			UIElement.Group headerFromGroup, InputField headerFromView,
			UIElement.Group headerToGroup, InputField headerToView,
			UIElement.Group headerSubjectGroup, InputField headerSubjectView,
			InputField messageInput) {
		this.inputGroup = inputGroup;
		this.headerFromGroup = headerFromGroup;
		this.headerFromView = headerFromView;
		this.headerToGroup = headerToGroup;
		this.headerToView = headerToView;
		this.headerSubjectGroup = headerSubjectGroup;
		this.headerSubjectView = headerSubjectView;
		this.messageInput = messageInput;
	}
	
	public void setWindow(UIElement<?> window, ScrollableSurface surface, StatusBar status, AppBar appbar, float tKeyboardDelay, UIElement sendButton) {
		if (this.window != null) {
			this.window.detach();
		}
		// Detaching any earlier window keeps only one attached when setWindow is called again.
		this.window = window.viewport(this.viewport).attach();
		this.surface = surface;
		this.status = status;
		this.appbar = appbar;
		this.tKeyboardDelay = tKeyboardDelay;
		this.sendButton = sendButton;
		refresh();
	}
	
	public void refresh() {
		clear();
		// Example: surface length 1000 and paddingTop 20 give surfaceY 480 in clear, so the anchor
		// is 0.48.
		inputGroup.metrics.anchorWindowY = surfaceY/surface.getLength();
		inputGroup.viewport(surface).attach();
		inputGroup.autoLength();
		surfaceY -= inputGroup.getHeight();
		
		// Same scroll offset that moveInputSurface uses when a header field, not the message, is
		// active.
		this.surface.move(0, -1000);
	}
	
	public void clear() {
		surfaceY = surface.getLength()/2 - surface.paddingTop();
		surface.detachChilds();
	}
	
	
	public MailComposeScreen (MailApp app) {
		this.app = app;
		this.interfaceSource = new Builder<Object>(GBMailComposeScreen.class, this);
		this.interfaceSource.build();
	}
	
	@Override
	protected void recreate(final Grid grid) {
		super.recreate(grid);
		this.interfaceSource.start();
	}
	
	@Override
	protected void render(final Grid grid, float delta, float renderTime) {
		super.render(grid, delta, renderTime);
		if (renderTime > this.tKeyboardScheduled) {
			this.activateInput(messageInput);
		}
	}
	
	@Override
	protected void release(final Grid grid) {
		super.release(grid);
		this.interfaceSource.stop();
		// Hides the keyboard when the screen is released, so it does not stay over the next
		// screen.
		grid.keyboard.hideNow();
	}
	
	private void activateInput (InputField inputField) {
		// A huge interval keeps the cursor from blinking on inactive fields
		this.headerFromView.cursorInterval(Integer.MAX_VALUE);
		this.headerToView.cursorInterval(Integer.MAX_VALUE);
		this.headerSubjectView.cursorInterval(Integer.MAX_VALUE);
		this.messageInput.cursorInterval(Integer.MAX_VALUE);
		// Selecting the already active field again deactivates it
		if (this.activeInput == inputField || inputField == null) {
			this.activeInput = null;
		} else {
			this.activeInput = inputField;
			this.activeInput.cursorInterval(0.5f);
			// The keyboard starts from the field's current text and labels its confirm key "send".
			Globals.grid.keyboard.showKeyboard(
					viewport,
					false,
					true,
					false,
					this,
					activeInput.text(),
					"send");
			this.moveInputSurface();
		}
		// Cleared on every path; otherwise render would call this again next frame and toggle the
		// message field back off.
		this.tKeyboardScheduled = Float.MAX_VALUE;
	}

	private void moveInputSurface() {
		if (this.activeInput == this.messageInput) {
			this.surface.move(0, 1000);
		} else {
			this.surface.move(0, -1000);
		}
	}

	@Override
	public void onClick(Grid grid, UIElement<?> button) {
		if (button == this.appbar.backButton()) {
			final ScreenTransition transition = ScreenTransitionFactory.createSwipeRight(this, fromScreen, grid.screensGroup);
			transition.attach(grid.screensGroup);
			return;
		} else if (button == this.headerToGroup & conversation == null) {
			activateInput(this.headerToView);
			return;
		} else if (button == this.headerSubjectGroup & conversation == null) {
			activateInput(this.headerSubjectView);
			return;
		} else if (button == this.surface) {
			activateInput(this.messageInput);
			return;
		} else if (button == sendButton) {
			// With no conversation there is no reply target, so send does nothing.
			if (this.conversation == null) {
				return;
			}
			
			// On success the conversation is updated and the back-button path runs, swiping back
			// to the screen that opened this one.
			if (this.conversation.reply(this.app, grid.keyboard.typed())) {
				this.conversation.update(this.app);
				onClick(grid, this.appbar.backButton());
			} else {
				// If the reply is refused, the keyboard reopens with the same typed text so the
				// user can keep editing; the message field is active again if closing the keyboard
				// had cleared it.
				this.activeInput = this.messageInput;
				this.activeInput.cursorInterval(0.5f);
				grid.keyboard.showKeyboard(
						viewport,
						false,
						false,
						false,
						this,
						grid.keyboard.typed(),
						"send");
				grid.keyboard.refreshAutoComplete();
				grid.keyboard.requestTypedCallback();
			}
			
			return;
		}
	}

	@Override
	public void keyboardTyped(String text, int matchOffset) {
		// Typing with no active field just hides the keyboard.
		if (this.activeInput == null) {
			Globals.grid.keyboard.hide();
			return;
		}
		// The field resizes to the text, then the surface scrolls to keep it in view.
		this.activeInput.autoLengthText(text);
		this.moveInputSurface();
	}

	@Override
	public void keyboardClosed() {
		activateInput(null);
	}

	@Override
	public void keyboardPressedConfirm() {
		// The keyboard's confirm key takes the same path as tapping the send button.
		this.onClick(Globals.grid, this.sendButton);
	}
}
