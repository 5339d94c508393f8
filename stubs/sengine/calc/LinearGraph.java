/* Stand-in for the engine's linear graph (sengine.calc). */
package sengine.calc;

public class LinearGraph extends Graph {
	private final float start, end, length;

	public LinearGraph(float start, float end) {
		this(start, end, 1f);
	}

	public LinearGraph(float start, float end, float length) {
		this.start = start;
		this.end = end;
		this.length = length;
	}

	@Override
	public float getLength() {
		return length;
	}

	@Override
	public float generate(float t) {
		return start + (end - start) * progress(t);
	}
}
