package game23;

import game23.model.DialogueTreeModel;

import sengine.Entity;

/**
 * The phone's assistant: its chat, where IRIS's dialogue script plays over time, the memos of the
 * player's tasks, and the overlay that a long press asks about the screen in front.
 */
public class IrisApp extends Entity<Grid> implements Homescreen.App {
	/** Seconds between looks for a dialogue whose condition has come to hold. */
	public static float tRefreshInterval = 5f;

	public final DialogueTree tree;
	public final IrisChatScreen chatScreen;
	public final IrisMemosScreen memosScreen;
	public final IrisOverlayScreen overlayScreen;

	/** Index into tree.current.senderMessages of the next message to show. */
	private int currentMessage = 0;
	/** -1 until the next message is scheduled; Float.MAX_VALUE means no typing hint is pending. */
	private float tNextMessageScheduled = -1f;
	private float tTypingScheduled = Float.MAX_VALUE;
	private float tNextRefreshScheduled = -1f;

	public IrisApp() {
		tree = new DialogueTree(new JsonSource<DialogueTreeModel>("content/iris/chat.json", DialogueTreeModel.class));
		tree.unpack(Globals.grid.state);
		chatScreen = new IrisChatScreen(this);
		memosScreen = new IrisMemosScreen(this);
		overlayScreen = new IrisOverlayScreen(this);
	}

	/**
	 * Sets tags of the chat and the context comments alike. One command string can set several
	 * tags, separated by semicolons: "iris.tags.x = true; iris.tags.y = false".
	 */
	public void broadcastCommand(String command) {
		tree.command(command);
		overlayScreen.tree.command(command);
		// Looks at the chat again at once, so a dialogue the tags let start does not wait.
		tNextRefreshScheduled = -1f;
	}

	/** Only the chat's progress is kept: the context comments share its namespace. */
	public void pack(ScriptState state) {
		tree.pack(state);
	}

	public void addMemo(String memoId, String title, String description) {
		memosScreen.addMemo(memoId, title, description);
	}

	public void closeMemo(String memoId, String closingText, boolean success) {
		memosScreen.closeMemo(memoId, closingText, success);
	}

	/** Fires the message's trigger tTriggerTime after it is shown. */
	static void scheduleTrigger(final DialogueTree.SenderMessage message) {
		if (message.trigger == null)
			return;
		Globals.grid.scheduleRunnable(new Runnable() {
			@Override
			public void run() {
				DialogueTree.trigger(message.trigger);
			}
		}, message.tTriggerTime);
	}

	/** Plays the chat's dialogues, wherever the player is; the chat shows or notifies each message. */
	@Override
	protected void render(Grid grid, float deltaTime, float renderTime) {
		while (true) {
			if (tree.current == null) {
				if (renderTime < tNextRefreshScheduled)
					return;
				tree.refreshCurrent();
				tNextRefreshScheduled = renderTime + tRefreshInterval;
				chatScreen.refreshAvailableUserMessages();
				if (tree.current == null)
					return;
			}
			if (currentMessage == tree.current.senderMessages.length) {
				tree.finishCurrent();
				currentMessage = 0;
				tNextRefreshScheduled = -1f;
				continue;
			}
			DialogueTree.SenderMessage message = tree.current.senderMessages[currentMessage];
			if (tNextMessageScheduled == -1f) {
				// The typing hint shows after tIdleTime, and only when tTypingTime > 0; the message
				// follows tTypingTime later.
				if (message.tTypingTime > 0)
					tTypingScheduled = renderTime + message.tIdleTime;
				tNextMessageScheduled = renderTime + message.tIdleTime + message.tTypingTime;
			}
			if (renderTime >= tTypingScheduled) {
				chatScreen.informTyping();
				tTypingScheduled = Float.MAX_VALUE;
			}
			if (renderTime < tNextMessageScheduled)
				return;
			tNextMessageScheduled = -1f;
			// An empty message shows nothing, so it acts as a pause.
			if (message.message != null && !message.message.isEmpty()) {
				String timeText = message.timeText.equals("auto") ? chatScreen.getCurrentTimeText() : message.timeText;
				String dateText = message.dateText.equals("auto") ? chatScreen.getCurrentDateText() : message.dateText;
				tree.addPastSenderMessage(tree.current, message, timeText, dateText);
				chatScreen.addSenderMessage(message.message, timeText, dateText);
				scheduleTrigger(message);
			}
			currentMessage++;
		}
	}

	/** Shows the chat, unless it is limited to notifications or a trigger refuses. */
	@Override
	public Entity<?> open() {
		if (chatScreen.isNotificationOnly() || !Globals.grid.trigger(Globals.TRIGGER_OPEN_IRIS_FROM_HOMESCREEN))
			return null;
		return chatScreen;
	}
}
