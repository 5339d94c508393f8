/*
 * Tests DialogueTree on dialogue/test.json. It covers how refreshCurrent, finishCurrent and
 * makeCurrent pick the running dialogue and the offered replies, how command sets the tags that
 * conditions read, and how pack and unpack carry progress through a ScriptState. The calls follow
 * an order: refreshCurrent before reading current or availableUserMessages, and finishCurrent to
 * close the dialogue that ran. makeCurrent then starts the one tied to a chosen reply.
 */
package game23;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import game23.model.DialogueTreeModel;

public class DialogueTreeTest extends PhoneTest {

	/**
	 * Each call builds a fresh tree from the JSON, so a test starts with no progress unless it
	 * unpacks some.
	 */
	private DialogueTree load() {
		return new DialogueTree(new JsonSource<DialogueTreeModel>("dialogue/test.json", DialogueTreeModel.class));
	}

	@Test
	public void conditionsRepliesAndCommandsPickTheDialogues() {
		DialogueTree tree = load();
		tree.refreshCurrent();
		assertEquals("Привет", tree.current.senderMessages[0].message);
		assertEquals(0, tree.availableUserMessages.size);
		tree.finishCurrent();
		tree.refreshCurrent();
		assertNull(tree.current);
		assertEquals(2, tree.availableUserMessages.size);
		// "Кто" is only the start of the offered reply "Кто ты?", so it matches nothing and gives
		// -1. A full reply gives its index, which is 1 for "Hello".
		assertEquals(-1, tree.makeCurrent("Кто"));
		assertEquals(1, tree.makeCurrent("Hello"));
		assertEquals("memoAddFindSara", tree.current.senderMessages[0].trigger);
		tree.finishCurrent();

		// Answered, and a condition Triggers lacks never holds.
		tree.refreshCurrent();
		assertNull(tree.current);
		assertEquals(0, tree.availableUserMessages.size);

		// Neither tag on these other paths satisfies the remaining condition, so nothing becomes
		// current.
		tree.command("test.iris2.tags.external = true; whatsup.james.tags.external = true");
		tree.refreshCurrent();
		assertNull(tree.current);
		// Several assignments are split by ';', with or without spaces around '='. A trailing ';'
		// is accepted.
		tree.command("test.iris.tags.x=true;test.iris.tags.external = true;");
		tree.refreshCurrent();
		assertEquals("Снаружи", tree.current.senderMessages[0].message);
	}

	@Test
	public void packedProgressUnpacksIntoANewTree() {
		DialogueTree tree = load();
		tree.refreshCurrent();
		// History is recorded by hand with its time and date text, and pack writes that history
		// into the state.
		tree.addPastSenderMessage(tree.current, tree.current.senderMessages[0], "10:00", "1 мая 2016");
		tree.finishCurrent();
		tree.refreshCurrent();
		tree.makeCurrent("Кто ты?");
		tree.addPastUserMessage(tree.current, tree.current.userMessages[0], "10:01", "1 мая 2016");
		ScriptState state = new ScriptState();
		tree.pack(state);

		DialogueTree loaded = load();
		loaded.unpack(state);
		assertEquals("Привет", loaded.pastMessages.get(0).getSenderMessage(loaded).message);
		assertTrue(loaded.pastMessages.get(1).isUserMessage);
		assertEquals("Кто ты?", loaded.pastMessages.get(1).getUserMessage(loaded).message);
		assertEquals("10:01", loaded.pastMessages.get(1).timeText);
		// The dialogue running when packed runs on.
		loaded.refreshCurrent();
		assertEquals("Кто ты?", loaded.current.userMessages[0].message);
		assertEquals(0, loaded.availableUserMessages.size);

		// With no progress in the state, the tree starts anew.
		loaded.unpack(new ScriptState());
		assertEquals(0, loaded.pastMessages.size);
		loaded.refreshCurrent();
		assertEquals("Привет", loaded.current.senderMessages[0].message);
	}
}
