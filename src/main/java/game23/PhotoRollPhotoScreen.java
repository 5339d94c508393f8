package game23;

import com.badlogic.gdx.utils.Array;

import game23.gb.GBPhotoRollPhotoScreen;

import sengine.Entity;
import sengine.animation.ColorAnim;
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
 * The photo viewer: one photo of a list with its name and place in the list, left and right
 * arrows and a slideshow. Opening and every step fire TRIGGER_PHOTOROLL_VIEWER_NAVIGATE, and a
 * refusing handler keeps the viewer where it is.
 */
public class PhotoRollPhotoScreen extends Menu<Grid> implements OnClick<Grid> {
	private final Builder<Object> interfaceSource;

	private UIElement<?> window;
	private AppBar appBar;
	private StaticSprite photo;
	private TextBox nameBox;
	private Clickable left, right, slideshowButton;
	private Sprite playSprite, pauseSprite;
	private float slideshowInterval;
	private ColorAnim disabledAnim;

	/** What a long press on the viewer asks IRIS about. */
	private String contextName = Globals.DEFAULT_CONTEXT_NAME;
	private Entity<?> from;
	private final Array<Media> photos = new Array<Media>(Media.class);
	private int index;
	/** Render time of the next slide, or -1 while the slideshow is stopped. */
	private float tNextSlide = -1f;

	public void setContextName(String contextName) {
		this.contextName = contextName;
	}

	public void setWindow(UIElement<?> window, ScrollableSurface photoSurface, StatusBar statusBar, AppBar appBar,
			StaticSprite photo, TextBox nameBox, Clickable left, Clickable right, Clickable slideshowButton,
			Sprite playSprite, Sprite pauseSprite, float slideshowInterval, ColorAnim disabledAnim) {
		if (this.window != null)
			this.window.detach();
		this.window = window.viewport(viewport).attach();
		this.appBar = appBar;
		this.photo = photo;
		this.nameBox = nameBox;
		this.left = left;
		this.right = right;
		this.slideshowButton = slideshowButton;
		this.playSprite = playSprite;
		this.pauseSprite = pauseSprite;
		this.slideshowInterval = slideshowInterval;
		this.disabledAnim = disabledAnim;
	}

	/** Swipes in from the screen it was opened from, on photos[index], unless the trigger refuses. */
	public void open(Entity<?> from, Array<Media> photos, int index) {
		if (!Globals.grid.trigger(Globals.TRIGGER_PHOTOROLL_VIEWER_NAVIGATE))
			return;
		this.from = from;
		this.photos.clear();
		this.photos.addAll(photos);
		show(index);
		playSlideshow(false);
		ScreenTransitionFactory.createSwipeLeft(from, this, Globals.grid.screensGroup).attach(Globals.grid.screensGroup);
	}

	private void show(int index) {
		this.index = index;
		Media media = photos.items[index];
		photo.visual(media.preview(), 2);
		nameBox.text().text(media.name());
		media.opened();
		appBar.titleView().text().text((index + 1) + " из " + photos.size);
		arrow(left, index > 0);
		arrow(right, index < photos.size - 1);
	}

	/** An arrow with nowhere to go is disabled and tinted. */
	private void arrow(Clickable arrow, boolean enabled) {
		if (enabled)
			arrow.enable().windowAnimation(null, false, false);
		else
			arrow.disable().windowAnimation(disabledAnim.loopAndReset(), true, true);
	}

	/** False when there is no photo there or the trigger refuses. */
	private boolean navigate(int to) {
		if (to < 0 || to >= photos.size || !Globals.grid.trigger(Globals.TRIGGER_PHOTOROLL_VIEWER_NAVIGATE))
			return false;
		show(to);
		return true;
	}

	private void playSlideshow(boolean play) {
		tNextSlide = play ? getRenderTime() + slideshowInterval : -1f;
		slideshowButton.visuals(play ? pauseSprite : playSprite, 8);
	}

	public PhotoRollPhotoScreen() {
		interfaceSource = new Builder<Object>(GBPhotoRollPhotoScreen.class, this);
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
		if (tNextSlide != -1f && renderTime >= tNextSlide) {
			// The slideshow stops at the last photo or when a step is refused.
			if (navigate(index + 1))
				tNextSlide = renderTime + slideshowInterval;
			else
				playSlideshow(false);
		}
	}

	@Override
	protected void release(Grid grid) {
		super.release(grid);
		interfaceSource.stop();
	}

	/** A touch sets this viewer's context for a long press. */
	@Override
	protected boolean input(Grid grid, int inputType, int key, char character, int scrolledAmount, int pointer,
			float x, float y, int button) {
		if (inputType == 1)
			grid.screen.setContextName(contextName);
		return false;
	}

	@Override
	public void onClick(Grid grid, UIElement<?> element) {
		if (element == appBar.backButton()) {
			playSlideshow(false);
			ScreenTransitionFactory.createSwipeRight(this, from, grid.screensGroup).attach(grid.screensGroup);
		} else if (element == left)
			navigate(index - 1);
		else if (element == right)
			navigate(index + 1);
		else if (element == slideshowButton)
			playSlideshow(tNextSlide == -1f);
	}
}
