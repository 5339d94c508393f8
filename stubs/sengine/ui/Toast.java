/* Stand-in for the engine's toast (sengine.ui): detaches itself after its time. */
package sengine.ui;

import sengine.graphics2d.Mesh;

public class Toast extends UIElement<Toast> {
	private float time;

	public Toast visual(Mesh visual, int target) {
		return this;
	}

	public Toast time(float seconds) {
		this.time = seconds;
		return this;
	}

	@Override
	public Toast attach() {
		super.attach();
		detachIn(time);
		return this;
	}
}
