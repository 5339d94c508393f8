/* Stand-in for the engine's scale animation (sengine.animation): timed only. */
package sengine.animation;

import sengine.calc.Graph;

/**
 * Only length counts; location and graphs are ignored.
 */
public class ScaleAnim extends Animation {
	public enum Location {
		CENTER
	}

	public ScaleAnim(float length, Graph xy) {
		super(length);
	}

	public ScaleAnim(float length, Graph x, Graph y) {
		super(length);
	}

	public ScaleAnim(float length, Location location, Graph x, Graph y) {
		super(length);
	}

	public ScaleAnim(float length, Location location, Graph x, Graph y, Graph centerX, Graph centerY) {
		super(length);
	}
}
