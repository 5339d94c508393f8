/*
 * Tests the on-screen keyboard: letters, shift, digits and emoji pages, backspace, completion
 * toward offered replies, and the reply selector fed by a DialogueTree. A recording KeyboardInput
 * turns each callback into a string in events. Each test reads the newest entry with last().
 */
package game23;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Test;

import game23.model.DialogueTreeModel;

public class KeyboardTest extends PhoneTest {
	private final ArrayList<String> events = new ArrayList<>();
	/**
	 * Each keyboardTyped call is recorded as the typed text, "|", and the number of ghost
	 * characters that complete it.
	 */
	private final Keyboard.KeyboardInput input = new Keyboard.KeyboardInput() {
		@Override
		public void keyboardTyped(String typed, int numGhostTyped) {
			events.add(typed + "|" + numGhostTyped);
		}

		@Override
		public void keyboardClosed() {
			events.add("closed");
		}

		@Override
		public void keyboardPressedConfirm() {
			events.add("confirm " + grid.keyboard.typed());
		}
	};

	private void show(boolean selector) {
		step(9f);
		// The third argument turns on the reply selector, and "send" is the confirm key's label.
		grid.keyboard.showKeyboard(grid.homescreen.viewport, false, selector, false, input, null, "send");
		step(1f);
	}

	private String last() {
		return events.get(events.size() - 1);
	}

	@Test
	public void keysTypeLettersShiftDigitsEmojiAndBackspace() {
		show(false);
		tap("keyboard/up.png");
		tap("\"H\"");
		tap("\"i\"");
		tap("keyboard/numbers.png");
		tap("\"1\"");
		tap("keyboard/emcat-people.png");
		// The emoji is a surrogate pair, yet one backspace removes it whole, leaving "Hi1".
		tap("\uD83D\uDE01");
		assertEquals("Hi1\uD83D\uDE01|0", last());
		tap("keyboard/back.png");
		assertEquals("Hi1|0", last());
		tap("keyboard/alphabets.png");
		tap("keyboard/back.png");
		assertEquals("Hi|0", last());
		tap("\"send\"");
		assertEquals("confirm Hi", last());
	}

	@Test
	public void typingCompletesToAnOfferedReplyAndBackspaceDropsTheCompletion() {
		grid.keyboard.setAutoComplete(new String[] { "Bye", "Hello" });
		show(false);
		tap("\"h\"");
		// Typing "h" completes to "Hello", with 4 of its characters ("ello") shown as ghosts.
		// "hex" matches no reply, so it has 0.
		assertEquals("Hello|4", last());
		tap("\"e\"");
		tap("\"x\"");
		assertEquals("hex|0", last());
		tap("keyboard/back.png");
		assertEquals("he|0", last());
		tap("\"l\"");
		assertEquals("Hello|2", last());
		// Backspace first drops the completion, so "hel" with 2 ghosts becomes plain "hel" rather
		// than losing a letter.
		tap("keyboard/back.png");
		assertEquals("hel|0", last());
		tap("\"l\"");
		tap("\"Hello\"");
		assertEquals("Hello|0", last());

		// The same replies offered again keep what was typed and deleted.
		tap("keyboard/back.png");
		grid.keyboard.setAutoComplete(new String[] { "Bye", "Hello" });
		assertEquals("Hell", grid.keyboard.typed());
	}

	@Test
	public void selectorOffersTheTreesRepliesAndConfirmSendsTheChosenOne() {
		DialogueTree tree = new DialogueTree(new JsonSource<DialogueTreeModel>("dialogue/test.json", DialogueTreeModel.class));
		tree.refreshCurrent();
		tree.finishCurrent();
		tree.refreshCurrent();
		// The tree has reached the dialogue with two offered replies, and this call hands them to
		// the keyboard for the selector.
		tree.refreshAvailableUserMessages(grid.keyboard);
		show(true);
		assertTrue(screen().contains("Выберите ответ"));
		tap("Кто ты?");
		assertEquals("Кто ты?|0", last());
		assertFalse(screen().contains("Выберите ответ"));
		tap("\"send\"");
		assertEquals("confirm Кто ты?", last());
		// The chosen text matches the tree's reply at index 0.
		assertEquals(0, tree.makeCurrent(grid.keyboard.typed()));

		grid.keyboard.hide();
		assertEquals("closed", last());
		step(1f);
		assertFalse(screen().contains("[Keyboard]"));
	}
}
