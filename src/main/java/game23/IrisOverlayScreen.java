package game23;

import game23.gb.GBIrisOverlayScreen;
import game23.model.DialogueTreeModel;

import sengine.animation.Animation;
import sengine.audio.Audio;
import sengine.graphics2d.Sprite;
import sengine.ui.Clickable;
import sengine.ui.Menu;
import sengine.ui.OnClick;
import sengine.ui.StaticSprite;
import sengine.ui.TextBox;
import sengine.ui.UIElement;
import sengine.utils.Builder;

/**
 * IRIS over the screen in front, asked about it by a long press. Its comments are a dialogue tree
 * of the IRIS namespace whose conditions name the context, as the tag "tags.context_name" that is
 * set only while IRIS is asked. IRIS says a comment a message at a time, each shown until a tap;
 * a comment with replies offers them on the keyboard first.
 */
public class IrisOverlayScreen extends Menu<Grid> implements OnClick<Grid>, Keyboard.KeyboardInput {

	public interface InterfaceSource {
		void setBehaviour(IrisOverlayScreen screen, String behaviourType);
	}

	/** The comments' progress is kept apart from the chat's, whose namespace they share. */
	private static final String CONTEXTS_KEY = "iris.contexts";

	public final DialogueTree tree;
	private final IrisApp app;
	private final Builder<Object> builder;
	private final InterfaceSource interfaceSource;

	private UIElement.Group rootGroup;
	private Clickable bg;
	private StaticSprite irisLogo;
	private TextBox irisMessage;
	private Animation newMessageAnim;
	private UIElement.Group typingGroup;
	private TextBox messageToContinue;
	private float tContinueDelay;
	private Audio.Sound contextSuccessSound;
	private Audio.Sound contextFailSound;
	private Audio.Sound messageSound;

	private Animation talkAnim;

	/** Index into tree.current.senderMessages of the next message to show. */
	private int currentMessage = 0;
	/** -1 until the next message is scheduled; Float.MAX_VALUE means no typing is pending. */
	private float tMessageScheduled = -1f;
	private float tTypingScheduled = Float.MAX_VALUE;
	/** When the shown message was shown, or -1 while none waits for a tap. */
	private float tShown = -1f;
	/** A tap continues only if it began on the overlay, not the long press that opened it. */
	private boolean isPressed = false;

	public IrisOverlayScreen(IrisApp app) {
		this.app = app;
		tree = new DialogueTree(new JsonSource<DialogueTreeModel>("content/iris/contexts.json", DialogueTreeModel.class));
		tree.unpack(Globals.grid.state, CONTEXTS_KEY);
		// A comment the save cut short is not resumed, as closing drops what IRIS had left to say.
		tree.finishCurrent();
		builder = new Builder<Object>(GBIrisOverlayScreen.class, this);
		interfaceSource = (InterfaceSource) builder.build();
		setBehaviour(Globals.IRIS_BEHAVIOUR_NORMAL);
	}

	public void pack(ScriptState state) {
		tree.pack(state, CONTEXTS_KEY);
	}

	public void setWindow(UIElement.Group rootGroup, Clickable bg, StaticSprite irisLogo, TextBox irisMessage,
			Animation newMessageAnim, float tEndDelay, UIElement.Group typingGroup, TextBox messageToContinue,
			float tContinueDelay, Audio.Sound contextSuccessSound, Audio.Sound contextFailSound,
			Audio.Sound messageSound) {
		if (this.rootGroup != null)
			this.rootGroup.detach();
		this.rootGroup = rootGroup.viewport(viewport).attach();
		this.bg = bg;
		this.irisLogo = irisLogo;
		this.irisMessage = irisMessage;
		this.newMessageAnim = newMessageAnim;
		this.typingGroup = typingGroup;
		this.messageToContinue = messageToContinue;
		this.tContinueDelay = tContinueDelay;
		this.contextSuccessSound = contextSuccessSound;
		this.contextFailSound = contextFailSound;
		this.messageSound = messageSound;
	}

	/** Globals.IRIS_BEHAVIOUR_NORMAL or IRIS_BEHAVIOUR_CURSED. */
	public void setBehaviour(String behaviourType) {
		interfaceSource.setBehaviour(this, behaviourType);
	}

	public void setBehaviour(Sprite idleFaceMesh, Animation talkAnim, Animation idleAnim) {
		this.talkAnim = talkAnim;
		irisLogo.visual(idleFaceMesh);
		if (idleAnim != null)
			irisLogo.windowAnimation(idleAnim.loopAndReset(), true, true);
		else
			irisLogo.windowAnimation(null, false, false);
	}

