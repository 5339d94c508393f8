/*
 * Lists shows as a column of rows on a scrollable surface and routes clicks to the other video
 * screens. The window parts and the row template arrive through setWindow and setRowGroup, and
 * both must be set before addShow, because it instantiates the template onto the surface. The rows
 * and series arrays are filled in step, so a clicked row's index picks its show, which is handed
 * to the season screen. The Builder made in the constructor is started when the screen is
 * recreated and stopped when it is released.
 */
package game23;

import com.badlogic.gdx.utils.Array;

import game23.gb.GBVideosShowsScreen;

import sengine.Entity;
import sengine.ui.Clickable;
import sengine.ui.Menu;
import sengine.ui.OnClick;
import sengine.ui.ScrollableSurface;
import sengine.ui.StaticSprite;
import sengine.ui.UIElement;
import sengine.utils.Builder;

public class VideosShowsScreen extends Menu<Grid> implements OnClick<Grid> {
	private final VideosApp app;
	private final Builder<Object> interfaceSource;
	
	private UIElement<?> rowGroup;
	private Clickable rowButton;
	private StaticSprite rowCover;
	private UIElement<?> window;
	private ScrollableSurface surface;
	private StatusBar status;
	private AppBar appbar;
	private Clickable tabMusic;
	private Clickable tabShows;
	private Clickable tabMovies;
	
	/**
	 * Position of the next row in surface units; it starts near the top inside edge and decreases
	 * as rows are added.
	 */
	private float surfaceY;
	/**
	 * Kept parallel to series: rows.items[c] is the button of the row showing series.items[c], and
	 * clear empties both together.
	 */
	private final Array<Clickable> rows = new Array<Clickable>(Clickable.class);
	private final Array<VideoAppConfig.Show> series = new Array<VideoAppConfig.Show>(VideoAppConfig.Show.class);
	
	public void setRowGroup(UIElement<?> rowGroup, Clickable rowButton, StaticSprite rowCover) {
		this.rowGroup = rowGroup;
		this.rowButton = rowButton;
		this.rowCover = rowCover;
	}
	
	public void setWindow(UIElement<?> window, ScrollableSurface listSurface, StatusBar status,
			AppBar appbar, Clickable tMusic, Clickable tShows, Clickable tMovies) {
		// Detaching the previous window first keeps a repeated call from leaving two windows
		// attached.
		if (this.window != null) this.window.detach();
		this.window = window.viewport(this.viewport).attach();
		this.surface = listSurface;
		this.status = status;
		this.appbar = appbar;
		this.tabMusic = tMusic;
		this.tabShows = tShows;
		this.tabMovies = tMovies;
		// clear reads the surface's length and padding, so it can only run after surface is
		// assigned above.
		clear();
	}
	
	public void addShow(VideoAppConfig.Show show) {
		series.add(show);
		UIElement<?> row = rowGroup.instantiate().viewport(this.surface).attach();
		// The anchor is the position divided by the surface length. Example: a length of 2 and a
		// top padding of 0.1 start surfaceY at 0.9, giving an anchor of 0.45; a row of length 0.5
		// at scale 1 then moves surfaceY to 0.4, so the next row anchors at 0.2.
		row.metrics.anchorWindowY = this.surfaceY / this.surface.getLength();
		// Without a wide cover, the row keeps the template's cover sprite.
		if (show.wideCover != null) row.find(rowCover).visual(show.wideCover);
		rows.add(row.find(rowButton));
		this.surfaceY -= row.getLength() * row.metrics.scaleY;
	}
	
	public void clear() {
		this.surfaceY = surface.getLength() / 2f - surface.paddingTop();
		this.surface.detachChilds();
		series.clear();
		rows.clear();
	}
	
	public void scrollToTop() {
		// Moves by a fixed offset of -1000 rather than one computed from the list length.
		this.surface.move(0, -1000);
	}
	
	public void open(Entity<?> transitionFrom, Entity<?> target) {
		ScreenTransitionFactory.createFadeTransition(transitionFrom, this, target).attach(target);
	}

	public VideosShowsScreen(VideosApp app) {
		this.app = app;
		interfaceSource = new Builder<Object>(GBVideosShowsScreen.class, this);
		interfaceSource.build();
	}
	
	@Override
	protected void recreate(Grid rootEntity) {
		super.recreate(rootEntity);
		interfaceSource.start();
	}
	
	@Override
	protected void release(Grid rootEntity) {
		super.release(rootEntity);
		interfaceSource.stop();
	}

	@Override
	public void onClick(Grid source, UIElement<?> element) {
		if (element == tabMovies) {
			app.moviesScreen.open(this, source.screensGroup);
			return;
		}
		if (element == tabMusic) {
			app.musicScreen.open(this, source.screensGroup);
			return;
		}
		if (element == appbar.backButton()) {
			source.homescreen.transitionBack(this, source);
			return;
		}
		// The matching row index selects the show from the parallel series array, and the show is
		// set on the season screen before that screen opens.
		for (int c = 0; c < rows.size; c++) {
			if (rows.items[c] == element) {
				app.seasonScreen.show(series.items[c]);
				app.seasonScreen.open(this, source.screensGroup);
				return;
			}
		}
	}
}
