package game23;

import com.badlogic.gdx.utils.Array;

import sengine.Entity;
import sengine.graphics2d.Font;
import sengine.graphics2d.Sprite;
import sengine.graphics2d.Text;
import sengine.ui.Clickable;
import sengine.ui.Menu;
import sengine.ui.OnClick;
import sengine.ui.OnPressed;
import sengine.ui.StaticSprite;
import sengine.ui.UIElement;

/**
 * The phone's home screen: the wallpaper, the date widget, app icons on the page and in the dock,
 * and their lock and error badges. A tapped icon opens its app's screen, and back returns to it.
 */
public class Homescreen extends Menu<Grid> implements OnClick<Grid>, OnPressed<Grid> {

	public interface App {
		/** The entity to show, or null when opening shows nothing by itself. */
		Entity<?> open();
	}

	/** An app's icon, placed at x across and y down the screen. */
	private static class Icon {
		App app;
		String contextName;
		Clickable view;
		StaticSprite errorBadge, lockBadge;
		float x, y;
	}

	public static int columns = 4;
	public static float iconSize = 0.2f;
	public static float rowY = 0.3f;
	public static float rowInterval = 0.22f;
	public static float dockY = 1.62f;

	public final StaticSprite bg;
	private final UIElement.Group window;
	private final HomescreenDateWidget dateWidget;
	private final Font iconFont = new Font("robotoregular.ttf", 32);
	private final Array<Icon> icons = new Array<Icon>(Icon.class);
	private Icon opened;

	public Homescreen() {
		bg = new StaticSprite().viewport(viewport).visual(Globals.grid.wallpaperSprite, 0).attach();
		window = new UIElement.Group().viewport(viewport).attach();
		dateWidget = new HomescreenDateWidget(window);
	}

	public void attachWindow() {
		window.attach();
	}

	public void detachWindow() {
		window.detach();
	}

	/** Only the first page is laid out; an icon replaces any other in its place. */
	public void addApp(int page, int row, int column, String iconPath, String title, String contextName, App app) {
		addIcon(iconPath, title, contextName, app, (column + 0.5f) / columns, rowY + row * rowInterval);
	}

	public void addDockApp(int slot, String iconPath, String title, String contextName, App app) {
		addIcon(iconPath, title, contextName, app, (slot + 0.5f) / columns, dockY);
	}

	private void addIcon(String iconPath, String title, String contextName, App app, float x, float y) {
		for (Icon icon : new Array<Icon>(icons))
			if (icon.x == x && icon.y == y)
				removeIcon(icon);
		Icon icon = new Icon();
		icon.app = app;
		icon.contextName = contextName;
		icon.x = x;
		icon.y = y;
		icon.view = new Clickable().viewport(window)
				.metrics(new UIElement.Metrics().scale(iconSize).anchor(x - 0.5f, Globals.grid.length / 2f - y))
				.visuals(Sprite.load(iconPath), 2).text(new Text().font(iconFont, 3).text(title)).attach();
		icon.errorBadge = new StaticSprite().viewport(icon.view).visual(Sprite.load("system/badge-error.png"), 4);
		icon.lockBadge = new StaticSprite().viewport(icon.view).visual(Sprite.load("system/badge-lock.png"), 4);
		icons.add(icon);
	}

	private void removeIcon(Icon icon) {
		icon.view.detach();
		icons.removeValue(icon, true);
	}

	private Icon find(App app) {
		for (Icon icon : icons)
			if (icon.app == app)
				return icon;
		return null;
	}

	public App findApp(String contextName) {
		for (Icon icon : icons)
			if (icon.contextName.equals(contextName))
				return icon.app;
		return null;
	}

	/** The icon keeps its place and badges. */
	public void replaceApp(App existing, App replacement) {
		Icon icon = find(existing);
		if (icon != null)
			icon.app = replacement;
	}

	public void removeApp(App app) {
		Icon icon;
		while ((icon = find(app)) != null)
			removeIcon(icon);
	}

	public void removeErrorBadge(App app) {
		Icon icon = find(app);
		if (icon != null)
			icon.errorBadge.detach();
	}

	public void removeLockBadge(App app) {
		Icon icon = find(app);
		if (icon != null)
			icon.lockBadge.detach();
	}

	public void showLocked(App app) {
		Icon icon = find(app);
		if (icon != null)
			icon.lockBadge.attach();
	}

	public void showError(App app) {
		Icon icon = find(app);
		if (icon != null)
			icon.errorBadge.attach();
	}

	/** Returns from an app's screen, zooming back into the icon that opened it. */
	public void transitionBack(Entity<?> from, Grid grid) {
		if (!grid.trigger(Globals.TRIGGER_BACK_TO_HOMESCREEN))
			return;
		float x = opened != null ? opened.x : 0.5f;
		float y = opened != null ? opened.y : Globals.grid.length / 2f;
		ScreenTransitionFactory.createHomescreenInTransition(from, this, grid.screensGroup, x, y, iconSize)
				.attach(grid.screensGroup);
	}

	@Override
	protected void render(Grid grid, float deltaTime, float renderTime) {
		super.render(grid, deltaTime, renderTime);
		dateWidget.refresh();
	}

	/** A touch anywhere asks IRIS about the homescreen, unless it lands on an icon. */
	@Override
	protected boolean input(Grid grid, int inputType, int key, char character, int scrolledAmount, int pointer,
			float x, float y, int button) {
		if (inputType == 1)
			grid.screen.setContextName(Globals.CONTEXT_DEFAULT_HOMESCREEN);
		return false;
	}

	@Override
	public void onPressed(Grid grid, UIElement<?> view, float x, float y) {
		for (Icon icon : icons)
			if (icon.view == view)
				grid.screen.setContextName(icon.contextName);
	}

	@Override
	public void onClick(Grid grid, UIElement<?> view) {
		for (Icon icon : icons) {
			if (icon.view != view)
				continue;
			Entity<?> screen = icon.app.open();
			if (screen == null)
				return;
			opened = icon;
			ScreenTransitionFactory.createHomescreenOutTransition(this, screen, grid.screensGroup, icon.x, icon.y,
					iconSize).attach(grid.screensGroup);
			return;
		}
	}
}
