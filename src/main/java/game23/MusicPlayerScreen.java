package game23;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

import game23.gb.GBMusicPlayerScreen;

import sengine.File;
import sengine.graphics2d.Mesh;
import sengine.graphics2d.Sprite;
import sengine.ui.Clickable;
import sengine.ui.HorizontalProgressBar;
import sengine.ui.Menu;
import sengine.ui.OnClick;
import sengine.ui.ScrollableSurface;
import sengine.ui.StaticSprite;
import sengine.ui.TextBox;
import sengine.ui.UIElement;
import sengine.utils.Builder;

/**
 * Plays one track of the playlist at a time. The elapsed time is counted from frames while
 * playing, since the audio backend may not report a position; at the end of a track the next one
 * plays.
 */
public class MusicPlayerScreen extends Menu<Grid> implements OnClick<Grid> {
	private final MusicApp app;
	private final Builder<Object> interfaceSource;

	private UIElement<?> window;
	private AppBar appbar;
	private Clickable playlistButton;
	private ScrollableSurface titleSurface;
	private TextBox titleTextView;
	private StaticSprite coverBg;
	private Clickable skipLeftButton;
	private Clickable playButton;
	private Mesh playButtonMesh;
	private Mesh pauseButtonMesh;
	private Clickable skipRightButton;
	private TextBox elapsedView;
	private HorizontalProgressBar progressBar;
	private TextBox durationView;
	private float moveSpeed;
	private float tTitleMoveDelay;

	private MusicAppConfig.MusicConfig music;
	private Music track;
	private boolean playing = false;
	private float elapsed = 0;
	/** Time since the track was shown; the title starts moving after tTitleMoveDelay. */
	private float tTitle = 0;

	public void setWindow(UIElement.Group window, StatusBar status, AppBar appbar, Clickable playlistButton,
			ScrollableSurface titleSurface, TextBox titleTextView, float titleScaleY, StaticSprite coverBg,
			Clickable skipLeftButton, Clickable playButton, Mesh playButtonMesh, Mesh pauseButtonMesh,
			Clickable skipRightButton, TextBox elapsedView, HorizontalProgressBar progressBar, TextBox durationView,
			float moveSpeed, float tTitleMoveDelay) {
		if (this.window != null)
			this.window.detach();
		this.window = window.viewport(viewport).attach();
		this.appbar = appbar;
		this.playlistButton = playlistButton;
		this.titleSurface = titleSurface;
		this.titleTextView = titleTextView;
		this.coverBg = coverBg;
		this.skipLeftButton = skipLeftButton;
		this.playButton = playButton;
		this.playButtonMesh = playButtonMesh;
		this.pauseButtonMesh = pauseButtonMesh;
		this.skipRightButton = skipRightButton;
		this.elapsedView = elapsedView;
		this.progressBar = progressBar;
		this.durationView = durationView;
		this.moveSpeed = moveSpeed;
		this.tTitleMoveDelay = tTitleMoveDelay;
	}

	/** Shows the track from its start, playing it if play is set. */
	public void show(MusicAppConfig.MusicConfig music, boolean play) {
		if (track != null)
			track.dispose();
		this.music = music;
		track = Gdx.audio.newMusic(File.open(music.filename));
		elapsed = 0;
		tTitle = 0;
		titleTextView.text().text("[music.title]" + music.title + "[]  [music.artist]" + music.artist + "[]  [music.album]" + music.album + "[]");
		titleSurface.move(-1000, 0);
		coverBg.visual(Sprite.load(music.cover));
		if (play)
			playTrack();
		else
			pauseTrack();
	}

	private void playTrack() {
		track.play();
		playing = true;
		playButton.visuals(pauseButtonMesh, 2);
		refresh();
	}

	public void pauseTrack() {
		track.pause();
		playing = false;
		playButton.visuals(playButtonMesh, 2);
		refresh();
	}

	/** Shows the track offset places along the playlist, wrapping at its ends, and keeps playing or paused. */
	private void skip(int offset) {
		MusicAppConfig.MusicConfig[] tracks = app.config.tracks;
		int index = 0;
		while (tracks[index] != music)
			index++;
		show(tracks[(index + offset + tracks.length) % tracks.length], playing);
	}

	/** Counts the elapsed time; called every frame by the app, shown or not. */
	void update(float deltaTime) {
		if (!playing)
			return;
		elapsed += deltaTime;
		if (elapsed >= music.duration)
			skip(1);
		else
			refresh();
	}

	private void refresh() {
		elapsedView.text().text(formatTime(elapsed));
		durationView.text().text("-" + formatTime(music.duration - elapsed));
		progressBar.progress(elapsed / music.duration);
	}

	private static String formatTime(float seconds) {
		int s = (int) seconds;
		return String.format("%d:%02d", s / 60, s % 60);
	}

	public MusicPlayerScreen(MusicApp app) {
		this.app = app;
		interfaceSource = new Builder<Object>(GBMusicPlayerScreen.class, this);
		interfaceSource.build();
	}

	@Override
	protected void recreate(Grid grid) {
		super.recreate(grid);
		interfaceSource.start();
	}

	@Override
	protected void render(Grid grid, float deltaTime, float renderTime) {
		super.render(grid, deltaTime, renderTime);
		tTitle += deltaTime;
		// Long titles move sideways once the delay is over; the surface stops at their end.
		if (tTitle > tTitleMoveDelay)
			titleSurface.move(moveSpeed * deltaTime, 0);
	}

	@Override
	protected void release(Grid grid) {
		super.release(grid);
		interfaceSource.stop();
	}

	@Override
	public void onClick(Grid grid, UIElement<?> view) {
		if (view == appbar.backButton())
			grid.homescreen.transitionBack(this, grid);
		else if (view == playlistButton)
			ScreenTransitionFactory.createSwipeLeft(this, app.playlistScreen, grid.screensGroup).attach(grid.screensGroup);
		else if (view == playButton) {
			if (playing)
				pauseTrack();
			else
				playTrack();
		} else if (view == skipLeftButton)
			skip(-1);
		else if (view == skipRightButton)
			skip(1);
	}
}
