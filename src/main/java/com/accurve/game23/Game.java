package com.accurve.game23;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;

import game23.Globals;
import game23.Grid;
import game23.Triggers;
import game23.gb.GBLoadingMenu;

import sengine.Sys;
import sengine.utils.LoadingMenu;

/**
 * The application: builds the phone, shows the loading menu over it, then starts the phone.
 */
public class Game implements ApplicationListener {

	/** What the game asks of the device it runs on. */
	public interface Platform {
		void openWebsite();
	}

	public static Game game;

	public final Platform platform;
	private LoadingMenu loadingMenu;
	private boolean started = false;

	public Game(Platform platform) {
		this.platform = platform;
		game = this;
	}

	@Override
	public void create() {
		Sys.system = new Sys(540, 960);
		Grid grid = new Grid();
		Sys.system.start(grid);
		Triggers.load();
		loadingMenu = GBLoadingMenu.createLoadingMenu();
		loadingMenu.attach(grid);
	}

	@Override
	public void render() {
		step(Gdx.graphics.getDeltaTime());
	}

	/** One frame of deltaTime seconds. */
	public void step(float deltaTime) {
		Sys.system.render(deltaTime);
		if (!started && !loadingMenu.isAttached()) {
			started = true;
			Globals.grid.start();
		}
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}

	/** Runs headless; the screen is text on standard output and the touchscreen reads standard input. */
	public static void main(String[] args) {
		Game game = new Game(new Platform() {
			@Override
			public void openWebsite() {
				System.out.println("(the game's website would open here; no browser runs on this device)");
			}
		});
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		config.updatesPerSecond = 30;
		new HeadlessApplication(game, config);
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				Thread console = new Thread(() -> Sys.system.runConsole(System.in), "console");
				console.setDaemon(true);
				console.start();
			}
		});
	}
}
