/* Stand-in for the engine's OnReleased listener (sengine.ui): a menu that implements it is called for its touched elements. */
package sengine.ui;

public interface OnReleased<T> {
	void onReleased(T v, UIElement<?> view, float x, float y);
}
