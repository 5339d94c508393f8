/* Stand-in for the engine's circular sprite (sengine.graphics2d): keeps the arc it shows. */
package sengine.graphics2d;

public class CircularSprite extends Mesh {
	private float from, to;

	public CircularSprite(String path) {
		super(1f, path);
	}

	public void show(float fromAngle, float toAngle) {
		from = fromAngle;
		to = toAngle;
	}

	public boolean isShowingFull() {
		return to - from >= 360f;
	}
}
