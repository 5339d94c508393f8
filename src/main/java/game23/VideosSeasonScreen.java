/*
 * Lists the episodes of whichever show was last passed to show, using one copy of the row template
 * per episode. show rebuilds the list from scratch on each call, so rows match show.episodes index
 * for index, and a tap on a row plays that episode. Back fades to the shows screen rather than to
 * the home screen.
 */
package game23;

import com.badlogic.gdx.utils.Array;

import game23.gb.GBVideosSeasonScreen;

import sengine.Entity;
import sengine.ui.Clickable;
import sengine.ui.Menu;
import sengine.ui.OnClick;
import sengine.ui.ScrollableSurface;
import sengine.ui.TextBox;
import sengine.ui.UIElement;
import sengine.utils.Builder;

/**
 * Lists one show's episodes; a row plays its episode and back returns to the shows.
 */
public class VideosSeasonScreen extends Menu<Grid> implements OnClick<Grid> {
	private final VideosApp app;
	private final Builder<Object> interfaceSource;

	private Clickable row;
	private TextBox durationBox;
	private ScrollableSurface surface;
	private AppBar appbar;

	private final Array<Clickable> rows = new Array<Clickable>(Clickable.class);
	/**
	 * The show whose episodes are listed; onClick reads titles and durations from it.
	 */
	private VideoAppConfig.Show show;

	public void setRowGroup(Clickable row, TextBox durationBox) {
		this.row = row;
		this.durationBox = durationBox;
	}

	public void setWindow(UIElement<?> window, ScrollableSurface surface, StatusBar status, AppBar appbar) {
		window.viewport(this.viewport).attach();
		this.surface = surface;
		this.appbar = appbar;
	}

	/** Replaces the listed episodes with the show's, in the order of the data. */
	public void show(VideoAppConfig.Show show) {
		this.show = show;
		appbar.titleView().text().text(show.title);
		// Old rows are removed from both the surface and rows, so a show with fewer episodes
		// leaves no stale rows behind.
		surface.detachChilds();
		rows.clear();
		// Starts again at the top for each show, at half the length less the top padding.
		float surfaceY = surface.getLength() / 2f - surface.paddingTop();
		for (VideoAppConfig.Video episode : show.episodes) {
			Clickable view = row.instantiate().viewport(surface).attach();
			view.metrics.anchorWindowY = surfaceY / surface.getLength();
			view.text().text(episode.title);
			// The duration reads as minutes and seconds, so 65 seconds shows as 1:05.
			view.find(durationBox).text().text(VideosPlayerScreen.formatTime(episode.duration));
			rows.add(view);
			surfaceY -= view.getLength() * view.metrics.scaleY;
		}
		surface.move(0, -1000);
	}

	public void open(Entity<?> transitionFrom, Entity<?> target) {
		ScreenTransitionFactory.createFadeTransition(transitionFrom, this, target).attach(target);
	}

	public VideosSeasonScreen(VideosApp app) {
		this.app = app;
		interfaceSource = new Builder<Object>(GBVideosSeasonScreen.class, this);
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
		if (element == appbar.backButton()) {
			app.showsScreen.open(this, source.screensGroup);
			return;
		}
		int index = rows.indexOf((Clickable) element, true);
		if (index != -1)
			app.playerScreen.open(show.episodes[index].title, show.episodes[index].duration, this, source.screensGroup);
	}
}
