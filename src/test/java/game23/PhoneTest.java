package game23;

import static org.junit.Assert.fail;

import org.junit.Before;

import com.accurve.game23.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.utils.GdxNativesLoader;

import sengine.Sys;

/**
 * Starts the game as its main does, steps frames with a fixed delta, and reads and touches the
 * screen through the stand-in's display by what an element shows.
 */
public abstract class PhoneTest {
	protected static final float FRAME = 1f / 30f;

	protected Game game;
	protected Grid grid;

	@Before
	public void startGame() {
		GdxNativesLoader.load();
		Gdx.files = new HeadlessFiles();
		Gdx.audio = new MockAudio();
		Gdx.files.external(Globals.EXTERNAL_SAVE_FILENAME).delete();
		Gdx.input = new MockInput();
		game = new Game(() -> {
		});
		game.create();
		grid = Globals.grid;
	}

	/** Past the loading, unlocks to the homescreen with the story's start set aside. */
	protected void unlock() {
		step(9f);
		grid.removeTrigger(Globals.TRIGGER_UNLOCK_TO_HOMESCREEN);
		drag("unlock-slider.png", 1f);
		step(2f);
	}

	/** Starts the game again on its save, past the loading, and drags the slider to unlock. */
	protected void resume() {
		game = new Game(() -> {
		});
		game.create();
		grid = Globals.grid;
		step(9f);
		drag("unlock-slider.png", 1f);
	}

	protected void step(float seconds) {
		for (float t = 0f; t < seconds; t += FRAME)
			game.step(FRAME);
	}

	protected String screen() {
		return Sys.system.look();
	}

	/** The id of the first element on the screen whose line holds shown. */
	protected int id(String shown) {
		for (String line : screen().split("\n"))
			if (line.contains(shown) && line.trim().startsWith("#"))
				return Integer.parseInt(line.trim().substring(1).split(" ")[0]);
		fail("not on the screen: " + shown + "\n" + screen());
		return -1;
	}

	protected void tap(String shown) {
		Sys.system.tap(id(shown));
		step(FRAME);
	}

	protected void drag(String shown, float dx) {
		Sys.system.press(id(shown));
		Sys.system.move(dx);
		Sys.system.release(dx);
		step(FRAME);
	}
}
