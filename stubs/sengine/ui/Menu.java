/*
 * Stand-in for the engine's menu (sengine.ui): an entity with a viewport of UI elements, whose touched
 * elements call the menu's OnClick, OnPressed, OnDragged and OnReleased.
 */
package sengine.ui;

import sengine.Entity;

public class Menu<T> extends Entity<T> {
	public final UIElement.Group viewport = new UIElement.Group();
	protected boolean inputEnabled = true;

	public Menu() {
		viewport.menu = this;
		viewport.attach();
	}

	@Override
	protected void render(T v, float deltaTime, float renderTime) {
		viewport.update(deltaTime);
	}

	@Override
	protected boolean isInputEnabled() {
		return inputEnabled;
	}

	/** The display's lines for this menu's shown elements. */
	public void describe(StringBuilder out) {
		StringBuilder lines = new StringBuilder();
		viewport.describe(lines, "  ");
		if (lines.length() > 0)
			out.append('[').append(getClass().getSimpleName()).append("]\n").append(lines);
	}

	public UIElement<?> findShown(int id) {
		return viewport.findShown(id);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void touched(Object v, int inputType, UIElement<?> view, float x, float y, boolean click) {
		if (!inputEnabled)
			return;
		if (inputType == 1 && this instanceof OnPressed)
			((OnPressed) this).onPressed(v, view, x, y);
		else if (inputType == 2 && this instanceof OnDragged)
			((OnDragged) this).onDragged(v, view, x, y);
		else if (inputType == 4) {
			if (this instanceof OnReleased)
				((OnReleased) this).onReleased(v, view, x, y);
			if (click && this instanceof OnClick)
				((OnClick) this).onClick(v, view);
		}
	}
}
