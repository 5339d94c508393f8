/*
 * Lists the gallery's albums. refresh builds a row for each album in app.config.albums, counts the
 * album's shown media through app.list, and uses the first one's preview as the row image. refresh
 * runs on every recreate, so the albums pick up media unlocked in the meantime. onClick looks a
 * tapped row up by index in albums, lists its media again and opens the grid screen with the
 * album's name. Back returns to the homescreen and the places tab fades to the map.
 */
package game23;

import com.badlogic.gdx.utils.Array;

import game23.gb.GBPhotoRollAlbumsScreen;
import game23.model.PhotoRollModel;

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
 * The gallery's first screen: a row an album, with its first media as preview and its count. rows
 * and albums are parallel.
 */
public class PhotoRollAlbumsScreen extends Menu<Grid> implements OnClick<Grid> {
	private final PhotoRollApp app;
	private final Builder<Object> interfaceSource;

	private Clickable row;
	private StaticSprite preview;
	private TextBox summary;
	private String albumSummaryFormat;
	private Sprite audioThumbIcon;

	private UIElement<?> window;
	private ScrollableSurface list;
	private AppBar appBar;
	private Clickable tabPlaces;

	private final Array<Clickable> rows = new Array<Clickable>(Clickable.class);
	private final Array<PhotoRollModel.AlbumModel> albums = new Array<PhotoRollModel.AlbumModel>(PhotoRollModel.AlbumModel.class);

	public void setRowGroup(Clickable row, StaticSprite preview, TextBox summary, String albumSummaryFormat, Sprite audioThumbIcon) {
		this.row = row;
		this.preview = preview;
		this.summary = summary;
		this.albumSummaryFormat = albumSummaryFormat;
		this.audioThumbIcon = audioThumbIcon;
	}

	public void setWindow(UIElement<?> window, ScrollableSurface list, StatusBar statusBar, AppBar appBar, Clickable tabAlbums, Clickable tabPlaces) {
		if (this.window != null)
			this.window.detach();
		this.window = window.viewport(viewport).attach();
		this.list = list;
		this.appBar = appBar;
		this.tabPlaces = tabPlaces;
	}

	/** Rebuilds the rows, since unlocked media change what the albums hold. */
	public void refresh() {
		list.detachChilds();
		rows.clear();
		albums.clear();
		// surfaceY is measured in list units from the top, half the list's length less its top
		// padding, and dividing it by the length gives the row's anchor.
		float surfaceY = list.getLength() / 2f - list.paddingTop();
		for (PhotoRollModel.AlbumModel album : app.config.albums) {
			Array<Media> media = app.list(album.name, null);
			Clickable r = row.instantiate().viewport(list).attach();
			r.metrics.anchorWindowY = surfaceY / list.getLength();
			// An empty album gets no preview set here but still shows a count of zero.
			if (media.size > 0) {
				Sprite first = media.first().preview();
				// A first media whose preview is null gets audioThumbIcon instead.
				r.find(preview).visual(first != null ? first : audioThumbIcon, 2);
			}
			// albumSummaryFormat takes the album's name and then the count, so a format of "%s
			// (%d)" for an album named Beach with 3 shown media gives "Beach (3)".
			r.find(summary).text().text(String.format(albumSummaryFormat, album.name, media.size));
			rows.add(r);
			albums.add(album);
			// Each row moves the next one down by its own height, so rows of different heights do
			// not overlap.
			surfaceY -= r.getHeight();
		}
	}

	public PhotoRollAlbumsScreen(PhotoRollApp app) {
		this.app = app;
		interfaceSource = new Builder<Object>(GBPhotoRollAlbumsScreen.class, this);
		interfaceSource.build();
	}

	@Override
	protected void recreate(Grid grid) {
		super.recreate(grid);
		interfaceSource.start();
		// Called after start on every recreate, so row, list and the other views must be set by
		// then.
		refresh();
	}

	@Override
	protected void release(Grid grid) {
		super.release(grid);
		interfaceSource.stop();
	}

	@Override
	public void onClick(Grid grid, UIElement<?> element) {
		if (element == appBar.backButton()) {
			grid.homescreen.transitionBack(this, grid);
			return;
		}
		if (element == tabPlaces) {
			ScreenTransitionFactory.createFadeTransition(this, app.mapScreen, grid.screensGroup).attach(grid.screensGroup);
			return;
		}
		for (int c = 0; c < rows.size; c++) {
			if (rows.items[c] == element) {
				PhotoRollModel.AlbumModel album = albums.items[c];
				// app.list runs again here instead of reusing the count from refresh, so the grid
				// gets the media shown at tap time.
				app.gridScreen.open(this, album.name, app.list(album.name, null));
				return;
			}
		}
	}
}
