/* Stand-in for the engine's compound animation (sengine.animation): its animations together over length. */
package sengine.animation;

public class CompoundAnim extends Animation {
	public CompoundAnim(float length, Animation... anims) {
		super(length);
	}
}
