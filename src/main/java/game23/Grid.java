package game23;

import java.util.HashMap;
import java.util.TimeZone;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.utils.Array;

import sengine.Entity;
import sengine.Sys;
import sengine.graphics2d.Sprite;

/**
 * The root entity: the phone with its screens, apps and story state. Its constructor sets
 * Globals.grid first, since everything it builds reads it.
 */
public class Grid extends Entity<Grid> {

	public interface Trigger {
		/** The argument is the trigger's name; false refuses what fired it. */
		boolean trigger(String trigger);
	}

	/** Draws the effects over the whole phone, with a camera of its own. */
	public static class Compositor extends Entity<Grid> {
		public final Camera camera = createCamera();
	}

	/** Screen length for unit width at 16:9. */
	public final float length = 1f / 0.5625f;
	public final TimeZone timeZone = TimeZone.getDefault();
	public final ScriptState state = readSaveGame();
	public final Sprite wallpaperSprite = Sprite.load("system/wallpaper.jpg");
	public final Compositor compositor;
	public final Entity<Grid> screensGroup;
	public final Screen screen;
	public final Homescreen homescreen;
	public final LockScreen lockScreen;
	public final IrisApp irisApp;
	public final MusicApp musicApp;
	public final VideosApp videosApp;
	public final PhotoRollApp photoRollApp;
	public final NotesApp notesApp;
	public final Keyboard keyboard;
	public final WhatsupApp whatsupApp;
	public final PhoneApp phoneApp;
	public final MailApp mailApp;

	/** The render time a loaded save had reached; the clock carries on from it. */
	private final float tLoadedTime = state.get(Globals.SAVE_TIME_ELAPSED, 0f);
	private final Camera camera = createCamera();
	private final HashMap<String, Trigger> triggers = new HashMap<String, Trigger>();
	private final Array<Runnable> messages = new Array<Runnable>(Runnable.class);
	private final Array<Runnable> scheduled = new Array<Runnable>(Runnable.class);
	private final Array<Float> tScheduled = new Array<Float>(Float.class);

	private static Camera createCamera() {
		Camera camera = new OrthographicCamera(1f, 1f / 0.5625f);
		camera.position.set(0.5f, 0.5f / 0.5625f, 0f);
		return camera;
	}

	public Grid() {
		Globals.grid = this;

		screensGroup = new Entity<Grid>();
		screensGroup.attach(this);
		homescreen = new Homescreen();
		lockScreen = new LockScreen();
		irisApp = new IrisApp();
		musicApp = new MusicApp();
		musicApp.attach(this);
		videosApp = new VideosApp();
		photoRollApp = new PhotoRollApp();
		notesApp = new NotesApp();
		keyboard = new Keyboard();
		whatsupApp = new WhatsupApp();
		phoneApp = new PhoneApp();
		mailApp = new MailApp();
		irisApp.refresh();
		if (state.get(Globals.SAVE_CHECKPOINT, Globals.ACT0_NO_SAVE).equals(Globals.ACT0_NO_SAVE))
			attachScriptedApps();

		// The frame is attached after the screens, so it sees every touch first.
		screen = new Screen();
		screen.attach(this);
		compositor = new Compositor();
		compositor.attach(this);
	}

