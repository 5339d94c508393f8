/*
 * Stand-in for the engine's animation (sengine.animation). Nothing is drawn: an animation is only timed
 * by its length, which is what the game's bookkeeping relies on.
 */
package sengine.animation;

import sengine.graphics2d.Mesh;

public abstract class Animation {
	public final float length;

	protected Animation(float length) {
		this.length = length;
	}

	public Instance start() {
		return new Instance(false);
	}

	public Instance startAndReset() {
		Instance instance = new Instance(false);
		instance.reset();
		return instance;
	}

	public Instance loopAndReset() {
		Instance instance = new Instance(true);
		instance.reset();
		return instance;
	}

	public class Instance {
		private final boolean loop;
		private float time = -1f;

		Instance(boolean loop) {
			this.loop = loop;
		}

		/** 0..1 while running, -1 when not running. */
		public float getProgress() {
			if (time < 0f)
				return -1f;
			return length <= 0f ? 1f : Math.min(time / length, 1f);
		}

		public void reset() {
			time = 0f;
		}

		public void stop() {
			time = -1f;
		}

		public boolean isActive() {
			return time >= 0f && (loop || time < length);
		}

		/** Advances the animation; false once it has finished. */
		public boolean updateAndApply(Mesh target, float deltaTime) {
			if (time < 0f)
				return false;
			time += deltaTime;
			if (loop && length > 0f)
				time %= length;
			return loop || time < length;
		}
	}
}
