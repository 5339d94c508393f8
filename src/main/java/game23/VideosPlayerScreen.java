package game23;

import game23.gb.GBVideosPlayerScreen;

import sengine.Entity;
import sengine.ui.Menu;
import sengine.ui.OnClick;
import sengine.ui.TextBox;
import sengine.ui.UIElement;
import sengine.utils.Builder;

/**
 * Plays a video in landscape. Nothing is decoded: the video runs for its duration in render time,
 * showing its title and the elapsed time. Back returns to the screen it was opened from.
 */
public class VideosPlayerScreen extends Menu<Grid> implements OnClick<Grid> {
	private final Builder<Object> interfaceSource;

	private AppBar appbar;
	private TextBox timeView;

	private Entity<?> transitionFrom;
	private Entity<?> target;
	private float duration;
	private boolean finished;
	private boolean forcedPlayback;

	/** Minutes and seconds, as "1:05". */
	public static String formatTime(float seconds) {
		return String.format("%d:%02d", (int) seconds / 60, (int) seconds % 60);
	}

	public void setWindow(UIElement<?> window, AppBar appbar, TextBox timeView) {
		window.viewport(this.viewport).attach();
		this.appbar = appbar;
		this.timeView = timeView;
	}

	/** While forced, the player cannot be left before the video ends; the end lifts it. */
	public void setForcedPlayback(boolean forced) {
		forcedPlayback = forced;
	}

	/**
	 * Plays a video of duration seconds in place of transitionFrom, unless a
	 * TRIGGER_VIDEOAPP_PLAYER_NAVIGATE handler refuses.
	 */
	public void open(String title, float duration, Entity<?> transitionFrom, Entity<?> target) {
		Grid grid = Globals.grid;
		if (!grid.trigger(Globals.TRIGGER_VIDEOAPP_PLAYER_NAVIGATE))
			return;
		this.transitionFrom = transitionFrom;
		this.target = target;
		this.duration = duration;
		finished = false;
		appbar.titleView().text().text(title);
		timeView.text().text(formatTime(0) + " / " + formatTime(duration));
		grid.screen.startLandscapeMode();
		ScreenTransitionFactory.createFadeTransition(transitionFrom, this, target).attach(target);
	}

	public VideosPlayerScreen() {
		interfaceSource = new Builder<Object>(GBVideosPlayerScreen.class, this);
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

	/** The render time since the player was attached is the time played. */
	@Override
	protected void render(Grid grid, float deltaTime, float renderTime) {
		super.render(grid, deltaTime, renderTime);
		if (finished)
			return;
		timeView.text().text(formatTime(Math.min(renderTime, duration)) + " / " + formatTime(duration));
		if (renderTime < duration)
			return;
		finished = true;
		// The viewing that was forced has ended: the next video can be left at once.
		forcedPlayback = false;
		grid.trigger(Globals.TRIGGER_VIDEO_PLAYBACK_FINISHED);
	}

	@Override
	public void onClick(Grid source, UIElement<?> element) {
		if (element != appbar.backButton() || (forcedPlayback && !finished))
			return;
		if (!source.trigger(Globals.TRIGGER_BACK_FROM_VIDEO_PLAYER))
			return;
		// Leaving stops the video, so its end is not reported while the player fades out.
		finished = true;
		source.screen.endLandscapeMode();
		ScreenTransitionFactory.createFadeTransition(this, transitionFrom, target).attach(target);
	}
}
