/*
 * Builds the console's interface in the constructor, and setWindow receives its window, log
 * surface, line template and line interval. recreate and release start and stop that interface
 * together with the screen.
 */
package game23;

import game23.gb.GBSystemConsole;

import sengine.ui.Menu;
import sengine.ui.ScrollableSurface;
import sengine.ui.TextBox;
import sengine.ui.UIElement;
import sengine.utils.Builder;

/**
 * A full-screen console of log lines over the logo. Nothing in the game opens it.
 */
public class SystemConsole extends Menu<Grid> {
	private final Builder<Object> interfaceSource;
	private UIElement.Group window;
	private ScrollableSurface surface;
	private TextBox logTemplate;
	private float lineInterval;

	public SystemConsole() {
		interfaceSource = new Builder<Object>(GBSystemConsole.class, this);
		interfaceSource.build();
	}

	public void setWindow(UIElement.Group window, ScrollableSurface surface, TextBox logTemplate, float lineInterval) {
		// Detaching the old window keeps repeated setWindow calls from stacking windows.
		if (this.window != null)
			this.window.detach();
		this.window = window.viewport(viewport).attach();
		this.surface = surface;
		this.logTemplate = logTemplate;
		this.lineInterval = lineInterval;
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
}
