/*
 * Builds the music video list the same way as the movies list. The interface supplies a row group
 * template and its parts, setWindow supplies the surface, and each addVideo copies the group below
 * the previous one with its cover, title and artist. Taps go to the shows or movies tab, back to
 * the home screen, or to a row's button, which plays the matching video in the player.
 */
package game23;

import com.badlogic.gdx.utils.Array;

import game23.gb.GBVideosMusicScreen;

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
 * Lists music videos as rows; a row plays its video. rows and videos are parallel.
 */
public class VideosMusicScreen extends Menu<Grid> implements OnClick<Grid> {
	private final VideosApp app;
	private final Builder<Object> interfaceSource;

	private Clickable rowGroup;
	private Clickable rowButton;
	private StaticSprite cover;
	private TextBox titleBox;
	private TextBox subtitleBox;
	private ScrollableSurface surface;
	private AppBar appbar;
	private Clickable tabShows;
	private Clickable tabMovies;

	/**
	 * Next row's anchor on the surface. setWindow starts it at half the length less the top
	 * padding, and each row lowers it.
	 */
	private float surfaceY;
	private final Array<Clickable> rows = new Array<Clickable>(Clickable.class);
	private final Array<VideoAppConfig.MusicVideo> videos = new Array<VideoAppConfig.MusicVideo>(VideoAppConfig.MusicVideo.class);

	public void setRowGroup(Clickable rowGroup, Clickable rowButton, StaticSprite cover, TextBox titleBox,
			TextBox subtitleBox) {
		this.rowGroup = rowGroup;
		this.rowButton = rowButton;
		this.cover = cover;
		this.titleBox = titleBox;
		this.subtitleBox = subtitleBox;
	}

	public void setWindow(UIElement<?> window, ScrollableSurface surface, StatusBar status, AppBar appbar,
			Clickable tMusic, Clickable tShows, Clickable tMovies) {
		window.viewport(this.viewport).attach();
		this.surface = surface;
		this.appbar = appbar;
		this.tabShows = tShows;
		this.tabMovies = tMovies;
		// Rows stack down from the top padding, as on the shows screen.
		this.surfaceY = surface.getLength() / 2f - surface.paddingTop();
	}

	public void addVideo(VideoAppConfig.MusicVideo video) {
		videos.add(video);
		Clickable row = rowGroup.instantiate().viewport(surface).attach();
		row.metrics.anchorWindowY = surfaceY / surface.getLength();
		row.find(cover).visual(Sprite.load(video.cover));
		row.find(titleBox).text().text(video.title);
		row.find(subtitleBox).text().text(video.artist);
		// rows holds the button found inside each copied group rather than the group, so taps on
		// the button match; its index still equals the video's.
		rows.add(row.find(rowButton));
		// Spacing uses the whole group's scaled length, so a group of length 0.25 at scale 2
		// lowers the next row by 0.5.
		surfaceY -= row.getLength() * row.metrics.scaleY;
	}

	public void open(Entity<?> transitionFrom, Entity<?> target) {
		// When the fade ends, it attaches this screen to target and detaches transitionFrom.
		ScreenTransitionFactory.createFadeTransition(transitionFrom, this, target).attach(target);
	}

	public VideosMusicScreen(VideosApp app) {
		this.app = app;
		interfaceSource = new Builder<Object>(GBVideosMusicScreen.class, this);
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
		if (element == tabMovies) {
			app.moviesScreen.open(this, source.screensGroup);
			return;
		}
		if (element == appbar.backButton()) {
			source.homescreen.transitionBack(this, source);
			return;
		}
		// Identity lookup in rows; a tap anywhere else gives -1.
		int index = rows.indexOf((Clickable) element, true);
		if (index != -1)
			app.playerScreen.open(videos.items[index].title, videos.items[index].duration, this, source.screensGroup);
	}
}
