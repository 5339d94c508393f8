/* Stand-in for the engine's empty animation (sengine.animation): only a length. */
package sengine.animation;

public class NullAnim extends Animation {
	public static NullAnim zero = new NullAnim(0f);
	public static NullAnim one = new NullAnim(1f);

	public NullAnim(float length) {
		super(length);
	}
}
