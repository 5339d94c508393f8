package game23;

import sengine.Entity;

/**
 * The phone's assistant. Its overlay answers the frame's long press.
 */
public class IrisApp extends Entity<Grid> {
	public final IrisOverlayScreen overlayScreen = new IrisOverlayScreen();
}
