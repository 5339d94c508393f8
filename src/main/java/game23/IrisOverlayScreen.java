package game23;

import sengine.ui.Menu;

/**
 * IRIS over the screen in front, asked about it by a long press.
 */
public class IrisOverlayScreen extends Menu<Grid> {
	/** True when IRIS has something to say about that context; it has nothing yet. */
	public boolean openContextKeyboard(String contextName) {
		return false;
	}
}
