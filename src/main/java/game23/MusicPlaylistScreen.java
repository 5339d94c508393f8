/*
 * Lists every track of the app's playlist as a scrolling column of rows copied from one template,
 * and swipes back to the player either by the back button or by picking a row. The Builder in the
 * constructor must fill the template and window fields through setRowGroup and setWindow before
 * the rows are laid out, because the layout loop reads them right after build(). The rows array is
 * kept in the same order as the config's tracks, so a row's index is its track's index.
 */
package game23;

import com.badlogic.gdx.utils.Array;

import game23.gb.GBMusicPlaylistScreen;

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
 * Lists the app's tracks, a row each from the row template; a row plays its track in the player.
 * Back returns to the player.
 */
public class MusicPlaylistScreen extends Menu<Grid> implements OnClick<Grid> {
	private final MusicApp app;
	private final Builder<Object> interfaceSource;

	private Clickable row;
	private StaticSprite previewView;
	private TextBox titleView;
	private TextBox artistView;
	private TextBox albumView;
	private UIElement<?> window;
	private ScrollableSurface surface;
	private AppBar appbar;

	/** Parallel to the config's tracks. */
	private final Array<Clickable> rows = new Array<Clickable>(Clickable.class);

	public void setRowGroup(Clickable row, StaticSprite previewView, TextBox titleView, TextBox artistView,
			TextBox albumView) {
		this.row = row;
		this.previewView = previewView;
		this.titleView = titleView;
		this.artistView = artistView;
		this.albumView = albumView;
	}

	public void setWindow(UIElement.Group window, ScrollableSurface surface, StatusBar status, AppBar appbar) {
		// Detaches a window from an earlier build so a rebuilt interface does not stack a second
		// window on this viewport.
		if (this.window != null)
			this.window.detach();
		this.window = window.viewport(viewport).attach();
		this.surface = surface;
		this.appbar = appbar;
	}

	public MusicPlaylistScreen(MusicApp app) {
		this.app = app;
		interfaceSource = new Builder<Object>(GBMusicPlaylistScreen.class, this);
		interfaceSource.build();

		// Rows go down from the top padding, each by its scaled length.
		float surfaceY = surface.getLength() / 2f - surface.paddingTop();
		for (MusicAppConfig.MusicConfig music : app.config.tracks) {
			Clickable copy = row.instantiate().viewport(surface).attach();
			copy.metrics.anchorWindowY = surfaceY / surface.getLength();
			copy.find(previewView).visual(Sprite.load(music.cover));
			copy.find(titleView).text().text(music.title);
			copy.find(artistView).text().text(music.artist);
			copy.find(albumView).text().text(music.album);
			rows.add(copy);
			// The next row starts below this one by its scaled length: a row 100 long at scale 0.8
			// moves y from 450 to 370.
			surfaceY -= copy.getLength() * copy.metrics.scaleY;
		}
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
	public void onClick(Grid grid, UIElement<?> view) {
		if (view == appbar.backButton()) {
			// Back only changes screens; the player keeps the track and play state it had.
			ScreenTransitionFactory.createSwipeRight(this, app.playerScreen, grid.screensGroup).attach(grid.screensGroup);
			return;
		}
		for (int c = 0; c < rows.size; c++) {
			if (rows.items[c] == view) {
				// A row's index in rows is its track's index in the config, so the picked track
				// plays from its start before the swipe.
				app.playerScreen.show(app.config.tracks[c], true);
				ScreenTransitionFactory.createSwipeRight(this, app.playerScreen, grid.screensGroup).attach(grid.screensGroup);
				return;
			}
		}
	}
}