	/**
	 * Shows the lock screen and resumes a saved game at its checkpoint, while STATE_SAVE_IS_LOADING
	 * is unlocked, and its scripts from the first unlock on. A new game runs checkpoint0 on each
	 * unlock, until the restore it offers is accepted and removes the trigger.
	 */
	public void start() {
		lockScreen.show(homescreen, screensGroup, null);
		String checkpoint = state.get(Globals.SAVE_CHECKPOINT, Globals.ACT0_NO_SAVE);
		if (checkpoint.equals(Globals.ACT0_NO_SAVE)) {
			addTrigger(Globals.TRIGGER_UNLOCK_TO_HOMESCREEN, new Trigger() {
				@Override
				public boolean trigger(String trigger) {
					Triggers.checkpoint0();
					return true;
				}
			});
			return;
		}
		unlockState(Globals.STATE_SAVE_IS_LOADING);
		// A saved game's dialogues carry on once the phone is unlocked, as a new game's begin there.
		addTrigger(Globals.TRIGGER_UNLOCK_TO_HOMESCREEN, new Trigger() {
			@Override
			public boolean trigger(String trigger) {
				removeTrigger(trigger);
				attachScriptedApps();
				return true;
			}
		});
		switch (checkpoint) {
		case Globals.ACT1_UNLOCKED:
			Triggers.checkpoint1Unlocked();
			break;
		case Globals.ACT2_HOMESCREEN_RESTORED:
			Triggers.checkpoint2HomescreenRestored();
			break;
		case Globals.ACT3_GALLERY_PASSWORD_LOCKED:
			Triggers.checkpoint3GalleryPasswordLocked();
			break;
		case Globals.ACT4_GALLERY_UNLOCKED:
			Triggers.checkpoint4GalleryUnlocked();
			break;
		case Globals.ACT5_MIDPOINT:
			Triggers.checkpoint5Midpoint();
			break;
		case Globals.ACT6_CURSED:
			Triggers.checkpoint6Cursed();
			break;
		case Globals.ACT7_JAMES_CAPTURED:
			Triggers.checkpoint7JamesCaptured();
			break;
		case Globals.ACT8_IRIZU_REVEAL:
			Triggers.checkpoint8IrizuReveal();
			break;
		}
		state.set(Globals.STATE_SAVE_IS_LOADING, false);
	}

	/** Lets IRIS, the messages and the mail play their scripts, timed from now by their own render time. */
	private void attachScriptedApps() {
		irisApp.attach(this);
		whatsupApp.attach(this);
		mailApp.attach(this);
	}

	private static ScriptState readSaveGame() {
		FileHandle file = Gdx.files.external(Globals.EXTERNAL_SAVE_FILENAME);
		return file.exists() ? Globals.gson.fromJson(file.readString("UTF-8"), ScriptState.class) : new ScriptState();
	}

	/** Keeps the story's state with the checkpoint to resume at. */
	public void writeSaveGame(String checkpoint) {
		whatsupApp.pack(state);
		mailApp.pack(state);
		irisApp.pack(state);
		state.set(Globals.SAVE_CHECKPOINT, checkpoint);
		state.set(Globals.SAVE_TIME_ELAPSED, getRenderTime());
		Gdx.files.external(Globals.EXTERNAL_SAVE_FILENAME).writeString(Globals.gson.toJson(state), false, "UTF-8");
	}

	/** Starts over: the save is dropped and a new phone starts at the story's beginning. */
	public void reset() {
		Gdx.files.external(Globals.EXTERNAL_SAVE_FILENAME).delete();
		Grid grid = new Grid();
		Sys.system.start(grid);
		grid.start();
	}

	/** Carries on from a loaded save's time, so deadlines kept in the state still hold. */
	@Override
	public float getRenderTime() {
		return super.getRenderTime() + tLoadedTime;
	}

	/** True unless a handler refuses; a name with no handler goes on. */
	public boolean trigger(String name) {
		Trigger handler = triggers.get(name);
		return handler == null || handler.trigger(name);
	}

	/** One handler a name; a handler may remove itself while it runs. */
	public void addTrigger(String name, Trigger handler) {
		triggers.put(name, handler);
	}

	public void removeTrigger(String name) {
		triggers.remove(name);
	}

	/** True the first time a state is unlocked. The flag is kept in the script state. */
	public boolean unlockState(String name) {
		if (isStateUnlocked(name))
			return false;
		state.set(name, true);
		return true;
	}

	public boolean isStateUnlocked(String name) {
		return state.get(name, false);
	}

	/** Runs r once, delay seconds of render time from now. */
	public void scheduleRunnable(Runnable r, float delay) {
		scheduled.add(r);
		tScheduled.add(getRenderTime() + delay);
	}

	/** Runs r on the next frame. */
	public void postMessage(Runnable r) {
		messages.add(r);
	}

	/** The phone's clock in epoch milliseconds. */
	public long getSystemTime() {
		return System.currentTimeMillis();
	}

	public Camera getCamera() {
		return camera;
	}

	@Override
	protected void render(Grid grid, float deltaTime, float renderTime) {
		Runnable[] posted = messages.toArray();
		messages.clear();
		for (Runnable r : posted)
			r.run();
		for (int c = 0; c < scheduled.size; c++) {
			if (getRenderTime() < tScheduled.items[c])
				continue;
			Runnable r = scheduled.removeIndex(c);
			tScheduled.removeIndex(c);
			c--;
			r.run();
		}
	}
}
