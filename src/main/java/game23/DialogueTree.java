package game23;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

import com.badlogic.gdx.utils.Array;

import game23.model.DialogueTreeModel;

import sengine.Sys;

/**
 * One conversation's script and the player's progress through it: which dialogues have run, the
 * tree's tags, and the messages so far. The file's format is in DialogueTreeModel.
 */
public class DialogueTree {
	static final String TAG = "DialogueTree";

	public static class Dialogue {
		public String condition;
		public String command;
		public UserMessage[] userMessages = new UserMessage[0];
		public SenderMessage[] senderMessages = new SenderMessage[0];
		public boolean isUserIgnored = false;
	}

	public static class UserMessage {
		public String message;
	}

	public static class SenderMessage {
		public String origin = "sender";
		public String message;
		public String timeText = "auto";
		public String dateText = "auto";
		public String trigger;
		public float tTriggerTime;
		public float tIdleTime;
		public float tTypingTime;
	}

	/** A message shown so far, kept as indices into the tree so it packs small. */
	public static class PastMessage {
		public boolean isUserMessage;
		public String timeText;
		public String dateText;
		int dialogue;
		int message;

		public UserMessage getUserMessage(DialogueTree tree) {
			return tree.dialogues[dialogue].userMessages[message];
		}

		public SenderMessage getSenderMessage(DialogueTree tree) {
			return tree.dialogues[dialogue].senderMessages[message];
		}
	}

	/** What pack keeps of the progress. */
	private static class Progress {
		HashMap<String, Boolean> tags = new HashMap<String, Boolean>();
		boolean[] started;
		PastMessage[] pastMessages = new PastMessage[0];
		/** The dialogue running when packed, or -1. */
		int current = -1;
	}

