/*
 * Hosts the messaging app: it loads a JSON config of contacts, advances each contact's dialogue
 * every frame, and forwards the messages and typing notices they produce to the contacts list.
 * When the open thread screen shows that contact, they also go to the thread. The config file and
 * each contact's dialogue-tree file are watched JsonSources. A config change reruns load, while a
 * change to one tree rebuilds only that contact through reloadContact. The sources are started in
 * recreate and stopped in release. isContactsRefreshing is set true around each contact.refresh
 * call and false afterwards.
 */
package game23;

import com.badlogic.gdx.utils.Array;

import game23.model.DialogueTreeModel;
import game23.model.WhatsupModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import sengine.Entity;
import sengine.Sys;
import sengine.graphics2d.Sprite;
import sengine.utils.LiveEditor;

public class WhatsupApp extends Entity<Grid> implements Homescreen.App, WhatsupContact.Host {
	static final String TAG = "WhatsupApp";
	/**
	 * When true, an edit to a dialogue-tree file wipes the global grid state before the contact is
	 * rebuilt.
	 */
	public static boolean clearStateOnEdit = true; 
	
	private DateFormat timeFormat;
	private DateFormat dateFormat;
	
	/**
	 * The order matches the rows of contactsScreen, so a contact's index here is the row index
	 * passed to that screen.
	 */
	public final Array<WhatsupContact> contacts = new Array<WhatsupContact>(WhatsupContact.class);
	public final WhatsupContactsScreen contactsScreen;
	public final WhatsupThreadScreen threadScreen;
	public final Sprite icon;
	
	/**
	 * Holds each JsonSource this app watches: the config plus one per contact. load stops and
	 * clears them before reading again.
	 */
	private Array<LiveEditor.Source> sources = new Array<LiveEditor.Source>(LiveEditor.Source.class);
	/**
	 * Starts true, so it reads as refreshing until the first refresh finishes during load.
	 */
	private boolean isContactsRefreshing = true;
	
	public void pack(ScriptState state) {
		for (WhatsupContact contact : contacts) contact.pack(state);
		contactsScreen.pack(state);
	}
	
	public void broadcastCommand(String command) {
		for (WhatsupContact contact : contacts) {
			contact.tree.command(command);
			// Moving the refresh time back to -1 lets a contact with no running dialogue check its
			// tree again on the next update, instead of after the pending interval.
			contact.resetScheduledRefresh();
		}
	}
	
	public boolean isContactsRefreshing() {
		return this.isContactsRefreshing;
	}
	
	public String getCurrentDateText() {
		return dateFormat.format(new Date(Globals.grid.getSystemTime()));
	}
	
	public String getCurrentTimeText() {
		return timeFormat.format(new Date(Globals.grid.getSystemTime()));
	}
	
	public void refreshAvailableUserMessages(WhatsupContact contact) {
		this.contactsScreen.refreshAvailableUserMessages(contact);
		if (threadScreen.contact == contact) threadScreen.refreshAvailableUserMessages();
	}
	
	public void clearContact(WhatsupContact contact) {
		int contactIndex = contacts.indexOf(contact, true);
		// Contacts are compared by identity, so a contact already replaced by reloadContact is not
		// found and makes this throw.
		if (contactIndex == -1) throw new RuntimeException("Unknown contact " + contact);
		this.contactsScreen.clear(contactIndex);
		if (threadScreen.contact == contact) threadScreen.clear();
	}
	
	public void reloadContact(WhatsupContact contact, ScriptState state) {
		int contactIndex = contacts.indexOf(contact, true);
		if (contactIndex == -1) throw new RuntimeException("Unknown contact " + contact);
		// The replacement is built from the same JsonSource, so the change listener registered in
		// addContact still matches it.
		WhatsupContact newContact = contacts.items[contactIndex].reload(state);
		// The thread is cleared and pointed at the new contact before the refresh below, so the
		// replayed messages match threadScreen.contact and land in the thread.
		if (threadScreen.contact == contacts.items[contactIndex]) {
			threadScreen.clear();
			threadScreen.contact = newContact;
		}
		// Swapped in before the refresh, because refresh calls back into clearContact and
		// addMessage, which look the contact up by identity and throw if it is missing.
		contacts.items[contactIndex] = newContact;
		this.isContactsRefreshing = true;
		newContact.refresh(this);
		this.isContactsRefreshing = false;
	}
	
	public void informTyping(WhatsupContact contact, String origin) {
		int contactIndex = contacts.indexOf(contact, true);
		if (contactIndex == -1) throw new RuntimeException("Unknown contact " + contact);
		if (threadScreen.contact == contact) threadScreen.informTyping(origin);
		else contactsScreen.informTyping(contactIndex, origin);
	}
	
