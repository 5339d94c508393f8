/*
 * Builds the movies list: the interface hands over the row template through setRowGroup and the
 * window through setWindow, and each addMovie copies the template onto the surface below the
 * previous row. A tap is checked against the tabs and the back button first, then against the
 * rows, and a row plays its movie in the player screen. addMovie relies on setRowGroup and
 * setWindow having run, since it uses the template, the surface and the running surfaceY.
 */
package game23;

import com.badlogic.gdx.utils.Array;

import game23.gb.GBVideosMoviesScreen;

import sengine.Entity;
import sengine.graphics2d.Sprite;
import sengine.ui.Clickable;
import sengine.ui.Menu;
import sengine.ui.OnClick;
import sengine.ui.ScrollableSurface;
import sengine.ui.StaticSprite;
import sengine.ui.TextBox;
import sengine.ui.UIElement;
import sengine.utils.Builder;

/**
 * Lists movies as rows; a row plays its movie. rows and movies are parallel.
 */
public class VideosMoviesScreen extends Menu<Grid> implements OnClick<Grid> {
	private final VideosApp app;
	private final Builder<Object> interfaceSource;

	private Clickable row;
	private StaticSprite cover;
	private TextBox titleBox;
	private TextBox yearBox;
	private ScrollableSurface surface;
	private AppBar appbar;
	private Clickable tabMusic;
	private Clickable tabShows;

	/**
	 * Position of the next row's anchor on the surface, lowered after every row.
	 */
	private float surfaceY;
	private final Array<Clickable> rows = new Array<Clickable>(Clickable.class);
	private final Array<VideoAppConfig.Movie> movies = new Array<VideoAppConfig.Movie>(VideoAppConfig.Movie.class);

	public void setRowGroup(Clickable row, StaticSprite cover, TextBox titleBox, TextBox yearBox) {
		this.row = row;
		this.cover = cover;
		this.titleBox = titleBox;
		this.yearBox = yearBox;
	}

	public void setWindow(UIElement<?> window, ScrollableSurface surface, StatusBar status, AppBar appbar,
			Clickable tMusic, Clickable tShows, Clickable tMovies) {
		window.viewport(this.viewport).attach();
		this.surface = surface;
		this.appbar = appbar;
		this.tabMusic = tMusic;
		this.tabShows = tShows;
		// Rows stack down from the top padding, as on the shows screen.
		this.surfaceY = surface.getLength() / 2f - surface.paddingTop();
	}

	public void addMovie(VideoAppConfig.Movie movie) {
		movies.add(movie);
		Clickable view = row.instantiate().viewport(surface).attach();
		view.metrics.anchorWindowY = surfaceY / surface.getLength();
		view.find(cover).visual(Sprite.load(movie.cover));
		view.find(titleBox).text().text(movie.title);
		view.find(yearBox).text().text(movie.year);
		rows.add(view);
		// Each row moves the next one down by its scaled length; a row of length 0.3 at scale 1
		// takes 0.9 to 0.6.
		surfaceY -= view.getLength() * view.metrics.scaleY;
	}

	public void open(Entity<?> transitionFrom, Entity<?> target) {
		// When the fade ends, it attaches this screen to target and detaches transitionFrom.
		ScreenTransitionFactory.createFadeTransition(transitionFrom, this, target).attach(target);
	}

	public VideosMoviesScreen(VideosApp app) {
		this.app = app;
		interfaceSource = new Builder<Object>(GBVideosMoviesScreen.class, this);
		interfaceSource.build();
	}

	@Override
	protected void recreate(Grid grid) {
		super.recreate(grid);
		interfaceSource.start();
	}

	@Override
	protected void release(Grid grid) {
		super.release(grid);
		interfaceSource.stop();
	}

	@Override
	public void onClick(Grid source, UIElement<?> element) {
		if (element == tabShows) {
			app.showsScreen.open(this, source.screensGroup);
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
		// Identity lookup: anything that is not a row gives -1 and is ignored.
		int index = rows.indexOf((Clickable) element, true);
		if (index != -1)
			app.playerScreen.open(movies.items[index].title, movies.items[index].duration, this, source.screensGroup);
	}
}