	/**
	 * Runs the public static method of game23.Triggers of that name, as the data names triggers
	 * and conditions. Returns a condition's result, true for any other method, and false, with an
	 * error, for a name Triggers does not have.
	 */
	public static boolean trigger(String name) {
		Method method;
		try {
			method = Class.forName("game23.Triggers").getMethod(name);
		} catch (ReflectiveOperationException e) {
			Sys.error(TAG, "Unknown trigger " + name);
			return false;
		}
		try {
			Object result = method.invoke(null);
			return !(result instanceof Boolean) || (Boolean) result;
		} catch (InvocationTargetException e) {
			throw new RuntimeException("Trigger " + name + " failed", e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public final JsonSource<DialogueTreeModel> source;
	public final String namespace;
	private final Dialogue[] dialogues;

	public Dialogue current = null;
	public final Array<PastMessage> pastMessages = new Array<PastMessage>(PastMessage.class);
	public final Array<UserMessage> availableUserMessages = new Array<UserMessage>(UserMessage.class);
	private Progress progress = new Progress();

	public DialogueTree(JsonSource<DialogueTreeModel> source) {
		this.source = source;
		DialogueTreeModel model = source.load();
		this.namespace = model.namespace;
		this.dialogues = model.dialogues;
		progress.started = new boolean[dialogues.length];
	}

	/** Keeps the progress in the state under "namespace.tree". */
	public void pack(ScriptState state) {
		pack(state, namespace + ".tree");
	}

	/** Keeps the progress under a key of its own, for a tree that shares its namespace with another. */
	public void pack(ScriptState state, String key) {
		progress.pastMessages = pastMessages.toArray();
		progress.current = current != null ? indexOf(current) : -1;
		state.set(key, Globals.gson.toJson(progress));
	}

	public void unpack(ScriptState state) {
		unpack(state, namespace + ".tree");
	}

	/** Takes the progress from the state, with the dialogue that was running; with none there, the tree starts anew. */
	public void unpack(ScriptState state, String key) {
		String packed = state.get(key, null);
		progress = packed != null ? Globals.gson.fromJson(packed, Progress.class) : new Progress();
		if (progress.started == null)
			progress.started = new boolean[dialogues.length];
		pastMessages.clear();
		pastMessages.addAll(progress.pastMessages);
		availableUserMessages.clear();
		current = progress.current != -1 ? dialogues[progress.current] : null;
	}

	/**
	 * Sets tags of this tree: "ns.tags.x = true; ns.tags.y = false", with or without spaces and a
	 * last ";". Commands for other namespaces are left to their trees.
	 */
	public void command(String command) {
		String prefix = namespace + ".tags.";
		for (String assignment : command.split(";")) {
			String[] sides = assignment.split("=");
			if (sides.length == 2 && sides[0].trim().startsWith(prefix))
				progress.tags.put(sides[0].trim().substring(prefix.length()), Boolean.parseBoolean(sides[1].trim()));
			else if (!assignment.trim().isEmpty() && sides.length != 2)
				Sys.error(TAG, "Not a command: " + assignment);
		}
	}

	/**
	 * With no dialogue running, starts the first one that needs no reply and whose condition holds,
	 * or else offers the replies of those that need one.
	 */
	public void refreshCurrent() {
		availableUserMessages.clear();
		if (current != null)
			return;
		for (int c = 0; c < dialogues.length; c++) {
			Dialogue dialogue = dialogues[c];
			if (progress.started[c] || !isConditionMet(dialogue.condition))
				continue;
			if (dialogue.userMessages.length == 0) {
				start(c);
				return;
			}
			availableUserMessages.addAll(dialogue.userMessages);
		}
	}

	/** Starts the dialogue of the offered reply with that text; its index there, or -1. */
	public int makeCurrent(String messageIdentifier) {
		for (int c = 0; c < dialogues.length; c++) {
			UserMessage[] userMessages = dialogues[c].userMessages;
			for (int m = 0; m < userMessages.length; m++) {
				if (availableUserMessages.contains(userMessages[m], true)
						&& userMessages[m].message.equals(messageIdentifier)) {
					start(c);
					return m;
				}
			}
		}
		return -1;
	}

	public void finishCurrent() {
		current = null;
	}

	public void refreshAvailableUserMessages(Keyboard keyboard) {
		String[] replies = new String[availableUserMessages.size];
		for (int c = 0; c < replies.length; c++)
			replies[c] = availableUserMessages.items[c].message;
		keyboard.setAutoComplete(replies);
	}

	public void addPastUserMessage(Dialogue dialogue, UserMessage message, String timeText, String dateText) {
		addPastMessage(true, dialogue, message, timeText, dateText);
	}

	public void addPastSenderMessage(Dialogue dialogue, SenderMessage message, String timeText, String dateText) {
		addPastMessage(false, dialogue, message, timeText, dateText);
	}

	private void addPastMessage(boolean isUserMessage, Dialogue dialogue, Object message, String timeText,
			String dateText) {
		PastMessage past = new PastMessage();
		past.isUserMessage = isUserMessage;
		past.timeText = timeText;
		past.dateText = dateText;
		past.dialogue = indexOf(dialogue);
		Object[] messages = isUserMessage ? dialogue.userMessages : dialogue.senderMessages;
		for (int c = 0; c < messages.length; c++)
			if (messages[c] == message)
				past.message = c;
		pastMessages.add(past);
	}

	private int indexOf(Dialogue dialogue) {
		for (int c = 0; c < dialogues.length; c++)
			if (dialogues[c] == dialogue)
				return c;
		return -1;
	}

	/** A dialogue runs once; its command runs as it starts. */
	private void start(int index) {
		progress.started[index] = true;
		current = dialogues[index];
		availableUserMessages.clear();
		if (current.command != null)
			command(current.command);
	}

	private boolean isConditionMet(String condition) {
		if (condition == null)
			return true;
		for (String term : condition.split("&&")) {
			term = term.trim();
			boolean isNegated = term.startsWith("!");
			if (isNegated)
				term = term.substring(1).trim();
			if (term.startsWith(namespace + "."))
				term = term.substring(namespace.length() + 1);
			if (term.isEmpty())
				continue;
			boolean isMet = term.startsWith("tags.") ? Boolean.TRUE.equals(progress.tags.get(term.substring(5)))
					: trigger(term);
			if (isMet == isNegated)
				return false;
		}
		return true;
	}
}
