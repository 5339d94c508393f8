/*
 * Stand-in for the engine's loading menu (sengine.utils): shows its root element for the minimum time, then
 * detaches itself. Nothing is loaded, since the stand-in reads no art or sound.
 */
package sengine.utils;

import sengine.ui.Menu;
import sengine.ui.UIElement;

public class LoadingMenu extends Menu<Object> {
	private final float tMinTime;

	public LoadingMenu(UIElement<?> root, UIElement<?>[] elements, float tMinTime, float tFadeInTime, float tMaxTime,
			float tFadeOutTime, boolean a, boolean b) {
		this.tMinTime = tMinTime;
		root.viewport(viewport).attach();
	}

	@Override
	protected void render(Object v, float deltaTime, float renderTime) {
		super.render(v, deltaTime, renderTime);
		if (renderTime > tMinTime)
			detach();
	}

	/** Nothing under it takes a touch while it loads. */
	@Override
	protected boolean input(Object v, int inputType, int key, char character, int scrolledAmount, int pointer,
			float x, float y, int button) {
		return true;
	}
}
