/*
 * Tests the notes app. Notes are added through the keyboard and laid out in two columns. A swiped
 * note fades away and the rest move up, and back leaves the app. openNotes unlocks and opens the
 * app from the dock.
 */
package game23;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import sengine.Sys;
import sengine.ui.UIElement;

public class NotesTest extends PhoneTest {

	/** Unlocks and opens the app from the dock, where the story puts it. */
	private void openNotes() {
		unlock();
		grid.homescreen.addDockApp(1, "apps/notes.png", "Заметки", "context_homescreen_notes", grid.notesApp);
		tap("apps/notes.png");
		step(1f);
	}

	/** Types the letters on the keyboard's keys and confirms. */
	private void addNote(String letters) {
		tap("\"Добавить\"");
		step(1f);
		for (char c : letters.toCharArray())
			tap("\"" + c + "\"");
		tap("\"добавить\"");
		step(1f);
	}

	private UIElement.Metrics note(String text) {
		// The note's text box is found by its line in the screen dump, and its metrics give its
		// place on screen.
		return Sys.system.find(id("PatchedTextBox \"" + text + "\"")).metrics;
	}

	@Test
	public void addedNotesFillTheLeftAndRightColumnsInTurn() {
		openNotes();
		addNote("milk");
		addNote("tea");
		addNote("ox");
		assertFalse(screen().contains("[Keyboard]"));
		// A negative anchor X is the left column and a positive one the right. The third note goes
		// back to the left, below the first.
		assertTrue(note("milk").anchorWindowX < 0f);
		assertTrue(note("tea").anchorWindowX > 0f);
		assertEquals(note("milk").anchorWindowY, note("tea").anchorWindowY, 0f);
		assertTrue(note("ox").anchorWindowX < 0f);
		assertTrue(note("ox").anchorWindowY < note("milk").anchorWindowY);
		// Confirming nothing typed adds no note.
		String before = screen();
		// Confirming with nothing typed leaves the screen text exactly as it was.
		addNote("");
		assertEquals(before, screen());
	}

	@Test
	public void swipedNoteFadesThenIsRemovedAndTheNextTakesItsPlace() {
		openNotes();
		addNote("milk");
		addNote("tea");
		UIElement.Metrics first = note("milk");
		// The 0.01 drag on "tea" removes nothing. After the 0.4 drag, "milk" is still there at 0.5
		// s and gone by 1.5 s, and "tea" takes its exact place.
		drag("\"tea\"", 0.01f);
		drag("\"milk\"", 0.4f);
		step(0.5f);
		assertTrue(screen().contains("\"milk\""));
		step(1f);
		assertFalse(screen().contains("\"milk\""));
		assertEquals(first.anchorWindowX, note("tea").anchorWindowX, 0f);
		assertEquals(first.anchorWindowY, note("tea").anchorWindowY, 0f);
	}

	@Test
	public void backClosesTheKeyboardAndReturnsToTheHomescreen() {
		openNotes();
		tap("\"Добавить\"");
		// One "Назад" both closes the open keyboard and leaves the app.
		tap("\"Назад\"");
		step(1f);
		assertFalse(screen().contains("[Keyboard]"));
		assertFalse(screen().contains("[NotesApp]"));
		assertTrue(screen().contains("[Homescreen]"));
	}
}
