/* Stand-in for the engine's graph (sengine.calc): a value over time, real math, nothing drawn. */
package sengine.calc;

public abstract class Graph {
	/** Length in seconds; the graph holds its end value past it. */
	public float getLength() {
		return 1f;
	}

	public abstract float generate(float t);

	/** Progress of t along length, clamped to 0..1. */
	protected float progress(float t) {
		float length = getLength();
		if (length <= 0f || t >= length)
			return 1f;
		return t <= 0f ? 0f : t / length;
	}
}