	public void addMessage(WhatsupContact contact, String sender, String message, String time,
			String date, String trigger, float tTriggerTime) {
		int contactIndex = contacts.indexOf(contact, true);
		if (contactIndex == -1) throw new RuntimeException("Unknown contact " + contact);
		
		// A photo-roll message unlocks the named media and shows a summary line in the contacts
		// list, chosen by sender and by whether the media is video, audio or a still image; the
		// thread still receives the raw message.
		if (message.startsWith(WhatsupContact.PHOTOROLL_PREFIX)) {
			String filename = message.substring(WhatsupContact.PHOTOROLL_PREFIX.length());
			Media media = Globals.grid.photoRollApp.unlock(filename, false);
			if (sender.contentEquals(WhatsupContact.ORIGIN_USER)) {
				if (media.isVideo()) this.contactsScreen.addMessage(contactIndex, "Вы отправили видео", time, threadScreen.contact == contact);
				else if (media.isAudio()) this.contactsScreen.addMessage(contactIndex, "Вы отправили аудио запись", time, threadScreen.contact == contact);
				else this.contactsScreen.addMessage(contactIndex, "Вы отправили фото", time, threadScreen.contact == contact);
			} else {
				// The first word of the contact's name; a name without a space is used whole.
				String firstname = contact.name.split(" ", 2)[0];
				if (media.isVideo()) this.contactsScreen.addMessage(contactIndex, firstname + " отправил(а) видео", time, threadScreen.contact == contact);
				else if (media.isAudio()) this.contactsScreen.addMessage(contactIndex, firstname + " отправил(а) аудио запись", time, threadScreen.contact == contact);
				else this.contactsScreen.addMessage(contactIndex, firstname + " отправил(а) фото", time, threadScreen.contact == contact);
			}
		} else {
			this.contactsScreen.addMessage(contactIndex, message, time, threadScreen.contact == contact);
		}
		
		if (threadScreen.contact == contact) {
			if (sender.contentEquals(WhatsupContact.ORIGIN_USER)) threadScreen.addUserMessage(message, time, date, trigger, tTriggerTime);
			else threadScreen.addSenderMessage(message, time, date, trigger, tTriggerTime);
		}
	}
	
	public void refreshContacts() {
		this.contactsScreen.clear();
		this.threadScreen.clear();
		
		for (int c = 0; c < this.contacts.size; c++) {
			WhatsupContact contact = contacts.items[c];
			this.contactsScreen.addContact(contact.name, contact.profilePicFilename);
			this.isContactsRefreshing = true;
			contact.refresh(this);
			this.isContactsRefreshing = false;
		}
	}
	
	public void refreshContact(WhatsupContact contact) {
		this.isContactsRefreshing = true;
		contact.refresh(this);
		this.isContactsRefreshing = false;
	}
	
	public void addContact(WhatsupModel.ContactModel model, final ScriptState state) {
		final WhatsupContact contact = new WhatsupContact(model, state);
		// The listener searches by source instead of using the captured contact, since
		// reloadContact replaces the contact but keeps its source. If no contact owns the source
		// any more, the source is dropped from the list and stopped.
		contact.tree.source.listener(new JsonSource.OnChangeListener<DialogueTreeModel>() {
			@Override
			public void onChangeDetected(JsonSource<DialogueTreeModel> source) {
				// When load was given Globals.grid.state, as the constructor does, this is the
				// same state reloadContact reads, so the rebuilt contact starts from nothing.
				if (clearStateOnEdit) Globals.grid.state.clear();
				for (int c = 0; c < contacts.size; c++) {
					if (contacts.items[c].tree.source == source) {
						reloadContact(contacts.items[c], state);
						return;
					}
				}
				Sys.error(TAG, "Contact not found " + contact.name);
				sources.removeValue(source, true);
				source.stop();
			}
		});
		this.contacts.add(contact);
		this.sources.add(contact.tree.source);
	}
	
	public void load(final String filename, final ScriptState state) {
		// Old watchers are stopped and dropped before the lists are rebuilt, so a repeated load
		// leaves no duplicates.
		for (int c = 0; c < this.sources.size; c++) this.sources.items[c].stop();
		this.sources.clear();
		this.contactsScreen.clear();
		this.threadScreen.clear();
		this.contacts.clear();
		
		final JsonSource<WhatsupModel> configSource = new JsonSource<WhatsupModel>(filename, WhatsupModel.class);
		configSource.listener(new JsonSource.OnChangeListener<WhatsupModel>() {
			@Override
			public void onChangeDetected(JsonSource<WhatsupModel> source) {
				// A config change reruns the whole load with the same file and state.
				load(filename, state);
			}
		});
		this.sources.add(configSource);
		
		WhatsupModel config = configSource.load();
		
		for (int c = 0; c < config.contacts.length; c++) {
			addContact(config.contacts[c], state);
		}
		// All contacts are added first, so each one has its row index when its messages replay.
		refreshContacts();
		this.contactsScreen.unpack(state);
		// If the app is not attached yet, recreate starts the sources later.
		if (this.isAttached()) for (int c = 0; c < this.sources.size; c++) this.sources.items[c].start();
	}
	
	public WhatsupApp() {
		// Times use a 24-hour hours:minutes pattern, and dates print the day, the full month name
		// in Russian and the year; both use the grid's time zone.
		this.timeFormat = new SimpleDateFormat("HH:mm", Locale.US);
		Locale rusLocale = new Locale("ru", "RU");
		this.dateFormat = new SimpleDateFormat("d MMMM yyyy", rusLocale);
		this.timeFormat.setTimeZone(Globals.grid.timeZone);
		this.dateFormat.setTimeZone(Globals.grid.timeZone);
		this.contactsScreen = new WhatsupContactsScreen(this);
		this.threadScreen = new WhatsupThreadScreen(this);
		this.icon = Sprite.load("apps/messages.png");
		// load runs last because replaying contacts uses both screens and the date formats.
		this.load("content/whatsup/config.json", Globals.grid.state);
	}
	
	@Override
	protected void recreate(Grid rootEntity) {
		for (int c = 0; c < this.sources.size; c++) this.sources.items[c].start();
	}
	
	@Override
	protected void render(Grid rootEntity, float deltaTime, float renderTime) {
		// Each frame, every contact advances its timed dialogue against the render time.
		for (int c = 0; c < this.contacts.size; c++) contacts.items[c].update(this);
	}
	
	@Override
	protected void release(Grid rootEntity) {
		for (int c = 0; c < this.sources.size; c++) this.sources.items[c].stop();
	}

	@Override
	public Entity<?> open() {
		return this.contactsScreen;
	}
}
