/* Stand-in for the engine's rotate animation (sengine.animation): timed only. */
package sengine.animation;

import sengine.calc.Graph;

public class RotateAnim extends Animation {
	public RotateAnim(float length, Graph angle) {
		super(length);
	}
}
