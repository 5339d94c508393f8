package game23;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;

import game23.gb.GBNotesApp;

import sengine.Entity;
import sengine.animation.Animation;
import sengine.animation.ColorAnim;
import sengine.calc.SetSelector;
import sengine.ui.Menu;
import sengine.ui.OnClick;
import sengine.ui.OnPressed;
import sengine.ui.OnReleased;
import sengine.ui.PatchedTextBox;
import sengine.ui.ScrollableSurface;
import sengine.ui.StaticSprite;
import sengine.ui.UIElement;
import sengine.utils.Builder;

/**
 * The player's notebook, both the app and its screen. "Добавить" types a note with the keyboard;
 * notes fill the left and right columns in turn, and a note swiped aside fades and is removed.
 */
public class NotesApp extends Menu<Grid> implements Homescreen.App, OnClick<Grid>, OnPressed<Grid>,
		OnReleased<Grid>, Keyboard.KeyboardInput {

	public interface InterfaceSource {
	}

	private final Builder<Object> interfaceSource;

	private UIElement<?> window;
	private ScrollableSurface surface;
	private AppBar appbar;
	private PatchedTextBox addButton;
	private PatchedTextBox leftNote;
	private PatchedTextBox rightNote;
	private float rowIntervalY;
	private SetSelector<Color> colorSelector;

	/** In column order: even indices on the left, odd on the right. */
	private final Array<PatchedTextBox> notes = new Array<PatchedTextBox>(PatchedTextBox.class);
	private float pressedX;

	public NotesApp() {
		interfaceSource = new Builder<Object>(GBNotesApp.class, this);
		interfaceSource.build();
	}

	public void setWindow(UIElement.Group window, StaticSprite windowBg, ScrollableSurface surface, StatusBar status,
			AppBar appbar, PatchedTextBox addButton, PatchedTextBox leftNote, PatchedTextBox rightNote,
			float rowIntervalY, Animation swipeFade, SetSelector<Color> colorSelector) {
		if (this.window != null)
			this.window.detach();
		this.window = window.viewport(viewport).attach();
		this.surface = surface;
		this.appbar = appbar;
		this.addButton = addButton;
		// A swiped note fades as it detaches.
		this.leftNote = leftNote.animation(null, null, swipeFade);
		this.rightNote = rightNote.animation(null, null, swipeFade);
		this.rowIntervalY = rowIntervalY;
		this.colorSelector = colorSelector;
	}

	/**
	 * Places the notes in turn left and right, each row below the last by the taller of its notes
	 * and rowIntervalY. The templates differ only in their x anchor, so a note changes column by it.
	 */
	private void refresh() {
		float surfaceY = surface.getLength() / 2f - surface.paddingTop();
		for (int c = 0; c < notes.size; c++) {
			PatchedTextBox note = notes.items[c];
			note.metrics.anchorWindowX = (c % 2 == 0 ? leftNote : rightNote).metrics.anchorWindowX;
			note.metrics.anchorWindowY = surfaceY / surface.getLength();
			if (c % 2 == 1)
				surfaceY += -Math.max(notes.items[c - 1].getHeight(), note.getHeight()) + rowIntervalY;
		}
	}

	@Override
	public Entity<?> open() {
		return this;
	}

	@Override
	protected void recreate(Grid grid) {
		super.recreate(grid);
		interfaceSource.start();
	}

	@Override
	protected void render(Grid grid, float deltaTime, float renderTime) {
		super.render(grid, deltaTime, renderTime);
		// A swiped note leaves the columns once its fade has ended.
		boolean removed = false;
		for (PatchedTextBox note : notes.toArray())
			if (!note.isAttached())
				removed |= notes.removeValue(note, true);
		if (removed)
			refresh();
	}

	@Override
	protected void release(Grid grid) {
		super.release(grid);
		interfaceSource.stop();
	}

	@Override
	public void onClick(Grid grid, UIElement<?> view) {
		if (view == appbar.backButton()) {
			grid.keyboard.hide();
			grid.homescreen.transitionBack(this, grid);
		} else if (view == addButton) {
			grid.keyboard.resetAutoComplete();
			grid.keyboard.showKeyboard(viewport, false, false, false, this, null, "добавить");
		}
	}

	@Override
	public void onPressed(Grid grid, UIElement<?> view, float x, float y) {
		pressedX = x;
	}

	/** A sideways move too long for a tap swipes the note aside. */
	@Override
	public void onReleased(Grid grid, UIElement<?> view, float x, float y) {
		for (PatchedTextBox note : notes)
			if (note == view && Math.abs(x - pressedX) > Globals.maxTouchMoveDistance)
				note.detachWithAnim();
	}

	@Override
	public void keyboardTyped(String typed, int numGhostTyped) {
	}

	@Override
	public void keyboardClosed() {
	}

	@Override
	public void keyboardPressedConfirm() {
		String typed = Globals.grid.keyboard.typed();
		if (!typed.isEmpty()) {
			PatchedTextBox note = leftNote.instantiate().viewport(surface).text(typed).refresh().attach();
			Color color = colorSelector.select();
			note.windowAnimation(new ColorAnim(color.r, color.g, color.b, color.a).loopAndReset(), true, true);
			notes.add(note);
			refresh();
		}
		Globals.grid.keyboard.hide();
	}
}
