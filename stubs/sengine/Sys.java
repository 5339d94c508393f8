/*
 * Stand-in for the engine's system object (sengine). It runs the root entity's frames, and is the display and
 * touchscreen: look() prints what is on the screen as text, a line an element that shows text or an image
 * or takes a touch, each with its id; tap, hold and drag touch an element by that id. runConsole reads those
 * commands from standard input: look, tap ID, hold ID SECONDS, drag ID DX, wait SECONDS, quit.
 */
package sengine;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputProcessor;

import sengine.ui.Menu;
import sengine.ui.UIElement;
import sengine.utils.LoadingMenu;

public class Sys {
	public static Sys system;

	public final InputProcessor applicationListener = new InputAdapter() {
		@Override
		public boolean touchDown(int screenX, int screenY, int pointer, int button) {
			return touch(1, screenX, screenY, pointer);
		}

		@Override
		public boolean touchDragged(int screenX, int screenY, int pointer) {
			return touch(2, screenX, screenY, pointer);
		}

		@Override
		public boolean touchUp(int screenX, int screenY, int pointer, int button) {
			return touch(4, screenX, screenY, pointer);
		}
	};

	private final int width, height;
	private Entity<?> root;
	/** The element under the finger of the touch commands; null for any other touch. */
	private UIElement<?> touchTarget;
	private UIElement<?> pressed;
	private float pressedX, pressedY;

	public Sys(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public static void error(String tag, String message) {
		System.err.println(tag + ": " + message);
	}

	public Object getRoot() {
		return root;
	}

	/** Runs root from now on; a root that ran before is released. */
	public void start(Entity<?> root) {
		if (this.root != null)
			this.root.deactivate();
		this.root = root;
		root.activate();
	}

	public void render(float deltaTime) {
		root.process(deltaTime);
	}

	/** Pointer position relative to the middle of the screen, in screen widths. */
	private boolean touch(int inputType, int screenX, int screenY, int pointer) {
		float x = (float) screenX / width - 0.5f;
		float y = (height / 2f - screenY) / width;
		if (root.processInput(inputType, pointer, x, y))
			return true;
		UIElement<?> view = inputType == 1 ? touchTarget : pressed;
		if (view == null || !view.isShown())
			return false;
		boolean click = false;
		if (inputType == 1) {
			pressed = view;
			pressedX = x;
			pressedY = y;
		} else if (inputType == 4) {
			pressed = null;
			click = view == touchTarget && view.clicks((float) Math.hypot(x - pressedX, y - pressedY));
		}
		view.owner().touched(root, inputType, view, x, y, click);
		return true;
	}

	// ---- display and touch

	public String look() {
		StringBuilder out = new StringBuilder();
		LoadingMenu loading = null;
		for (Entity<?> e : root.children())
			if (e instanceof LoadingMenu)
				loading = (LoadingMenu) e;
		if (loading != null)
			loading.describe(out);
		else
			describe(root, out);
		return out.toString();
	}

	private static void describe(Entity<?> e, StringBuilder out) {
		if (e instanceof Menu)
			((Menu<?>) e).describe(out);
		for (Entity<?> child : e.children())
			describe(child, out);
	}

	public UIElement<?> find(int id) {
		return find(root, id);
	}

	private static UIElement<?> find(Entity<?> e, int id) {
		UIElement<?> found = e instanceof Menu ? ((Menu<?>) e).findShown(id) : null;
		for (Entity<?> child : e.children())
			if (found == null)
				found = find(child, id);
		return found;
	}

	/** Puts a finger on the element; false when no shown element has that id. */
	public boolean press(int id) {
		UIElement<?> view = find(id);
		if (view == null)
			return false;
		touchTarget = view.touchable();
		applicationListener.touchDown(width / 2, height / 2, 0, 0);
		return true;
	}

	/** Moves the finger dx screen widths to the right of where it was put. */
	public void move(float dx) {
		applicationListener.touchDragged(Math.round((0.5f + dx) * width), height / 2, 0);
	}

	public void release(float dx) {
		applicationListener.touchUp(Math.round((0.5f + dx) * width), height / 2, 0, 0);
		touchTarget = null;
	}

	public boolean tap(int id) {
		if (!press(id))
			return false;
		release(0f);
		return true;
	}

	/** Reads the touch commands from in until quit or its end, then exits the application. */
	public void runConsole(InputStream in) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
		try {
			run(() -> System.out.print(look()));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] words = line.trim().split("\\s+");
				if (words[0].equals("quit"))
					break;
				if (!command(words))
					System.out.println("? look | tap ID | hold ID SECONDS | drag ID DX | wait SECONDS | quit");
				run(() -> System.out.print(look()));
			}
		} catch (InterruptedException e) {
			return; // the application is exiting
		} catch (Exception e) {
			e.printStackTrace();
		}
		Gdx.app.exit();
	}

	private boolean command(String[] words) throws InterruptedException {
		switch (words[0] + words.length) {
		case "look1":
			return true;
		case "wait2":
			Thread.sleep((long) (Float.parseFloat(words[1]) * 1000));
			return true;
		case "tap2":
			say(onFrame(() -> tap(Integer.parseInt(words[1]))));
			return true;
		case "hold3":
			if (say(onFrame(() -> press(Integer.parseInt(words[1]))))) {
				Thread.sleep((long) (Float.parseFloat(words[2]) * 1000));
				run(() -> release(0f));
			}
			return true;
		case "drag3":
			float dx = Float.parseFloat(words[2]);
			if (say(onFrame(() -> press(Integer.parseInt(words[1]))))) {
				run(() -> move(dx));
				run(() -> release(dx));
			}
			return true;
		}
		return false;
	}

	private static boolean say(boolean found) {
		if (!found)
			System.out.println("no such element on the screen");
		return found;
	}

	/** Runs on the frame thread and waits for it. */
	private static boolean onFrame(java.util.function.BooleanSupplier task) throws InterruptedException {
		boolean[] result = new boolean[1];
		CountDownLatch done = new CountDownLatch(1);
		Gdx.app.postRunnable(() -> {
			try {
				result[0] = task.getAsBoolean();
			} finally {
				done.countDown();
			}
		});
		done.await();
		return result[0];
	}

	private static void run(Runnable task) throws InterruptedException {
		onFrame(() -> {
			task.run();
			return true;
		});
	}
}
