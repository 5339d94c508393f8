/* Stand-in for the engine's clip animation (sengine.animation): timed only. */
package sengine.animation;

public class ScissorAnim extends Animation {
	public ScissorAnim(float length, Animation clipAnim) {
		super(length);
	}
}
