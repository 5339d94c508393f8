/* Stand-in for the engine's fade animation (sengine.animation): timed only. */
package sengine.animation;

import sengine.calc.Graph;

public class FadeAnim extends Animation {
	public FadeAnim(float length, Graph alpha) {
		super(length);
	}
}
