package game23;

import sengine.Entity;
import sengine.animation.Animation;
import sengine.graphics2d.Sprite;

/**
 * Animates from one screen to another, each drawn through its own sprite. When the longer of the
 * two animations is done, the first screen is detached, the second is attached to the target and
 * the transition detaches itself.
 */
public class ScreenTransition extends Entity<Grid> {
	private final Entity<?> from, to, target;
	private final Sprite firstSprite, secondSprite;
	private final Animation.Instance firstAnim, secondAnim;
	private final float tLength;

	public ScreenTransition(Entity<?> from, Entity<?> to, Entity<?> target, Sprite firstSprite,
			Sprite secondSprite, Animation firstAnim, Animation secondAnim) {
		this.from = from;
		this.to = to;
		this.target = target;
		this.firstSprite = firstSprite;
		this.secondSprite = secondSprite;
		this.firstAnim = firstAnim.start();
		this.secondAnim = secondAnim.start();
		this.tLength = Math.max(firstAnim.length, secondAnim.length);
	}

	@Override
	protected void recreate(Grid grid) {
		firstAnim.reset();
		secondAnim.reset();
	}

	@Override
	protected void render(Grid grid, float deltaTime, float renderTime) {
		firstAnim.updateAndApply(firstSprite, deltaTime);
		secondAnim.updateAndApply(secondSprite, deltaTime);
		if (renderTime < tLength)
			return;
		if (from != null)
			from.detach();
		to.attach(target);
		detach();
	}
}
