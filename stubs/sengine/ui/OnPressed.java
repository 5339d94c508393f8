/* Stand-in for the engine's OnPressed listener (sengine.ui): a menu that implements it is called for its touched elements. */
package sengine.ui;

public interface OnPressed<T> {
	void onPressed(T v, UIElement<?> view, float x, float y);
}
