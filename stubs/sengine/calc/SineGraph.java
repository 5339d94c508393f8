/* Stand-in for the engine's sine graph (sengine.calc): offset + amplitude * sin over its cycles. */
package sengine.calc;

public class SineGraph extends Graph {
	private final float length, cycles, phase;
	private final Graph amplitude, offset;
	private final float fixedAmplitude, fixedOffset;

	public SineGraph(float length, float cycles, float phase, float amplitude, float offset) {
		this.length = length;
		this.cycles = cycles;
		this.phase = phase;
		this.fixedAmplitude = amplitude;
		this.fixedOffset = offset;
		this.amplitude = null;
		this.offset = null;
	}

	public SineGraph(float length, float cycles, float phase, Graph amplitude, Graph offset, Graph unused) {
		this.length = length;
		this.cycles = cycles;
		this.phase = phase;
		this.amplitude = amplitude;
		this.offset = offset;
		this.fixedAmplitude = 1f;
		this.fixedOffset = 0f;
	}

	@Override
	public float getLength() {
		return length;
	}

	@Override
	public float generate(float t) {
		float a = amplitude != null ? amplitude.generate(t) : fixedAmplitude;
		float o = offset != null ? offset.generate(t) : fixedOffset;
		return o + a * (float) Math.sin((progress(t) * cycles + phase) * Math.PI * 2);
	}
}
