/* Stand-in for the engine's constant graph (sengine.calc). */
package sengine.calc;

public class ConstantGraph extends Graph {
	public static ConstantGraph zero = new ConstantGraph(0f);
	public static ConstantGraph one = new ConstantGraph(1f);

	private final float value;
	private final float length;

	public ConstantGraph(float value) {
		this(value, 1f);
	}

	public ConstantGraph(float value, float length) {
		this.value = value;
		this.length = length;
	}

	@Override
	public float getLength() {
		return length;
	}

	@Override
	public float generate(float t) {
		return value;
	}
}
