/* Stand-in for the engine's move animation (sengine.animation): timed only. */
package sengine.animation;

import sengine.calc.Graph;

public class MoveAnim extends Animation {
	public MoveAnim(float length, Graph x, Graph y) {
		super(length);
	}
}
