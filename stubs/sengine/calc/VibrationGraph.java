/* Stand-in for the engine's vibration graph (sengine.calc): a random shake around a base value. */
package sengine.calc;

public class VibrationGraph extends Graph {
	private final float length;
	private final Graph intensity, base;

	public VibrationGraph(float length, Graph intensity, Graph base) {
		this.length = length;
		this.intensity = intensity;
		this.base = base;
	}

	@Override
	public float getLength() {
		return length;
	}

	@Override
	public float generate(float t) {
		float b = base != null ? base.generate(t) : 0f;
		return b + (float) (Math.random() * 2 - 1) * intensity.generate(t);
	}
}
