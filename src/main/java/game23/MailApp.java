package game23;

import com.badlogic.gdx.utils.Array;

import game23.model.MailModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import sengine.Entity;

/**
 * The mail app: the inbox, which the homescreen opens, a conversation's thread and the reply
 * screen. It is attached to the grid, since its conversations play their scripts over time.
 */
public class MailApp extends Entity<Grid> implements Homescreen.App, WhatsupContact.Host {
	/** The phone owner's address, the sender of her replies. */
	public final String selfName;
	public final Array<MailConversation> conversations = new Array<MailConversation>(MailConversation.class);
	public final MailInboxScreen inboxScreen;
	public final MailThreadScreen threadScreen;
	public final MailComposeScreen composeScreen;

	private final DateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
	private final DateFormat dateFormat = new SimpleDateFormat("d MMMM yyyy", new Locale("ru", "RU"));

	public MailApp() {
		timeFormat.setTimeZone(Globals.grid.timeZone);
		dateFormat.setTimeZone(Globals.grid.timeZone);
		MailModel config = new JsonSource<MailModel>("content/mail/config.json", MailModel.class).load();
		selfName = config.self_name;
		for (MailModel.ConversationModel model : config.conversations)
			conversations.add(new MailConversation(model, Globals.grid.state));
		// The screens come before the mails, which fill the inbox rows.
		inboxScreen = new MailInboxScreen(this);
		threadScreen = new MailThreadScreen(this);
		composeScreen = new MailComposeScreen(this);
		for (int c = 0; c < conversations.size; c++)
			conversations.items[c].refresh(this);
	}

	/** Sets tags of the conversations' scripts, such as "mail.james_research.tags.x = true". */
	public void pack(ScriptState state) {
		for (MailConversation conversation : conversations)
			conversation.pack(state);
	}

	public void broadcastCommand(String command) {
		for (int c = 0; c < conversations.size; c++) {
			conversations.items[c].tree.command(command);
			conversations.items[c].resetScheduledRefresh();
		}
	}

	@Override
	public String getCurrentTimeText() {
		return timeFormat.format(new Date(Globals.grid.getSystemTime()));
	}

	@Override
	public String getCurrentDateText() {
		return dateFormat.format(new Date(Globals.grid.getSystemTime()));
	}

	@Override
	public void addMessage(WhatsupContact contact, String sender, String message, String time, String date,
			String trigger, float tTriggerTime) {
		inboxScreen.addMessage(conversations.indexOf((MailConversation) contact, true), message, time);
		if (threadScreen.conversation == contact)
			threadScreen.addMail(sender.contentEquals(WhatsupContact.ORIGIN_USER), message, time, date, trigger, tTriggerTime);
	}

	/** Mail shows no typing. */
	@Override
	public void informTyping(WhatsupContact contact, String origin) {
	}

	@Override
	public void clearContact(WhatsupContact contact) {
		inboxScreen.addMessage(conversations.indexOf((MailConversation) contact, true), null, null);
		if (threadScreen.conversation == contact)
			threadScreen.clear();
	}

	@Override
	public void refreshAvailableUserMessages(WhatsupContact contact) {
		if (threadScreen.conversation == contact)
			threadScreen.refreshReply();
	}

	@Override
	protected void render(Grid grid, float deltaTime, float renderTime) {
		for (int c = 0; c < conversations.size; c++)
			conversations.items[c].update(this);
	}

	@Override
	public Entity<?> open() {
		return inboxScreen;
	}
}
