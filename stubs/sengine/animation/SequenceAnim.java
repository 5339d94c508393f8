/* Stand-in for the engine's sequence animation (sengine.animation): its animations one after another. */
package sengine.animation;

public class SequenceAnim extends Animation {
	public SequenceAnim(Animation... anims) {
		super(total(anims));
	}

	private static float total(Animation[] anims) {
		float length = 0f;
		for (Animation anim : anims)
			length += anim.length;
		return length;
	}
}
