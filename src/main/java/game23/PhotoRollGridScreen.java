/*
 * Lays out a thumbnail grid for a list of media and routes taps on it. open copies the media given
 * to it, builds one thumbnail per item from the photo, video or audio template, places them left
 * to right in rows of thumbsPerRow, counts each kind, and puts the summary from source under the
 * last row before swiping in. media and thumbs fill in the same order, so a tap maps by index to
 * its media: videos and voice notes play, and photos open the viewer. from, set in open, decides
 * where back swipes to and which tab is highlighted.
 */
package game23;

import com.badlogic.gdx.utils.Array;

import game23.gb.GBPhotoRollGridScreen;

import sengine.Entity;
import sengine.graphics2d.Font;
import sengine.graphics2d.PatchedSprite;
import sengine.graphics2d.Sprite;
import sengine.ui.Clickable;
import sengine.ui.Menu;
import sengine.ui.OnClick;
import sengine.ui.ScrollableSurface;
import sengine.ui.TextBox;
import sengine.ui.UIElement;
import sengine.utils.Builder;

/**
 * The thumbnails of an album's or a place's media, rows of thumbsPerRow, with a summary line
 * under them. thumbs and media are parallel.
 */
public class PhotoRollGridScreen extends Menu<Grid> implements OnClick<Grid> {

	/**
	 * Implemented by the object the Builder returns from build, which the constructor casts to
	 * this type.
	 */
	public interface BuilderSource {
		/** The summary line from the count of each kind. */
		String summarize(int photos, int videos, int audios);
	}

	private final PhotoRollApp app;
	private final Builder<Object> interfaceSource;
	private final BuilderSource source;

	private Clickable photoThumb, videoThumb, audioThumb;
	private TextBox videoDuration, audioDuration;

	private UIElement<?> window;
	private ScrollableSurface list;
	private AppBar appBar;
	private Clickable tabAlbums, tabPlaces;
	private PatchedSprite activeTabBg, inactiveTabBg;
	/**
	 * thumbHdiff is the x step between columns, and thumbVdiff is added to the y step after each
	 * row.
	 */
	private float thumbHdiff, thumbVdiff;
	private int thumbsPerRow;
	private TextBox summary;

	/**
	 * Set by open and read by the back button, so open must come before any click.
	 */
	private Entity<?> from;
	private final Array<Media> media = new Array<Media>(Media.class);
	private final Array<Clickable> thumbs = new Array<Clickable>(Clickable.class);

	public void setPhotoGroup(Clickable photoThumb) {
		this.photoThumb = photoThumb;
	}

	public void setVideoGroup(Clickable videoThumb, TextBox videoDuration) {
		this.videoThumb = videoThumb;
		this.videoDuration = videoDuration;
	}

	public void setAudioGroup(Clickable audioThumb, TextBox audioDuration) {
		this.audioThumb = audioThumb;
		this.audioDuration = audioDuration;
	}

	/** The icons and fonts are the same for either tab, so only the tab backgrounds are kept. */
	public void setWindow(UIElement<?> window, ScrollableSurface list, StatusBar statusBar, AppBar appBar,
			Clickable tabAlbums, Clickable tabPlaces, PatchedSprite activeTabBg, PatchedSprite inactiveTabBg,
			Sprite activeAlbumIcon, Sprite inactiveAlbumIcon, Sprite activePlacesIcon, Sprite inactivePlacesIcon,
			Font activeTabFont, Font inactiveTabFont, float thumbHdiff, float thumbVdiff, int thumbsPerRow, TextBox summary) {
		if (this.window != null)
			this.window.detach();
		this.window = window.viewport(viewport).attach();
		this.list = list;
		this.appBar = appBar;
		this.tabAlbums = tabAlbums;
		this.tabPlaces = tabPlaces;
		this.activeTabBg = activeTabBg;
		this.inactiveTabBg = inactiveTabBg;
		this.thumbHdiff = thumbHdiff;
		this.thumbVdiff = thumbVdiff;
		this.thumbsPerRow = thumbsPerRow;
		this.summary = summary;
	}

