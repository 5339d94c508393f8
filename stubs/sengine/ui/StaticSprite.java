/* Stand-in for the engine's static sprite (sengine.ui): shows a mesh. */
package sengine.ui;

import sengine.graphics2d.Mesh;

/**
 * Holds a mesh and shows its name as image; target arguments are ignored.
 */
public class StaticSprite extends UIElement<StaticSprite> {
	private Mesh visual;

	public StaticSprite visual(Mesh visual, int target) {
		this.visual = visual;
		return this;
	}

	public StaticSprite visual(Mesh visual) {
		this.visual = visual;
		return this;
	}

	public Mesh visual() {
		return visual;
	}

	public StaticSprite target(int target) {
		return this;
	}

	@Override
	protected String shownImage() {
		return visual != null ? visual.name : null;
	}
}
