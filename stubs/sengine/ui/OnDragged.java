/* Stand-in for the engine's OnDragged listener (sengine.ui): a menu that implements it is called for its touched elements. */
package sengine.ui;

public interface OnDragged<T> {
	void onDragged(T v, UIElement<?> view, float x, float y);
}
