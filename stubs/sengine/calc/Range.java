/* Stand-in for the engine's range (sengine.calc): a random value of a base plus up to a spread. */
package sengine.calc;

public class Range {
	public final float base, spread;

	public Range(float base, float spread) {
		this.base = base;
		this.spread = spread;
	}

	public float generate() {
		return generateFor(base, spread, false);
	}

	/** base plus a random part of spread; symmetric spreads it on both sides. */
	public static float generateFor(float base, float spread, boolean symmetric) {
		float r = (float) Math.random();
		return symmetric ? base + (r * 2f - 1f) * spread : base + r * spread;
	}
}