	/**
	 * True when IRIS has something for the context (the default context for none): it then opens
	 * with IRIS's comment, or with the context's replies on the keyboard. It does not open while
	 * IRIS's chat is limited to notifications, as the chat does not.
	 */
	public boolean openContextKeyboard(String contextName) {
		if (isAttached() || app.chatScreen.isNotificationOnly())
			return false;
		String tag = tree.namespace + ".tags." + (contextName != null ? contextName : Globals.DEFAULT_CONTEXT_NAME);
		tree.command(tag + " = true");
		tree.refreshCurrent();
		tree.command(tag + " = false");
		if (tree.current == null && tree.availableUserMessages.size == 0) {
			contextFailSound.play();
			return false;
		}
		contextSuccessSound.play();
		show();
		return true;
	}

	/** Opens with what IRIS has for no context, if anything. */
	public void open() {
		tree.refreshCurrent();
		show();
	}

	private void show() {
		Grid grid = Globals.grid;
		// The keyboard may be typing for the screen below; the overlay takes it over.
		grid.keyboard.hide();
		currentMessage = 0;
		tMessageScheduled = -1f;
		tTypingScheduled = Float.MAX_VALUE;
		tShown = -1f;
		isPressed = false;
		irisMessage.text().text("");
		typingGroup.detach();
		messageToContinue.detach();
		attach(grid.screensGroup);
		if (tree.current != null)
			started();
		else if (tree.availableUserMessages.size > 0) {
			tree.refreshAvailableUserMessages(grid.keyboard);
			grid.keyboard.showKeyboard(viewport, false, true, false, this, null, "спросить");
		}
	}

	/** What a comment's command sets, the chat sees too. */
	private void started() {
		if (tree.current.command != null)
			app.broadcastCommand(tree.current.command);
	}

	/** Detaches and fires TRIGGER_IRIS_OVERLAY_CLOSING; what IRIS had left to say is dropped. */
	private void close() {
		if (!isAttached())
			return;
		detach();
		tree.finishCurrent();
		Globals.grid.keyboard.hide();
		Globals.grid.trigger(Globals.TRIGGER_IRIS_OVERLAY_CLOSING);
	}

	@Override
	protected void recreate(Grid grid) {
		super.recreate(grid);
		builder.start();
	}

	@Override
	protected void render(Grid grid, float deltaTime, float renderTime) {
		super.render(grid, deltaTime, renderTime);
		if (tShown != -1f) {
			if (renderTime >= tShown + tContinueDelay)
				messageToContinue.attach();
			return;
		}
		if (tree.current == null)
			return;
		if (currentMessage == tree.current.senderMessages.length) {
			close();
			return;
		}
		DialogueTree.SenderMessage message = tree.current.senderMessages[currentMessage];
		if (tMessageScheduled == -1f) {
			if (message.tTypingTime > 0)
				tTypingScheduled = renderTime + message.tIdleTime;
			tMessageScheduled = renderTime + message.tIdleTime + message.tTypingTime;
		}
		if (renderTime >= tTypingScheduled) {
			typingGroup.attach();
			tTypingScheduled = Float.MAX_VALUE;
		}
		if (renderTime < tMessageScheduled)
			return;
		tMessageScheduled = -1f;
		currentMessage++;
		typingGroup.detach();
		// An empty message is a pause.
		if (message.message == null || message.message.isEmpty())
			return;
		irisMessage.text().text(message.message);
		irisMessage.windowAnimation(newMessageAnim.startAndReset(), true, false);
		irisLogo.windowAnimation(talkAnim.startAndReset(), true, false);
		messageSound.play();
		IrisApp.scheduleTrigger(message.trigger, message.tTriggerTime);
		tShown = renderTime;
	}

	@Override
	protected void release(Grid grid) {
		super.release(grid);
		builder.stop();
	}

	/** Takes the release of the long press that opened the overlay, so the screen below gets no click. */
	@Override
	protected boolean input(Grid grid, int inputType, int key, char character, int scrolledAmount, int pointer,
			float x, float y, int button) {
		if (inputType == 1)
			isPressed = true;
		else if (inputType == 4 && !isPressed)
			return true;
		return false;
	}

	/** A tap shows the next message once the last has been shown tContinueDelay. */
	@Override
	public void onClick(Grid grid, UIElement<?> view) {
		if (view != bg)
			return;
		if (tree.current == null) {
			close();
			return;
		}
		if (tShown == -1f || getRenderTime() < tShown + tContinueDelay)
			return;
		tShown = -1f;
		messageToContinue.detach();
	}

	@Override
	public void keyboardTyped(String typed, int numGhostTyped) {
	}

	/** Closing the keyboard without asking closes the overlay. */
	@Override
	public void keyboardClosed() {
		if (tree.current == null)
			close();
	}

	@Override
	public void keyboardPressedConfirm() {
		if (tree.makeCurrent(Globals.grid.keyboard.typed()) == -1)
			return;
		started();
		Globals.grid.keyboard.hide();
	}
}
