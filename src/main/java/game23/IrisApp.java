package game23;

import game23.model.DialogueTreeModel;

import sengine.Entity;

/**
 * The phone's assistant: its chat, where IRIS's dialogue script plays over time as a messages
 * contact's does, the memos of the player's tasks, and the overlay that a long press asks about
 * the screen in front.
 */
public class IrisApp extends Entity<Grid> implements Homescreen.App, WhatsupContact.Host {
	public final WhatsupContact chat;
	public final DialogueTree tree;
	public final IrisChatScreen chatScreen;
	public final IrisMemosScreen memosScreen;
	public final IrisOverlayScreen overlayScreen;
	/** How many messages of the history replay are still to come: they show again, but neither notify nor fire. */
	private int numReplaying = 0;

	public IrisApp() {
		chat = new WhatsupContact("IRIS", "apps/iris.png",
				new JsonSource<DialogueTreeModel>("content/iris/chat.json", DialogueTreeModel.class), Globals.grid.state);
		tree = chat.tree;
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
		chat.resetScheduledRefresh();
	}

	/** Keeps the chat's progress, the memos and which context comments IRIS has said. */
	public void pack(ScriptState state) {
		chat.pack(state);
		memosScreen.pack(state);
		overlayScreen.pack(state);
	}

	/** Shows the chat's saved history again, once the gallery its media come from is built. */
	public void refresh() {
		numReplaying = tree.pastMessages.size;
		chat.refresh(this);
	}

	public void addMemo(String memoId, String title, String description) {
		memosScreen.addMemo(memoId, title, description);
	}

	public void closeMemo(String memoId, String closingText, boolean success) {
		memosScreen.closeMemo(memoId, closingText, success);
	}

	/** Fires a trigger named in IRIS's data tTriggerTime after its message is shown. */
	static void scheduleTrigger(final String trigger, float tTriggerTime) {
		if (trigger == null)
			return;
		Globals.grid.scheduleRunnable(new Runnable() {
			@Override
			public void run() {
				DialogueTree.trigger(trigger);
			}
		}, tTriggerTime);
	}

	/** Plays the chat's dialogues, wherever the player is; the chat shows or notifies each message. */
	@Override
	protected void render(Grid grid, float deltaTime, float renderTime) {
		chat.update(this);
	}

	// WhatsupContact.Host

	@Override
	public String getCurrentTimeText() {
		return chatScreen.getCurrentTimeText();
	}

	@Override
	public String getCurrentDateText() {
		return chatScreen.getCurrentDateText();
	}

	@Override
	public void addMessage(WhatsupContact contact, String sender, String message, String time, String date,
			String trigger, float tTriggerTime) {
		boolean isNew = numReplaying == 0;
		if (!isNew)
			numReplaying--;
		if (sender.equals(WhatsupContact.ORIGIN_USER))
			chatScreen.addUserMessage(message, time, date);
		else {
			chatScreen.addSenderMessage(message, time, date, isNew);
			if (isNew)
				scheduleTrigger(trigger, tTriggerTime);
		}
	}

	@Override
	public void informTyping(WhatsupContact contact, String origin) {
		chatScreen.informTyping();
	}

	/** IRIS's chat keeps its messages: its history is replayed only once, into the empty chat, at the start. */
	@Override
	public void clearContact(WhatsupContact contact) {
	}

	@Override
	public void refreshAvailableUserMessages(WhatsupContact contact) {
		chatScreen.refreshAvailableUserMessages();
	}

	/** Shows the chat, unless it is limited to notifications or a trigger refuses. */
	@Override
	public Entity<?> open() {
		if (chatScreen.isNotificationOnly() || !Globals.grid.trigger(Globals.TRIGGER_OPEN_IRIS_FROM_HOMESCREEN))
			return null;
		return chatScreen;
	}
}
