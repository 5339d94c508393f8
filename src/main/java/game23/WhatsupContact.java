/*
 * Plays one contact's dialogue tree over time for a Host: sender messages are released one by one
 * after their idle and typing delays, user replies are echoed, and each message is pushed to the
 * host. Time comes from the host's render time, and the scheduling lives in four fields: the index
 * of the awaited sender message, and the times of the typing notice, the next message and the next
 * tree refresh. refresh replays the stored history into a cleared host and then calls update,
 * which the host also calls every frame. pack and the constructor save and restore the read count
 * and message index under the tree's namespace.
 */
package game23;

import game23.model.DialogueTreeModel;
import game23.model.WhatsupModel;

public class WhatsupContact {
	static final String TAG = "WhatsupContact";
	
	public static final String ORIGIN_USER = "user";
	public static final String ORIGIN_SENDER = "sender";
	public static final String TIME_AUTO = "auto";
	public static final String PHOTOROLL_PREFIX = "photoroll://";
	
	/**
	 * Render-time interval between checks of the tree while no dialogue is running or the user has
	 * choices.
	 */
	public static float tRefreshInterval = 5f;
	
	/** What plays contacts and shows their messages: the messages app, the mail app for its conversations, and IRIS for its chat. */
	public interface Host {
		float getRenderTime();
		String getCurrentTimeText();
		String getCurrentDateText();
		void addMessage(WhatsupContact contact, String sender, String message, String time, String date, String trigger, float tTriggerTime);
		void informTyping(WhatsupContact contact, String origin);
		void clearContact(WhatsupContact contact);
		void refreshAvailableUserMessages(WhatsupContact contact);
	}
	
	public final String name;
	public final String profilePicFilename;
	public final DialogueTree tree;
	
	/**
	 * Index into tree.current.senderMessages of the awaited message; at -1 the next due step only
	 * advances to message 0 and schedules it.
	 */
	private int currentMessage = -1;
	/**
	 * Float.MAX_VALUE means no typing notice is pending.
	 */
	private float tTypingScheduled = Float.MAX_VALUE;
	private float tNextMessageScheduled = -1;
	private float tNextRefreshScheduled = -1;
	
	public int readMessages = 0;
	
	public WhatsupContact(WhatsupModel.ContactModel m, ScriptState state) {
		this(m.name, m.profile_pic_path, new JsonSource<DialogueTreeModel>(m.dialogue_tree_path, DialogueTreeModel.class), state);
	}
	
	public WhatsupContact(String name, String profilePicFilename,
			JsonSource<DialogueTreeModel> treeModel, ScriptState state) {
		this.name = name;
		this.profilePicFilename = profilePicFilename;
		this.tree = new DialogueTree(treeModel);
		tree.unpack(state);
		this.readMessages = state.get(tree.namespace + ".readMessages", 0).intValue();
		// A dialogue saved midway carries on with its next message, timed from when its app is attached.
		if (tree.current != null) {
			this.currentMessage = state.get(tree.namespace + ".currentMessage", -1).intValue();
			if (this.currentMessage != -1) {
				DialogueTree.SenderMessage nextMessage = tree.current.senderMessages[this.currentMessage];
				// Example: tIdleTime 2 and tTypingTime 3 put the typing notice at 2 and the
				// message at 5; with no typing time, no notice is scheduled.
				if (nextMessage.tTypingTime > 0) this.tTypingScheduled = nextMessage.tIdleTime;
				this.tNextMessageScheduled = nextMessage.tIdleTime + nextMessage.tTypingTime;
			}
		}
	}
	
	public void pack(ScriptState state) {
		tree.pack(state);
		state.set(tree.namespace + ".readMessages", this.readMessages);
		state.set(tree.namespace + ".currentMessage", this.currentMessage);
	}
	
	public boolean reply(Host app, String messageIdentifier) {
		int index = tree.makeCurrent(messageIdentifier);
		// A return of -1 from makeCurrent means the identifier matched no available user message,
		// so nothing is sent.
		if (index == -1) return false;
		
		DialogueTree.UserMessage message = this.tree.current.userMessages[index];
		// An ignored user choice still becomes current and returns true, but leaves no message in
		// the host or in the history.
		if (!this.tree.current.isUserIgnored) {
			String timeText = app.getCurrentTimeText();
			String dateText = app.getCurrentDateText();
			app.addMessage(this, ORIGIN_USER, message.message, timeText, dateText, null, 0);
			tree.addPastUserMessage(this.tree.current, message, timeText, dateText);	
		}
		
		return true;
	}
	