	/** Shows media under title and swipes in from the albums or the map, whose tab it highlights. */
	public void open(Entity<?> from, String title, Array<Media> media) {
		this.from = from;
		// Only the map screen as caller highlights the places tab; any other caller highlights
		// albums.
		boolean place = from == app.mapScreen;
		tabAlbums.visuals(place ? inactiveTabBg : activeTabBg, 10);
		tabPlaces.visuals(place ? activeTabBg : inactiveTabBg, 10);
		appBar.titleView().text().text(title);
		this.media.clear();
		// Kept in this screen's own array, cleared first, so its indexes match the thumbs built
		// below.
		this.media.addAll(media);
		list.detachChilds();
		thumbs.clear();
		int photos = 0, videos = 0, audios = 0;
		float surfaceY = list.getLength() / 2f - list.paddingTop();
		for (int c = 0; c < media.size; c++) {
			Media m = media.items[c];
			Clickable thumb;
			if (m.isVideo()) {
				thumb = videoThumb.instantiate();
				thumb.find(videoDuration).text().text(m.duration);
				videos++;
			} else if (m.isAudio()) {
				thumb = audioThumb.instantiate();
				thumb.find(audioDuration).text().text(m.duration);
				audios++;
			} else {
				thumb = photoThumb.instantiate();
				photos++;
			}
			// Audio thumbnails keep their template look, while photos and videos show their
			// preview.
			if (!m.isAudio())
				thumb.visuals(m.preview(), 2);
			thumb.viewport(list).attach();
			// With thumbsPerRow at 3, c = 4 falls in column 1, one thumbHdiff to the right of the
			// x the thumbnail already has.
			thumb.metrics.anchorWindowX += (c % thumbsPerRow) * thumbHdiff;
			// All thumbnails in a row share surfaceY, which moves only at the row's end.
			thumb.metrics.anchorWindowY = surfaceY / list.getLength();
			// A row ends at its last column or the last thumbnail.
			if (c % thumbsPerRow == thumbsPerRow - 1 || c == media.size - 1)
				surfaceY += -thumb.getHeight() + thumbVdiff;
			thumbs.add(thumb);
		}
		summary.text().text(source.summarize(photos, videos, audios));
		// With 5 thumbnails, 3 to a row, a height of 100 and a thumbVdiff of 10, the rows end at c
		// = 2 and c = 4. surfaceY therefore drops by 90 twice, and the summary sits under the
		// second row.
		summary.metrics.anchorWindowY = surfaceY / list.getLength();
		summary.viewport(list).attach();
		ScreenTransitionFactory.createSwipeLeft(from, this, Globals.grid.screensGroup).attach(Globals.grid.screensGroup);
	}

	public PhotoRollGridScreen(PhotoRollApp app) {
		this.app = app;
		interfaceSource = new Builder<Object>(GBPhotoRollGridScreen.class, this);
		// The object that build returns must implement BuilderSource for this cast.
		source = (BuilderSource) interfaceSource.build();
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
	public void onClick(Grid grid, UIElement<?> element) {
		if (element == appBar.backButton()) {
			ScreenTransitionFactory.createSwipeRight(this, from, grid.screensGroup).attach(grid.screensGroup);
			return;
		}
		if (element == tabAlbums || element == tabPlaces) {
			// Tabs fade instead of swiping, and go to the albums screen or the map screen.
			Entity<?> to = element == tabAlbums ? app.albumsScreen : app.mapScreen;
			ScreenTransitionFactory.createFadeTransition(this, to, grid.screensGroup).attach(grid.screensGroup);
			return;
		}
		for (int c = 0; c < thumbs.size; c++) {
			if (thumbs.items[c] != element)
				continue;
			Media m = media.items[c];
			if (m.isVideo() || m.isAudio()) {
				// The videos app's player plays videos and voice notes.
				m.play(this);
				return;
			}
			// The viewer steps through the photos only.
			Array<Media> photos = new Array<Media>(Media.class);
			for (Media p : media)
				if (!p.isVideo() && !p.isAudio())
					photos.add(p);
			// indexOf with identity finds the tapped photo's place among the photos, so the viewer
			// starts on it.
			app.photoScreen.open(this, photos, photos.indexOf(m, true));
			return;
		}
	}
}
