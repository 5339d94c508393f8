/*
 * Shows a map whose pins are the configured places that have at least one media item listed by the
 * app, plus an info bubble for the tapped pin. The constructor builds the interface, which hands
 * its elements to setWindow. recreate starts that interface and then calls refresh, so the pins
 * match whatever media is listed at that moment. A pin tap fills the bubble through select, and a
 * tap on the bubble opens that place's media in the grid screen.
 */
package game23;

import com.badlogic.gdx.utils.Array;

import game23.gb.GBPhotoRollMapScreen;
import game23.model.PhotoRollModel;

import sengine.graphics2d.Sprite;
import sengine.ui.Clickable;
import sengine.ui.Menu;
import sengine.ui.OnClick;
import sengine.ui.PatchedTextBox;
import sengine.ui.ScrollableSurface;
import sengine.ui.StaticSprite;
import sengine.ui.UIElement;
import sengine.utils.Builder;

/**
 * The places tab: the map with a pin at every place that has shown media. A pin shows the place's
 * info, which opens its media in the grid. markers and places are parallel.
 */
public class PhotoRollMapScreen extends Menu<Grid> implements OnClick<Grid> {
	private final PhotoRollApp app;
	private final Builder<Object> interfaceSource;

	private UIElement<?> window;
	private AppBar appBar;
	private Clickable tabAlbums;
	private StaticSprite mapBackground;
	private Clickable mapMarker;
	private UIElement.Group placeInfoContainer;
	private StaticSprite placePhotoThumbnail;
	private PatchedTextBox placeInfoBackground;
	private Clickable placeGo;
	private String placeSummaryFormat;

	private final Array<Clickable> markers = new Array<Clickable>(Clickable.class);
	private final Array<PhotoRollModel.PlaceModel> places = new Array<PhotoRollModel.PlaceModel>(PhotoRollModel.PlaceModel.class);
	private PhotoRollModel.PlaceModel selected;

	public void setWindow(UIElement<?> window, ScrollableSurface mapSurface, StatusBar statusBar, AppBar appBar,
			Clickable tabAlbums, Clickable tabPlaces, StaticSprite mapBackground, Clickable mapMarker,
			UIElement.Group placeInfoContainer, StaticSprite placePhotoThumbnail, PatchedTextBox placeInfoBackground,
			Clickable placeGo, String placeSummaryFormat) {
		// Detaching the previous window first keeps a second setWindow call from leaving two
		// windows attached.
		if (this.window != null)
			this.window.detach();
		this.window = window.viewport(viewport).attach();
		this.appBar = appBar;
		this.tabAlbums = tabAlbums;
		// The map image comes from the app's config rather than from the interface.
		this.mapBackground = mapBackground.visual(Sprite.load(app.config.map), 2);
		this.mapMarker = mapMarker;
		this.placeInfoContainer = placeInfoContainer;
		this.placePhotoThumbnail = placePhotoThumbnail;
		this.placeInfoBackground = placeInfoBackground;
		this.placeGo = placeGo;
		this.placeSummaryFormat = placeSummaryFormat;
	}

	/** Pins the places again, since unlocked media may add some; no place is selected. */
	public void refresh() {
		for (Clickable marker : markers)
			marker.detach();
		markers.clear();
		places.clear();
		placeInfoContainer.detach();
		selected = null;
		for (PhotoRollModel.PlaceModel place : app.config.places) {
			// Places with no listed media get no pin, so when refresh runs every pinned place has
			// at least one item for select to preview.
			if (app.list(null, place.name).size == 0)
				continue;
			// Each pin is a fresh copy of the marker template placed on the map and anchored at
			// the place's coordinates. markers and places grow together, so index c in one names
			// index c in the other.
			Clickable marker = mapMarker.instantiate().viewport(mapBackground).attach();
			marker.metrics.anchor(place.x, place.y);
			markers.add(marker);
			places.add(place);
		}
	}

	private void select(PhotoRollModel.PlaceModel place) {
		selected = place;
		Array<Media> media = app.list(null, place.name);
		placeInfoContainer.metrics.anchor(place.x, place.y);
		placePhotoThumbnail.visual(media.first().preview(), 2);
		// The format receives the place name and then the media count; for example, a format of
		// "%s (%d)" with three items gives "Harbor (3)".
		placeInfoBackground.text(String.format(placeSummaryFormat, place.name, media.size));
		// The bubble is attached only after it has been filled, and refresh detaches it again.
		placeInfoContainer.attach();
	}

	public PhotoRollMapScreen(PhotoRollApp app) {
		this.app = app;
		interfaceSource = new Builder<Object>(GBPhotoRollMapScreen.class, this);
		interfaceSource.build();
	}

	@Override
	protected void recreate(Grid grid) {
		super.recreate(grid);
		interfaceSource.start();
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
		if (element == tabAlbums) {
			ScreenTransitionFactory.createFadeTransition(this, app.albumsScreen, grid.screensGroup).attach(grid.screensGroup);
			return;
		}
		if (element == placeInfoBackground || element == placeGo) {
			// selected is the place that select last filled the bubble with, and the grid gets a
			// fresh list of its media.
			app.gridScreen.open(this, selected.name, app.list(null, selected.name));
			return;
		}
		// Markers are compared by identity, and the matching index picks the parallel place.
		for (int c = 0; c < markers.size; c++) {
			if (markers.items[c] == element) {
				select(places.items[c]);
				return;
			}
		}
	}
}