	public void refresh(Host app) {
		this.tTypingScheduled = Float.MAX_VALUE;
		this.tNextRefreshScheduled = -1f;
		// Clearing the host first lets the loop below rebuild the conversation from history
		// instead of duplicating it.
		app.clearContact(this);
		
		for (DialogueTree.PastMessage msg : this.tree.pastMessages) {
			if (msg.isUserMessage) {
				app.addMessage(this, ORIGIN_USER, msg.getUserMessage(tree).message, msg.timeText, msg.dateText, null, 0);
			} else {
				DialogueTree.SenderMessage senderMsg = msg.getSenderMessage(tree);
				app.addMessage(this, senderMsg.origin, senderMsg.message, msg.timeText, msg.dateText,
						senderMsg.trigger, senderMsg.tTriggerTime);
			}
		}
		
		// update then catches up on anything already due.
		this.update(app);
	}
	
	public void resetScheduledRefresh() {
		this.tNextRefreshScheduled = -1f;
	}
	
	public void update(Host app) {
		while (true) {
			if (tree.current != null) {
				while (true) {
					// Checked before the due test, so a typing notice whose time has passed is
					// still shown when its message is due in the same call.
					if (app.getRenderTime() >= this.tTypingScheduled) {
						app.informTyping(this, tree.current.senderMessages[this.currentMessage].origin);
						this.tTypingScheduled = Float.MAX_VALUE;
					}
					
					if (app.getRenderTime() < this.tNextMessageScheduled) return;
					// Add next message
					if (this.currentMessage != -1) {
						DialogueTree.SenderMessage message = tree.current.senderMessages[this.currentMessage];
						// A sender message with null or empty text still takes its delay and
						// advances the index, but nothing is shown or recorded.
						if (message.message != null && !message.message.isEmpty()) {
							String timeText = message.timeText.contentEquals(TIME_AUTO) ? app.getCurrentTimeText() : message.timeText;
							String dateText = message.dateText.contentEquals(TIME_AUTO) ? app.getCurrentDateText() : message.dateText;
							tree.addPastSenderMessage(this.tree.current, message, timeText, dateText);
							app.addMessage(this, message.origin, message.message, timeText, dateText, message.trigger, message.tTriggerTime);
						}
					}
					this.currentMessage += 1;
					// Finish dialogue
					if (this.currentMessage >= tree.current.senderMessages.length) {
						this.tree.finishCurrent();
						this.currentMessage = -1;
						this.tNextMessageScheduled = -1f;
						this.tNextRefreshScheduled = -1f;
						this.tTypingScheduled = Float.MAX_VALUE;
						// Each schedule is reset, and the break falls through to refreshCurrent
						// without waiting for the refresh time.
						break;
					}
					DialogueTree.SenderMessage nextMessage = tree.current.senderMessages[this.currentMessage];
					if (nextMessage.tTypingTime > 0) this.tTypingScheduled = app.getRenderTime() + nextMessage.tIdleTime;
					// Example: at render time 10, a message with idle 1 and typing 2 gets its
					// typing notice at 11 and appears at 13. The loop repeats, so several due
					// messages can post in one call.
					this.tNextMessageScheduled = app.getRenderTime() + nextMessage.tIdleTime + nextMessage.tTypingTime;
				}
			} else {
				if (app.getRenderTime() < this.tNextRefreshScheduled) return;
			}
			tree.refreshCurrent();
			// Keep running dialogues while a new one became current without user choices
			if (!this.tree.availableUserMessages.isEmpty() || this.tree.current == null) {
				// Example: refreshed at render time 20, the tree is checked again at 25 with the
				// default interval.
				this.tNextRefreshScheduled = app.getRenderTime() + tRefreshInterval;
				app.refreshAvailableUserMessages(this);
				return;
			}
		}
	}
	
	public WhatsupContact reload(ScriptState state) {
		// Shares the tree's JsonSource, so the host's change listener still matches the new
		// contact, and reads its progress from state again.
		return new WhatsupContact(this.name, this.profilePicFilename, this.tree.source, state);	
	}
}
