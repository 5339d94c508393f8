/* Stand-in for the engine's quadratic graph (sengine.calc): eases out when decelerating, else eases in. */
package sengine.calc;

public class QuadraticGraph extends Graph {
	private final float start, end, length, power;
	private final boolean decelerate;

	public QuadraticGraph(float start, float end, boolean decelerate) {
		this(start, end, 1f, 0f, decelerate);
	}

	public QuadraticGraph(float start, float end, float power, boolean decelerate) {
		this(start, end, 1f, power, decelerate);
	}

	/** power 0 means the plain square. */
	public QuadraticGraph(float start, float end, float length, float power, boolean decelerate) {
		this.start = start;
		this.end = end;
		this.length = length;
		this.power = power == 0f ? 2f : power;
		this.decelerate = decelerate;
	}

	@Override
	public float getLength() {
		return length;
	}

	@Override
	public float generate(float t) {
		float p = progress(t);
		float eased = decelerate ? 1f - (float) Math.pow(1f - p, power) : (float) Math.pow(p, power);
		return start + (end - start) * eased;
	}
}
